package convert;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Complex shapes learned earlier, read from a file with one shape a line:
 * name:dimension,dimension:representation
 * The representation is a semantic representation in primitive shapes that writes each
 * dimension's name in place of its value, such as height(l,height).
 */
public class ShapeLearner
{
	// Learned shapes by name: {comma separated dimensions, representation}.
	public static HashMap<String, String[]> complexShapes = new HashMap<>();
	// The dimensions the last call of getGroundedGoal found missing in its input.
	public static ArrayList<String> missingDim = new ArrayList<>();
	
	public ShapeLearner(String fileName)
	{
		try(BufferedReader bufferedReader = new BufferedReader(new FileReader(fileName)))
		{
			String line;
			while((line = bufferedReader.readLine()) != null)
			{
				String[] parts = line.replace(" ", "").split(":");
				if(parts.length == 3)
				{
					complexShapes.put(parts[0], new String[] {parts[1], parts[2]});
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}//constructor
	
	public static Set<String> getExistingShapes()
	{
		return complexShapes.keySet();
	}
	
	/**
	 * Replaces the learned shape's predicate and its dimension predicates by the shape's
	 * representation, with the input's dimension values filled in; other conjuncts are kept.
	 * @param semRep semantic representation naming a learned shape, such as arch(a)^height(a,2)^width(a,3)
	 * @return the grounded representation, or null if no learned shape is named or a dimension is missing
	 */
	public String getGroundedGoal(String semRep)
	{
		missingDim = new ArrayList<>();
		String[] conjuncts = semRep.replace(" ", "").split("\\^");
		String shapePredicate = null;
		for(String c: conjuncts)
		{
			if(complexShapes.containsKey(c.split("\\(")[0]))
			{
				shapePredicate = c;
				break;
			}
		}
		if(shapePredicate == null)
		{
			return null;
		}
		String[] learned = complexShapes.get(shapePredicate.split("\\(")[0]);
		String identifier = shapePredicate.split("\\(")[1].replace(")", "");
		
		List<String> used = new ArrayList<>();
		used.add(shapePredicate);
		String grounded = learned[1];
		for(String dim: learned[0].split(","))
		{
			String value = null;
			for(String c: conjuncts)
			{
				if(c.startsWith(dim + "(" + identifier + ","))
				{
					value = c.split(",")[1].replace(")", "");
					used.add(c);
				}
			}
			if(value == null)
			{
				missingDim.add(dim);
			}
			else
			{
				grounded = grounded.replace("," + dim + ")", "," + value + ")");
			}
		}
		if(missingDim.size() > 0)
		{
			return null;
		}
		
		StringBuilder goal = new StringBuilder(grounded);
		for(String c: conjuncts)
		{
			if(!used.contains(c))
			{
				goal.append("^").append(c);
			}
		}
		return goal.toString();
	}//getGroundedGoal
}//class

package convert;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SemanticRepresentationtoPDDL {
	
	// ...... for predefined initial state config of blocks
	public static StringBuilder predefInit = null;
	/**
	 * Block id to its {x, y, z} coordinates from the predefined initial state.
	 * ProcessPredefinedInitState fills it, and findFreeBlockindex and CreateProblemPDDL read it to
	 * keep new block ids away from predefined ones, so it must be non-null before either is
	 * called.
	 */
	public static HashMap<Integer, Integer[]> blocksInit = null;
	/**
	 * Block id to the color string given in the fifth field of a predefined block entry;
	 * CreateProblemPDDL compares it with a shape's color to decide whether the block at a goal
	 * cell can be reused.
	 */
	public static HashMap<Integer, String> blocksInitColor = null;
	/**
	 * Reverse lookup from an "x:y:z" key to the predefined block id standing there;
	 * CreateProblemPDDL builds keys in the same format for each goal cell, so both sides must keep
	 * the colon-joined x, y, z order.
	 */
	public static HashMap<String, Integer> blocksInitRev = null;
	/**
	 * Shape identifier to the block ids placed for that shape, rebuilt on every CreateProblemPDDL
	 * call; UpdateBlocksShapeMapColor walks it to recolor blocks already assigned when a shape
	 * takes over a predefined block's color.
	 */
	public static HashMap<String, ArrayList<Integer>> blocksShapeMap = null;
	/**
	 * Block ids used in the goal in placement order; findFreeBlockindex skips these so that two
	 * goal cells do not receive the same fresh id, and the init loop in CreateProblemPDDL gives
	 * the unpositioned ones a parking cell.
	 */
	public static ArrayList<Integer> assignedBlks = null;
	
	//save the initial conditions to be printed
	public static ArrayList<String> initCon; 
	
	//We can have predicates which related with the blocks shapes such as 
	//	row, column, rectangle, cuboid, cube, tower
	public static List<String> predicateList = null;
	
	//This list holds all the shapes that are involved in the structure
	public static int numberOfShapes;
	/**
	 * One entry per basic shape predicate seen by initiate, in input order; BlockS predicates are
	 * recorded under the name "block".
	 */
	public static List<String> shapesNameList = null;
	/**
	 * Filled by CreateShapes with one Shape per shape predicate; the layout, counting and PDDL
	 * steps iterate over this list, so its order decides block numbering in the goal.
	 */
	public static List<Shape> shapesList = null;
	/**
	 * Same Shape objects as shapesList, keyed by identifier, so ResolveStartingPoint can go from a
	 * location's identifier to the shape it must move; both views share objects and see the same
	 * coordinate changes.
	 */
	public static HashMap<String, Shape> shapesMap = null; 
	
	/**
	 * Relations in predicate order; ResolveStartingPoint anchors the static side of the first one
	 * at the origin and places every later variable side relative to shapes already placed.
	 */
	public static List<SpatialRelation> spatialRelationList  = null;
	
	//This set holds the location identifiers used in the spatial relations
	public static HashSet<String> blockLocationSet = null;
	
	/**
	 * Block name such as "b3" to its color, filled while CreateProblemPDDL assigns ids and
	 * overwritten by UpdateBlocksShapeMapColor when a shape adopts another color.
	 */
	public static HashMap<String, String> blockColors = null;

	
	//It hold the map of all combined information making all information tidy.
	// It contains the location identifier and block related with that specific location identifier
	// Each location identifier is uniquely related with some block and an identifier
	public static Map<String, CombinedInformation> locationCombinedMap = null;
	
	// These are variable specific to the grid on which our solution is based on
	// e.g blocks world or box world
	public static boolean[][] gridState = null;
	/**
	 * Set from NumberOfBlocksNeeded by defaulter and ProcessSemanticRepresentation; main passes it
	 * on to CreateProblemPDDL.
	 */
	public static int blocksCount = 0;
	/**
	 * The three bounding-box fields hold inclusive extents computed by
	 * ResolveStructureStartEndLocation, e.g. shapes spanning x 0..5 give boundingBoxX 6.
	 */
	public static int boundingBoxX = 0;
	public static int boundingBoxY = 0;
	public static int boundingBoxZ = 0;
	/**
	 * Value substituted by defaulter for missing row, column, rectangle and square dimensions, and
	 * used by GetGridfromIndex as the width when a planar or solid shape still has width 0.
	 */
	public static final int defaultDim = 2;
	
	//record the missing fields(dimensions) and the corresponding default values
	public static ArrayList<String> missing = new ArrayList<>();
	/**
	 * Keys are the "(dim ...)" strings built by shapeChecker; once defaulter records a default
	 * under a key, shapeChecker no longer adds that key to missing, so a field is reported once
	 * even if checking runs again.
	 */
	public static Hashtable<String, String> missingDefault = new Hashtable<String, String>(); //format: (dim row a width )-> 2
	/**
	 * Stored by defaulter alongside each default: 8 minus the shape's starting coordinate on the
	 * defaulted axis, multiplied for squares, e.g. startingX 3 gives 5.
	 */
	public static Hashtable<String, Integer> missingUnc = new Hashtable<String, Integer>();//the uncertainty of each missing field
	
	//record the predicates of the detected unknown shapes
	public static ArrayList<String> unknownShape = new ArrayList<>();
	
	public static boolean defaulted = false;
	/**
	 * Set to true by initiate just before it rejects an input whose shape identifier repeats;
	 * reset at the start of each initiate call and by the constructor.
	 */
	public static boolean duplicateIdentifier = false; //to check whether there are duplicated identifiers. If so, treat as invalid
	
	/**
	 * The fields are static, so building an instance resets the shared collections for every user
	 * of the class; unlike initiate it also allocates gridState.
	 */
	public SemanticRepresentationtoPDDL()
	{	
		predicateList = new ArrayList<>();
		shapesNameList = new ArrayList<>();
		shapesList = new ArrayList<>();
		shapesMap = new HashMap<>();
		spatialRelationList = new ArrayList<>();
		numberOfShapes = 0;
		blockLocationSet = new HashSet<>();
		locationCombinedMap = new HashMap<>();
		// Allocated only here; initiate does not touch it.
		gridState = new boolean[35][35];
		duplicateIdentifier = false;
	}//constructor
	
	
	
	/**
	 * The representation the later steps actually read: initiate stores its input here, or the
	 * grounded goal returned by ShapeLearner when complex shapes are expanded;
	 * ProcessSemanticRepresentation clears it first and then replaces its own argument with it.
	 */
	static String updatedGoal = null;
	/**
	 * initiate the data structure for processing the semantic representation
	 * @param semRep
	 * @return true if the input is valid
	 */
	public static boolean initiate(String semRep)
	{
		System.out.println("initiate--"+semRep);
		// Resets every per-input collection, including missing and the default tables, so one call
		// describes one input; unknownShape is not among them.
		missing = new ArrayList<>();
		missingDefault.clear();
		missingUnc.clear();
		predicateList = new ArrayList<>();
		shapesNameList = new ArrayList<>();
		shapesList = new ArrayList<>();
		shapesMap = new HashMap<>();
		spatialRelationList = new ArrayList<>();
		numberOfShapes = 0;
		blockLocationSet = new HashSet<>();
		locationCombinedMap = new HashMap<>();
		duplicateIdentifier = false;
        
		// Lets separate it by the conjuction :)
		
		String splittedStrings[] = semRep.replace(" ", "").split("\\^");
		// Identifiers of the shape predicates seen so far, used to reject a second shape with the
		// same identifier.
		List<String> identifierList = new ArrayList<>();//to check duplicated identifier
		
	
		for(int i = 0; i < splittedStrings.length; i++)
		{
			String predicate = splittedStrings[i];
			
			//check duplicated identifier firstly, e.g, line and line, cube a and tower a
			String identifier =  predicate.replace("(", ",").replace(")", ",").split(",")[1];
			// The identifier just above and this name come from one split after turning both
			// parentheses into commas, e.g. "width(b,3)" becomes "width,b,3," giving name "width"
			// and identifier "b". A predicate with no parenthesis has no second field, so that
			// split throws ArrayIndexOutOfBoundsException.
			String predName = predicate.replace("(", ",").replace(")", ",").split(",")[0];
	
			
			// Only a shape predicate can trigger rejection: "tower(a)^height(a,3)" passes because
			// height is not a shape, while "tower(a)^cube(a)" returns false with
			// duplicateIdentifier set. Shape names learned by ShapeLearner count as shapes here.
			if(identifierList.contains(identifier) &&
					(predName.equals("row")|| predName.equals("column") || predName.equals("rectangle") 
					|| predName.equals("square")|| predName.equals("BlockS") 
					|| predName.equals("tower") || predName.equals("cube") || predName.equals("cuboid")
					|| ShapeLearner.getExistingShapes().contains(predName)) ){
				duplicateIdentifier = true;
				return false;
			}
			
			// The identifier is recorded only for shape predicates, the same names as the
			// duplicate test, so dimension and relation predicates may reuse it freely.
			if(predName.equals("row")|| predName.equals("column")  
							|| predName.equals("BlockS") || predName.equals("rectangle") || predName.equals("square")|| predName.equals("tower") 
							|| predName.equals("cube") || predName.equals("cuboid") 

							|| ShapeLearner.getExistingShapes().contains(predName)  )
			{
				identifierList.add(identifier);
			}
			//---------------Get all shape of objects and their count
			if (predicate.startsWith("row")) 
			{
				// Prefix tests pick the basic shape name; names known to ShapeLearner are not
				// counted here, so an input made only of learned shapes leaves numberOfShapes at 0
				// and takes the complex-shape path below.
				shapesNameList.add("row");
				numberOfShapes++;
			}
			else if (predicate.startsWith("column")) 
			{
				shapesNameList.add("column");
				numberOfShapes++;
			}
			else if (predicate.startsWith("rectangle")) 
			{
				shapesNameList.add("rectangle");
				numberOfShapes++;
			}
			else if (predicate.startsWith("square")) 
			{
				shapesNameList.add("square");
				numberOfShapes++;
			}
			else if (predicate.startsWith("tower")) 
			{
				shapesNameList.add("tower");
				numberOfShapes++;
			}
			else if (predicate.startsWith("cube")) 
			{
				shapesNameList.add("cube");
				numberOfShapes++;
			}			
			else if (predicate.startsWith("cuboid")) 
			{
				shapesNameList.add("cuboid");
				numberOfShapes++;
			}
			else if(predicate.startsWith("BlockS"))
			{	
				// The predicate name BlockS is stored as "block", the name CreateShapes and the
				// placement methods use for a single cube.
				shapesNameList.add("block");
				numberOfShapes++;
			}
				
			// Every predicate, shape or not, is kept in input order; CreateShapes and the index
			// methods search this list later.
			predicateList.add(splittedStrings[i]);
			
		}
		// Holds the input unchanged unless the complex-shape branch below replaces it with a
		// grounded goal.
		updatedGoal = semRep;
		
		// With no basic shape found, the input may still use a complex shape described in
		// ComplexShapes.txt; each predicate is matched against the keys of
		// ShapeLearner.complexShapes as a prefix.
		if(numberOfShapes == 0)
		{
			boolean found = false;
			//Loop through the predicate to check whether there is complex shape
			ShapeLearner learner = new ShapeLearner("./ComplexShapes.txt");
			for(int i = 0; i < splittedStrings.length; i++)
			{
				String predicate = splittedStrings[i];
				
				for(String k: ShapeLearner.complexShapes.keySet())
				{
					if(predicate.startsWith(k)) 
					{
						// getGroundedGoal receives the whole input. A null result means dimensions
						// are missing: each name in ShapeLearner.missingDim is recorded as "(dim
						// <shape> <name>)" and the input is reported invalid.
						String newGoal = learner.getGroundedGoal(semRep);
						//Lets see the unknown shapes
						if(newGoal == null)
						{
							for(String r: ShapeLearner.missingDim)
							{
								missing.add("(dim " + k + " " + r+")");
							}
							return false;
						}
						else{
							// The recursive call resets all state and parses the grounded goal,
							// which should contain basic shapes; updatedGoal is then set again
							// here. The outer loops keep going over the original predicates, so
							// another matching predicate grounds and reparses again.
							initiate(newGoal);
							updatedGoal = newGoal;
							found = true;
						}
					}
				}
				
			}
			// Nothing recognisable: every predicate is recorded in unknownShape and true is still
			// returned, so callers check unknownShape to stop processing.
			if( !found )
			{
				for(String pred: predicateList)
				{
					unknownShape.add(pred);
				}
				// All paths past the duplicate check and the missing-dimension case end by
				// returning true, whatever the content.
				return true;
			}
				return true;
		}
			return true;
		
	}//initiate
	
	
	/**
	 * Create the shapes, e.g, block, column, row, tower, rectangel, cube, cuboid.
	 */
	public static void CreateShapes()
	{
		
		// For each shape predicate the whole list is scanned for width, length, height or size
		// predicates naming the same identifier; a later match overwrites an earlier one. When the
		// dimensions fit another shape the predicate is renamed in place, so later searches of
		// predicateList see the new name.
		for(int i = 0; i < predicateList.size(); i++)
		{
			String currentPredicate = predicateList.get(i);
			
			if(currentPredicate.startsWith("row"))
			{
				// A row extends along x, so width is its block count; starting it at 0 lets
				// shapeChecker report "width" when no width predicate is given, while length and
				// height default to 1.
				int width = 0, length = 1, height = 1;
				// The identifier is the text between '(' and ')', e.g. "row(b)" gives "b".
				String identifier = currentPredicate.split("\\(")[1].replace(")", "");
				String shapeName = "row";
				
				//depends on other shapes dimension
				for(String otherPred: predicateList)
				{
					if(otherPred.startsWith("width"))
					{
						// For "width(b,3)", the part before the comma is "width(b", whose text
						// after '(' is "b", and the part after is "3)", giving 3; a non-numeric
						// value throws NumberFormatException.
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							width = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
					else if(otherPred.startsWith("length"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							length = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
					else if(otherPred.startsWith("height"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							height = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
				}
				 
				
				// Dimensions decide the final name: width 3, length 2, height 1 gives rectangle;
				// 2, 2, 1 gives square; 2, 2, 2 gives cube; 3, 2, 2 gives cuboid. A row with only
				// width 3 stays a row.
				if(length > 1 && width > 1 && (width > length || width < length)  && height == 1 )
				{
					//It is actually a rectangle
					shapeName = "rectangle";
					predicateList.set(i, currentPredicate.replace("row", shapeName));
				}
				else if(length > 1 && width > 1  && width == length  && height == 1 )
				{
					//it is acutally square
					shapeName = "square";
					predicateList.set(i, currentPredicate.replace("row", shapeName));
				}
				else if(length > 1 && width > 1  && height > 1)
				{
					//it is actually a  3D shape
					if(width == length && length == height)
					{
						//cube
						shapeName = "cube";
						predicateList.set(i, currentPredicate.replace("row", shapeName));
					}
					else
					{
						//cuboid
						shapeName = "cuboid";
						predicateList.set(i, currentPredicate.replace("row", shapeName));
					}
				}
				
				
				// The Shape gets width, length and height in that order plus the final name;
				// shapesMap is keyed by identifier.
				Shape shape = new Shape(width, length, height, 0, 0, 0, shapeName, identifier);
				shapesList.add(shape);
				shapesMap.put(identifier, shape);
			}
			else if(currentPredicate.startsWith("column"))
			{
				// A column extends along y, so its block count is length, defaulting to 0 so a
				// missing length is reported; no height predicate is read for columns, so height
				// stays 1.
				int length = 0, width = 1, height = 1;
				String identifier = currentPredicate.split("\\(")[1].replace(")", "");
				String shapeName = "column";

				for(String otherPred: predicateList)
				{
					if(otherPred.startsWith("length"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							length = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
					else if(otherPred.startsWith("width"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							width = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
				} //other predicte

				// Example: length 2 with width 3 becomes a rectangle, and length 2 with width 2
				// becomes a square.
				if(length > 1 && width > 1  && width > length && height == 1)
				{
					//It is actually a rectangle
					shapeName = "rectangle";
					predicateList.set(i, currentPredicate.replace("column", shapeName));
				}
				else if(length > 1 && width > 1  && width == length  && height == 1 )
				{
					//it is acutally square
					shapeName = "square";
					predicateList.set(i, currentPredicate.replace("column", shapeName));
				}
				else if(length > 1 && width > 1  && height > 1)
				{
					//it is actually a  3D shape
					if(width == length && length == height)
					{
						//cube
						shapeName = "cube";
						predicateList.set(i, currentPredicate.replace("column", shapeName));
					}
					else
					{
						//cuboid
						shapeName = "cuboid";
						predicateList.set(i, currentPredicate.replace("column", shapeName));
					}
				}
				
				Shape shape = new Shape(width, length, height, 0, 0, 0, shapeName, identifier);
				
				shapesList.add(shape);
				shapesMap.put(identifier, shape);
			}
			else if(currentPredicate.startsWith("rectangle"))
			{
				String identifier = currentPredicate.split("\\(")[1].replace(")", "");
				String shapeName = "rectangle";

				// Length and width start at 0 so shapeChecker can report each missing one
				// separately; height defaults to 1, and all three above 1 turn the rectangle into
				// a cube or cuboid.
				int length = 0, width = 0, height = 1;
				for(String otherPred: predicateList)
				{
					if(otherPred.startsWith("length")||otherPred.startsWith("width")||otherPred.startsWith("height"))
					{
						if(otherPred.startsWith("length"))
						{
							if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
							{
								length = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
							}
						}
						else if(otherPred.startsWith("width"))
						{
							if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
							{
								width = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
							}
						}
						else if(otherPred.startsWith("height"))
						{
							if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
							{
								height = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
							}
						}
					}
				} //other predicte



				if(length > 1 && width > 1 && height > 1)
				{
					//it is actually a  3D shape
					if(width == length && length == height)
					{
						//cube
						shapeName = "cube";
						predicateList.set(i, currentPredicate.replace("rectangle", shapeName));
					}
					else
					{
						//cuboid
						shapeName = "cuboid";
						predicateList.set(i, currentPredicate.replace("rectangle", shapeName));
					}
				}

				Shape shape = new Shape(width, length, height, 0, 0, 0, shapeName, identifier);
				shapesList.add(shape);
				shapesMap.put(identifier, shape);
			}

			else if(currentPredicate.startsWith("square"))
			{
				String identifier = currentPredicate.split("\\(")[1].replace(")", "");
				String shapeName = "square";
				// A square takes one size(id,n) predicate; n is used for both width and length,
				// and without it both stay 0 and shapeChecker reports "size".
				int height = 1;
				int width = 0;
				int length = 0;
				for(String otherPred: predicateList)
				{
					if(otherPred.startsWith("size"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							length = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
				} //other predicte
				Shape shape = new Shape(length, length, height, 0, 0, 0, shapeName, identifier);
				shapesList.add(shape);
				shapesMap.put(identifier, shape);
			}

			else if(currentPredicate.startsWith("cube"))
			{
				String identifier = currentPredicate.split("\\(")[1].replace(")", "");
				String shapeName = "cube";
				// A cube also takes size(id,n) and uses n for all three sides; with no size
				// predicate all three stay 0.
				int height = 0;

				for(String otherPred: predicateList)
				{
					if(otherPred.startsWith("size"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							height = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
				} //other predicte
				Shape shape = new Shape(height, height, height, 0, 0, 0, shapeName, identifier);
				shapesList.add(shape);
				shapesMap.put(identifier, shape);
			}
			else if(currentPredicate.startsWith("cuboid"))
			{
				String identifier = currentPredicate.split("\\(")[1].replace(")", "");
				String shapeName = "cuboid";
				// All three sides start at 0, so each cuboid dimension not given is reported on
				// its own by shapeChecker.
				int length = 0, width = 0, height = 0;
				for(String otherPred: predicateList)
				{
					if(otherPred.startsWith("length"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							length = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
					else if(otherPred.startsWith("width"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							width = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
					else if(otherPred.startsWith("height"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							height = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
					

				} //other predicte
				Shape shape = new Shape(width, length, height, 0, 0, 0, shapeName, identifier);
				shapesList.add(shape);
				shapesMap.put(identifier, shape);
			}
			else if(currentPredicate.startsWith("tower"))
			{
				// A tower extends along z, so height is its block count and starts at 0; width and
				// length default to 1. With both above 1 it becomes a cube when all three are
				// equal, otherwise a cuboid, e.g. height 3, width 2, length 2 gives cuboid.
				int length = 1, width = 1, height = 0;
				String identifier = currentPredicate.split("\\(")[1].replace(")", "");
				String shapeName = "tower";
				for(String otherPred: predicateList)
				{
					if(otherPred.startsWith("height"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							height = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
					else if(otherPred.startsWith("width"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							width = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
					else if(otherPred.startsWith("length"))
					{
						if(otherPred.split(",")[0].split("\\(")[1].equals(identifier))
						{
							length = Integer.parseInt(otherPred.split(",")[1].replace(")", ""));
						}
					}
				} 
				
				if(length > 1 && width > 1  && (width != length || height != length) )
				{
					//cuboid
					shapeName = "cuboid";
					predicateList.set(i, currentPredicate.replace("tower", shapeName));
				}
				else if(length > 1 && width > 1  && width == length && height == length)
				{
					//cube
					shapeName = "cube";
					predicateList.set(i, currentPredicate.replace("tower", shapeName));
				}
				
				Shape shape = new Shape(width, length, height, 0, 0, 0, shapeName, identifier);
				shapesList.add(shape);
				shapesMap.put(identifier, shape);
			}//tower
			else if(currentPredicate.startsWith("BlockS"))
			{
				// A BlockS predicate makes a fixed 1x1x1 shape named "block" with no dimension
				// lookup.
				int length = 1, width = 1, height = 1;
				String identifier = currentPredicate.split("\\(")[1].replace(")", "");
				String shapeName = "block";
				Shape shape = new Shape(width, length, height, 0, 0, 0, shapeName, identifier);
				shapesList.add(shape);
				shapesMap.put(identifier, shape);
			}
			
		}//for all predicate
		
	}//CreateShapes
	
	
	/**
	 * A predicate color(id,c) sets the named shape's color and clears randColor, marking the color
	 * as fixed by the input. Shapes for which isColorLess() holds then get a random palette color
	 * with randColor left as it is, so CreateProblemPDDL may still swap it for the color of a
	 * predefined block found at a goal cell.
	 */
	private static void getShapeColor()
	{
		
		String[] randomPallete = {"red","green","blue","orange","purple", "yellow"};
		
		for(Shape s: shapesList)
		{
			
			for(String p: predicateList)
			{
				if(p.startsWith("color"))
				{
					// "color(a,red)" becomes "color,a,red," whose fields 1 and 2 are the
					// identifier and the color.
					String identifier = p.replace("(", ",").replace(")", ",").split(",")[1];
					String color = p.replace("(", ",").replace(")", ",").split(",")[2];
					
					if(s.identifier.equals(identifier))
					{
						s.color = color;
						s.randColor = false;
					}
				}
			}
		}
		//Lets see whether there is any colorless shpae
		for(Shape s: shapesList)
		{
			if(s.isColorLess())
			{
				//generate a random color
	            int randcolor = (int) (Math.random() * randomPallete.length);
				// Math.random() lies in [0,1), so multiplying by 6 and truncating gives an index
				// from 0 to 5.
				s.color = randomPallete[randcolor];
			}
		}
	}//getShapeColor
	
	/**
	 * nextInt(sizeOfGrid - 1) returns 0 to sizeOfGrid - 2, and adding 2 gives 2 to sizeOfGrid
	 * inclusive, e.g. 5 gives 2 to 5; a sizeOfGrid below 2 makes the bound zero or negative and
	 * nextInt throws IllegalArgumentException.
	 */
	static private int randomDimGen(int sizeOfGrid)
	{
		Random rn = new Random();

		int dim = rn.nextInt((sizeOfGrid - 2) + 1) + 2;
		return dim;
	}
	
	
	/**
	 * To check whether it is realizable to build the shape
	 * record all missing fields to missing
	 * @return true if missing is > 0
	 */
	public static boolean shapeChecker()
	{
		

		// For each shape the dimensions still 0 are written as "(dim <name> <id> <field>)", e.g.
		// "(dim row b width)"; these strings are also the keys of missingDefault, so fields
		// already defaulted are left out.
		for(Shape s:shapesList)
		{

			ArrayList<String> tempMissing = new ArrayList<>();
			String x="";

			switch(s.shapeName)
			{

				case "row":
					if(s.width == 0) x +=" width";

					if(x.length()>0) {

						x = "(dim " + s.shapeName+" " +s.identifier+ x + ")";
						tempMissing.add(x);
					}
					break;
				case "column":
					if( s.length == 0)  x+=" length";

					if(x.length()>0) {
						x = "(dim " + s.shapeName+" " +s.identifier+x+")";
						tempMissing.add(x);
					}
					break;
				case "rectangle":
					// A rectangle can yield two entries, one for length and one for width, each
					// naming a single field so defaulter can handle them separately.
					if( s.length == 0) {
						x = "(dim " + s.shapeName+" " +s.identifier+ " length)";
						tempMissing.add(x);
					}if(s.width == 0) {
						x = "(dim " + s.shapeName+" " +s.identifier+ " width)";
						tempMissing.add(x);
					}
					break;
				case "square":
					// Squares and cubes report "size" only when all their relevant sides are 0,
					// matching how CreateShapes fills them from one size value.
					if(s.width==0 && s.length==0) x+=" size";

					if(x.length()>0)
					{
						x = "(dim " + s.shapeName+" " +s.identifier+x+")";
						tempMissing.add(x);
					}
					break;
				case "cube":
					if(s.width==0 && s.length==0 && s.height==0)  x+=" size";

					if(x.length()>0) {
						x = "(dim " + s.shapeName+" " +s.identifier+x+")";
						tempMissing.add(x);
					}
					break;
				case "cuboid":

	                    if(s.height==0) {x = "(dim " + s.shapeName+" " +s.identifier+ " height)";tempMissing.add(x);}
	                    if(s.width==0) {x = "(dim " + s.shapeName+" " +s.identifier+ " width)";tempMissing.add(x);}
					    if(s.length==0) {x = "(dim " + s.shapeName+" " +s.identifier+ " length)";tempMissing.add(x);}
					    break;

                case "tower":
                    if(s.height==0) x+=" height";

                    if(x.length()>0)
					{
						x = "(dim " + s.shapeName+" " +s.identifier+x+")";
						tempMissing.add(x);
					}
                    break;
				// Any other name, such as block or a learned shape, builds a text but adds nothing
				// to tempMissing, so it never reports a missing dimension.
				default:
					x = s.shapeName+","+s.identifier;
					x += ",dimensions";

			}//switch

			// Entries not yet defaulted are appended; missing itself is not cleared here, so
			// earlier entries stay until initiate resets it.
			if(tempMissing.size()>0) {
				for (String m : tempMissing) {
					if (!missingDefault.containsKey(m))
						missing.add(m);
				}
			}
		}// all shapes
		
		// Lets check whether all the shapes are connected from spatial relation
        ArrayList<String> relatedShapes = new ArrayList<> ();
        // Collects the identifiers of shapes on both ends of every relation. locationCombinedMap
        // must already be filled by ResolveIndetifierBlockLocation; a location missing from it
        // makes get() return null and the identifier access throw NullPointerException.
        for(SpatialRelation sr: spatialRelationList)
        {
            String st = sr.staticLocation;
            String vr = sr.variableLocation;
            
            String stSh = locationCombinedMap.get(st).identifier;
            String vrSh = locationCombinedMap.get(vr).identifier;
            
            if(!relatedShapes.contains(stSh))
            {
                relatedShapes.add(stSh);
            }
            if(!relatedShapes.contains(vrSh))
            {
                relatedShapes.add(vrSh);
            }
        }//all spatial relation

        //check whether related components contains all shapes
        for(Shape s: shapesList)
        {
            // A shape named in no relation is reported as "(Not-Connected <name> <id>)", but only
            // when there is more than one shape, since a single shape needs no relation to be
            // placed.
            if(!relatedShapes.contains(s.identifier))
            {
            	if(shapesList.size()>1)
            		missing.add("(Not-Connected " + s.shapeName + " " + s.identifier + ")");
            }


			
        }//for

        // True means something is missing, either a dimension or a connection; an empty list means
        // the structure can be built as given.
        if(missing.size()>0) return true; //missing some slots
        else return false; //valid

	}//shapeChecker

	/**
	 * Gives missing row, column, rectangle and square dimensions the value defaultDim, records the
	 * default and an uncertainty per entry, and drops those entries from missing; the rest, such
	 * as tower, cube, cuboid and Not-Connected entries, stay. It then reruns location resolution,
	 * placement, bounding box and block count with the new sizes, and returns true in every case.
	 */
	public static boolean defaulter()
	{
		//defaulting all missing

		ArrayList<String> tempMissing = new ArrayList<>();
		for(String m: missing)
		{
			// tempMissing starts as a copy of missing without duplicates; entries are removed from
			// it as they are defaulted, so whatever is left becomes the new missing list.
			if(!tempMissing.contains(m)) tempMissing.add(m);

			// "(dim row b width)" splits on spaces into "(dim", "row", "b", "width)", so field 2
			// is the shape identifier; Not-Connected entries start with "(Not-Connected" and are
			// skipped.
			String[] mArr = m.split(" ");
			if(mArr[0].contains("dim"))
			{
				String id = mArr[2];

				for(Shape s:shapesList)
				{
					if(s.identifier.equals(id))
					{
						int u;
						switch(s.shapeName)
						{

							case "row":
								s.width = defaultDim;
								// The uncertainty uses the starting coordinate the shape holds at
								// this point, since ResolveStartingPoint runs only after this
								// loop; e.g. startingX 3 gives 8 - 3 = 5.
								missingUnc.put(m, 8-s.startingX);
								missingDefault.put(m, String.valueOf(defaultDim));
								break;
							case "column":
								s.length = defaultDim;
								missingUnc.put(m,8-s.startingY);
								missingDefault.put(m, String.valueOf(defaultDim));
								break;
							case "rectangle":
								// u collects one factor per field named in the entry; shapeChecker
								// writes one field per rectangle entry, so one factor applies, and
								// the default is stored as "2:2".
								u = 1;
								if(m.contains("width")){
									s.width = defaultDim;
									u *= 8-s.startingX;
								}
								if(m.contains("length"))
								{
									s.length = defaultDim;
									u*= 8-s.startingY;
								}
								missingUnc.put(m,u);
								missingDefault.put(m, defaultDim + ":" + defaultDim);
								break;
							case "square":
								s.width = defaultDim; s.length = defaultDim;
								missingUnc.put(m,(8-s.startingX)*(8-s.startingY));
								missingDefault.put(m, String.valueOf(defaultDim));
								break;
							// continue here resumes the loop over shapes, skipping the removal
							// below, so entries for other shape names stay missing.
							default:
								continue;
						}
						// Removes the entry by value, so it is no longer reported after
						// defaulting.
						tempMissing.remove(m);

					}
				}
			}

		}//for missing
		missing = tempMissing;

		// Location resolution reads blockLocationSet, which ShapesSpatialRelation must have
		// filled; the following steps then recompute starts, ends, bounding box and block count
		// from the new sizes.
		ResolveIndetifierBlockLocation(updatedGoal);
		ResolveStartingPoint();
		ResolveStructureStartEndLocation();
		blocksCount = NumberOfBlocksNeeded();
		return true;
	}

	/**
	 * Create Spatial relation for all shapes
	 */
	public static void ShapesSpatialRelation()
	{
		// Each predicate containing "spatial-rel" is split on parentheses and commas, e.g.
		// "spatial-rel(east,0,w2,w1)" gives "spatial-rel", "east", "0", "w2", "w1". The direction
		// word becomes a code from 0 to 5 (north, south, east, west, top, bottom); any other word
		// leaves -1.
		for(int i = 0; i < predicateList.size(); i++)
		{
			String currentPredicate = predicateList.get(i);

			if(currentPredicate.contains("spatial-rel"))
			{
				
				String[] splittedString = currentPredicate.replaceAll(" ", "").split("\\(|\\)|,");
				
				int direction = -1;
				if(splittedString[1].equals("north")) direction = 0;
				else if(splittedString[1].equals("south")) direction = 1;
				else if(splittedString[1].equals("east")) direction = 2;
				else if(splittedString[1].equals("west")) direction = 3;
				else if(splittedString[1].equals("top")) direction = 4;
				else if(splittedString[1].equals("bottom")) direction = 5;

				// Both location names are remembered so ResolveIndetifierBlockLocation can map
				// each to its block and shape.
				blockLocationSet.add(splittedString[3]);
				blockLocationSet.add(splittedString[4]);
				
				// The second field must be an integer or parseInt throws; the third and fourth
				// fields are the two location names the relation links.
				spatialRelationList.add(new SpatialRelation(direction, Integer.parseInt(splittedString[2]), splittedString[3], splittedString[4]));
			}
				
		}//for
	}//ShapesSpatialRelation
	
	/**
	 * Resolve the starting location for all the shapes
	 */
	public static void ResolveStartingPoint()
	{
		
		// Becomes true after the first relation, whose static shape is pinned at the origin; later
		// relations build on positions already set.
		boolean first = false;
		System.out.println("Location combined map");
		for(String key: locationCombinedMap.keySet())
		{
			
			System.out.println(key + "\t" + locationCombinedMap.get(key));
			
		}
		
		// With several shapes, relations are handled in list order: the static side's block cell
		// is looked up from its shape's current start, the neighbouring cell in the relation's
		// direction is taken, and the variable shape is moved so its referenced block sits there.
		// A static shape must therefore be placed by an earlier relation, or its current start is
		// used. With no shapes at all this branch runs too.
		if(shapesList.size() != 1)
		{
			for( SpatialRelation s: spatialRelationList)
			{
				String staticLocation  = s.staticLocation;
				String variableLocation = s.variableLocation;
				System.out.println("static location:"+staticLocation+"\tvariable location:"+variableLocation);
				int direction = s.direction;

				if(!first)
				{
					first = true;
					// The chain is location name, then CombinedInformation, then shape identifier,
					// then Shape.
					Shape shape = shapesMap.get(locationCombinedMap.get(staticLocation).identifier);
					System.out.println("here----------"+locationCombinedMap.get(staticLocation));
					
					shape.startingX = 0;
					shape.startingY = 0;
					shape.startingZ = 0;

					ComputeEndIndex(shape);
					// Position of the static block inside its shape, e.g. block-index(b,b1,3) on a
					// row gives 2.
					int index = EnumRelationIndex(shape, locationCombinedMap.get(staticLocation).block);

					System.out.println("Enum Relation Index for shape " + shape + ": " + index);
					// Grid cell of that block, given the shape's start of (0,0,0) and its ends
					// just computed.
					Location location = GetGridfromIndex( shape, index);
					System.out.println("location=" + location);

					Shape shapeVariable = shapesMap.get(locationCombinedMap.get(variableLocation).identifier);
					int indexVariable = EnumRelationIndex(shapeVariable, locationCombinedMap.get(variableLocation).block);
					System.out.println("Enum Relation Index for shape " + shapeVariable + ": " + index);
					Location locationVariable = null;

					// The neighbour cell is one step from the static block: north +y, south -y,
					// east +x, west -x, top +z, bottom -z. With direction -1 no branch runs and
					// locationVariable stays null.
					if(direction == 0)
					{
						//north
						locationVariable = new Location(location.x, location.y + 1, location.z);
					}
					else if(direction == 1)
					{
						//South
						locationVariable = new Location(location.x, location.y - 1, location.z);
					}	
					else if(direction == 2)
					{
						//East
						locationVariable = new Location(location.x + 1, location.y, location.z);
					}	
					else if(direction == 3)
					{
						//west
						locationVariable = new Location(location.x - 1, location.y, location.z);
					}
					else if(direction == 4)
					{
						//top
						locationVariable = new Location(location.x, location.y, location.z + 1);
					}
					else if(direction == 5)
					{
						//bottom
						locationVariable = new Location(location.x, location.y, location.z - 1);
					}

					System.out.println(direction);
					// Back-computes the variable shape's start so its indexed block lands on the
					// neighbour cell, e.g. neighbour (3,0,0) with index 0 on a row of width 3
					// gives start (3,0,0) and end (5,0,0) after ComputeEndIndex.
					Location spVariable = ResolveBlockStartingLocationFromIndexLoction(shapeVariable, indexVariable, locationVariable);

					shapeVariable.startingX = spVariable.x;
					shapeVariable.startingY = spVariable.y;
					shapeVariable.startingZ = spVariable.z;

					ComputeEndIndex(shapeVariable);

				}
				else
				{
					// Later relations leave the static shape where it is and only move the
					// variable one, so a shape that is the variable side of two relations ends at
					// the place the last one gives.
					Shape shape = shapesMap.get(locationCombinedMap.get(staticLocation).identifier);

					int index = EnumRelationIndex(shape, locationCombinedMap.get(staticLocation).block);
					Location location = GetGridfromIndex(shape, index);

					Shape shapeVariable = shapesMap.get(locationCombinedMap.get(variableLocation).identifier);
					int indexVariable = EnumRelationIndex(shapeVariable, locationCombinedMap.get(variableLocation).block);
					Location locationVariable = null;

					if(direction == 0)
					{
						//north
						locationVariable = new Location(location.x, location.y + 1, location.z);
					}
					else if(direction == 1)
					{
						//South
						locationVariable = new Location(location.x, location.y - 1, location.z);
					}
					else if(direction == 2)
					{
						//East
						locationVariable = new Location(location.x + 1, location.y, location.z);
					}
					else if(direction == 3)
					{
						//west
						locationVariable = new Location(location.x - 1, location.y, location.z);
					}
					else if(direction == 4)
					{
						//top
						locationVariable = new Location(location.x, location.y, location.z + 1);
					}
					else if(direction == 5)
					{
						//bottom
						locationVariable = new Location(location.x, location.y, location.z - 1);
					}

					Location spVariable = ResolveBlockStartingLocationFromIndexLoction(shapeVariable, indexVariable, locationVariable);

					shapeVariable.startingX = spVariable.x;
					shapeVariable.startingY = spVariable.y;
					shapeVariable.startingZ = spVariable.z;

					ComputeEndIndex(shapeVariable);
				}

			}

			System.out.println("Inside resolve::::");
			PrintShapes();


		} // if not only one shape
		else {
			// A single shape needs no relation and is put at the origin.
			Shape shape = shapesList.get(0);
			shape.startingX = 0;
			shape.startingY = 0;
			shape.startingZ = 0;

			ComputeEndIndex(shape);

		}

	}//ResolveStartingPoint
        
	/**
	 * To check whether it is a positional information, such as front, behind
	 * @param s Semantic Representation to be checked
	 * @return true if it is a positional information
	 */
	public static boolean PositioningBlocks(String s)
	{
		// Only substring tests on the predicate name, so "bottom-side" or "top-left-front" return
		// true; every branch returns true, so the order of branches does not change the result.
		// Predicates such as "width" or "spatial-rel" fall through to false.
		if( s.contains("bottom") && s.contains("side") ) return true;
		else if( s.contains("bottom") && s.contains("side") && s.contains("front") )
		{
			return true;
		}
		else if( s.contains("bottom") && s.contains("side") && s.contains("behind") )
		{
			return true;
		}
		else if( s.contains("top") && s.contains("side") )
		{
			return true;
		}
		else if( s.contains("top") && s.contains("side") && s.contains("front") )
		{
			return true;
		}
		else if( s.contains("top") && s.contains("side") && s.contains("behind") )
		{
			return true;
		}
		else if( s.contains("left") && s.contains("side") )
		{
			return true;
		}
		else if( s.contains("left") && s.contains("side") && s.contains("front") )
		{
			return true;
		}
		else if( s.contains("left") && s.contains("side") && s.contains("behind") )
		{
			return true;
		}
		else if( s.contains("left") && s.contains("side") && s.contains("top") )
		{
			return true;
		}
		else if( s.contains("left") && s.contains("side") && s.contains("bottom") )
		{
			return true;
		}
		else if( s.contains("right") && s.contains("side") )
		{
			return true;
		}
		else if( s.contains("right") && s.contains("side") && s.contains("front") )
		{
			return true;
		}
		else if( s.contains("right") && s.contains("side") && s.contains("behind") )
		{
			return true;
		}
		else if( s.contains("right") && s.contains("side") && s.contains("top") )
		{
			return true;
		}
		else if( s.contains("right") && s.contains("side") && s.contains("bottom") )
		{
			return true;
		}
		else if( s.contains("top") && s.contains("left") )
		{
			return true;
		}
		else if( s.contains("top") && s.contains("left")  && s.contains("front") )
		{
			return true;
		}
		else if( s.contains("top") && s.contains("left")  && s.contains("behind") )
		{
						return true;
		}
		else if( s.contains("top") && s.contains("right") )
		{
			return true;
		}
		else if( s.contains("top") && s.contains("right") && s.contains("behind") )
		{
						return true;
		}
		else if( s.contains("top") && s.contains("right") && s.contains("front") )
		{
						return true;
		}
		else if( s.contains("bottom") && s.contains("left") )
		{
			//Its direction is bottom and left of the start shape
						return true;
		}
		else if( s.contains("bottom") && s.contains("left") && s.contains("front") )
		{
			//Its direction is bottom,left, and front of the start shape
						return true;
		}
		else if( s.contains("bottom") && s.contains("left") && s.contains("behind") )
		{
			//Its direction is bottom, left, and behind of the start shape
						return true;
		}
		else if( s.contains("bottom") && s.contains("right") )
		{
			//Its direction is bottom and right of the start shape
						return true;
		}
		else if( s.contains("bottom") && s.contains("right") && s.contains("front") )
		{
			//Its direction is bottom,right, and front of the start shape
						return true;
		}
		else if( s.contains("bottom") && s.contains("right") && s.contains("behind") )
		{
			//Its direction is bottom, right, and behind of the start shape
						return true;
		}
		else if( s.contains("left") && s.contains("end") )
		{
						return true;
		}
		else if( s.contains("left") && s.contains("front") )
		{
						return true;
		}
		else if( s.contains("left") && s.contains("behind") )
		{
						return true;
		}
		else if( s.contains("right") && s.contains("end") )
		{
						return true;
		}
		else if( s.contains("right") && s.contains("front") )
		{
						return true;
		}
		else if( s.contains("right") && s.contains("behind") )
		{
						return true;
		}
		else if( s.contains("top") && s.contains("end") )
		{
						return true;
		}
		else if( s.contains("bottom") && s.contains("end") )
		{
						return true;
		}
		else if( s.contains("front") && s.contains("end") )
		{
						return true;
		}
		else if( s.contains("behind") && s.contains("end") )
		{
						return true;
		}
		else if( s.contains("col") && s.contains("ind") )
		{
			return true;
		}
		else if( s.contains("row") && s.contains("ind") )
		{
			return true;
		}
		else if( s.contains("block-index") || s.contains("block_index") )
		{
			return true;
		}
		
		return false;
	}//PositioningBlocks
	
	/**
	 * To resolve the location of a block using an enumeration technique.
	 * Here we resolve the location of a block which is indexed using an enumeration technique
	 * Other examples: [1 2 3 4 5 6 7 8 9]--> 
	 * 		( 
	 * 			(0 0 0) (1 0 0) (2 0 0) 
	 * 			(0 1 0) (1 1 0) (2 1 0) 
	 * 			(0 2 0) (1 2 0) (2 2 0)
	 * 		)
	 * @param shape Shape from which the index is generated
	 * @param index it is the index of the shape from which the location is to be resolved (starting at 0)
	 * @param location location of the indexed block
	 * @return The starting location of the shape
	 */
	public static Location ResolveBlockStartingLocationFromIndexLoction(Shape shape, int index, Location location)
	{
		// Inverse of GetGridfromIndex: subtracts the indexed block's offset inside the shape from
		// its cell to get the shape's start.
		Location returnLocation = null;
		System.out.println("LOC"+location);

		// Index 0 means the given cell is the start; the shape branches below recompute the same
		// value. For a "block" shape only this case gives a location, and other indices return
		// null.
		if(index == 0)
		{
			returnLocation = new Location(location);
		}
		if(shape.shapeName.equals("row"))
		{
			// Row example: width 3, index 2, cell (5,0,0) gives start (3,0,0); for indices below
			// width - 1 the x offset is the index itself.
			if( index == shape.width - 1)
			{
				returnLocation = new Location(location.x - shape.width + 1, location.y, location.z);
			}
			else if( index < shape.width - 1)
			{
				returnLocation = new Location(location.x - index, location.y, location.z);
			}
		}
		else if(shape.shapeName.equals("column"))
		{
			if( index == shape.length - 1)
			{
				returnLocation = new Location(location.x, location.y - shape.length + 1, location.z);
			}
			else if( index < shape.length - 1)
			{
				returnLocation = new Location(location.x, location.y - (index), location.z);
			}
		}
		else if(shape.shapeName.equals("tower"))
		{
			if( index == shape.height - 1)
			{
				returnLocation = new Location(location.x, location.y, location.z - shape.height + 1);
			}
			else if( index < shape.height - 1)
			{
				returnLocation = new Location(location.x, location.y, location.z - index);
			}
		}
		else if(shape.shapeName.equals("rectangle") || shape.shapeName.equals("square"))
		{
			int incZ = 0;
			// Planar index is y * width + x, e.g. width 3, index 4 gives x offset 1 and y offset
			// 1. Width must be nonzero here or the modulo throws ArithmeticException.
			int incX = index % shape.width; //Softwired because assuming at least one enumration index is given
			int incY = index / shape.width;
			returnLocation = new Location(location.x - incX, location.y - incY, location.z - incZ);
		}
		else if(shape.shapeName.equals("cube") || shape.shapeName.equals("cuboid"))
		{
			// Solid index counts whole layers of width * length first, e.g. a 2x2x2 cube with
			// index 5 gives z offset 1, remainder 1, x offset 1, y offset 0.
			int incZ = index / (shape.width * shape.length);
			index = index - incZ * shape.width * shape.length;
			int incX = index % shape.width;
			int incY = index / shape.width;

			returnLocation = new Location(location.x - incX, location.y - incY, location.z - incZ);
		}

		return returnLocation;
	}//ResolveBlockStartingLocationFromIndexLoction

	/**
	 * Resolve the location of blocks, we get the identifier of all the blocks from it.
	 */
	public static void ResolveIndetifierBlockLocation(String semRep)
	{
		
		// Resolve the identifier from location for each sub region specified 
		int blockLocationSize = blockLocationSet.size();
		// The set is copied to a list for indexed access; each location is resolved on its own, so
		// the unspecified set order does not affect the map.
		List<String> blockLocationList = new ArrayList<>(blockLocationSet);
		
		
		for(int i = 0; i < blockLocationSize; i++)
		{
			String currentLocation = blockLocationList.get(i);
			// A location leads to its block through a block-location predicate, and the block to
			// its shape identifier through a positional predicate in the given representation.
			String block = GetBlock(currentLocation);
			String identifier = GetIdentifier(block, semRep);
			CombinedInformation c = new CombinedInformation(identifier, block, currentLocation);
			locationCombinedMap.put(currentLocation, c);
		}
		
	}//ResolveIndetifierBlockLocation
	
	/**
	 * For a given block in a given shape find it's location number, which range from 0 to n
	 * @param shape
	 * @param block
	 * @return the index of the block in the shape, 0 if it cannot be resolved
	 */
	public static int EnumRelationIndex(Shape shape, String block)
	{
		// Scans predicateList for the first predicate that matches one of the positional keyword
		// patterns and contains both the shape identifier and the block name as substrings,
		// derives the index from it and returns at once. Positions are zero-based and count x
		// first, then y, then z layers; 0 is returned when no predicate qualifies.
		int blockIndex = 0;
		for(int i = 0; i < predicateList.size(); i++)
		{
			
			String currentPredicate = predicateList.get(i);
			String currentBlock = null;
			String currentShape = null;
			
			if( 	( currentPredicate.contains("top") && currentPredicate.contains("left") && currentPredicate.contains("front")) || 
					( currentPredicate.contains("top") && currentPredicate.contains("left") && currentPredicate.contains("behind")) ||
					( currentPredicate.contains("top") && currentPredicate.contains("right") && currentPredicate.contains("front")) ||
					( currentPredicate.contains("top") && currentPredicate.contains("right") && currentPredicate.contains("behind")) ||
				
					( currentPredicate.contains("bottom") && currentPredicate.contains("left") && currentPredicate.contains("front")) ||
					( currentPredicate.contains("bottom") && currentPredicate.contains("left") && currentPredicate.contains("behind")) ||				
					( currentPredicate.contains("bottom") && currentPredicate.contains("right") && currentPredicate.contains("front")) ||
					( currentPredicate.contains("bottom") && currentPredicate.contains("right") && currentPredicate.contains("behind")) ||
					
					( currentPredicate.contains("left") && currentPredicate.contains("end")) ||
				( currentPredicate.contains("left") && currentPredicate.contains("front")) ||
					( currentPredicate.contains("left") && currentPredicate.contains("behind")) ||
					( currentPredicate.contains("right") && currentPredicate.contains("end")) ||
				( currentPredicate.contains("right") && currentPredicate.contains("front")) ||
					( currentPredicate.contains("right") && currentPredicate.contains("behind")) ||
					( currentPredicate.contains("top") && currentPredicate.contains("end")) ||
					( currentPredicate.contains("bottom") && currentPredicate.contains("end")) ||
					( currentPredicate.contains("behind") && currentPredicate.contains("end")) ||
					( currentPredicate.contains("front") && currentPredicate.contains("end")) ||

                                        ( currentPredicate.contains("left") && currentPredicate.contains("side")&& currentPredicate.contains("front") ) ||
                                        ( currentPredicate.contains("left") && currentPredicate.contains("side")&& currentPredicate.contains("behind") ) ||
                                        ( currentPredicate.contains("left") && currentPredicate.contains("side")&& currentPredicate.contains("top") ) ||
                                        ( currentPredicate.contains("left") && currentPredicate.contains("side")&& currentPredicate.contains("bottom") ) ||
                                       ( currentPredicate.contains("right") && currentPredicate.contains("side") && currentPredicate.contains("front") ) ||
                                        ( currentPredicate.contains("right") && currentPredicate.contains("side") &&  currentPredicate.contains("behind") ) ||
                                        ( currentPredicate.contains("right") && currentPredicate.contains("side") && currentPredicate.contains("top") ) ||
                                        ( currentPredicate.contains("right") && currentPredicate.contains("side") && currentPredicate.contains("bottom") ) ||
                                        ( currentPredicate.contains("bottom") && currentPredicate.contains("side") && currentPredicate.contains("front"))||
                                        ( currentPredicate.contains("bottom") && currentPredicate.contains("side")  && currentPredicate.contains("behind")) ||
                                        ( currentPredicate.contains("top") && currentPredicate.contains("side") && currentPredicate.contains("front")) ||
                                        ( currentPredicate.contains("top") && currentPredicate.contains("side") && currentPredicate.contains("behind")) ||

				  	( currentPredicate.contains("col") && currentPredicate.contains("ind")) ||
					( currentPredicate.contains("row") && currentPredicate.contains("ind")) ||
				  	( currentPredicate.contains("block") && currentPredicate.contains("index"))
				)
			{
				// For "block-index(b,b1,3)", removing spaces and turning '(' into ',' gives
				// "block-index,b,b1,3", so field 2 is the block and field 1 the shape.
				currentBlock = currentPredicate.replace(" ", "").replace("(",",").replace(")", "").split(",")[2];
				currentShape = currentPredicate.replace(" ", "").replace("(",",").replace(")", "").split(",")[1];
			}
			System.out.println(currentPredicate);
			System.out.println(currentBlock);
			System.out.println(currentShape);
				
			// These are substring tests, so block "b1" also matches a predicate naming "b10".
			if(currentPredicate.contains(shape.identifier) && currentPredicate.contains(block) &&  
						currentBlock != null && currentShape != null
					)
			{
				
				int indexX = -1;
				int indexY = -1;
				int indexZ = -1;

				// The last argument of block-index is one-based, so block-index(b,b1,3) gives 2.
				if(currentBlock.contains(block) && currentPredicate.contains("block") && currentPredicate.contains("index"))
				{
					
					System.out.println("INSIDE BLOCK INDEX");
					blockIndex = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", "")) - 1;
					
					
				}
				else if(currentPredicate.contains("front") && currentPredicate.contains("left") && !currentPredicate.contains("top") && !currentPredicate.contains("bottom"))
				{
					if(shape.shapeName.equals("rectangle") || shape.shapeName.equals("square"))
					{ blockIndex = 0; }
				
					
				}
				else if(currentPredicate.contains("behind") && currentPredicate.contains("left") && !currentPredicate.contains("top") && !currentPredicate.contains("bottom"))
				{
					if(shape.shapeName.equals("rectangle") || shape.shapeName.equals("square"))
					{ blockIndex = shape.width * (shape.length - 1); }	
				}
				else if(currentPredicate.contains("front") && currentPredicate.contains("right") && !currentPredicate.contains("top") && !currentPredicate.contains("bottom"))
				{
					if(shape.shapeName.equals("rectangle") || shape.shapeName.equals("square"))
					{ blockIndex = shape.width - 1; }	
				}
				else if(currentPredicate.contains("behind") && currentPredicate.contains("right") && !currentPredicate.contains("top") && !currentPredicate.contains("bottom"))
				{
					if(shape.shapeName.equals("rectangle") || shape.shapeName.equals("square"))
					{ blockIndex = shape.length * shape.width - 1; }	
				}
				else if(currentPredicate.contains("bottom") && currentPredicate.contains("left") && currentPredicate.contains("front"))
				{
					 // Solid corners use index = z * width * length + y * width + x; e.g. in a
					 // 2x2x2 cube bottom-right-front is 1 and top-right-behind is 7.
					 blockIndex = 0;
				}
				else if(currentPredicate.contains("bottom") && currentPredicate.contains("right") && currentPredicate.contains("front"))
				{
					 blockIndex = shape.width - 1;
				}
				else if(currentPredicate.contains("bottom") && currentPredicate.contains("left") && currentPredicate.contains("behind"))
				{
					 blockIndex = (shape.length - 1) * shape.width;
				}
				else if(currentPredicate.contains("bottom") && currentPredicate.contains("right") && currentPredicate.contains("behind"))
				{
					 blockIndex = (shape.length * shape.width - 1);
				}
				else if(currentPredicate.contains("top") && currentPredicate.contains("left") && currentPredicate.contains("front"))
				{
					 blockIndex = (shape.height - 1) * (shape.length * shape.width);
				}
				else if(currentPredicate.contains("top") && currentPredicate.contains("right") && currentPredicate.contains("front"))
				{
					 blockIndex = (shape.height - 1) * (shape.length * shape.width) + (shape.width - 1);
				}
				else if(currentPredicate.contains("top") && currentPredicate.contains("left") && currentPredicate.contains("behind"))
				{
					 blockIndex = (shape.height - 1) * (shape.length * shape.width) + ((shape.length - 1) * shape.width);
				}
				else if(currentPredicate.contains("top") && currentPredicate.contains("right") && currentPredicate.contains("behind"))
				{
					 blockIndex = shape.height * shape.length * shape.width - 1;
				}
				
                                 else if(currentPredicate.contains("left") && currentPredicate.contains("side") && currentPredicate.contains("behind"))
                                 {

                                         // Side predicates take their last argument as the layer
                                         // or row number: left-side-behind puts the block in layer
                                         // value at the back-left, e.g. 3 wide, 2 long, value 1
                                         // gives 6 + 3 = 9.
                                         int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                         blockIndex =  shape.length * shape.width * (value) +  shape.width * ( shape.length - 1);
                                 }
                                 else if(currentPredicate.contains("left") && currentPredicate.contains("side") && currentPredicate.contains("front"))
                                 {

                                         int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                         // left-side-front picks the front-left cell of layer
                                         // value, e.g. a 3x2 footprint with value 1 gives 6.
                                         blockIndex = shape.length * shape.width * (value);
                                 }
                                else if(currentPredicate.contains("left") && currentPredicate.contains("side") && currentPredicate.contains("top"))
                                 {

                                         int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                         // left-side-top picks row value along the left edge of
                                         // the top layer; left-side-bottom does the same in the
                                         // bottom layer.
                                         blockIndex = shape.length * shape.width * (shape.height - 1) + shape.width * (value);
                                 }
                                else if(currentPredicate.contains("left") && currentPredicate.contains("side") && currentPredicate.contains("bottom"))
                                 {

                                         int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                         blockIndex = shape.width * (value);
                                 }
                                 else if(currentPredicate.contains("right") && currentPredicate.contains("side") && currentPredicate.contains("front"))
                                 {

                                         int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                         // Right-side variants add width - 1 to reach the right
                                         // edge of the chosen layer or row.
                                         blockIndex = shape.length * shape.width * (value) + (shape.width - 1);
                                 }
								 else if(currentPredicate.contains("right") && currentPredicate.contains("side") && currentPredicate.contains("behind")) {

									 int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
									 blockIndex = shape.length * shape.width * (value) + (shape.length * shape.width - 1);
								 }
                                else if(currentPredicate.contains("right") && currentPredicate.contains("side") && currentPredicate.contains("top")) {

                                    int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                    blockIndex = shape.length * shape.width * (shape.height - 1) + (shape.width * (value) + (shape.width - 1));
                                }
                                else if(currentPredicate.contains("right") && currentPredicate.contains("side") && currentPredicate.contains("bottom")) {

                                    int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                    blockIndex = shape.width * (value) + (shape.width - 1);
                                }
                                else if(currentPredicate.contains("top") && currentPredicate.contains("side") && currentPredicate.contains("front")) {

                                    int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                    // top-side and bottom-side variants use the value as an x
                                    // offset along the front or back edge of the top or bottom
                                    // layer.
                                    blockIndex = shape.length * shape.width * (shape.height - 1) + (value);
                                }
                                else if(currentPredicate.contains("top") && currentPredicate.contains("side") && currentPredicate.contains("behind")) {

                                    int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                    blockIndex = shape.length * shape.width * (shape.height - 1) + (shape.width * (shape.length - 1) + (value));
                                }
                                else if(currentPredicate.contains("bottom") && currentPredicate.contains("side") && currentPredicate.contains("front")) {

                                    int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                    blockIndex = (value);
                                }
                                else if(currentPredicate.contains("bottom") && currentPredicate.contains("side") && currentPredicate.contains("behind")) {

                                    int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));
                                    blockIndex = shape.width * (shape.length - 1) + (value);
                                }

				else if(currentPredicate.contains("left") && currentPredicate.contains("end"))
				{
					//left
					if(shape.shapeName.contains("row"))
					{ blockIndex = 0; }		
				}
				else if(currentPredicate.contains("right") && currentPredicate.contains("end"))
				{
					//right				 
					if(shape.shapeName.contains("row"))
					{ blockIndex = shape.width-1; }	
				}
				else if(currentPredicate.contains("front") && currentPredicate.contains("end"))
				{
					if(shape.shapeName.contains("column"))
					{ blockIndex = 0; }	
				}
				else if(currentPredicate.contains("behind") && currentPredicate.contains("end"))
				{
					if(shape.shapeName.contains("column"))
					{ blockIndex = shape.length - 1; }
				}
				else if(currentPredicate.contains("bottom") && currentPredicate.contains("end"))
				{
					if(shape.shapeName.contains("tower"))
					{ blockIndex = 0; }	
				}
				else if(currentPredicate.contains("top") && currentPredicate.contains("end"))
				{
					if(shape.shapeName.contains("tower"))
					{ blockIndex = shape.height-1; }	
				}
				else if(currentPredicate.contains("col") && currentPredicate.contains("ind"))
				{
					//For a column
					int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));

					// blockIndex is still 0 here, since the method returns after the first match,
					// so a column index v gives v and a row index v gives width * v; e.g. width 3
					// with row index 1 gives 3. These values are taken as zero-based, unlike
					// block-index.
					blockIndex = blockIndex + value;
				}
				else if(currentPredicate.contains("row") && currentPredicate.contains("ind"))
				{
					//For a row
					int value = Integer.parseInt(currentPredicate.split(",")[currentPredicate.split(",").length - 1].replaceAll("\\)", ""));

					blockIndex = blockIndex + shape.width * value;
				}
				
				
				// An index beyond the last cell is treated as a parse failure and falls back to
				// the first cell.
				if(blockIndex >= shape.width * shape.length * shape.height)
				{
					//fail to resolve the index because of some parsing error for most cases
					System.out.println("HEEEEEEREEEEEEEEEEEEEEE%%%%%%%%%%%%%%%%%%%%");
					blockIndex = 0;
				}

				// Returns on the first qualifying predicate, so later positional predicates for
				// the same block are ignored.
				return blockIndex;
			

				
			}
				
		}
		
		return 0;
		
	}//EnumRelationIndex
	
	/**
	 * Ends are inclusive: end = start + extent - 1 on each axis the shape spans, e.g. a row of
	 * width 3 starting at x 3 ends at x 5. An extent of 0 gives an end below the start, so
	 * placement loops over it run zero times; names not listed keep their old ends.
	 */
	public static void ComputeEndIndex(Shape s)
	{
		if(s.shapeName.equals("row"))
		{
			//Bu concept assumes zero based indexing
			s.endingX = s.startingX + s.width - 1;
			s.endingY = s.startingY;
			s.endingZ = s.startingZ;
			
		}
		else if(s.shapeName.equals("column"))
		{
			//Bu concept assumes zero based indexing
			s.endingX = s.startingX;
			s.endingY = s.startingY + s.length - 1;
			s.endingZ = s.startingZ;
		}
		else if(s.shapeName.equals("tower"))
		{
			//Bu concept assumes zero based indexing
			s.endingX = s.startingX;
			s.endingY = s.startingY;
			s.endingZ = s.startingZ + s.height - 1;
		}
		else if(s.shapeName.equals("rectangle") || s.shapeName.equals("square"))
		{
			s.endingX = s.startingX + s.width - 1;
			s.endingY = s.startingY + s.length - 1;
			s.endingZ = s.startingZ;
		}
		else if(s.shapeName.equals("cube") || s.shapeName.equals("cuboid"))
		{
			s.endingX = s.startingX + s.width - 1;
			s.endingY = s.startingY + s.length - 1;
			s.endingZ = s.startingZ + s.height - 1;
		}
		else if(s.shapeName.equals("block"))
		{
			s.endingX = s.startingX;
			s.endingY = s.startingY;
			s.endingZ = s.startingZ;
		}
			
		
		
	}//ComputeEndIndex
	
	
	/**
	 * Computes 3D Location in a structure on the basis of the index generated using enumration technique
	 * @param shape
	 * @param index
	 * @return
	 */
	public static Location GetGridfromIndex(Shape shape, int index)
	{
		// Maps a zero-based index to a grid cell relative to the shape's start: rows step along x,
		// columns along y, towers along z, planar shapes by y * width + x, solids by layers. Names
		// not listed return null.
		Location location = null;
		
		//Here location will be just 2 but we keep the base as 3D
		if(shape.shapeName.equals("row"))
		{
			location = new Location(shape.startingX +  index , shape.startingY, shape.startingZ);
		}
		else if(shape.shapeName.equals("column"))
		{
			location = new Location(shape.startingX, shape.startingY + index, shape.startingZ);
		}
		else if(shape.shapeName.equals("tower"))
		{
			location = new Location(shape.startingX, shape.startingY, shape.startingZ + index);
		}
		else if(shape.shapeName.equals("block"))
		{
			location = new Location(shape.startingX, shape.startingY, shape.startingZ);
		}
		else if(shape.shapeName.equals("rectangle"))
		{
			
			int incX = 0;
			int incY = 0;
			int incZ = 0;
			// With width still 0, defaultDim is used instead, e.g. index 3 gives x offset 1 and y
			// offset 1.
			if(shape.width==0 ) {
                            incX = index % defaultDim;
                            incY = index/defaultDim;}
                        else {
			     incX = index % shape.width;
			 incY = index/shape.width;
			incZ = 0;
                        }
			
			location = new Location(shape.startingX + incX , shape.startingY + incY, shape.startingZ + incZ);
		}
		else if(shape.shapeName.equals("square"))
		{
			//sane as "rectangle"
			
			
			int incX = 0;
			int incY = 0;
			int incZ = 0;
			if(shape.width==0) {
				// default width
                            incX = index % defaultDim;
                            incY = index/defaultDim;}
                        else {
			     incX = (index % shape.width);

			 incY = index/shape.width;
			incZ = 0;
                        }
			
			location = new Location(shape.startingX + incX , shape.startingY + incY, shape.startingZ + incZ);
		}
                 else if(shape.shapeName.equals("cube"))
                 {
                         int incX = 0;
                         int incY = 0;
                         int incZ = 0;
                        // The width-0 fallback for solids uses only x and y offsets and leaves z
                        // at the start layer.
                        if(shape.width==0) {
				// default width
                            incX = index % defaultDim;
                            incY = index/defaultDim;}
                        else {
                         // Example: a 2x2x2 cube with index 5 gives z offset 1, remainder 1, so
                         // cell (start x + 1, start y, start z + 1).
                         incZ = index/(shape.width*shape.length);
                         int temp = index-incZ*shape.width*shape.length;
                        incX = temp % shape.width;
                        incY = temp/shape.width;
                        }

                         location = new Location(shape.startingX + incX , shape.startingY + incY, shape.startingZ + incZ);
                 }
                else if(shape.shapeName.equals("cuboid"))
                 {
                         int incX = 0;
                         int incY = 0;
                         int incZ = 0;
                         if(shape.width==0) {
				// default width
                            incX = index % defaultDim;
                            incY = index/defaultDim;}
                        else {
                         incZ = index/(shape.width*shape.length);
                         int temp = index-incZ*shape.width*shape.length;
                        incX = temp % shape.width;
                        incY = temp/shape.width;
                        }

                         location = new Location(shape.startingX + incX , shape.startingY + incY, shape.startingZ + incZ);
                 }
		
		return location;
	}//GetGridfromIndex
	
	/**
	 * Scans the raw representation, not predicateList, for positional predicates that mention the
	 * block and returns their first argument as the shape identifier. Block-index predicates are
	 * matched only on their second argument, others anywhere in their arguments; the last match
	 * wins, a warning is printed when one is overwritten, and "" is returned when none matches.
	 */
	public static String GetIdentifier(String block, String semRep)
	{
		String identifier = "";
		
		for(String s: semRep.split("\\^"))
		{	
			// Only the predicate name before '(' is tested, so argument text cannot make a
			// predicate count as positional.
			boolean positioningPredicate = PositioningBlocks(s.split("[(]")[0]);
                        if( s.startsWith("block-index" ) )
                        {
                                if( positioningPredicate)
                                {
                                        // In "block-index(b,b1,3)" the text after '(' is
                                        // "b,b1,3)", whose field 1 is "b1", the block.
                                        if( s.split("[(]")[1].split(",")[1].contains(block) )
                                        {
                                                if(!identifier.isEmpty()) {System.out.println("WARNING: rewriting identifier " + identifier);}
                                                // Turning parentheses into commas gives
                                                // "block-index,b,b1,3,", whose field 1 is the shape
                                                // identifier "b".
                                                identifier = s.replaceAll(" ","").replaceAll("\\(",",").replaceAll("\\)",",").split("\\(|\\)|,")[1];
                                        }
                                }
                                // Block-index predicates are handled only by the stricter test
                                // above, so the general test below does not see them.
                                continue;
                        }
			if( positioningPredicate)
			{
				if( s.split("[(]")[1].contains(block) )
				{
					if(!identifier.isEmpty()) {System.out.println("WARNING: rewriting identifier " + identifier);}
					identifier = s.replaceAll(" ","").replaceAll("\\(",",").replaceAll("\\)",",").split("\\(|\\)|,")[1];
				}
			}
		}
		return identifier;
		
	}//GetIdentifier
	
	
	/**
	 * Returns the first argument of the last block-location predicate whose text contains the
	 * location, e.g. "block-location(b1,w1)" gives "b1" for "w1"; "" when none matches. This is a
	 * substring test, so "w1" also matches "w10".
	 */
	public static String GetBlock(String location)
	{
		String block = "";
		for(String s: predicateList)
		{
			if( s.contains("block-location") &&  s.contains(location) )
			{
				block = s.replaceAll(" ","").replaceAll("\\(",",").replaceAll("\\)",",").split("\\(|\\)|,")[1];
			}
		}
		
		return block;
		
	}//GetBlock

	
	/**
	 * Debug output of every shape's string form.
	 */
	public static void PrintShapes()
	{
		System.out.println("===shapes===");
		for(Shape s: shapesList)
		{
			System.out.println( s);
		}
		System.out.println();
	}
	public static void PrintSpatialRelations()
	{
		System.out.println("===SpatialRelations===");
		for(SpatialRelation s: spatialRelationList)
		{
			System.out.println("direction: " + s.direction);
			System.out.println("static: " + s.staticLocation);
			System.out.println("variable: " + s.variableLocation);
		}
		System.out.println();
	}
	public static void PrintLocationCombinationMap()
	{
		System.out.println("===LocationCombinationMap===");
		// Debug output of the location map filled by ResolveIndetifierBlockLocation.
		System.out.println(locationCombinedMap);
		System.out.println();
	}
	
	// ...... for predefined initial state config of blocks
	
	public static Integer findFreeBlockindex() {
		// Returns the smallest id from 1 to 10000 that is neither a predefined block nor already
		// assigned, or 0 when all are taken; e.g. predefined {1, 2} and assigned {3} give 4.
		// blocksInit and assignedBlks must both be non-null.
		Integer b = 0;
		for(Integer i=1; i<=10000;++i)
    	{
    		if ( ! blocksInit.containsKey(i) && ! assignedBlks.contains(i))
    		{
    			b = i; break;
    		}
    	}
		return b;
	}
	
	/**
	 * Used when a shape takes over a predefined block's color partway through placement: blocks
	 * already placed for it get the new color, while later blocks take s.color directly.
	 */
	static void UpdateBlocksShapeMapColor(String id, String color) {
		ArrayList<Integer> temp = blocksShapeMap.get(id);
		if(temp != null) {
			for(Integer i: temp) {
				blockColors.put("b"+i, color);
			}
		}
	}
	
    /**
     * Writes the planning problem to the file cwcproblem in the working directory: an init section
     * followed by a goal section listing "(block bN) (at bN x y z)" for each cell of each placed
     * shape. Block ids come from predefined blocks standing on a goal cell when their color fits,
     * or from findFreeBlockindex. Returns the list of restricted, immobile and movable facts, or
     * null when an immobile entry matched no goal cell; a goal cell on a restricted coordinate
     * stops early and returns the facts gathered so far.
     */
    public static ArrayList<String> CreateProblemPDDL(int blocksCount, int index)
    {
                //Consider the initial point as 100, 100, 100
        		int initialX = 100;
                // Blocks with no other position start off to the side at x 100, y 100 + id, z 100,
                // one cell per id, e.g. b7 at (100,107,100).
                int initialY = 100;
                int initialZ = 100;
                
                int badBlocksId = 1000;
                
                assignedBlks = new ArrayList<Integer>();
                blocksShapeMap = new HashMap<String, ArrayList<Integer>>(); //<shape id, all the blocks covered>
                blockColors = new HashMap<String, String>(); //<block name like "b1",  color>
                // Raw immobile argument texts, compared below with coordinates joined by commas.
                ArrayList<String> immobile = new ArrayList<String>();
                ArrayList<Integer> immobileBlockID = new ArrayList<Integer>();
                
                // create a StringBuilder object
                StringBuilder init = new StringBuilder(); 
                StringBuilder goal = new StringBuilder(); 
                
                initCon = new ArrayList<String>();
                
                //write to a file
                try(BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter("cwcproblem"))){

                
                // Cells are indexed [x][y][z] from 0 to 29; restricted cells are set false below.
                // Coordinates outside that range throw ArrayIndexOutOfBoundsException, both when
                // reading restricted predicates and in the placement checks, so the layout must
                // lie inside it.
                boolean allowed[][][] = new boolean[30][30][30]; // the last dim is z
                
                for(int i=0; i<30; ++i)
                {
                	for(int j=0; j<30; ++j)
                	{
                		for(int k=0; k<30; ++k)
                		{
                			allowed[i][j][k] = true;
                		}
                	}
                }
                
                

                
                for(String p: predicateList) {
                	if(p.contains("restricted")) {
						String 	splittedStrings[] = p.split("\\(");
						String args[] = splittedStrings[1].replaceAll("\\)", "").split(",");
						// "restricted(1,2,0)" gives arguments "1", "2", "0", so cell x 1, y 2, z 0
						// is blocked and "(restricted 1 2 0)" is recorded.
						allowed[ Integer.parseInt(args[0]) ][ Integer.parseInt(args[1]) ][ Integer.parseInt(args[2]) ] = false;
						initCon.add("(restricted " + args[0] + " " + args[1] + " " + args[2] + ")\n");
                	}
                	// Substring test, so any predicate whose text contains "immobile" is treated
                	// as one.
                	if(p.contains("immobile")) {
						String 	splittedStrings[] = p.split("\\(");
						String args[] = splittedStrings[1].replaceAll("\\)", "").split(",");
						// immobile arguments are kept as raw text and compared with cell
						// coordinates joined by commas: two values for rows and columns, three for
						// towers, rectangles, solids and single blocks.
						immobile.add(splittedStrings[1].replaceAll("\\)", ""));
                	}
                }
                 
				// The goal text opens an achieve-goals list that problemCloser closes after all
				// cells are appended.
				String problemHeader = "(\n  (achieve-goals\n   (";
				goal.append(problemHeader);

				// The init text opens the problem and its fact list; initCloser closes the list
				// before the goal follows.
				String header = "(defproblem cwcproblem cwcdomain\n (\n";
                init.append(header);
                
                // Reused for every cell; holds the id chosen for the current cell.
                Integer blockIndex=1; // blocks will be indexed from 1, note, blockIndex means block id. 

                
                for(Shape s:shapesList)
                {
					// Each shape starts with an empty block list so UpdateBlocksShapeMapColor sees
					// only its own blocks.
					blocksShapeMap.put(s.identifier, new ArrayList<Integer>());
                    if(s.shapeName.equals("row"))
                    {
                        // A row's cells run along x from startingX to endingX inclusive at its
                        // fixed y and z.
                        for(int i = s.startingX; i <= s.endingX; i++)
                        {
                        	// Same "x:y:z" format as the keys ProcessPredefinedInitState puts in
                        	// blocksInitRev.
                        	String coordinateKey = i+":"+s.startingY+":"+s.startingZ;
							String bcolor = null;
                        	Integer bIdx = blocksInitRev.get(coordinateKey);
                        	if(bIdx != null) {
                        		bcolor = blocksInitColor.get(bIdx);
                        	}
                        	// A predefined block on this cell is reused when its color equals the
                        	// shape's; if the colors differ and the shape's color was set by the
                        	// input, a fresh id is taken; if the shape's color was random, the
                        	// shape adopts the block's color, reuses the block and recolors its
                        	// earlier blocks. E.g. a shape with random "red" meeting b4 "blue"
                        	// becomes blue and uses b4.
                        	if(bcolor != null)
                        	{
                        		System.out.println(bIdx+"---^^^--"+coordinateKey);
                        		// initial color of the shape should be consistent; otherwise use a free block
                        		if(!s.color.equals(bcolor) )
								{ if(!s.randColor)
									blockIndex = findFreeBlockindex();
								  else
								  {
									  s.color = bcolor; s.randColor = false; blockIndex = bIdx;
									  UpdateBlocksShapeMapColor(s.identifier, s.color);
								  }
								}
                        		else {
                        			blockIndex = bIdx;
                        		}
                        	}
                        	else {
                        		blockIndex = findFreeBlockindex();
                        	}
							// One goal fact per cell, giving the chosen block and its target
							// coordinates.
							goal.append("(block b"+ blockIndex + ") (at b"+blockIndex+" "+
									i+" "+s.startingY+" "+s.startingZ+
									")\n");
                            assignedBlks.add(blockIndex);        
                            blockColors.put("b"+blockIndex, s.color);
                            ArrayList<Integer> temp = blocksShapeMap.get(s.identifier);
                            temp.add(blockIndex);
                            blocksShapeMap.put(s.identifier, temp);
                            // An immobile block starts at its goal cell: it gets init facts for
                            // position, on-table, clear and dont-move, and an exists-immobile
                            // entry.
                            if(immobile.contains(i+","+s.startingY)) {
                            	immobileBlockID.add(blockIndex);
                            	init.append("(block b"+ blockIndex + ") (at b"+blockIndex+
										" "+i+" "+s.startingY+" "+s.startingZ+
										")\n");
                            	init.append("(on-table b"+ blockIndex + ")" + " (clear b"+blockIndex+")\n");
                            	init.append("(dont-move b"+ blockIndex + ")");
                            	initCon.add("(exists-immobile b"+ blockIndex + " " + i+" "+s.startingY+" "+s.startingZ+")\n");
                            	
                            }
							// A restricted goal cell ends the method at once; the file was opened
							// for writing, so it is left without the problem text, and the facts
							// gathered so far are returned.
							if( allowed[i][s.startingY][s.startingZ] == false)
							{
								//Fail to place this block in this location
								bufferedWriter.close(); return initCon;
							}
                        }//for
                        
                    }//if row
                    else if(s.shapeName.equals("column"))
                    {
                        // A column's cells run along y at its fixed x and z.
                        for(int i = s.startingY; i <= s.endingY ; i++)
                        {
                        	String coordinateKey = s.startingX+":"+i+":"+s.startingZ;
							String bcolor = null;
                        	Integer bIdx = blocksInitRev.get(coordinateKey);
                        	if(bIdx != null) {
                        		bcolor = blocksInitColor.get(bIdx);
                        	}
                        	if(bcolor != null)
                        	{
                        		System.out.println(bIdx+"---^^^--"+coordinateKey);
                        		if(!s.color.equals(bcolor) )
								{  if(!s.randColor)
									blockIndex = findFreeBlockindex();
								  else {
									  s.color = bcolor; s.randColor = false; blockIndex = bIdx;
									  UpdateBlocksShapeMapColor(s.identifier, s.color);
								  }
								}
                        		else {
                        			blockIndex = bIdx;
                        		}
                        	}
                        	else {
                        		blockIndex = findFreeBlockindex();
                        	}
                        	
							goal.append("(block b"+ blockIndex + ") (at b"+blockIndex+
									" "+s.startingX+" "+i+" "+s.startingZ+
									")\n");
                            assignedBlks.add(blockIndex);
                            blockColors.put("b"+blockIndex, s.color);
                            ArrayList<Integer> temp = blocksShapeMap.get(s.identifier);
                            temp.add(blockIndex);
                            blocksShapeMap.put(s.identifier, temp);
                            
                            // Column cells are matched against two-value immobile entries "x,y",
                            // like rows.
                            if(immobile.contains(s.startingX+","+i)) {
                            	immobileBlockID.add(blockIndex);
                            	init.append("(block b"+ blockIndex + ") (at b"+blockIndex+
										" "+s.startingX+" "+i+" "+s.startingZ+")\n");
                            	init.append("(on-table b"+ blockIndex + ")" + "(clear b"+blockIndex+")\n");
                            	init.append("(dont-move b"+ blockIndex + ")");
                            	initCon.add("(exists-immobile b"+ blockIndex + " " + s.startingX+" "+i+" "+s.startingZ+")\n");
                            }
                            if(allowed[s.startingX][i][s.startingZ] == false)
                            {
                            	//Fail to place this block in this location
                            	bufferedWriter.close(); return initCon;
                        	}

                        }//for
                        
                        
                    }//if column
                    else if(s.shapeName.equals("tower"))
                    {
                        // A tower's cells run along z at its fixed x and y.
                        for(int i = s.startingZ; i <= s.endingZ ; i++)
                        {
                        	String coordinateKey = s.startingX+":"+s.startingY+":"+i;
							String bcolor = null;
                        	Integer bIdx = blocksInitRev.get(coordinateKey);
                        	if(bIdx != null) {
                        		bcolor = blocksInitColor.get(bIdx);
                        	}
                        	if(bcolor != null)
                        	{
                        		System.out.println(bIdx+"---^^^--"+coordinateKey+"--"+bcolor+s.color+s.randColor);
                        		if(!s.color.equals(bcolor) )
								{ System.out.println("Did not match");
									if(!s.randColor)
									blockIndex = findFreeBlockindex();
								  else{
									  s.color = bcolor; s.randColor = false; blockIndex = bIdx;
									  UpdateBlocksShapeMapColor(s.identifier, s.color);
								  }
								}
                        		else {
                        			System.out.println("colormatch");
                        			blockIndex = bIdx;
                        		}
                        	}
                        	else {
                        		blockIndex = findFreeBlockindex();
                        	}
                        	
							goal.append("(block b"+ blockIndex + ") (at b"+blockIndex+
									" "+s.startingX+" "+s.startingY+" "+i+")\n");
                            assignedBlks.add(blockIndex);
                            blockColors.put("b"+blockIndex, s.color);
                            ArrayList<Integer> temp = blocksShapeMap.get(s.identifier);
                            temp.add(blockIndex);
                            blocksShapeMap.put(s.identifier, temp);
                            // Towers match three-value entries "x,y,z".
                            if(immobile.contains(s.startingX+","+s.startingY+","+i)) {
                            	immobileBlockID.add(blockIndex);
                            	init.append("(block b"+ blockIndex + ") (at b"+blockIndex+
										" "+s.startingX+" "+s.startingY+" "+i+")\n");
                            	init.append("(on-table b"+ blockIndex + ")" + "(clear b"+blockIndex+")\n");
                            	init.append("(dont-move b"+ blockIndex + ")");
                            	initCon.add("(exists-immobile b"+ blockIndex + " " + s.startingX+" "+s.startingY+" "+i+")\n");
                            }
                            if(allowed[s.startingX][s.startingY][i] == false)
                            {
                            	//Fail to place this block in this location
                            	bufferedWriter.close(); return initCon;
                        	}

                        }//for
                        
                        
                    }//if tower
                    else if(s.shapeName.equals("square") || s.shapeName.equals("rectangle"))
                    {
                        // Planar shapes fill row by row: y in the outer loop and x in the inner
                        // one, so fresh ids grow along x first.
                        for(int i = s.startingY; i <= s.endingY; i++)
                        {
                            for(int j = s.startingX; j <= s.endingX; j++)
                            {
                            	String coordinateKey = j+":"+i+":"+s.startingZ;
								String bcolor = null;
                            	Integer bIdx = blocksInitRev.get(coordinateKey);
                            	if(bIdx != null) {
                            		bcolor = blocksInitColor.get(bIdx);
                            	}
                            	if(bcolor != null)
                            	{
                            		System.out.println(bIdx+"---^^^--"+coordinateKey+"--"+bcolor+s.color+s.randColor);
                            		if(!s.color.equals(bcolor) )
									{
										System.out.println("Did not match");
										if(!s.randColor)
											blockIndex = findFreeBlockindex();
										else
										{
											s.color = bcolor; s.randColor = false; blockIndex = bIdx;
											UpdateBlocksShapeMapColor(s.identifier, s.color);
										}
									}
                            		else {
                            			blockIndex = bIdx;
                            		}
									System.out.println(blockIndex);
                            	}
                            	else {
                            		blockIndex = findFreeBlockindex();
                            	}
                            	
								goal.append("(block b"+ blockIndex + ") (at b"+blockIndex+
										" "+j+" "+i+" "+s.startingZ+")\n");
                                assignedBlks.add(blockIndex);
                                blockColors.put("b"+blockIndex, s.color);
                                ArrayList<Integer> temp = blocksShapeMap.get(s.identifier);
                                temp.add(blockIndex);
                                blocksShapeMap.put(s.identifier, temp);
                                // Planar and solid shapes match three-value immobile entries
                                // "x,y,z".
                                if(immobile.contains(j+","+i+","+s.startingZ)) {
                                	immobileBlockID.add(blockIndex);
                                	init.append("(block b"+ blockIndex + ") (at b"+blockIndex+
											" "+j+" "+i+" "+s.startingZ+")\n");
                                	init.append("(on-table b"+ blockIndex + ") (clear b"+blockIndex+")\n");
                                	init.append("(dont-move b"+ blockIndex + ")");
                                	initCon.add("(exists-immobile b"+ blockIndex + " " + j+" "+i+" "+s.startingZ+")\n");
                                }
                                if(allowed[j][i][s.startingZ] == false) 
                                {
                                	//Fail to place this block in this location
                                	bufferedWriter.close(); return initCon;
                            	}
                                
                                

                            }
                        }//itertave through x
                        
                    }//if rectangle
                    else if(s.shapeName.equals("cube") || s.shapeName.equals("cuboid"))
                    {
                        // Solids fill layer by layer: z outermost, then y, then x.
                        for(int k = s.startingZ; k <= s.endingZ; k++)
                        {
                            for(int i = s.startingY; i <= s.endingY; i++)
                            {
                                for(int j = s.startingX; j <= s.endingX; j++)
                                {
                                	String coordinateKey = j+":"+i+":"+k;
									String bcolor = null;
                                	Integer bIdx = blocksInitRev.get(coordinateKey);
                                	if(bIdx != null) {
                                		bcolor = blocksInitColor.get(bIdx);
                                	}
                                	if(bcolor != null)
                                	{
                                		System.out.println(bIdx+"---^^^--"+coordinateKey);
                                		if(!s.color.equals(bcolor) )
										{
											if(!s.randColor)
												blockIndex = findFreeBlockindex();
											else
											{
												s.color = bcolor; s.randColor = false; blockIndex = bIdx;
												UpdateBlocksShapeMapColor(s.identifier, s.color);
											}
										}
                                		else {
                                			blockIndex = bIdx;
                                		}
                                	}
                                	else {
                                		blockIndex = findFreeBlockindex();
                                	}
									goal.append("(block b"+ blockIndex + ") (at b"+blockIndex+
											" "+j+" "+i+" "+k+")\n");
                                    assignedBlks.add(blockIndex);
                                    blockColors.put("b"+blockIndex, s.color);
                                    ArrayList<Integer> temp = blocksShapeMap.get(s.identifier);
                                    temp.add(blockIndex);
                                    blocksShapeMap.put(s.identifier, temp);
                                    if(immobile.contains(j+","+i+","+k)) {
                                    	immobileBlockID.add(blockIndex);
                                    	init.append("(block b"+ blockIndex + ") (at b"+blockIndex+
												" "+j+" "+i+" "+k+")\n");
                                    	init.append("(on-table b"+ blockIndex + ") (clear b"+blockIndex+")\n");
                                    	init.append("(dont-move b"+ blockIndex + ")");
                                    	initCon.add("(exists-immobile b"+ blockIndex + " " + j+" "+i+" " + k +")\n");
                                    }
                                    if(allowed[j][i][k] == false) 
                                    {
                                    	//Fail to place this block in this location
                                    	bufferedWriter.close(); return initCon;
                                	}
                                    
                                    
                                }
                            }
                        }//itertave
                        
                    }//if cube/cuboid
					else if(s.shapeName.equals("block"))
					{
						// A single block has one cell, its start.
						String coordinateKey = s.startingX+":"+s.startingY+":"+s.startingZ;
						String bcolor = null;
						Integer bIdx = blocksInitRev.get(coordinateKey);
						if(bIdx != null) {
							bcolor = blocksInitColor.get(bIdx);
						}
						if(bcolor != null)
						{
							System.out.println(bIdx+"---^^^--"+coordinateKey);
							if(!s.color.equals(bcolor) )
							{
								if(!s.randColor)
									blockIndex = findFreeBlockindex();
								else {
									s.color = bcolor; s.randColor = false; blockIndex = bIdx;
									UpdateBlocksShapeMapColor(s.identifier, s.color);
								}
							}
							else {
								blockIndex = bIdx;
							}
						}
						else {
							blockIndex = findFreeBlockindex();
						}
						goal.append("(block b"+ blockIndex + ") (at b"+blockIndex+
								" "+s.startingX+" "+s.startingY+" "+s.startingZ+")\n");
						assignedBlks.add(blockIndex);
						blockColors.put("b"+blockIndex, s.color);
						ArrayList<Integer> temp = blocksShapeMap.get(s.identifier);
						temp.add(blockIndex);
						blocksShapeMap.put(s.identifier, temp);
						if(immobile.contains(s.startingX+","+s.startingY+","+s.startingZ)) {
							immobileBlockID.add(blockIndex);
							init.append("(block b"+ blockIndex + ") (at b"+blockIndex+
									" "+s.startingX+" "+s.startingY+" "+s.startingZ+")\n");
							init.append("(on-table b"+ blockIndex + ") (clear b"+blockIndex+")\n");
							init.append("(dont-move b"+ blockIndex + ")");
                        	initCon.add("(exists-immobile b"+ blockIndex + " " + s.startingX+" "+s.startingY+" "+s.startingZ+")\n");
                        }
						if(allowed[s.startingX][s.startingY][s.startingZ] == false)
						{
							//Fail to place this block in this location
							bufferedWriter.close(); return initCon;
						}

					}// block
					
                }//for all shapesList
                
                // Closes the goal list, the achieve-goals form and the whole problem.
                String problemCloser = ")\n  )\n )\n)";
                goal.append(problemCloser);

				// Each immobile entry must have matched a placed cell; otherwise null is returned
				// and nothing is written to the file.
				if(immobileBlockID.size() != immobile.size()) { bufferedWriter.close(); return null;}
				
				// Each starting_block predicate gets the next id not taken by an immobile block,
				// counting from 1: with immobile id 1 and two starting_block predicates they
				// become b2 and b3. Their arguments are used as x, y, z.
				int initBlocks = 0;
				for(String p: predicateList) {
					if(p.contains("starting_block")) {
						// Skips ids already given to immobile blocks so no block gets two init
						// positions.
						while ( immobileBlockID.contains(initBlocks+1) ) { ++initBlocks;}
						String 	splittedStrings[] = p.split("\\(");
						String args[] = splittedStrings[1].replaceAll("\\)", "").split(",");
						init.append("(block b"+ (initBlocks+1) + ") (at b"+(initBlocks+1)+
								" "+args[0]+" "+args[1]+" "+args[2]+
								")\n");
						init.append("(on-table b"+ (initBlocks+1) + ") (clear b"+(initBlocks+1)+")\n");
						initCon.add("(exists-movable b"+ (initBlocks+1)
								+ " " + args[0]+" "+args[1]+" "+args[2]+")\n");
						++initBlocks;
					}
				}
				
				
				
				// Immobile blocks and the starting blocks b1 to b<initBlocks> already have init
				// facts, and predefined blocks get theirs from predefInit.
				for(int i:assignedBlks) {
					// Only blocks with no init facts yet get the parking position from the start
					// of this method.
					if(immobileBlockID.contains(i)) continue;
					if(i <= initBlocks) continue;
					if(blocksInit.containsKey(i)) continue;
					init.append("(block b"+ i + ") (at b"+i+" "+initialX+" "+(initialY+i)+" "+initialZ+")\n");
					init.append("(on-table b"+ i + ")" + "(clear b"+i+")\n");
				}
				
				// Adds the predefined blocks' position, on-table, on and clear facts built by
				// ProcessPredefinedInitState.
				init.append(predefInit.toString());
				
                String initCloser = ")\n";
                init.append(initCloser);
                
                // The file holds the init section followed by the goal section.
                bufferedWriter.write(init.toString());
                bufferedWriter.write(goal.toString());
   
         
                bufferedWriter.close();

                blockIndex =1;
                
                }//try
                
                

                catch(IOException ex) {
                	// On a write failure the stack trace is printed and the facts gathered so far
                	// are still returned.
                	ex.printStackTrace();
                }		
         
                
            return initCon;
    }//CreateProblemPDDL
	
	
	
    /**
     * Sums the cells of the known shapes: width for rows, length for columns, height for towers, 1
     * for a block, width * length for flat shapes and width * length * height for solids; e.g. a
     * tower of height 3 and a row of width 3 give 6. Other names add nothing.
     */
    public static int NumberOfBlocksNeeded()
    {
    	int blocksCount = 0;
		
		for(Shape s: shapesList)
		{
			if(s.shapeName.equals("row"))
			{
				blocksCount = blocksCount + s.width;
			}
			else if(s.shapeName.equals("column"))
			{
                            blocksCount = blocksCount + s.length;
			}
			else if(s.shapeName.equals("tower"))
			{
                            blocksCount = blocksCount + s.height;
			}
			else if(s.shapeName.equals("block"))
			{
                            blocksCount = blocksCount + 1;
			}
			else if(s.shapeName.equals("square"))
			{
                            blocksCount = blocksCount + (s.length * s.width);
			}
			else if(s.shapeName.equals("rectangle"))
			{
                            blocksCount = blocksCount + (s.width * s.length);
 			}
			else if(s.shapeName.equals("cuboid") || s.shapeName.equals("cube"))
			{
                            blocksCount = blocksCount + (s.width * s.length * s.height);
			}
		}
		
		return blocksCount;
		
    }//NumberOfBlocksNeeded
    
    public static void ProcessAll() {
    	try (BufferedReader bufferedReader = new BufferedReader(new FileReader("sem.txt"))) {
			// Each line of sem.txt is a separate input that initiate resets for, laid out and moved to
			// the origin as main does. blocksInitRev and predefInit must already be set by
			// ProcessPredefinedInitState.
			String line;
			int lineCount = 0;
			while ((line = bufferedReader.readLine()) != null) {
				initiate(line);
                CreateShapes();
                getShapeColor();
                ShapesSpatialRelation();
                ResolveIndetifierBlockLocation(updatedGoal);
                PrintLocationCombinationMap();
                ResolveStartingPoint();
    			int blocksCount = NumberOfBlocksNeeded();
				// Shifts the layout so its lowest start on each axis is 0. CreateProblemPDDL
				// rewrites cwcproblem on every call, so after the loop the file holds the problem
				// for the last line.
				TransformShapesAxis(new Location(0,0,0));

				CreateProblemPDDL(blocksCount, lineCount++);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    

    
    
    /**
     * THis metod run through all the shapes and verify if any shapes is
     * overlapping with any others
     * 
     * @return true if there is overlapping
     */
    public static boolean ValidateTheShapes()
    {

        // Two shapes overlap when their inclusive ranges intersect on all three axes, e.g. a row
        // over x 0..2 and a tower at x 2, y 0, z 0..2 share cell (2,0,0). Returns true at the
        // first overlapping pair and false when there are fewer than two shapes or none overlap.
        boolean overlapped = false;
        
        int size = shapesList.size();
        for(int i = 0; i < size; i++)
        {
            Shape shapeOuter = shapesList.get(i);
            for(int j = 0; j < size; j++)
            {
                Shape shapeInner = shapesList.get(j);
                if(i != j)
                {
                    if  (
                            (shapeInner.endingX >= shapeOuter.startingX &&  shapeOuter.endingX >= shapeInner.startingX) &&
                            (shapeInner.endingY >= shapeOuter.startingY &&  shapeOuter.endingY >= shapeInner.startingY) &&
                            (shapeInner.endingZ >= shapeOuter.startingZ &&  shapeOuter.endingZ >= shapeInner.startingZ) 
                        )
                    {
                        //Shapes are overlapped
                        overlapped = true;
                        return overlapped;
                    }

                    else
                    {
                        overlapped = false;

                    }
                }
                
            }    
        }
        return overlapped;
        
    }//ValidateTheShapes
    
    
    /**
     * Takes the smallest start on each axis independently, so the result need not be a corner of
     * any one shape; with no shapes the sentinels give (1000,1000,1000).
     */
    private static Location getLeftBottomNearIndex()
	{
		Location location = null;
		
		int leftX = 1000;
		int nearY = 1000;
		int bottomZ = 1000;
		
		for(Shape shape: shapesList)
		{
			if(shape.startingX < leftX)
			{
				leftX = shape.startingX;
			}
			if(shape.startingY < nearY)
			{
				nearY = shape.startingY;
			}
			if(shape.startingZ < bottomZ)
			{
				bottomZ = shape.startingZ;
			}
		}//for
		location = new Location(leftX, nearY, bottomZ);
		
		return location;
	}//getLeftBottomNearIndex
	
	/**
	 * Largest end on each axis, starting from -1, so an empty list gives (-1,-1,-1).
	 */
	private static Location getRightTopFarIndex()
	{
		Location location = null;
		
		int rightX = -1;
		int farY = -1;
		int topZ = -1;
		
		for(Shape shape: shapesList)
		{
			if(shape.endingX > rightX)
			{
				rightX = shape.endingX;
			}
			if(shape.endingY > farY)
			{
				farY = shape.endingY;
			}
			if(shape.endingZ > topZ)
			{
				topZ = shape.endingZ;
			}
		}//for
		location = new Location(rightX, farY, topZ);
		
		return location;
	}//getRightTopFarIndex
        
        /**
         * Extents are inclusive, so shapes spanning x 0..5 give 6; the result is stored in the
         * boundingBox fields only.
         */
        public static void ResolveStructureStartEndLocation()
	{
		//sets the bounding box of the structure
		Location startingLocation = getLeftBottomNearIndex();
		Location endingLocation = getRightTopFarIndex();
		boundingBoxX = endingLocation.x - startingLocation.x + 1;
		boundingBoxY = endingLocation.y - startingLocation.y + 1;
		boundingBoxZ = endingLocation.z - startingLocation.z + 1;
	}//ResolveStructureStartEndLocation
	
	/**
	 * Moves every shape so that the smallest start on each axis equals the given location, e.g. a
	 * lowest x of 3 with target 0 subtracts 3 from all starts and ends. On each axis at most one
	 * of the greater-than and less-than branches applies, and an equal value leaves it unchanged;
	 * ends are shifted too, so ComputeEndIndex is not needed afterwards.
	 */
	public static void TransformShapesAxis(Location startingLocation)
	{
		//Get Bottom End first
		// if difference is positive then bring it near to other end
		// else
		// move it futther from other end
		
		Location bottomLeftNearLocation = getLeftBottomNearIndex();
                System.out.println(bottomLeftNearLocation);
                System.out.println(startingLocation);
		
		//Check for x axis
		if(bottomLeftNearLocation.x > startingLocation.x)
		{
			int difference = Math.abs(startingLocation.x - bottomLeftNearLocation.x);
			for(Shape shape: shapesList)
			{
				shape.startingX = shape.startingX - difference;
				shape.endingX = shape.endingX - difference;
			}
		}
		//Now check for y axis
		if(bottomLeftNearLocation.y > startingLocation.y)
		{
			int difference = Math.abs(startingLocation.y - bottomLeftNearLocation.y);
			for(Shape shape: shapesList)
			{
				shape.startingY = shape.startingY - difference;
				shape.endingY = shape.endingY - difference;
			}
		}
		//Now check for z axis
		if(bottomLeftNearLocation.z > startingLocation.z)
		{
			int difference = Math.abs(startingLocation.z - bottomLeftNearLocation.z);
			for(Shape shape: shapesList)
			{
				shape.startingZ = shape.startingZ - difference;
				shape.endingZ = shape.endingZ - difference;
			}
		}
		//Checks if this location is far away from the startig location
		if(bottomLeftNearLocation.x < startingLocation.x)
		{
			int difference = Math.abs(startingLocation.x - bottomLeftNearLocation.x);
			for(Shape shape: shapesList)
			{
				shape.startingX = shape.startingX + difference;
				shape.endingX = shape.endingX + difference;
			}
		}
		//Now check for y axis
		if(bottomLeftNearLocation.y < startingLocation.y)
		{
			int difference = Math.abs(startingLocation.y - bottomLeftNearLocation.y);
			for(Shape shape: shapesList)
			{
				shape.startingY = shape.startingY + difference;
				shape.endingY = shape.endingY + difference;
			}
		}
		//Now check for z axis
		if(bottomLeftNearLocation.z < startingLocation.z)
		{
			int difference = Math.abs(startingLocation.z - bottomLeftNearLocation.z);
			for(Shape shape: shapesList)
			{
				shape.startingZ = shape.startingZ + difference;
				shape.endingZ = shape.endingZ + difference;
			}
		}

	}//TransformShapesAxis
	
	//The main method in this class
	public static void ProcessSemanticRepresentation(String init, String semRep){

		// Cleared so the value read below comes from this initiate call; afterwards semRep is the
		// grounded goal when complex shapes were expanded.
		updatedGoal = null;
		boolean ret = initiate(semRep);
		semRep = updatedGoal;

		// Stops when any predicate was left unrecognised, unless BlocksPlanner.unknownNotified is
		// set.
		if(unknownShape.size() >0 && !BlocksPlanner.unknownNotified) // some unknownshapes cannot be resolved
		{
			return;
		}


		// Stops on a repeated shape identifier or on missing dimensions of a complex shape.
		if(!ret) //true if the input format is invalid
		{
			return;

		}


		// The order matters: shapes and sizes first, then colors, then relations (which fill
		// blockLocationSet), then the location map, placement, bounding box and block count.
		// Shifting the layout and writing the problem are left to the caller, as main does.
		CreateShapes();
		getShapeColor();
		ShapesSpatialRelation();
		ResolveIndetifierBlockLocation(semRep);
		ResolveStartingPoint();
		ResolveStructureStartEndLocation();
		blocksCount = NumberOfBlocksNeeded();
		
	}// ProcessSemanticRepresentation (main method)
	
    /**
     * Parses '^'-separated entries of the form (bN,x,z,y,color): the third field is z and the
     * fourth y, e.g. "(b3,1,0,2,red)" puts b3 at x 1, y 2, z 0 under key "1:2:0". An empty string
     * yields empty maps and an empty predefInit.
     */
    public static void ProcessPredefinedInitState(String semInit) {
    	blocksInit = new HashMap<Integer, Integer[]>();
    	blocksInitColor = new HashMap<Integer, String>();
    	blocksInitRev = new HashMap<String, Integer>();
    	predefInit = new StringBuilder();
    	String lines[] = semInit.split("\\^");
    	for (String l : lines) {
    		if(l.isEmpty()) continue;
    		
    		// Parentheses are removed so the entry splits cleanly on commas.
    		if( l.contains("(") || l.contains(")") )
    		{
    			l = l.replace("(", "").replace(")", "");
    		}
    		String[] arr = l.split(",");
    		// Every "b" is stripped from the first field, so "b12" gives 12.
    		Integer blockIdx = Integer.parseInt(arr[0].replaceAll("b", ""));
    		int x = Integer.parseInt(arr[1]);
    		int y = Integer.parseInt(arr[3]);
    		int z = Integer.parseInt(arr[2]);
    		String color = arr[4];
    		Integer temp[] = {x, y, z};
    		blocksInit.put(blockIdx, temp);
    		blocksInitRev.put(x+":"+y+":"+z, blockIdx);
    		blocksInitColor.put(blockIdx, color);
    		
    		predefInit.append("(block b"+ blockIdx + ") (at b"+blockIdx+
					" "+x+" "+y+" "+z+")\n");
    	}
    	
    	// Stacking facts: a block at z 0 is on the table, a block one level directly above another
    	// is on it, and a block with nothing above is clear; e.g. b1 at (0,0,0) and b2 at (0,0,1)
    	// give on-table b1, on b2 b1 and clear b2.
    	for(Integer idx: blocksInit.keySet()) {
    		Integer[] coord = blocksInit.get(idx);
    		if(coord[2] == 0) {
    			predefInit.append("(on-table b"+ idx + ")\n");
    		}
    		int count=0;
    		for(Integer idx2: blocksInit.keySet()) {
    			if(idx==idx2) continue;
    			Integer[] coord2 = blocksInit.get(idx2);
    			if(coord[0]==coord2[0] && coord[1]==coord2[1] && coord2[2] == coord[2]+1) {
    				predefInit.append("(on b"+ idx2 + " b"+idx+")\n");
    				++count;
    			}
    		}
    		if(count==0) {predefInit.append("(clear b"+ idx + ")\n");}
    	}
    	
    }//ProcessPredefinedInitState
    
    /**
     * Runs a sample: a tower of height 3, a row of width 3, b1 as the third block of the row, b2
     * at the top of the tower, linked by an east relation. With an empty predefined state every
     * block gets a fresh id and the parking position, and the problem is written after shifting
     * the layout to the origin.
     */
    public static void main(String args[])
    {
    	String semRep = "tower(a)^height(a,3)^row(b)^width(b,3)^left(b,a)^block(b1)^block-location(b1,w1)^location(w1)^block-index(b,b1,3)^block(b2)^block-location(b2,w2)^location(w2)^top-end(a,b2)^spatial-rel(east,0,w2,w1)";
    	ProcessPredefinedInitState("");
    	ProcessSemanticRepresentation("", semRep);
    	
    	
    	TransformShapesAxis(new Location(0,0,0));
    	CreateProblemPDDL(blocksCount, 1);
       	System.out.print(shapesList);
      	System.out.println(assignedBlks);
      	System.out.println(blocksInit.keySet());
    }

    
}//class

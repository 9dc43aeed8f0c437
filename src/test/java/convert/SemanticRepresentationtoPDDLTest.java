package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class SemanticRepresentationtoPDDLTest
{
	static void process(String semRep)
	{
		SemanticRepresentationtoPDDL.ProcessPredefinedInitState("");
		SemanticRepresentationtoPDDL.ProcessSemanticRepresentation("", semRep);
	}
	
	static String cells(Shape s)
	{
		return s.identifier + s.shapeName + "(" + s.startingX + "," + s.startingY + "," + s.startingZ + ")-(" + s.endingX + "," + s.endingY + "," + s.endingZ + ")";
	}
	
	static String problem() throws IOException
	{
		return new String(Files.readAllBytes(Paths.get("cwcproblem")));
	}
	
	@Test
	public void mainWritesTheExampleProblem() throws IOException
	{
		Files.deleteIfExists(Paths.get("cwcproblem"));
		SemanticRepresentationtoPDDL.main(new String[0]);
		String problem = problem();
		assertTrue(problem.startsWith("(defproblem cwcproblem cwcdomain"));
		String goal = problem.substring(problem.indexOf("achieve-goals"));
		for(String cell: new String[] {"3 0 0", "3 0 1", "3 0 2", "0 0 2", "1 0 2", "2 0 2"})
		{
			assertTrue(cell, goal.matches("(?s).*\\(at b\\d+ " + cell + "\\).*"));
		}
		assertEquals(6, goal.split("\\(block ").length - 1);
	}
	
	@Test
	public void learnedShapeIsGroundedOrReportsItsMissingDimension()
	{
		process("arch(a)^height(a,2)^width(a,3)");
		assertEquals(3, SemanticRepresentationtoPDDL.shapesList.size());
		assertEquals(7, SemanticRepresentationtoPDDL.blocksCount);
		
		process("arch(a)^width(a,3)");
		assertTrue(SemanticRepresentationtoPDDL.shapesList.isEmpty());
		assertEquals("[(dim arch height)]", SemanticRepresentationtoPDDL.missing.toString());
	}
}

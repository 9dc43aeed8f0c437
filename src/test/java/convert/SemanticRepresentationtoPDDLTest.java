/*
 * Tests for the static converter SemanticRepresentationtoPDDL, which keeps all of its state in
 * shared static fields, so each test resets the predefined blocks with an empty string, processes
 * a semantic representation and then reads those fields back. Lay-out tests check the inclusive
 * start and end cells of each shape, while writing tests read the "cwcproblem" file from the
 * working directory. Tests that change global flags, System.out or sem.txt restore them in a
 * finally block so later tests start from the same state.
 */
package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Test;

public class SemanticRepresentationtoPDDLTest
{
	static void process(String semRep)
	{
		// Clearing the predefined blocks first keeps blocks from an earlier test out of this
		// layout.
		SemanticRepresentationtoPDDL.ProcessPredefinedInitState("");
		SemanticRepresentationtoPDDL.ProcessSemanticRepresentation("", semRep);
	}
	
	static String cells(String identifier)
	{
		// Throws a NullPointerException if no shape with this identifier was laid out.
		Shape s = SemanticRepresentationtoPDDL.shapesMap.get(identifier);
		return s.shapeName + " (" + s.startingX + "," + s.startingY + "," + s.startingZ + ")-(" + s.endingX + "," + s.endingY + "," + s.endingZ + ")";
	}
	
	// A row a of 3, a tower b of 2 on its left end, and on the tower's top a row c given length
	// and height 2, so a red cube, standing on its fourth cell (block-index 4).
	static final String STRUCTURE = "row(a)^width(a,3)^tower(b)^height(b,2)^row(c)^width(c,2)^length(c,2)^height(c,2)^color(c,red)"
			+ "^block(b1)^block-location(b1,w1)^location(w1)^left-end(a,b1)"
			+ "^block(b2)^block-location(b2,w2)^location(w2)^bottom-end(b,b2)^spatial-rel(top,0,w2,w1)"
			+ "^block(b3)^block-location(b3,w3)^location(w3)^top-end(b,b3)"
			+ "^block(b4)^block-location(b4,w4)^location(w4)^block-index(c,b4,4)^spatial-rel(top,0,w4,w3)";
	
	// Two rows of 2: b's right end next to a's left end, in the given direction.
	static String twoRows(String direction)
	{
		return "row(a)^width(a,2)^row(b)^width(b,2)^block(b1)^block-location(b1,w1)^location(w1)^left-end(a,b1)"
				+ "^block(b2)^block-location(b2,w2)^location(w2)^right-end(b,b2)^spatial-rel(" + direction + ",0,w2,w1)";
	}
	
	static String problem() throws IOException
	{
		return new String(Files.readAllBytes(Paths.get("cwcproblem")));
	}
	
	/**
	 * main writes a tower of 3 at x=3 whose top is east of the third cell of a row of 3 at z=2, so
	 * there are 3+3 = 6 goal blocks.
	 */
	@Test
	public void mainWritesTheExampleProblem() throws IOException
	{
		Files.deleteIfExists(Paths.get("cwcproblem"));
		SemanticRepresentationtoPDDL.main(new String[0]);
		assertTrue(problem().startsWith("(defproblem cwcproblem cwcdomain"));
		String goal = goal();
		for(String cell: new String[] {"3 0 0", "3 0 1", "3 0 2", "0 0 2", "1 0 2", "2 0 2"})
		{
			assertTrue(cell, goal.matches("(?s).*\\(at b\\d+ " + cell + "\\).*"));
		}
		// Splitting on "(block " gives one more piece than there are occurrences, hence the minus
		// one.
		assertEquals(6, goal.split("\\(block ").length - 1);
	}
	
	@Test
	public void learnedShapeIsGroundedOrReportsItsMissingDimension()
	{
		// Arch l, r and t hold 2+2+3 = 7 blocks, and row t rests on the tower tops at z=2.
		process("arch(a)^height(a,2)^width(a,3)");
		assertEquals(3, SemanticRepresentationtoPDDL.shapesList.size());
		assertEquals(7, SemanticRepresentationtoPDDL.blocksCount);
		assertEquals("tower (0,0,0)-(0,0,1)", cells("l"));
		assertEquals("tower (2,0,0)-(2,0,1)", cells("r"));
		assertEquals("row (0,0,2)-(2,0,2)", cells("t"));
		
		// Without height nothing is laid out, and the missing dimension is reported against the
		// shape name.
		process("arch(a)^width(a,3)");
		assertTrue(SemanticRepresentationtoPDDL.shapesList.isEmpty());
		assertEquals("[(dim arch height)]", SemanticRepresentationtoPDDL.missing.toString());
	}
	
	@Test
	public void structureIsParsedAndLaidOut()
	{
		process(STRUCTURE);
		// Tower b's bottom end sits on a's left end (0,0,0), so it fills z=1..2. Cube c's fourth
		// cell lies on b's top at (0,0,3), so c spans (-1,-1,3)-(0,0,4).
		assertEquals("row (0,0,0)-(2,0,0)", cells("a"));
		assertEquals("tower (0,0,1)-(0,0,2)", cells("b"));
		assertEquals("cube (-1,-1,3)-(0,0,4)", cells("c"));
		assertEquals("red", SemanticRepresentationtoPDDL.shapesMap.get("c").color);
		assertFalse(SemanticRepresentationtoPDDL.shapesMap.get("c").randColor);
		assertTrue(SemanticRepresentationtoPDDL.shapesMap.get("a").randColor);
		// The box spans x -1..2, y -1..0 and z 0..4, giving 4, 2 and 5 cells.
		assertEquals("4 2 5", SemanticRepresentationtoPDDL.boundingBoxX + " " + SemanticRepresentationtoPDDL.boundingBoxY + " " + SemanticRepresentationtoPDDL.boundingBoxZ);
		// 3 for a, 2 for b and 2*2*2 = 8 for c make 13.
		assertEquals(13, SemanticRepresentationtoPDDL.blocksCount);
	}
	
	@Test
	public void laterNorthAndSouthRelationsKeepTheirSide()
	{
		// Rows b, c and d of 2 on top of, north of and south of row a's left end.
		String rows = "";
		for(int i = 1; i <= 4; ++i)
		{
			String id = "abcd".substring(i - 1, i);
			rows += "row(" + id + ")^width(" + id + ",2)^block(b" + i + ")^block-location(b" + i + ",w" + i + ")^location(w" + i + ")^left-end(" + id + ",b" + i + ")^";
		}
		// North moves the left end of c to (0,1,0) and south moves the left end of d to (0,-1,0).
		// Both are placed relative to the untouched row a, even after the earlier top relation.
		process(rows + "spatial-rel(top,0,w2,w1)^spatial-rel(north,0,w3,w1)^spatial-rel(south,0,w4,w1)");
		assertEquals("row (0,1,0)-(1,1,0)", cells("c"));
		assertEquals("row (0,-1,0)-(1,-1,0)", cells("d"));
	}
	
	@Test
	public void towerGivenWidthAndLengthBecomesACuboid()
	{
		process("tower(a)^height(a,2)^width(a,2)^length(a,3)");
		// Width runs along x, length along y and height along z, so the cuboid holds 2*3*2 = 12
		// blocks.
		assertEquals("cuboid (0,0,0)-(1,2,1)", cells("a"));
		assertEquals(12, SemanticRepresentationtoPDDL.blocksCount);
	}
	
	@Test
	public void blockIndexPastTheLastCellFallsBackToTheFirst()
	{
		// Row b has only 3 cells, so index 4 resolves to its first cell (0,0,0). The top of tower
		// a goes east of that cell, at (1,0,0), and the tower reaches down to z=-1.
		process("tower(a)^height(a,2)^row(b)^width(b,3)^block(b1)^block-location(b1,w1)^location(w1)^block-index(b,b1,4)"
				+ "^block(b2)^block-location(b2,w2)^location(w2)^top-end(a,b2)^spatial-rel(east,0,w2,w1)");
		assertEquals("tower (1,0,-1)-(1,0,0)", cells("a"));
	}
	
	@Test
	public void unknownShapeStopsProcessingUntilNotified()
	{
		// unknownShape and unknownNotified are static, so the finally block resets them for the
		// other tests.
		try
		{
			process("pyramid(p)^size(p,3)");
			assertEquals("[pyramid(p), size(p,3)]", SemanticRepresentationtoPDDL.unknownShape.toString());
			// While an unknown shape is pending and not yet notified, even a valid input yields no
			// shapes.
			process("row(a)^width(a,3)");
			assertTrue(SemanticRepresentationtoPDDL.shapesList.isEmpty());
			BlocksPlanner.unknownNotified = true;
			process("row(a)^width(a,3)");
			assertEquals(3, SemanticRepresentationtoPDDL.blocksCount);
		}
		finally
		{
			SemanticRepresentationtoPDDL.unknownShape.clear();
			BlocksPlanner.unknownNotified = false;
		}
	}
	
	@Test
	public void duplicateIdentifierMakesTheInputInvalid()
	{
		// Identifier a names both a row and a square.
		process("row(a)^width(a,3)^square(a)^size(a,2)");
		assertTrue(SemanticRepresentationtoPDDL.duplicateIdentifier);
		assertTrue(SemanticRepresentationtoPDDL.shapesList.isEmpty());
	}
	
	@Test
	public void overlappingShapesAreFound()
	{
		// With east, b's right end goes to (1,0,0), so b covers a's cells and the check returns
		// true. With west, b lies at (-2,0,0)-(-1,0,0) and it returns false.
		process(twoRows("east"));
		assertTrue(SemanticRepresentationtoPDDL.ValidateTheShapes());
		process(twoRows("west"));
		assertFalse(SemanticRepresentationtoPDDL.ValidateTheShapes());
	}
	
	@Test
	public void structureIsMovedToTheGivenCorner()
	{
		process(STRUCTURE);
		// The bounding box's lowest corner (-1,-1,0) moves to (2,0,1), shifting every shape by
		// (+3,+1,+1).
		SemanticRepresentationtoPDDL.TransformShapesAxis(new Location(2, 0, 1));
		assertEquals("cube (2,0,4)-(3,1,5)", cells("c"));
		assertEquals("row (3,1,1)-(5,1,1)", cells("a"));
		// Moving again to the origin is relative to the current placement and puts the corner at
		// (0,0,0).
		SemanticRepresentationtoPDDL.TransformShapesAxis(new Location(0, 0, 0));
		assertEquals("cube (0,0,3)-(1,1,4)", cells("c"));
	}
	
	@Test
	public void checkerListsMissingDimensionsAndUnconnectedShapes()
	{
		process("rectangle(a)^width(a,3)^tower(b)^height(b,2)");
		assertTrue(SemanticRepresentationtoPDDL.shapeChecker());
		// The rectangle lacks length, and no spatial relation connects either shape.
		assertEquals("[(dim rectangle a length), (Not-Connected rectangle a), (Not-Connected tower b)]", SemanticRepresentationtoPDDL.missing.toString());
		process(twoRows("west"));
		// A connected input that has all of its dimensions leaves nothing to report.
		assertFalse(SemanticRepresentationtoPDDL.shapeChecker());
	}
	
	/**
	 * shapeChecker fills the missing list that defaulter works from, so it must run first.
	 */
	static void processAndDefault(String semRep)
	{
		process(semRep);
		SemanticRepresentationtoPDDL.shapeChecker();
		SemanticRepresentationtoPDDL.defaulter();
	}
	
	@Test
	public void defaulterGivesAMissingSide2AndLaysOutAgain()
	{
		// A column without length, a tower on its behind end.
		processAndDefault("column(a)^tower(b)^height(b,2)^block(b1)^block-location(b1,w1)^location(w1)^behind-end(a,b1)"
				+ "^block(b2)^block-location(b2,w2)^location(w2)^bottom-end(b,b2)^spatial-rel(top,0,w2,w1)");
		// The default length of 2 puts the behind end at (0,1,0), and the tower is laid out again
		// on top of that cell.
		assertEquals("column (0,0,0)-(0,1,0)", cells("a"));
		assertEquals("tower (0,1,1)-(0,1,2)", cells("b"));
		assertEquals(4, SemanticRepresentationtoPDDL.blocksCount);
		assertEquals("{(dim column a length)=2}", SemanticRepresentationtoPDDL.missingDefault.toString());
		assertEquals("{(dim column a length)=8}", SemanticRepresentationtoPDDL.missingUnc.toString());
		assertTrue(SemanticRepresentationtoPDDL.missing.isEmpty());
	}
	
	@Test
	public void defaulterFillsFlatShapesOnly()
	{
		// A rectangle or square without dimensions becomes 2 by 2, which gives 4 blocks.
		processAndDefault("rectangle(a)");
		assertEquals(4, SemanticRepresentationtoPDDL.blocksCount);
		processAndDefault("square(a)");
		assertEquals(4, SemanticRepresentationtoPDDL.blocksCount);
		// A tower gets no default height, so it stays missing and produces no blocks.
		processAndDefault("tower(a)");
		assertEquals(0, SemanticRepresentationtoPDDL.blocksCount);
		assertEquals("[(dim tower a height)]", SemanticRepresentationtoPDDL.missing.toString());
	}
	
	@Test
	public void predefinedBlocksGiveTheirInitialFacts()
	{
		// Fields are id, x, z, y: b2 stands on b1, b3 alone.
		SemanticRepresentationtoPDDL.ProcessPredefinedInitState("(b1,0,0,0,red)^(b2,0,1,0,blue)^(b3,2,0,3,green)");
		// The at facts are written as x y z, so (b2,0,1,0) becomes (at b2 0 0 1). A block at z=0
		// is on-table, and only blocks with nothing above them are clear.
		assertEquals("(block b1) (at b1 0 0 0)\n(block b2) (at b2 0 0 1)\n(block b3) (at b3 2 3 0)\n"
				+ "(on-table b1)\n(on b2 b1)\n(clear b2)\n(on-table b3)\n(clear b3)\n", SemanticRepresentationtoPDDL.predefInit.toString());
		// blocksInitRev keys cells as "x:y:z", and blocksInitColor is keyed by the number in the
		// block's id.
		assertEquals(Integer.valueOf(2), SemanticRepresentationtoPDDL.blocksInitRev.get("0:0:1"));
		assertEquals("blue", SemanticRepresentationtoPDDL.blocksInitColor.get(2));
		SemanticRepresentationtoPDDL.ProcessPredefinedInitState("");
		assertTrue(SemanticRepresentationtoPDDL.blocksInit.isEmpty());
	}
	
	static ArrayList<String> write(String semInit, String semRep)
	{
		SemanticRepresentationtoPDDL.ProcessPredefinedInitState(semInit);
		SemanticRepresentationtoPDDL.ProcessSemanticRepresentation("", semRep);
		SemanticRepresentationtoPDDL.TransformShapesAxis(new Location(0, 0, 0));
		// The problem is written only after the shapes have been moved to the origin.
		return SemanticRepresentationtoPDDL.CreateProblemPDDL(SemanticRepresentationtoPDDL.blocksCount, 1);
	}
	
	static String goal() throws IOException
	{
		String problem = problem();
		return problem.substring(problem.indexOf("achieve-goals"));
	}
	
	@Test
	public void problemReusesAPredefinedBlockOfTheShapesColor() throws IOException
	{
		// The red predefined block b1 already stands on the first goal cell, so it is reused and
		// the new block is numbered b2.
		write("(b1,0,0,0,red)", "row(a)^width(a,2)^color(a,red)");
		assertTrue(goal().contains("(at b1 0 0 0)\n(block b2) (at b2 1 0 0)"));
		assertTrue(problem().contains("(block b1) (at b1 0 0 0)\n(on-table b1)"));
		
		// An uncolored shape takes the color of the predefined block it reuses.
		write("(b1,0,0,0,red)", "row(a)^width(a,2)");
		assertTrue(goal().contains("(at b1 0 0 0)"));
		assertEquals("red", SemanticRepresentationtoPDDL.shapesMap.get("a").color);
		
		// A blue row cannot use red b1, so its cells get new blocks b2 and b3.
		write("(b1,0,0,0,red)", "row(a)^width(a,2)^color(a,blue)");
		assertTrue(goal().contains("(at b2 0 0 0)\n(block b3) (at b3 1 0 0)"));
	}
	
	@Test
	public void restrictedGoalCellAbortsTheProblem() throws IOException
	{
		// A goal cell marked restricted is returned as the result, and an empty problem file is
		// written.
		assertEquals("[(restricted 1 0 0)\n]", write("", "row(a)^width(a,2)^restricted(1,0,0)").toString());
		assertEquals("", problem());
	}
	
	@Test
	public void immobileCellMustBeInTheStructure() throws IOException
	{
		// Cell (0,0,1) is the tower's second block, b2, which is then kept from moving.
		assertEquals("[(exists-immobile b2 0 0 1)\n]", write("", "tower(a)^height(a,3)^immobile(0,0,1)").toString());
		assertTrue(problem().contains("(dont-move b2)"));
		// An immobile cell outside the structure makes the result null.
		assertNull(write("", "tower(a)^height(a,3)^immobile(5,5,5)"));
	}
	
	@Test
	public void startingBlocksAreWrittenOnce() throws IOException
	{
		write("", "row(a)^width(a,3)^starting_block(5,5,0)");
		// Only the text before achieve-goals is the initial state.
		String init = problem().substring(0, problem().indexOf("achieve-goals"));
		assertTrue(init.contains("(at b1 5 5 0)"));
		assertEquals(1, init.split("\\(at b1 ").length - 1);
		assertTrue(init.contains("(at b2 100 102 100)"));
	}
	
	@Test
	public void processAllWritesEachLineOfSemTxt() throws IOException
	{
		// main's example, which must be moved to the origin, then the learned arch, whose tower
		// stands on the predefined red block.
		Files.write(Paths.get("sem.txt"), ("tower(a)^height(a,3)^row(b)^width(b,3)^block(b1)^block-location(b1,w1)^location(w1)^block-index(b,b1,3)"
				+ "^block(b2)^block-location(b2,w2)^location(w2)^top-end(a,b2)^spatial-rel(east,0,w2,w1)\n"
				+ "arch(a)^height(a,2)^width(a,3)\n").getBytes());
		try
		{
			SemanticRepresentationtoPDDL.ProcessPredefinedInitState("(b1,0,0,0,red)");
			// ProcessAll reads sem.txt from the working directory, one representation per line.
			// The file written last is the arch's, which reuses b1 among its 7 blocks.
			SemanticRepresentationtoPDDL.ProcessAll();
			assertTrue(goal().contains("(at b1 0 0 0)"));
			assertEquals(7, goal().split("\\(block ").length - 1);
		}
		finally
		{
			// Deleting the file keeps other tests from reading it.
			Files.delete(Paths.get("sem.txt"));
		}
	}
	
	@Test
	public void printsReadableState()
	{
		process(twoRows("west"));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Printed output is captured and System.out is restored in the finally block.
		System.setOut(new PrintStream(printed));
		try
		{
			SemanticRepresentationtoPDDL.PrintShapes();
			SemanticRepresentationtoPDDL.PrintSpatialRelations();
			SemanticRepresentationtoPDDL.PrintLocationCombinationMap();
		}
		finally
		{
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text, text.contains("row b [width=2, length=1, height=1, start=(-2,0,0), end=(-1,0,0)"));
		// West is direction 3.
		assertTrue(text, text.contains("direction: 3\nstatic: w1\nvariable: w2"));
		assertTrue(text, text.contains("w2=(location w2, block b2, shape b)"));
	}
}

package convert;

/**
 * The planner that calls SemanticRepresentationtoPDDL. Only the flag read here is kept.
 */
public class BlocksPlanner
{
	// Set by the caller once it has told the user of an unknown shape, so that processing goes on.
	public static boolean unknownNotified = false;
}//class

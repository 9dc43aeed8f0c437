package convert;

/**
 * spatial-rel(direction,distance,variableLocation,staticLocation): the shape holding the block at
 * variableLocation is placed next to the block at staticLocation, in the given direction
 * (0 north, 1 south, 2 east, 3 west, 4 top, 5 bottom). Shapes are always placed on the adjacent
 * cell, so the distance is not kept.
 */
public class SpatialRelation
{
	public int direction;
	public String variableLocation;
	public String staticLocation;
	
	public SpatialRelation(int direction, int distance, String variableLocation, String staticLocation)
	{
		this.direction = direction;
		this.variableLocation = variableLocation;
		this.staticLocation = staticLocation;
	}
}//class

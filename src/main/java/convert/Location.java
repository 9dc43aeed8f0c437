package convert;

/**
 * A cell of the grid: x runs east, y north and z up.
 */
public class Location
{
	public int x;
	public int y;
	public int z;
	
	public Location(int x, int y, int z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Location(Location location)
	{
		this(location.x, location.y, location.z);
	}
	
	@Override
	public String toString()
	{
		return "(" + x + "," + y + "," + z + ")";
	}
}//class

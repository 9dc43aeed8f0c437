package convert;

/**
 * A primitive shape of the structure (row, column, rectangle, square, tower, cube, cuboid or
 * block) with its dimensions, its inclusive start and end cells and its color.
 */
public class Shape
{
	public int width;
	public int length;
	public int height;
	public int startingX;
	public int startingY;
	public int startingZ;
	public int endingX;
	public int endingY;
	public int endingZ;
	public String shapeName;
	public String identifier;
	public String color = null;
	// True until a color(...) predicate names this shape's color.
	public boolean randColor = true;
	
	public Shape(int width, int length, int height, int startingX, int startingY, int startingZ, String shapeName, String identifier)
	{
		this.width = width;
		this.length = length;
		this.height = height;
		this.startingX = startingX;
		this.startingY = startingY;
		this.startingZ = startingZ;
		this.shapeName = shapeName;
		this.identifier = identifier;
	}
	
	public boolean isColorLess()
	{
		return color == null;
	}
	
	@Override
	public String toString()
	{
		return shapeName + " " + identifier + " [width=" + width + ", length=" + length + ", height=" + height
				+ ", start=(" + startingX + "," + startingY + "," + startingZ + ")"
				+ ", end=(" + endingX + "," + endingY + "," + endingZ + ")"
				+ ", color=" + color + "]";
	}
}//class

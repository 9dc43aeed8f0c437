package convert;

/**
 * Ties a location identifier of a spatial relation to the block placed there and to the
 * identifier of the shape that block belongs to.
 */
public class CombinedInformation
{
	public String identifier;
	public String block;
	public String location;
	
	public CombinedInformation(String identifier, String block, String location)
	{
		this.identifier = identifier;
		this.block = block;
		this.location = location;
	}
	
	@Override
	public String toString()
	{
		return "(location " + location + ", block " + block + ", shape " + identifier + ")";
	}
}//class

package pl.edu.sybeto.unicore.uvos.api;

/**
 * A type of identity that the VO service accepts, such as an X.500 distinguished name.
 */
public class IdentityType
{
	private String name;

	public IdentityType(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}

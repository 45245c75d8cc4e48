package pl.edu.sybeto.unicore.uvos.api;

/**
 * An identity of a VO member or caller: a value of an identity type.
 */
public class Identity
{
	private IdentityType type;
	private String value;
	private String authnData;

	public Identity(IdentityType type, String value)
	{
		this.type = type;
		this.value = value;
	}

	public IdentityType getType()
	{
		return type;
	}

	public String getValue()
	{
		return value;
	}

	public void setAuthnData(String authnData)
	{
		this.authnData = authnData;
	}

	/**
	 * The identity as mails show it, e.g. "CN=John Doe,O=Example [x500]".
	 */
	public String prettyString()
	{
		return value + " [" + type.getName() + "]";
	}
}

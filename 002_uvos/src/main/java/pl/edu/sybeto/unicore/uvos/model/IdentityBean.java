package pl.edu.sybeto.unicore.uvos.model;

/**
 * A row of the identities table; typeId is the identity type's id.
 */
public class IdentityBean
{
	private int id;
	private int typeId;
	private String value;

	public int getId()
	{
		return id;
	}

	public int getTypeId()
	{
		return typeId;
	}

	public String getValue()
	{
		return value;
	}
}

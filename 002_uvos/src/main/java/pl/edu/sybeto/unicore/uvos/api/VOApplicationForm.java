package pl.edu.sybeto.unicore.uvos.api;

/**
 * A form that applications to the VO group of the form are made with. The constraints are the
 * XML text of a VOApplicationFormConstraintsType.
 */
public class VOApplicationForm
{
	private String friendlyName;
	private String description;
	private int id;
	private String agreement;
	private Group baseGroup;
	private String constraints;

	public VOApplicationForm(String friendlyName, String description, int id, String agreement,
			Group baseGroup, String constraints)
	{
		this.friendlyName = friendlyName;
		this.description = description;
		this.id = id;
		this.agreement = agreement;
		this.baseGroup = baseGroup;
		this.constraints = constraints;
	}

	public String getFriendlyName()
	{
		return friendlyName;
	}

	public String getDescription()
	{
		return description;
	}

	public int getId()
	{
		return id;
	}

	public String getAgreement()
	{
		return agreement;
	}

	public Group getBaseGroup()
	{
		return baseGroup;
	}

	public String getConstraints()
	{
		return constraints;
	}
}

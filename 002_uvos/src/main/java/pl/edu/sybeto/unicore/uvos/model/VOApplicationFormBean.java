/*
 * Mutable row holder of an application form with a getter and setter per column for MyBatis.
 * Unlike VOApplicationForm it keeps the base group as the group's row id, which
 * DBGroupResolver.resolveGroup gives and resolveGroup4Id turns back into a group.
 */
package pl.edu.sybeto.unicore.uvos.model;

/**
 * A row of the application forms table. The base group is the group's id.
 */
public class VOApplicationFormBean
{
	private int id;
	private String friendlyName;
	private String description;
	private String agreement;
	/**
	 * The same XML text as VOApplicationForm's constraints, stored as a string.
	 */
	private String constraints;
	/**
	 * resolveGroup4Id throws GroupNotKnownException when no group row has this id.
	 */
	private int baseGroup;

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getFriendlyName()
	{
		return friendlyName;
	}

	public void setFriendlyName(String friendlyName)
	{
		this.friendlyName = friendlyName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getAgreement()
	{
		return agreement;
	}

	public void setAgreement(String agreement)
	{
		this.agreement = agreement;
	}

	public String getConstraints()
	{
		return constraints;
	}

	public void setConstraints(String constraints)
	{
		this.constraints = constraints;
	}

	public int getBaseGroup()
	{
		return baseGroup;
	}

	public void setBaseGroup(int baseGroup)
	{
		this.baseGroup = baseGroup;
	}
}

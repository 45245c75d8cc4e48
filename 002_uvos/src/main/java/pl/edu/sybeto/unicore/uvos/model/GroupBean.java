package pl.edu.sybeto.unicore.uvos.model;

/**
 * A row of the groups table.
 */
public class GroupBean
{
	private int id;
	private String path;

	public int getId()
	{
		return id;
	}

	public String getPath()
	{
		return path;
	}
}

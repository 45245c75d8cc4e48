package pl.edu.sybeto.unicore.uvos.api;

/**
 * A VO group, known by its path: "/", "/vo" or "/vo/sub".
 */
public class Group
{
	private String path;

	public Group(String path)
	{
		this.path = path;
	}

	/**
	 * Returns the group's path.
	 */
	@Override
	public String toString()
	{
		return path;
	}
}

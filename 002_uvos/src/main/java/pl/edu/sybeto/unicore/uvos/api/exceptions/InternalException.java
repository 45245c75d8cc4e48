package pl.edu.sybeto.unicore.uvos.api.exceptions;

/**
 * An error of the VO service itself, such as a database error.
 */
public class InternalException extends Exception
{
	public InternalException(String message)
	{
		super(message);
	}
}

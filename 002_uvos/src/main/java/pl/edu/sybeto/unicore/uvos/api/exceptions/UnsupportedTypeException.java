package pl.edu.sybeto.unicore.uvos.api.exceptions;

/**
 * An identity type is not known to the VO service.
 */
public class UnsupportedTypeException extends Exception
{
	public UnsupportedTypeException(String message)
	{
		super(message);
	}
}

package pl.edu.sybeto.unicore.uvos.api;

/**
 * State of a VO application: a new application is PENDING until it is processed into ACCEPTED or
 * REJECTED. It is stored by name.
 */
public enum ApplicationStatus
{
	PENDING, ACCEPTED, REJECTED
}

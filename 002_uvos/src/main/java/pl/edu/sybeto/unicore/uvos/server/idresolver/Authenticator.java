package pl.edu.sybeto.unicore.uvos.server.idresolver;

import pl.edu.sybeto.unicore.uvos.api.Identity;
import pl.edu.sybeto.unicore.uvos.api.exceptions.InternalException;

/**
 * Keeps the context of the request that the current thread handles.
 */
public class Authenticator
{
	private static final ThreadLocal<Context> current = ThreadLocal.withInitial(() -> new Context(null));

	public static Context getCurrentContext()
	{
		return current.get();
	}

	/**
	 * Called by the request-handling code before it handles a request in this thread.
	 */
	public static void setCurrentContext(Context context)
	{
		current.set(context);
	}

	/**
	 * The context of one request.
	 */
	public static class Context
	{
		private Identity caller;

		public Context(Identity caller)
		{
			this.caller = caller;
		}

		/**
		 * Returns the calling identity; throws where no caller is set, as during initialization.
		 */
		public Identity getCaller() throws InternalException
		{
			if (caller == null)
				throw new InternalException("No caller is set in the current context");
			return caller;
		}
	}
}

package printing;

/**
 * Output sink that hides whether messages go to a stream or a writer.
 */
public abstract class ErrorPrinter {

	/**
	 * Print a message.
	 * @param msg The message to print
	 */
	public abstract void print(String msg);
}

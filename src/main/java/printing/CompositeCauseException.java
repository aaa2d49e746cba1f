/*
 * Unchecked exception whose message is always the same fixed header text.
 */
package printing;

public final class CompositeCauseException extends RuntimeException {

	private static final long serialVersionUID = 3875212506787802066L;

	@Override
	public String getMessage() {
		return "Chain of Causes for CompositeException In Order Received =>";
	}
}

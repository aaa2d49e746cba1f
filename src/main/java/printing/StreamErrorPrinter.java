package printing;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class StreamErrorPrinter extends ErrorPrinter {

	/**
	 * 0 if the stream is a PrintStream, any other value for a PrintWriter.
	 */
	public final int type;

	/**
	 * The PrintStream or PrintWriter that receives the messages.
	 */
	public final Object stream;

	/**
	 * Create a new ErrorPrinter.
	 * @param stream The PrintStream or PrintWriter used for printing
	 * @param type 0 for a PrintStream, any other value for a PrintWriter
	 */
	public StreamErrorPrinter(Object stream, int type) {
		this.type = type;
		this.stream = stream;
	}

	/**
	 * The stream is cast only here, so a type that does not match the stream fails with
	 * ClassCastException on the first print, not at construction.
	 */
	@Override
	public void print(String msg) {
		switch(type){
			case 0:
				((PrintStream) stream).println((Object) msg); break;
			default:
				((PrintWriter) stream).println((Object) msg);
		}
	}
}

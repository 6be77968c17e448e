/*
 * Appends the exception's message to the builder in place and returns all of its text; a null
 * message appends the text null.
 */
package crypto.ec;

public final class ExceptionMessageUtils {
	public static String appendMessage(Exception e, StringBuilder error) {
        String message = e.getMessage();
        error.append(message);
        String errorMessage = error.toString();
        return errorMessage;
    }
}

/*
 * Appends four strings to the builder in order; a null argument appends the text null.
 */
package util.text;

public final class StringAppendUtils {
	public static void appendAll(StringBuilder sb, String pre, String error, String serverStack, String post) {
		sb.append(pre);
		sb.append(error);
		sb.append(serverStack);
		sb.append(post);
	}
}

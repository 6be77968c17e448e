/*
 * Appends a string, a single char and another string to the builder, in that order.
 */
package util.chars;

public final class CharAppendUtils {
	public static void appendAll(StringBuilder sb, String target, char targets, String replacement) {
		sb.append(target);
		sb.append(targets);
		sb.append(replacement);
	}
}

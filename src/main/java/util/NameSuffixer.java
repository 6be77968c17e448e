/*
 * Two static helpers with the same body, each joining its arguments with Java's + operator, so a
 * null argument becomes the text "null".
 */
package util;

public final class NameSuffixer {
	/**
	 * Returns text followed by suffix, with nothing in between.
	 */
	public static String concat(String text, String suffix) {
		return text + suffix;
	}

	/**
	 * Returns text followed by suffix, with nothing in between.
	 */
	public static String appendSuffix(String text, String suffix) {
		return text + suffix;
	}
}

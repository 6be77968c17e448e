/*
 * Adds four name variants to the set; equal strings collapse, so the set grows by between zero and
 * four entries.
 */
package util.collect;

import java.util.HashSet;

public final class SetAddUtils {
	public static void addAll(HashSet fileNameVariantSet, String baseName, String underscoreFormatted, String hyphenFormatted, String trimmed) {
		fileNameVariantSet.add(baseName);
		fileNameVariantSet.add(underscoreFormatted);
		fileNameVariantSet.add(hyphenFormatted);
		fileNameVariantSet.add(trimmed);
	}
}

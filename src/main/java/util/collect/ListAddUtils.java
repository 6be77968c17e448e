/*
 * Adds str to the first list, maps key to the second list in hashMap, replacing any earlier entry,
 * and returns a new empty list with initial capacity length.
 */
package util.collect;

import java.util.ArrayList;
import java.util.HashMap;

public final class ListAddUtils {
	public static ArrayList addAndCreateList(ArrayList inclineFileNames3, String str, int key, HashMap hashMap, ArrayList inclineFileNames6Nouv, int length) {
		inclineFileNames3.add(str);
		hashMap.put(Integer.valueOf(key), inclineFileNames6Nouv);
		return new ArrayList(length);
	}
}

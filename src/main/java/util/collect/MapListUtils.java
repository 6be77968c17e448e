/*
 * Stores cells under index, replacing any earlier entry, then returns a new list that holds only
 * cell, with initial capacity size.
 */
package util.collect;

import java.util.ArrayList;
import java.util.HashMap;

public final class MapListUtils {
	public static ArrayList putAndCreateList(int index, HashMap cellMap, ArrayList cells, int size, String cell) {
		cellMap.put(index, cells);
		ArrayList list = new ArrayList<>(size);
		list.add(cell);
		return list;
	}
}

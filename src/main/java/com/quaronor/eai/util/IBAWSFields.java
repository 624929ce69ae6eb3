/*
 * Maps each column name to its position in the constructor's array, so getIndex finds a column by
 * name.
 */
package com.quaronor.eai.util;

import java.util.HashMap;
import java.util.Map;

public class IBAWSFields {

	public Map columnMap = new HashMap();

	public IBAWSFields(String[] columns) {
		// A duplicate name keeps the index of its last occurrence.
		for (int i = 0; i < columns.length; i++) {
			columnMap.put(columns[i], new Integer(i));
		}
	}

	public int getIndex(String columnName) {
		// An unknown column name gives null from the map, so toString throws a
		// NullPointerException.
		int index = Integer.parseInt(columnMap.get(columnName).toString());
		return index;
	}

}

/*
 * Checked exception for an empty table; its message names the given table.
 */
package com.e.a.error;

@SuppressWarnings("serial")
public class NoRecordException extends Exception {

	public NoRecordException(String tableName) {
		super(tableName + " table has no record");
	}

}

/*
 * Deletes uploaded rows from one table of the owner's database inside a transaction. Rows with _id
 * up to maxUploadedId are removed, then afterDelete runs as a subclass hook and the owner's
 * manager clears the table. Any exception is printed, and the transaction then ends without being
 * marked successful, so SQLite rolls the delete back.
 */
package com.e.analytics.job;

import com.e.analytics.util.Logger;

class TableRowDeleter {

    public TableRowDeleter(EventFlushJob owner, String tableName, String maxUploadedId) {
        this.owner = owner;
        this.maxUploadedId = ONE_LITERAL;
		this.tableName = tableName;
		this.maxUploadedId = maxUploadedId;
    }

    final EventFlushJob owner;
    protected String maxUploadedId;
    private String tableName;
    
    private void clearTableCache() {
	owner.manager.clearTable(tableName);
    }

    protected String buildWhereClause(String maxUploadedId) {
        // Example: maxUploadedId "42" yields the clause "_id <= 42".
        return ID_LITERAL + " <= " + maxUploadedId;
    }

    protected void afterDelete() {

    }

    public void execute() {
	        try {
	            owner.database.beginTransaction();
	            String whereClause = buildWhereClause(maxUploadedId);
	            // The deleted row count is used only for logging.
	            int deleteCount = owner.database.delete(tableName, whereClause, (String[]) null);
	            Logger.log(TAG, Logger.label("deleteUploadedData") + "  tableName = " + tableName
	                        + " deleteCount = " + deleteCount + " mUploadedDataMaxId = " + maxUploadedId);
                    afterDelete();
    	            clearTableCache();
	            owner.database.setTransactionSuccessful();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            owner.database.endTransaction();
	        }
        }

    private static final String TAG = "TableDeleteWorker";
    private static final String ID_LITERAL = "_id";
    private static final String ONE_LITERAL = "-1";
}

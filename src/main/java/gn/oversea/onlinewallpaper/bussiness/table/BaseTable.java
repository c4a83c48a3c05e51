/*
 * Base for each table schema: it stores a table name and builds two content URIs under the app's
 * provider authority, the second carrying notify=false. Subclasses supply the CREATE TABLE and
 * extra SQL, while the base builds drop and delete statements from the stored name. All fields are
 * set once in the constructor.
 */
package gn.oversea.onlinewallpaper.bussiness.table;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class BaseTable implements BaseColumns{
	public String tableName;
	public Uri contentUri;
	public Uri contentUriNoNotify;
	public static final String AUTHORITY = "gn.oversea.onlinewallpaper";
	protected static final String NOTIFY_PARAM = "notify";
	protected BaseTable(String tableName){
		this.tableName = tableName;
		contentUri = Uri.parse("content://" + AUTHORITY + "/" + tableName);
		contentUriNoNotify = Uri.parse("content://" + AUTHORITY + "/" + tableName + "?"
				+ NOTIFY_PARAM + "=false");
	}

	/**
	 * 
	 * @return create table sql.
	 */
	abstract public String getCreateTableSql();
	
	/**
	 * 
	 * @return create index or others.
	 */
	abstract public String getExtraSql();
	
	/**
	 * IF EXISTS keeps the drop from failing when the table was never created.
	 */
	public String getDropTableSql() {
		String sql = "DROP TABLE IF EXISTS " + tableName;
		return sql;
	}
	
	/**
	 * Builds the string only; it is a DELETE FROM statement.
	 */
	public String getDeleteTableSql() {
		String sql = "DELETE FROM " + tableName;
		return sql;
	}
}

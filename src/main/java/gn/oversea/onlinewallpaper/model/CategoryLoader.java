/*
 * Loads category rows from the category content URI into this set as CategoryInfo items.
 * loadFromDB sets up the query and callback on this object and then runs the inherited load, and
 * parseCategoryCursor turns a cursor of category rows into items.
 */
package gn.oversea.onlinewallpaper.model;

import android.content.Context;
import android.database.Cursor;

import gn.oversea.onlinewallpaper.bussiness.table.CategoryTable;
import gn.oversea.onlinewallpaper.model.item.CategoryInfo;

/**
 *  分类的数据执行集
 */
public class CategoryLoader extends ItemDataSet {
    /**
     * Column indexes are looked up once, before the loop, so each row only does positional reads.
     * Each row becomes one CategoryInfo holding id, sequence, name, thumbnail URL and type, and it
     * is appended to this set without clearing the set first.
     */
    final void parseCategoryCursor(Cursor cursor) {
        int cc_id = cursor.getColumnIndex("unique_id");
        int cc_sequence = cursor.getColumnIndex("sequence");
        int cc_name = cursor.getColumnIndex("name");
        int cc_url_cat_tbn = cursor.getColumnIndex("url_cat_tbn");
        int cc_url_cat_des = cursor.getColumnIndex("url_cat_des");
        int cc_wp_ids_all = cursor.getColumnIndex("wp_ids_all");
        int cc_wp_ids_emotion = cursor.getColumnIndex("wp_ids_emotion");
        int cc_wp_ids_mito = cursor.getColumnIndex("wp_ids_mito");
        int cc_type = cursor.getColumnIndex("type");
        while (true) {
            if (!cursor.moveToNext()) {
                return;
            }
            int id = cursor.getInt(cc_id);
            int sequence = cursor.getInt(cc_sequence);
            String name = cursor.getString(cc_name);
            String url_cat_tbn = cursor.getString(cc_url_cat_tbn);
            String url_cat_des = cursor.getString(cc_url_cat_des);
            String wp_ids_all = cursor.getString(cc_wp_ids_all);
            String wp_ids_emotion = cursor.getString(cc_wp_ids_emotion);
            String wp_ids_mito = cursor.getString(cc_wp_ids_mito);
            int type = cursor.getInt(cc_type);
            CategoryInfo category = new CategoryInfo();
            category.id = id;
            category.sequence = sequence;
            category.name = name;
            category.url_cat_tbn = url_cat_tbn;
            category.type = type;
            addItem(category);
        }
    }
    public int loadFromDB(Context context) {
        // Rows come back with the highest sequence first; for example, sequences 3, 1 and 2 arrive
        // as 3, 2, 1.
        setQueryParams(CategoryTable.getInstance().contentUri, null, null,
                null, "sequence desc ");
        setLoadCallback(new CursorListCallback(this));
        // The super qualifier is required here, because an unqualified loadFromDB call would
        // re-enter this override.
        return super.loadFromDB(context);
    }


}

/*
 * Holds one feedback entry and saves it as a row through the app-wide WallpaperProvider into
 * FeedbackTable. createContentValues maps each field to a column of the same name. saveDataToDB
 * goes through updateOrInsert, which matches an existing row by title and writes to the table's
 * contentUriNoNotify URI. FeedbackBean reuses createContentValues for its batch writes, but those
 * match rows by id instead.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.content.Context;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bussiness.table.FeedbackTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;

public class FbItemBean implements IChangeValue, IPersistence {

    private String update_time;
    private String title;
    private String content;
    private int id;
    private int is_updated;	
    private	long submit_time;

    @Override
    public ContentValues createContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("content", content);
        values.put("update_time", update_time);
        values.put("is_updated", is_updated);
        // A submit_time of 0 is treated as unset, so the submit_time key is left out of the values
        // rather than written as 0.
        if (0L != submit_time){
    		values.put("submit_time", submit_time);
    	}
        
        return values;
    }
    
    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
    public int getIsUpdated(){
    	return is_updated;
    }
    public long getSubmitTime(){
    	return submit_time;
    }
    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return update_time;
    }

    /**
     * The row is matched on title, so two items with the same title write to the same row, and the
     * later write replaces the earlier one.
     */
    private void updateOrInsert(Context context) {
    	ContentValues values = createContentValues();
    	WallpaperProvider provider = ((WallpaperApp) context.getApplicationContext()).getProvider();
    	FeedbackTable table = FeedbackTable.getInstance();
    	
    	// Reads the title back out of the values just built, so the selection argument always
    	// equals the title column being written.
    	String[] select_args = new String[]{values.getAsString("title")};		
    	provider.updateOrInsert(table.contentUriNoNotify, values, "title=?", select_args);
    }
    @Override
    public void saveDataToDB(Context context) {
    	updateOrInsert(context);
    } 
    
    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }
    public void setIsUpdated(int is_updated){
    	this.is_updated = is_updated;
    }
    public void setSubmitTime(long submit_time){
    	this.submit_time = submit_time;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public String toString() {
        return "FbItemBean [id=" + id + ", title=" + title + ", content="
                + content + ", update_time=" + update_time
                +", is_updated=" + is_updated + ", submit_time=" + submit_time + "]";
    }

}

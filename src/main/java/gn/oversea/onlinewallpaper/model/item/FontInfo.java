/*
 * Describes one text overlay's font settings, moves them across an Android Parcel and inserts them
 * as a row through the app's WallpaperProvider. The Parcel constructor reads the eleven fields
 * writeToParcel writes, in the same order, then copies name into restorename. saveDataToDateBase
 * builds its row with createContentValues, which stores only eight of the fields under their
 * column names.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.bussiness.table.FontTable;
import gn.oversea.onlinewallpaper.bussiness.provider.WallpaperProvider;

/**
 * 字体信息
 *
 *
 */
public class FontInfo extends ItemInfo {
    public int font_id;
    public int size;
    public float rotation = 0;
    public String coordinate;
    public String content;
    public String color;
    public int line;
    public String name;
    public int essayId = -1;
    public final static String ALIGN_LEFT = "left";
    public final static String ALIGN_RIGHT = "right";
    public final static String ALIGN_CENTER = "center";
    public String align;
    // 保存字体原始name
    public String restorename;

    public int lastEditTab = 0;

    public boolean newFlag = false;

    public FontInfo() {
    }

    public FontInfo(Parcel in) {
        font_id = in.readInt();
        size = in.readInt();
        rotation = in.readFloat();
        coordinate = in.readString();
        content = in.readString();
        color = in.readString();
        line = in.readInt();
        name = in.readString();
        essayId = in.readInt();
        align = in.readString();
        lastEditTab = in.readInt();

        // Keeps the name as received, so a later edit to name still leaves the original value in
        // restorename.
        restorename = name;
    }

    /**
     * Column keys differ from field names: color goes to font_color, coordinate to font_coord,
     * size to font_size and name to font_family; rotation, essayId, lastEditTab and newFlag are
     * not stored.
     */
    private ContentValues createContentValues() {
        ContentValues values = new ContentValues();
        values.put("font_id", font_id);
        values.put("content", content);
        values.put("font_color", color);
        values.put("font_coord", coordinate);
        values.put("font_size", size);
        values.put("line", line);
        values.put("font_family", name);
        values.put("align", align);

        return values;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * 往数据库插入字体数据
     */
    public void saveDataToDateBase(Context context) {
        // The application context must be a WallpaperApp, otherwise this cast throws
        // ClassCastException.
        WallpaperProvider provider = ((WallpaperApp) context.getApplicationContext())
                .getProvider();
        ContentValues values = createContentValues();
        // Inserts through the provider object directly, using the URI held in FontTable's
        // contentUriNoNotify.
        provider.insert(FontTable.getInstance().contentUriNoNotify, values);
    }

    public String toString() {
        return "FontInfo[fontid:" + font_id + ", " + "fontSize: " + size + ", rotation: " + rotation + ", coord: " + coordinate + ", content: " + content
                + ", color: " + color + ", line: " + line + ", name: " + name + ", essayId: " + essayId + ", align: " + align + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(font_id);
        out.writeInt(size);
        out.writeFloat(rotation);
        out.writeString(coordinate);
        out.writeString(content);
        out.writeString(color);
        out.writeInt(line);
        out.writeString(name);
        out.writeInt(essayId);
        out.writeString(align);
        out.writeInt(lastEditTab);
    }

    public static final Parcelable.Creator<FontInfo> CREATOR = new FontInfoCreator();
}

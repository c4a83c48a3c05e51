/*
 * Carries one text overlay's font settings as eight strings. As a Parcelable, it writes them to a
 * Parcel and reads them back in one fixed order, and CREATOR is a FontBeanCreator.
 * createContentValues maps the same fields to column names.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

public class FontBean implements Parcelable, IChangeValue{
	
	
	private String font_id;
	private String content;
	private String size;
	private String coordinate;
	private String color;
	private String line;
	private String name;
	private String align;

	/**
	 * Reads the fields in exactly the order that writeToParcel writes them. Changing the order on
	 * one side without the other would load values into the wrong fields.
	 */
	public FontBean(Parcel in){
		this.font_id = in.readString();
		this.content = in.readString();
		this.size = in.readString();
		this.coordinate = in.readString();
		this.color = in.readString();
		this.line = in.readString();
		this.name = in.readString();
		this.align = in.readString();
	}
	
	@Override
	public ContentValues createContentValues() {
		ContentValues values = new ContentValues();
		values.put("font_id", font_id);
		values.put("content", content);
		// Here the column names differ from the field names: color goes to font_color, coordinate
		// to font_coord, size to font_size and name to font_family.
		values.put("font_color", color);
		values.put("font_coord", coordinate);
		values.put("font_size", size);
		values.put("line", line);
		values.put("font_family", name);
		values.put("align", align);
		return values;
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	public static final Parcelable.Creator<FontBean> CREATOR = new FontBeanCreator();
	
	@Override
	public String toString() {
		return "FontBean [font_id=" + font_id + ", content=" + content
				+ ", size=" + size + ", coordinate=" + coordinate + ", color="
				+ color + ", line=" + line + ", name=" + name + ", align="
				+ align + "]";
	}

	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(font_id);
		out.writeString(content);
		out.writeString(size);
		out.writeString(coordinate);
		out.writeString(color);
		out.writeString(line);
		out.writeString(name);
		out.writeString(align);
	}
}

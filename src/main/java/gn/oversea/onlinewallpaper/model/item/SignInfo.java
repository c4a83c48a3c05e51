/*
 * Holds one sign record (wallpaper id, sign date and status) and moves it across an Android Parcel
 * as int, string, int.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

public class SignInfo extends ItemInfo {

    public int wallpaper_id;
    public String sign_date;
    public int status;


    public SignInfo() {
    }

    /**
     * Must read in writeToParcel's order; swapping the int and string reads would misalign the
     * Parcel.
     */
    public SignInfo(Parcel in) {
        wallpaper_id = in.readInt();
        sign_date = in.readString();
        status = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "LocalInfo[sign_date: " + sign_date + ", wallpaper_id: " + wallpaper_id + ", status: " + status + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(wallpaper_id);
        out.writeString(sign_date);
        out.writeInt(status);
    }

    public static final Parcelable.Creator<ItemInfo> CREATOR = new SignInfoCreator();
}

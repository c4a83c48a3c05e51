/*
 * Holds the details of one app upgrade (versions, release note, file name, md5, path, size and
 * flags) and moves them across an Android Parcel. Strings and ints go in declaration order; patch
 * and isTouched travel as ints 1 or 0, and isForced travels as the string FORCE_UPDATE or
 * NO_FORCE_UPDATE. versionCode is written last, after the flags.
 */
package gn.oversea.onlinewallpaper.model.item;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo extends ItemInfo {

    public String requestVersion;
    public String productName;
    public String version;
    public String displayVersion;
    public String releaseNote;
    public int upgrademode;
    public String modelName;
    public String fileName;
    public String md5;
    public String path;
    public int size;
    public boolean patch;
    public boolean isTouched;
    public boolean isForced;

    public String versionCode;

    public static final String FORCE_UPDATE = "1";
    /**
     * Used only when writing the not-forced marker.
     */
    private final static String NO_FORCE_UPDATE = "0";

    public UpgradeInfo() {
    }

    public UpgradeInfo(Parcel in) {
        requestVersion = in.readString();
        productName = in.readString();
        version = in.readString();
        displayVersion = in.readString();
        releaseNote = in.readString();
        upgrademode = in.readInt();
        modelName = in.readString();
        fileName = in.readString();
        md5 = in.readString();
        path = in.readString();
        size = in.readInt();
        // Any value other than 1 reads as false, so only the 1 that writeToParcel emits for true
        // restores true.
        patch = in.readInt() == 1;
        isTouched = in.readInt() == 1;
        // writeToParcel emits "1" for a forced upgrade and "0" otherwise, so "1" gives true and
        // "0" gives false.
        isForced = in.readString().equals(FORCE_UPDATE);

        versionCode = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "UpgradeInfo [requestVersion=" + requestVersion + ", productName=" + productName + ", version=" + version
                + ", displayVersion=" + displayVersion + ", releaseNote=" + releaseNote + ", upgrademode=" + upgrademode
                + ", modelName=" + modelName + ", fileName=" + fileName + ", md5=" + md5 + ", path=" + path + ", size="
                + size + ", patch=" + patch + ", isTouched=" + isTouched + ", isForced=" + isForced + ", versionCode="
                + versionCode + "]";
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(requestVersion);
        out.writeString(productName);
        out.writeString(version);
        out.writeString(displayVersion);
        out.writeString(releaseNote);
        out.writeInt(upgrademode);
        out.writeString(modelName);
        out.writeString(fileName);
        out.writeString(md5);
        out.writeString(path);
        out.writeInt(size);
        out.writeInt(patch ? 1 : 0);
        out.writeInt(isTouched ? 1 : 0);
        // Kept as a string to match the equals check in the Parcel constructor.
        out.writeString(isForced ? FORCE_UPDATE : NO_FORCE_UPDATE);

        out.writeString(versionCode);
    }

    public static final Parcelable.Creator<UpgradeInfo> CREATOR = new UpgradeInfoCreator();
}

package gn.oversea.onlinewallpaper.ui.viewpager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One home tab: its title and the HomeTabKeys content type that ViewPagerFactory turns into a page.
 */
public class TabInfo implements Parcelable {
	public static final Parcelable.Creator<TabInfo> CREATOR = new TabInfoCreator();

	public String title;
	public String contentType;

	public TabInfo(String title, String contentType) {
		this.title = title;
		this.contentType = contentType;
	}

	TabInfo(Parcel parcel) {
		// Fields must be read in the order writeToParcel writes them.
		title = parcel.readString();
		contentType = parcel.readString();
	}

	@Override
	public int describeContents() {
		// Holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(contentType);
	}
}

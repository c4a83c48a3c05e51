/*
 * Summary of one finished session, built by SessionCheckTask from stored page records. build drops
 * pages whose signature fails and takes preId, time and specialCode from the first remaining page.
 * The duration runs from that page's start to the last page's end, after which build clears
 * per-process fields and numbers the pages from 0. isExpired treats sessions older than seven
 * days, or dated in the future, as expired.
 */
package com.tencent.bugly.crashreport.page;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bugly.a.av;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SessionInfo implements Parcelable {

	public static final Parcelable.Creator<SessionInfo> CREATOR = new SessionInfoCreator();
	public String id;
	public String preId;
	public long time;
	public long duration;
	public int cause;
	public int specialCode;
	public List<PageInfo> pages;

	private SessionInfo() {
	}

	private SessionInfo(Parcel in) {
		this.id = in.readString();
		this.preId = in.readString();
		this.time = in.readLong();
		this.duration = in.readLong();
		this.cause = in.readInt();
		this.specialCode = in.readInt();

		Parcelable[] array = in
				.readParcelableArray(PageInfo.class.getClassLoader());
		this.pages = new ArrayList<PageInfo>();
		for (Parcelable p : array) {
			this.pages.add((PageInfo) p);
		}
	}

	/**
	 * Package-visible entry for SessionInfoCreator; the byte only gives it a signature distinct
	 * from the private constructor.
	 */
	SessionInfo(Parcel in, byte marker) {
		this(in);
	}

	public static SessionInfo build(String iD, int cause, List<PageInfo> pages) {
		try {
			Iterator<PageInfo> iterator;
			if (pages != null) {
				iterator = pages.iterator();
				while (iterator.hasNext()) {
					PageInfo pi = iterator.next();
					if (!pi.verifySignature()) {
						iterator.remove();
						Object[] logArgs = { Integer.valueOf(pi.reserved),
								pi.pageName, Integer.valueOf(pi.pid) };
						av.a();
					}
				}
			}
			// An empty or null list makes get throw, and the catch turns that into a null result.
			PageInfo first = pages.get(0);
			PageInfo finish = pages.get(pages.size() - 1);
			// Example: a first page started at 10000 and a last page ended at 70000 give 60000 ms.
			long dura = finish.endTime - first.startTime;

			SessionInfo info = new SessionInfo();
			info.id = iD;
			info.preId = first.preId;
			info.time = first.timestamp;
			info.duration = dura;
			info.cause = cause;
			info.specialCode = first.specialCode;
			info.pages = pages;

			// These fields are zeroed only after duration has been read from them, and the
			// caller's list objects are changed in place.
			for (PageInfo page : info.pages) {
				page.signature = "";
				page.startTime = 0L;
				page.endTime = 0L;
				page.pid = 0;
			}

			int i = 0;
			while (i < pages.size()) {
				// i++ yields the old value before incrementing, so indexes run 0, 1, 2 and so on.
				pages.get(i).index = i++;
			}
			return info;
		} catch (Throwable th) {
			if (!av.a(th)) {
				th.printStackTrace();
			}
		}
		return null;
	}

	public final boolean isExpired() {
		// 604800000 ms is seven days; a negative age means the stored time is ahead of the clock.
		long dura = System.currentTimeMillis() - this.time;
		return dura > 604800000L || dura < 0L;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder(256);
		builder.append(" id=").append(this.id).append(" preId=")
				.append(this.preId).append(" time=").append(this.time)
				.append(" dura=").append(this.duration).append(" cause=")
				.append(this.cause).append(" specialcode=")
				.append(this.specialCode).append(" pages=")
				.append(this.pages.size());
		return builder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(this.id);
		dest.writeString(this.preId);
		dest.writeLong(this.time);
		dest.writeLong(this.duration);
		dest.writeInt(this.cause);
		dest.writeInt(this.specialCode);

		PageInfo[] array = null;

		if (pages != null) {
			array = new PageInfo[pages.size()];
		} else {
			array = new PageInfo[0];
		}

		dest.writeParcelableArray(pages.toArray(array), 0);
		
		pages.toArray(array);
	}
}

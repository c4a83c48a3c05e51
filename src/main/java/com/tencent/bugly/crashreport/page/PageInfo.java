/*
 * Record of one page visit in one process, shared by the tracker, its tasks and SessionInfo.
 * create fills a new active record (status 2) with the pid, the elapsedRealtime start, the
 * wall-clock timestamp and a count taken from the common store. It signs the record from pid and
 * start time, and verifySignature recomputes that signature so a record whose pid or startTime
 * changed no longer matches. Only some fields are carried through a Parcel.
 */
package com.tencent.bugly.crashreport.page;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.tencent.bugly.a.ag;
import com.tencent.bugly.a.av;

public class PageInfo implements Parcelable {

	public static final Parcelable.Creator<PageInfo> CREATOR = new PageInfoCreator();
	public int pid;
	/**
	 * elapsedRealtime value, comparable only within one boot; timestamp holds the wall-clock time.
	 */
	public long startTime;
	public String pageName;
	public long duration;
	public String signature;

	public long endTime;
	public long timestamp;
	public int index;
	public int count;
	/**
	 * Set by pause (1), page change (3), process exit (4), or a later process finding the old one
	 * gone (5).
	 */
	public int status;
	public String statusName;
	public String preId;
	public String sessionId;
	public int specialCode;
	public int reserved;

	public PageInfo() {
	}

	/**
	 * Reads fields in the same order writeToParcel writes them; pid, start and end times,
	 * signature, preId, sessionId and specialCode are not carried and keep their defaults.
	 */
	public PageInfo(Parcel in) {
		this.pageName = in.readString();
		this.duration = in.readLong();
		this.index = in.readInt();
		this.status = in.readInt();
		this.statusName = in.readString();
		this.count = in.readInt();
		this.timestamp = in.readLong();
	}

	public static PageInfo create(Context ctx, String name) {
		PageInfo info = new PageInfo();
		// "_U" marks a page whose name is not known yet
		info.pageName = name == null ? "_U" : name;
		info.pid = PageTracker.pid;
		info.startTime = SystemClock.elapsedRealtime();
		info.status = 2;
		info.statusName = "";
		info.timestamp = System.currentTimeMillis();
		info.preId = "-1";
		info.specialCode = 0;

		com.tencent.bugly.crashreport.common.a.d sStore = com.tencent.bugly.crashreport.common.a.d
				.a(ctx);
		info.count = sStore.F();

		info.signature = computeSignature(info);
		return info;
	}

	private static String computeSignature(PageInfo pi) {
		StringBuilder builder = new StringBuilder(64);
		// Example: pid 1234 and startTime 56789 join with no separator into the text "123456789",
		// whose bytes go to ag.c.
		builder.append(pi.pid).append(pi.startTime);
		byte[] result = builder.toString().getBytes();
		return ag.c(result);
	}

	public final boolean isActive() {
		return this.status == 2;
	}

	public final boolean verifySignature() {
		boolean pi;
		try {
			String t = computeSignature(this);
			// A null stored signature throws here and counts as a mismatch.
			pi = this.signature.equals(t);
		} catch (Throwable th) {
			if (!av.a(th))
				th.printStackTrace();
			return false;
		}
		return pi;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.pageName);
		dest.writeLong(this.duration);
		dest.writeInt(this.index);
		dest.writeInt(this.status);
		dest.writeString(this.statusName);
		dest.writeInt(this.count);
		dest.writeLong(this.timestamp);
	}
}

/*
 * Turns a Throwable into one row of the error_report table on the background thread. The row holds
 * the stack trace text capped at 5000 bytes, its MD5 as a short hash, a repeat count of 1, the
 * given time and the common fields.
 */
package com.e.analytics.job;

import android.content.Context;

import com.e.a.b.event.ErrorRecord;
import com.e.analytics.db.DatabaseHelper;
import com.e.a.util.CommonUtil;
import com.e.analytics.util.HashUtil;

public class ErrorReportJob extends BackgroundTask {
	private Throwable error;
	private long timestamp;
	private Context context;

	public ErrorReportJob(Context context, Throwable ex, long timestamp) {
		this.error = ex;
		this.timestamp = timestamp;
		this.context = context;
	}

	private String digest(String msg) {
		String result = CommonUtil.getSecret() + msg;
		return HashUtil.md5(result);
	}

	private void saveRecord(ErrorRecord record) {
		DatabaseHelper.getInstance()
				.insert("error_report", null, record.toContentValues());

	}

	private boolean isTooLong(byte[] msg) {
		return msg.length > 5000;
	}

	private String truncate(byte[] msg) {
		byte[] buffer = new byte[5000];
		System.arraycopy(msg, 0, buffer, 0, 5000);
		return new String(buffer);
	}

	private ErrorRecord buildRecord() {
		ErrorRecord record = new ErrorRecord();
		String msg = buildMessage();
		record.setMessage(msg);
		record.setTime(timestamp);

		// The hash covers the possibly truncated text, so two traces that match in their first
		// 5000 bytes get the same hash.
		String shortHashCode = HashUtil.md5(msg);
		record.setShortHashCode(shortHashCode);
		record.setRepeatCount(1);

		CommonUtil.fillCommonFields(record, context);
		return record;
	}

	private String buildMessage() {
		String message = CommonUtil.getStackTrace(this.error);

		// Encoded with the platform default charset; a 7,000-byte trace is cut to its first 5,000
		// bytes, while one of exactly 5,000 bytes is kept whole.
		byte[] bytes = message.getBytes();
		if (isTooLong(bytes)) {
			message = truncate(bytes);
		}

		return message;
	}


	@Override
	protected void performWork() {
		ErrorRecord record = buildRecord();
		saveRecord(record);
	}

	@Override
	protected void cleanup() {
		// Drops the Throwable so the job no longer references it.
		this.error = null;

	}
}

/*
 * Builds and hands off one upload payload. It fetches the current header bytes and decides whether
 * they must be sent. It then sets a byte budget from the network type and the configured limits
 * and lets each table append records to a RecordEncoder within that budget. Passes with no
 * records, or with a total below the minimum, are skipped. An accepted payload is the header (when
 * changed) followed by the encoded records, compressed by ByteStreams and passed through Rc4Cipher
 * before onUpload receives it; every rejection or exception ends in onStart instead.
 */
package com.e.analytics.job;

import android.content.Context;

import com.e.analytics.core.ConfigManager;
import com.e.a.b.callback.UploadCallback;
import com.e.a.b.config.ConfigData;
import com.e.analytics.core.config.ConfigManagerBase;
import com.e.a.b.event.EventDataManager;
import com.e.a.b.event.EventPayloadBuilder;
import com.e.a.b.event.RecordEncoder;
import com.e.analytics.core.header.HeaderInfo;
import com.e.analytics.core.header.HeaderUtil;
import com.e.a.error.InvalidDataException;
import com.e.a.util.ByteStreams;
import com.e.a.util.CommonUtil;
import com.e.analytics.util.HashUtil;
import com.e.analytics.util.Logger;
import com.e.a.util.NetworkUtils;
import com.e.a.util.Rc4Cipher;

import java.io.IOException;
import java.util.HashMap;

public class UploadDataJob extends BackgroundTask {
	private static final String TAG = "UploadDataMaker";

	private Context context;
	private byte[] payload;
	/**
	 * The length before compression and Rc4Cipher, which onUpload receives alongside the processed
	 * bytes.
	 */
	private int payloadLength;
	private ConfigData configData;
	private UploadCallback callback;

	private HashMap<String, String> extraHeaders = new HashMap<String, String>(4);

	private byte[] publicInfo;
	private String publicInfoHash = "";
	/**
	 * preparePublicInfo resets this before prepareEventData reads it.
	 */
	private boolean publicInfoChanged = true;
	private RecordEncoder encoder;

	private ConfigManager configManager;

	private EventDataManager[] tables;

	public UploadDataJob(Context context, UploadCallback callback, EventDataManager[] tables) {
		this.context = context;
		configManager = ConfigManager.getInstance();
		// Starts from the hash ConfigManager stored, which isPublicInfoChanged compares against.
		this.publicInfoHash = configManager.getPublicInfoHash();
		this.configData = ConfigManagerBase.getInstance().getConfig();
		this.tables = tables;
		this.callback = callback;
		initHeaders();
	}

	private int writePublicInfo(int offset) {
		int infoSize = publicInfo.length;
		System.arraycopy(publicInfo, 0, payload, offset, infoSize);
		return infoSize + offset;
	}

	private int writeRecords(RecordEncoder encoder, int offset) {
		Logger.debug(TAG, Logger.label("appendEventDataPackages") + "--- total package size ( N ) =  "
				+ encoder.getRecordCount());

		byte[] rawRecords = encoder.toBytes();
		int byteSize = rawRecords.length;

		System.arraycopy(rawRecords, 0, payload, offset, byteSize);
		return offset + byteSize;
	}

	private void buildPayload(RecordEncoder encoder) {
		// The array is sized from a fresh encoder.toBytes(), so writeRecords must get the same
		// byte count from its own toBytes() call or the copy overruns.
		int payloadLength = totalLength();
		this.payloadLength = payloadLength;
		payload = new byte[payloadLength];
		Logger.debug(TAG, Logger.label("appendAllData") + "totalLength = " + payloadLength);

		int offset = 0;
		offset = writePublicInfoIfNeeded(offset);
		offset = writeRecords(encoder, offset);

		// Compression runs before Rc4Cipher, and both cover the whole buffer, header included.
		payload = ByteStreams.compress(payload);
		payload = Rc4Cipher.crypt(payload);
	}

	private boolean hasCachedHeader(Context context) {
		String header = configManager.getPublicInfo();
		return !CommonUtil.isEmpty(header);
	}

	private boolean isPublicInfoChanged(byte[] publicInfo) {
		String hash;
		boolean has = hasCachedHeader(context);
		// With a cached header string the result is true without hashing. Otherwise the MD5 of the
		// bytes is compared with the stored hash, and a new hash is kept before returning true.
		if (!has) {
			hash = HashUtil.md5(publicInfo);
			if (hash.equals(publicInfoHash))
				return false;
			publicInfoHash = hash;
		}
		return true;

	}

	private int writePublicInfoIfNeeded(int offset) {
		int ret;
		if (publicInfoChanged) {
			ret = writePublicInfo(offset);
		} else {
			ret = offset;
		}
		return ret;
	}

	private void writeEventRecords(RecordEncoder encoder, int maxSizeCanUpload) {
		Logger.debug(TAG, Logger.label("getDataFromAllTables") + "maxSizeCanUpload = " + maxSizeCanUpload);
		if (maxSizeCanUpload > 0) {
			for (EventDataManager table : this.tables) {
				// Tables are filled in array order, each offered what the earlier ones left; for
				// example, a 10,000-byte budget with 6,000 written by the first table leaves 4,000
				// for the second.
				int written = table.appendTo(encoder, maxSizeCanUpload, extraHeaders);
				maxSizeCanUpload -= written;
			}
		}
	}

	private void initHeaders() {
		// Each table name starts at "-1", the value EventFlushJob skips; the map is passed to
		// every table's appendTo and then to onUpload.
		extraHeaders.put("activity", "-1");
		extraHeaders.put("session", "-1");
		extraHeaders.put("app_event", "-1");
		extraHeaders.put("error_report", "-1");
	}

	private int totalLength() {
		int publicInfoLength = publicInfoLength();
		int eventDataPackagesLength = encoder.toBytes().length;

		return 0 + publicInfoLength + eventDataPackagesLength;
	}

	private int publicInfoLength() {
		return publicInfoChanged ? publicInfo.length : 0;
	}

	/**
	 * 
	 * @return 可发送的下限
	 */
	private int minSizeCanUpload() {

		if (NetworkUtils.isWifi(context))
			return configData.getWifiMinUploadSize();

		if (NetworkUtils.isMobile(context))
			return configData.getMobileMinUploadSize();

		// Returns 0 on networks that are neither Wi-Fi nor mobile, so any size passes the minimum
		// check.
		return 0;

	}

	/**
	 * 
	 * @return 可发送的上限
	 */
	private int maxSizeCanUpload() {
		int max = 0;
		// On Wi-Fi, the configured maximum is reduced by the bytes already uploaded: 100,000 minus
		// 30,000 gives 70,000. Mobile uses its maximum as is, and other networks get 0, which
		// stops records from being read.
		if (NetworkUtils.isWifi(context)) {
			int uploadedBytes = configManager.getUploadedBytes();
			max = configData.getWifiMaxUploadSize() - uploadedBytes;
		} else if (NetworkUtils.isMobile(context)) {
			max = configData.getMobileMaxUploadSize();
		}
		return max;
	}

	private void prepareEventData() throws InvalidDataException, IOException {
		// Example: a 70,000-byte limit and a changed 2,000-byte header leave 68,000, and the
		// encoder's own starting size is then subtracted before the tables are read.
		int maxSizeCanUpload = maxSizeCanUpload() - publicInfoLength();
		Logger.debug(TAG, Logger.label("prepareEventData") + " maxSizeCanUpload = " + maxSizeCanUpload);

		encoder = EventPayloadBuilder.create(context, maxSizeCanUpload, publicInfoChanged);

		maxSizeCanUpload -= encoder.getByteSize();

		writeEventRecords(encoder, maxSizeCanUpload);

	}

	private boolean isSuitableData() {
		if (encoder.getRecordCount() == 0) {
			Logger.debug(TAG, Logger.label("isSuitableData") + " event count is 0");
			return false;
		} else {
			boolean hasCachedHeader = hasCachedHeader(context);
			int totalLength = totalLength();
			int minSizeCanUpload = minSizeCanUpload();
			// Small payloads are held back only when no header is cached: 800 bytes against a
			// 1,024 minimum is skipped, but it is sent when a header is cached.
			if (totalLength < minSizeCanUpload && !hasCachedHeader) {
				Logger.debug(TAG, Logger.label("isSuitableData") + " totalLength = " + totalLength
						+ " minSizeCanUpload = " + minSizeCanUpload);
				return false;
			} else {
				return true;
			}

		}
	}

	private void upload() {
		if (callback != null) {
			// The header hash goes to the callback only when the header was included.
			if (publicInfoChanged)
				callback.onUpload(this.payload, this.payloadLength, this.extraHeaders, this.publicInfoHash);
			else
				callback.onUpload(this.payload, this.payloadLength, this.extraHeaders, null);
		}
	}

	private void skipUpload() {
		if (callback != null)
			callback.onStart();
	}

	private int preparePublicInfo() {

		int publicInfoByteCount = 0;
		publicInfo = HeaderUtil.getHeader(context);
		if (isPublicInfoChanged(publicInfo)) {
			publicInfoChanged = true;
			Logger.debug(TAG, Logger.label("preparePublicInfo") + " public info changed "
					+ new HeaderInfo(context));
			publicInfoByteCount = publicInfo.length;
		} else {
			publicInfoChanged = false;
		}

		return publicInfoByteCount;
	}

	@Override
	protected void performWork() {
		

		// Any exception during preparation, building or upload is printed and falls through to
		// skipUpload; the return keeps skipUpload from running after a successful hand-off.
		try {
			preparePublicInfo();
			prepareEventData();
			if (isSuitableData()) {
				buildPayload(encoder);
				upload();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		skipUpload();

	}

	@Override
	protected void cleanup() {

		this.context = null;
		this.configData = null;
		this.payload = null;
		this.callback = null;
		configManager = null;

	}
}

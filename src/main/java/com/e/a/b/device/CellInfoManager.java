package com.e.a.b.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.e.a.util.CommonUtil;

/**
 * Base station and wifi hot spot info attached to each record.
 */
public class CellInfoManager {
	private static final CellInfoManager instance = new CellInfoManager();
	/**
	 * volatile so a change by setListening is seen at once by a reader on another thread.
	 */
	private volatile boolean listening = false;

	public static CellInfoManager getInstance() {
		return instance;
	}

	public void setListening(boolean listening) {
		this.listening = listening;
	}

	/**
	 * The operator code (MCC+MNC) of the serving cell while listening, else "".
	 */
	public String getCellString() {
		try {
			// While not listening the telephony service is never touched.
			if (listening) {
				TelephonyManager tm = (TelephonyManager) CommonUtil.getContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				// String.valueOf turns a null operator into the text "null", not "".
				return String.valueOf(tm.getNetworkOperator());
			}
		} catch (Exception e) {
			// Any failure, such as a null context before CommonUtil.init, gives "".
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The BSSID of the connected hot spot without colons (12 characters), or "".
	 */
	public static String getWifiCellString(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			// A null info or BSSID gives "".
			String bssid = info == null ? null : info.getBSSID();
			if (bssid != null) {
				// "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff"; anything longer is cut to 12.
				return CommonUtil.truncate(bssid.replace(":", ""), 12);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}

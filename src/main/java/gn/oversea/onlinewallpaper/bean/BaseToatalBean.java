/*
 * Generic envelope for a server response: an error code, a sign string, the server's last update
 * time and the typed payload. It also carries two client-side flags, one marking cached data and
 * one asking for existing data to be cleared. isSuccess compares errorCode with zero.
 */
package gn.oversea.onlinewallpaper.bean;

/**
 *通用包含完整json的字段
 * 
 */
public class BaseToatalBean<T> {
	private static final int ERROR_CODE_SUCCESS = 0;
	private int errorCode;
	private String sign;
	private long server_last_update_time;
	private T data;
	
	/**
	 * Both flags start false until a setter changes them.
	 */
	private boolean needClearData = false; 

	private boolean isCacheData = false;

	public T getData() {
		return data;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public long getServer_last_update_time() {
		return server_last_update_time;
	}

	public String getSign() {
		return sign;
	}

	public boolean isCacheData() {
		return isCacheData;
	}

	public boolean isNeedClearData() {
		return needClearData;
	}

	public boolean isSuccess() {
		return errorCode == ERROR_CODE_SUCCESS;
	}

	public void setCacheData(boolean isCacheData) {
		this.isCacheData = isCacheData;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setNeedClearData(boolean needClearData) {
		this.needClearData = needClearData;
	}

	public void setServer_last_update_time(long server_last_update_time) {
		this.server_last_update_time = server_last_update_time;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	@Override
	public String toString() {
		// Calls toString on the payload, so the nested bean's own summary appears in logs.
		return "WrapDataBean [errorCode=" + errorCode + ", sign=" + sign
				+ ", server_last_update_time=" + server_last_update_time
				+ ", data=" + (data == null ? "null" : data.toString()) + "]";
	}

}

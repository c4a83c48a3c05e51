/*
 * Bundles the fields of one statistics hit and flattens them into a query-style string: the module
 * name, then the common parameters, then fixed key=value pairs.
 */
package gn.oversea.onlinewallpaper.bussiness.statistics.entry;

/**
 * 统计打点数据封装类
 * 
 */
public class EntryParams {
	public String mModularName;
	public String mCommonParams;

	public String mNetworkType;
	public int mTargetType;
	public int mActionType;
	public String mPath;
	public String mContent;
	public String mWallpaperId;
	public String mClickPos;
	public String mExtCol1;
	public String mExtCol2;
	public String mExtCol3;

	/**
	 * mCommonParams is inserted as it is between "?" and "&". Every value is appended with no
	 * encoding, and a null String field appears as the text null.
	 */
	public String makeString() {
		StringBuilder sb = new StringBuilder();
		sb.append(mModularName + "?");
        sb.append(mCommonParams + "&");
		sb.append("networktype=" + mNetworkType + "&");
        sb.append("targetType=" + mTargetType + "&");
        sb.append("actionType=" + mActionType + "&");
        sb.append("path=" + mPath + "&");
        sb.append("content=" + mContent + "&");
        sb.append("wallpaperid=" + mWallpaperId + "&");
        sb.append("clickPos=" + mClickPos + "&");
        sb.append("extcol1=" + mExtCol1 + "&");
        sb.append("extcol2=" + mExtCol2 + "&");
        sb.append("extcol3=" + mExtCol3);
        return sb.toString();
	}
}

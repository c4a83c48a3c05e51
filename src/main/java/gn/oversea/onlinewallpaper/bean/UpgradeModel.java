/*
 * Upgrade package description (file name, md5, path, size and patch flag), turned into the base
 * ContentValues row that UpgradeBean extends with version data.
 */
package gn.oversea.onlinewallpaper.bean;

import android.content.ContentValues;

/**
 * 升级时的升级包的类.
 */
public class UpgradeModel implements IChangeValue {
	/** 升级包名字 */
	private String fileName;
	/** 升级文件的md5值 */
	private String md5;
	/** 升级包路径 */
	private String path;
	/** 升级包大小 */
	private int size;
	/** 是否是patch包 */
	private boolean patch;

	/**
	 * 消息转为ContentValues 类型
	 * 
	 * @return
	 */
	@Override
	public ContentValues createContentValues() {
		ContentValues values = new ContentValues();
		// modelName is always stored empty, size goes in as an int and patch goes in as a boolean.
		values.put("modelName", ""); 			// 设备型号
		values.put("fileName", fileName); 		// 升级包名字
		values.put("md5", md5); 					// 升级文件的md5值
		values.put("path", path);					// 升级包路径
		values.put("size", size); 				// 升级包大小
		values.put("patch", patch);				// 是否patch包

		return values;
	}

	@Override
	public String toString() {
		return "UpgradeModel [fileName=" + fileName + ", md5=" + md5 + ", path=" + path + ", size=" + size + ", patch="
				+ patch + "]";
	}

}

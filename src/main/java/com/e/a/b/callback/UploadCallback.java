/*
 * Abstract callback for the start of an upload, and for its payload bytes, action code, key-value
 * data and file path.
 */
package com.e.a.b.callback;

import java.util.HashMap;

public abstract class UploadCallback {

  public abstract void onStart();

  public abstract void onUpload(byte[] bytes, int action, HashMap<String, String> dataSet, String filePath);
}

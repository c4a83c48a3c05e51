/*
 * Abstract callback that is told when work begins and is then handed the resulting ConfigData.
 */
package com.e.a.b.callback;

import com.e.a.b.config.ConfigData;

public abstract class ResultCallback {


  public abstract void onBegin();

  public abstract void onResult(ConfigData config);
}

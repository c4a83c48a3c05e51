/*
 * Request callback for InfoLayer: a result object goes to onInfoLoaded with its code, while the
 * string variant ignores code and message and reports onLoadResult(false, false).
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.activity.data.RequestCallback;

class InfoLayerListener implements RequestCallback
{
  final InfoLayer layer;

  InfoLayerListener(InfoLayer infoLayer)
  {
    this.layer = infoLayer;
  }

  @Override
  public void onResult(int code, Object result)
  {
    this.layer.onInfoLoaded(code, result);
  }

  @Override
  public void onResult(int code, String message)
  {
    this.layer.onLoadResult(false, false);
  }
}

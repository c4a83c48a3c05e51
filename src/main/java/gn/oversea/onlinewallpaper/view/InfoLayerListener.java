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
  public void onSuccess(int code, Object result)
  {
    InfoLayer.access$200(this.layer, code, result);
  }

  @Override
  public void onFailure(int code, String message)
  {
    this.layer.onLoadResult(false, false);
  }
}

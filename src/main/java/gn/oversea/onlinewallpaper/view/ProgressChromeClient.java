/*
 * WebChromeClient that drives a ProgressWebView's progress bar from load progress and forwards
 * received page titles to its scroll listener when one is set.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient{

final ProgressWebView view;

public ProgressChromeClient(ProgressWebView progressWebView)
{
  view = progressWebView;
}

@Override
public void onProgressChanged(WebView webView, int progress)
{
  // At 100 the bar is hidden; any lower value first reshows a hidden bar, so a new load after a
  // finished one shows progress again.
  if (progress == 100)
  {
    view.progressBar.setVisibility(View.GONE);
  }
  else
  {
    if (view.progressBar.getVisibility() == View.GONE){
      view.progressBar.setVisibility(View.VISIBLE);
    }
    view.progressBar.setProgress(progress);
  }
  super.onProgressChanged(webView, progress);
}

@Override
public void onReceivedTitle(WebView webView, String title)
{
  super.onReceivedTitle(webView, title);
  if (view.scrollListener != null)
    view.scrollListener.onText(title);
}
}

/*
 * Click listener that reports every click to its ShareStateListener through onShareSubClicked,
 * whichever view was clicked.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class ShareSubClickListener implements View.OnClickListener {

  final ShareSubUIPager pager;

  final ShareStateListener listener;

  ShareSubClickListener(ShareSubUIPager shareSubUIPager, ShareStateListener shareStateListener) {
      this.pager = shareSubUIPager;
      this.listener = shareStateListener;
  }

  @Override
  public void onClick(View v) {
    listener.onShareSubClicked();
  }
}

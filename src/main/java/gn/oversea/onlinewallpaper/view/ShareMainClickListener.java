/*
 * Click listener that calls onShareSubClicked on its ShareStateListener for any click, passing on
 * neither the view nor the pager.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class ShareMainClickListener implements View.OnClickListener {

  final ShareSubUIPager pager;

  final ShareStateListener listener;

  ShareMainClickListener(ShareSubUIPager shareSubUIPager, ShareStateListener shareStateListener) {
      this.pager = shareSubUIPager;
      this.listener = shareStateListener;
  }

  @Override
  public void onClick(View v) {
      listener.onShareSubClicked();
  }
}

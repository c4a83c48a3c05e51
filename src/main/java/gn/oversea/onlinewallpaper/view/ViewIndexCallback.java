/*
 * Callback receiving a clicked view together with its position.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

public abstract interface ViewIndexCallback
{
  public abstract void onItemClick(View view, int position);
}

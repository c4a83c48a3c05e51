/*
 * Callback reporting a view swap with two views and an index.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

public abstract interface ViewSwapCallback
{
  public abstract void onViewSwapped(View first, int index, View second);
}

/*
 * Click listener that moves the layer's view pager to the tab index fixed when the listener was
 * created.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

public class TabClickListener implements View.OnClickListener{

final InputSelectTabLayer layer;
private int tabIndex = 0;

public TabClickListener(InputSelectTabLayer inputSelectTabLayer, int tabIndex)
{
  this.layer = inputSelectTabLayer;
  this.tabIndex = tabIndex;
}

@Override
public void onClick(View view)
{
  layer.viewPager.setCurrentItem(this.tabIndex);
}

}

/*
 * Ripple completion listener that, once the ripple finishes, asks the InputSelectTabLayer to reset
 * the ripple view for the content tab given at construction.
 */
package gn.oversea.onlinewallpaper.view;

import gn.oversea.onlinewallpaper.source.RippleView.RippleCompleteListener;
import gn.oversea.onlinewallpaper.source.RippleView.RippleView;

public class RippleClickAction implements RippleCompleteListener {

public ContentTab action;
private RippleView rippleView;
final InputSelectTabLayer layer;

public RippleClickAction(InputSelectTabLayer inputSelectTabLayer, RippleView rippleView, ContentTab contentTab)
{
  this.layer = inputSelectTabLayer;
  this.action =contentTab;
  this.rippleView = rippleView;
}

@Override
public void onComplete()
{
  this.layer.resetRippleView(this.rippleView, this.action);
}
}

/*
 * Paging callbacks for page changes, page settling and drag direction values.
 */
package gn.oversea.onlinewallpaper.view;

public abstract interface PageChangeListener {

  public abstract void onPageChanged(int index);

  public abstract void onSettled(int index);

  public abstract void onDragDirection(int direction);
}

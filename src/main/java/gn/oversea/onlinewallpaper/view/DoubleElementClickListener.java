/*
 * Click listener that forwards every click, with the clicked view, to its DoubleElementContent's
 * handleClick method.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class DoubleElementClickListener implements View.OnClickListener {

final DoubleElementContent element;

DoubleElementClickListener(DoubleElementContent doubleElementContent) {

  element = doubleElementContent;
}

@Override
public void onClick(View view) {

  this.element.handleClick(view);
}
}

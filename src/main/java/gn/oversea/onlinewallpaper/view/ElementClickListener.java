/*
 * Click listener that passes its ElementContent and the clicked view to the static
 * ElementContent.onElementClicked method.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

class ElementClickListener implements View.OnClickListener {

  final ElementContent element;

  ElementClickListener(ElementContent elementContent) {
    element = elementContent;
  }

  @Override
  public void onClick(View view) {

    ElementContent.onElementClicked(this.element, view);
  }
}

package gn.oversea.onlinewallpaper.view;

import android.view.View;

/**
 * Long click is always consumed.
 */
class ElementLongClickListener2 implements View.OnLongClickListener {

final ElementContent element;

ElementLongClickListener2(ElementContent elementContent) {

  element = elementContent;
}

@Override
public boolean onLongClick(View view) {

  this.element.dispatchElementLongClick(view);
  return true;
}
}

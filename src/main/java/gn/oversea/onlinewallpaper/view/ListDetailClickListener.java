/*
 * Click handler for the list detail group: a click on the view with id back finishes the host
 * screen through finishHost, and clicks on any other view do nothing.
 */
package gn.oversea.onlinewallpaper.view;

import android.view.View;

import gn.oversea.onlinewallpaper.R;

class ListDetailClickListener implements View.OnClickListener {

    final ListDetailGroup group;

    ListDetailClickListener(ListDetailGroup listDetailGroup) {
        this.group = listDetailGroup;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                group.finishHost();
                break;
        }
    }
}

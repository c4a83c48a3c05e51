/*
 * Base for home tabs. The constructor builds the page through createView, whose result must be a
 * StateLayer, and exposes it as the tab content. onFirstLoad runs only on the first selection.
 * Pause and resume are forwarded to the state layer's finish and retry.
 */
package gn.oversea.onlinewallpaper.ui.home;

import android.content.Context;
import android.view.View;

import gn.oversea.onlinewallpaper.ui.viewpager.TabContent;
import gn.oversea.onlinewallpaper.view.StateLayer;

public abstract class BasePage implements TabContent {

    protected StateLayer stateLayer;
    protected Context context;
    protected boolean loaded = false;

    public BasePage(Context context) {
        this.context = context;
        // createView runs inside the super constructor, before any subclass field initialisers
        // have run. A view that is not a StateLayer throws ClassCastException here.
        stateLayer = (StateLayer) createView(context);
    }

    protected abstract View createView(Context context);

    protected abstract void onFirstLoad();

    @Override
    public View getContentView() {
        return stateLayer;
    }

    @Override
    public synchronized void onSelected() {
        if (!loaded) {
            loaded = true;
            onFirstLoad();
        }
    }

    @Override
    public void onContentPause() {
        stateLayer.onFinish();
    }

    @Override
    public void onContentResume() {
        stateLayer.onRetry();
    }
}

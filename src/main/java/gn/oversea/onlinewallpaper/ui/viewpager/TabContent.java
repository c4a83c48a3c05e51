/*
 * Contract for a page that supplies its view and reacts to selection, pause and resume.
 */
package gn.oversea.onlinewallpaper.ui.viewpager;

import android.view.View;

public interface TabContent {
	public View getContentView();

	public void onSelected();

	public void onContentPause();

	public void onContentResume();
}

/*
 * Plain holder for an app's icon, component name, label and app name; toString joins the label and
 * the component.
 */
package gn.oversea.onlinewallpaper.view.adapter;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

public class AppInfo {
	public Drawable icon;
	public ComponentName componentName;
	public String label;
	public String appName;

	@Override
	public String toString() {
		return label + ", " + componentName;
	}
}

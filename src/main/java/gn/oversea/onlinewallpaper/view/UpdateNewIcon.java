/*
 * NewIcon variant that reports itself checked only when UpgradeHelper has stored upgrade info for
 * this context and that upgrade has not yet been marked as touched.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;

import gn.oversea.onlinewallpaper.activity.data.UpgradeHelper;

public class UpdateNewIcon extends NewIcon {
    public UpdateNewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isUpdateIconNeeded() {
        return  isUpdateAvailable() && isNotInstalled();
    }

    private boolean isUpdateAvailable() {
        return UpgradeHelper.hasLocalInfo(getContext(),false);
    }

    private boolean isNotInstalled() {
        return !UpgradeHelper.isTouched(getContext());
    }

    @Override
    public boolean isChecked() {
        return isUpdateIconNeeded();
    }
}

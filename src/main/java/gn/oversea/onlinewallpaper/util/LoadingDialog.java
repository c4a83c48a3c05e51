/*
 * Shows and hides one full-width, non-cancelable loading dialog that is shared through a static
 * field. Each show call first dismisses any dialog still held, then builds a new one from the
 * caller's Context, shows it and puts the inflated progress layout in its window. The window sits
 * at the top of the screen and is shorter than the screen by the detail button container height,
 * so that strip at the bottom stays uncovered. dismissLoadingDialog closes the held dialog and
 * clears the field, so a repeated dismiss does nothing.
 */
package gn.oversea.onlinewallpaper.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;

public class LoadingDialog {

    /**
     * The single dialog on screen, or null when none is shown; it keeps the caller's Context
     * reachable until it is dismissed or replaced by the next show call.
     */
    private static AlertDialog dialog;

    public static void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes later dismiss calls no-ops instead of dismissing an already
            // closed dialog again.
            dialog = null;
        }
    }

    /**
     * Window height is the screen height minus detail_btn_container_height; for example, a 1920 px
     * screen and a 150 px dimension give a 1770 px window anchored at the top.
     */
    public static void showLoadingDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialog.Builder(context,R.style.DialogFullScreenWithOutAnimation).create();
        dialog.setCancelable(false);
        // The window content is replaced only after show(), and the size is then applied through
        // setAttributes.
        dialog.show();
        View layoutView = LayoutInflater.from(context).inflate(R.layout.loading_progress_view, null);
        layoutView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(layoutView);
        window.setGravity(Gravity.TOP);
        lp.width = WallpaperHelper.getScreenInfo().screenWidth;
        lp.height = (int) (WallpaperHelper.getScreenInfo().screenHeight - context.getResources().getDimension(R.dimen.detail_btn_container_height));
        window.setAttributes(lp);
    }

    /**
     * Follows the same steps as showLoadingDialog and also writes the message into the layout's
     * content text view.
     */
    public static void showLoadingDialogWithMessage(Context context, String message) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertDialog.Builder(context,R.style.DialogFullScreenWithOutAnimation).create();
        dialog.setCancelable(false);
        dialog.show();
        View layoutView = LayoutInflater.from(context).inflate(R.layout.loading_progress_view, null);
        layoutView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        ((TextView) layoutView.findViewById(R.id.content)).setText(message);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setContentView(layoutView);
        window.setGravity(Gravity.TOP);
        lp.width = WallpaperHelper.getScreenInfo().screenWidth;
        lp.height = (int) (WallpaperHelper.getScreenInfo().screenHeight - context.getResources().getDimension(R.dimen.detail_btn_container_height));
        window.setAttributes(lp);
    }

}

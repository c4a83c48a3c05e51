/*
 * Keeps at most one toast on screen. Each showToast cancels the previous toast through cancel,
 * then creates and shows a short toast. cancel also clears the field, so a second call does
 * nothing.
 */
package gn.oversea.onlinewallpaper.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast for the whole app: a new message replaces the one showing.
 */
public class ToastHelper {
    /**
     * Created eagerly, so every caller of getInstance gets the same object and the same toast
     * field.
     */
    private static final ToastHelper INSTANCE = new ToastHelper();

    private Toast toast;

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        return INSTANCE;
    }

    public void showToast(Context context, int resId) {
        // The resource string is resolved with the caller's context before the shared toast is
        // made.
        showToast(context, context.getString(resId));
    }

    public void showToast(Context context, String message) {
        cancel();
        // Using the application context means the kept toast does not hold on to the caller's
        // activity.
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}

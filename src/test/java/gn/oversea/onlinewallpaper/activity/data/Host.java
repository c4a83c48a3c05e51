package gn.oversea.onlinewallpaper.activity.data;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import gn.oversea.onlinewallpaper.Screens;

import java.util.function.BooleanSupplier;


/** The host's part in these tests: a Wi-Fi network as a device reports it, and the main looper run while replies come. */
final class Host {
    private Host() {
    }

    static void wifi(Context context, boolean connected) {
        Screens.network(connected);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}

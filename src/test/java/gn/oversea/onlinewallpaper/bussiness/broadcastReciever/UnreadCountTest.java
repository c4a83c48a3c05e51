package gn.oversea.onlinewallpaper.bussiness.broadcastReciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import gn.oversea.onlinewallpaper.RealTabHost;
import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.activities.WelcomeAnimationActivity;
import gn.oversea.onlinewallpaper.bussiness.table.MissInfoTable;
import gn.oversea.onlinewallpaper.ui.home.WallpaperActivity;

/**
 * The unread count: the news broadcast (nothing in the app sends it; the system would, from an
 * alarm) asks the stand-in for the numbers of new wallpapers and keeps their sum under the key the
 * launcher's icon badge reads; opening the home screen clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class UnreadCountTest {
    @Rule
    public final Screens.Online online = new Screens.Online();

    // The key is the package name, then "_", the activity class name and ".miss_infos". The
    // default -1 tells "never written" apart from a count of 0.
    private static int unread() {
        String key = Screens.app().getPackageName() + "_" + WelcomeAnimationActivity.class.getName() + ".miss_infos";
        return Settings.System.getInt(Screens.app().getContentResolver(), key, -1);
    }

    // MissInfoTable holds one row per kind of new wallpaper.
    private static int rows() {
        try (Cursor c = Screens.app().getContentResolver().query(MissInfoTable.getInstance().contentUri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void theNewsBroadcastCountsNewWallpapersAndTheHomeScreenClearsTheCount() {
        // Android creates the app's provider as the process starts; Robolectric on first use.
        assertEquals(0, rows());
        // setPackage keeps the broadcast inside this app.
        Screens.app().sendBroadcast(new Intent("gn.oversea.onlinewallpaper.action.REQUEST_SERVER_NEWS")
                .setPackage(Screens.app().getPackageName()));
        // With no update time stored yet, every wallpaper of the stand-in (10, of 3 kinds) is new.
        assertTrue(Screens.waitFor(() -> unread() == 10));
        assertTrue(online.server.received().stream().anyMatch(r -> r.contains("/wallpaperupdate/number")));
        // There are three rows, one per kind, while the unread sum is 10.
        assertEquals(3, rows());

        // Opening the home screen resets both the setting and the table.
        Screens.open(new Intent(Screens.app(), WallpaperActivity.class));
        assertEquals(0, unread());
        assertEquals(0, rows());
    }
}

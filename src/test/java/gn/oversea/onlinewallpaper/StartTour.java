package gn.oversea.onlinewallpaper;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: with the stand-in server running, the app is created, its launcher
 * activity opened from the launcher intent and followed to the home screen. Prints each activity it
 * passes and writes a screenshot of each to target/. The home screen is the first that starts no other.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class StartTour {
    @Rule
    public final Screens.Online online = new Screens.Online();

    @Test
    public void launcherToHome() {
        // Printing the application class and the server address shows what a failing tour ran
        // against.
        System.out.println("app: " + Screens.app().getClass().getName() + ", server " + online.server.baseUrl());
        Intent intent = Screens.launcherIntent();
        Activity activity = null;
        int step = 1;
        // each screen in turn, until one starts no other (the home screen)
        while (intent != null) {
            activity = Screens.open(intent);
            System.out.println("activity " + step + ": " + activity.getClass().getName());
            // a second for its data to come
            Screens.settle(1000);
            System.out.println("  screenshot " + Screens.screenshot(activity, "start-" + step + "-" + activity.getClass().getSimpleName()));
            // The loop ends when this returns null, so the last screen kept in activity is the
            // first one that started nothing.
            intent = Screens.waitForStart();
            step++;
        }
        // Null only if the launcher intent was null and no screen ever opened.
        assertNotNull(activity);
    }
}

/*
 * Drives the app from the launcher intent to the home screen and checks the guide overlay through
 * two openings of that screen. The first opening shows the overlay. A tap on the overlay leaves it
 * up, and the got-it button hides it. A second activity, opened from a copy of the same intent
 * after the first is finished, starts with the overlay gone, so the dismissal is kept beyond the
 * first activity instance.
 */
package gn.oversea.onlinewallpaper.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.RealTabHost;
import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.ui.home.WallpaperActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home guide: the first start of the home screen shows it, "got it" hides it and later starts don't show it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class GuideActivityTest {
    @Rule
    public final Screens.Online online = new Screens.Online();

    @Test
    public void guideShowsOnceUntilGotIt() {
        Screens.open(Screens.launcherIntent());
        // The launcher screen starts the home screen itself, so the test takes that started intent
        // and opens it by hand.
        Intent home = Screens.waitForStart();
        assertEquals(WallpaperActivity.class.getName(), home.getComponent().getClassName());
        Activity first = Screens.open(home);
        View guide = first.findViewById(R.id.guide_block);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick(); // a tap on the overlay keeps it
        assertEquals(View.VISIBLE, guide.getVisibility());
        first.findViewById(R.id.btGotIt).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        first.finish();

        Activity again = Screens.open(new Intent(home));
        assertEquals(View.GONE, again.findViewById(R.id.guide_block).getVisibility());
    }
}

package gn.oversea.onlinewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import gn.oversea.onlinewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The home guide: shown on the first start, "got it" hides it and it stays hidden on later
 * starts. The home screen (WallpaperActivity) is not in the build yet, so a home screen with
 * only the guide overlay of wallpaper_home (guide_block + btGotIt) hosts GuideActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    public static class Home extends GuideActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout block = new FrameLayout(this);
            block.setId(R.id.guide_block);
            block.setVisibility(View.GONE);
            Button gotIt = new Button(this);
            gotIt.setId(R.id.btGotIt);
            block.addView(gotIt);
            setContentView(block);
        }
    }

    @Test
    public void guideShowsOnceUntilGotIt() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));

        ActivityController<Home> first = Robolectric.buildActivity(Home.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View guide = first.get().findViewById(R.id.guide_block);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick(); // a tap on the overlay keeps it
        assertEquals(View.VISIBLE, guide.getVisibility());
        first.get().findViewById(R.id.btGotIt).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        first.pause().stop().destroy();

        Home again = Robolectric.buildActivity(Home.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.guide_block).getVisibility());
    }
}

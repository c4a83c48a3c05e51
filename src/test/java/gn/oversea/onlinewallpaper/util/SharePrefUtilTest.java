/*
 * Checks, on Robolectric's application context, that SharePrefUtil.clear drops values written with
 * saveValue but keeps those written with saveStaticValue: the saved essay expiry falls back to the
 * caller's default "1", while the enter timestamp 7 survives.
 */
package gn.oversea.onlinewallpaper.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePrefUtilTest {

    @Test
    public void clearDropsSavedValuesButKeepsStaticOnes() {
        Context context = RuntimeEnvironment.getApplication();
        SharePrefUtil.saveValue(context, SharePrefUtil.ESSAY_EXPIRE_TIME, "42");
        SharePrefUtil.saveStaticValue(context, SharePrefUtil.APP_ENTER_TIMESTAMP, 7L);
        // Reading "42" before clear proves the save landed, so the later "1" can only come from
        // clear.
        assertEquals("42", SharePrefUtil.getValue(context, SharePrefUtil.ESSAY_EXPIRE_TIME, "1"));

        SharePrefUtil.clear(context);

        assertEquals("1", SharePrefUtil.getValue(context, SharePrefUtil.ESSAY_EXPIRE_TIME, "1"));
        assertEquals(7L, SharePrefUtil.getStaticValue(context, SharePrefUtil.APP_ENTER_TIMESTAMP, 0L));
    }
}

/*
 * Runs the start-up cloud-font fetch through NetDataModelProcess and reads the result back from
 * the font table through TelneTiaLoader. With the font flag in SharePrefUtil on, the test checks
 * the stored values for an asset font and a cloud font, the region parameter of the query, and the
 * usage report that follows. With the flag off, only asset fonts are found and no font query
 * reaches the server. The flag is saved before initTelneTia is called.
 */
package gn.oversea.onlinewallpaper.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.bean.TelneTiaItemBean;
import gn.oversea.onlinewallpaper.model.TelneTiaLoader;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.util.SharePrefUtil;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cloud fonts at start: the font list fetched from the stand-in's font service is saved beside
 * the asset fonts in the telnetia table, and the sample files of the new fonts are downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudFontsTest {
    @Rule
    public final Screens.Online online = new Screens.Online();
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * All stored fonts are keyed by font name. If two rows share a name, the later one replaces
     * the earlier in the map.
     */
    static Map<String, TelneTiaItemBean> fonts(Context context) {
        TelneTiaLoader loader = new TelneTiaLoader();
        loader.loadFromDB(context);
        Map<String, TelneTiaItemBean> fonts = new HashMap<String, TelneTiaItemBean>();
        for (ItemInfo item : loader.getDataSet()) {
            fonts.put(((TelneTiaItemBean) item).getFont_name(), (TelneTiaItemBean) item);
        }
        return fonts;
    }

    @Test
    public void startFetchesTheFontListAndSavesItWithTheAssetFonts() throws Exception {
        SharePrefUtil.saveValue(app, "keyi_font_enable_flag", true);
        NetDataModelProcess.getInstance().initTelneTia(app);
        // The test waits for both the cloud row and its downloaded sample file, since the sample
        // arrives after the row is saved.
        assertTrue(Screens.waitFor(() -> fonts(app).containsKey("DejaVuMonoOblique")
                && new File(fonts(app).get("DejaVuMonoOblique").getFont_simple_file_path()).exists()));

        Map<String, TelneTiaItemBean> fonts = fonts(app);
        TelneTiaItemBean asset = fonts.get("DejaVuSerif");
        // Asset fonts are stored with from "0" and status "2", and cloud fonts with from "1" and
        // status "0".
        assertEquals("0", asset.getFont_from());
        assertEquals("2", asset.getFont_status());
        assertFalse(fonts.containsKey("Roboto-Regular"));
        TelneTiaItemBean cloud = fonts.get("DejaVuMonoOblique");
        assertEquals("1", cloud.getFont_from());
        assertEquals("0", cloud.getFont_status());
        assertEquals(online.server.baseUrl() + "/fonts/DejaVuMonoOblique.ttf", cloud.getFont_file_url());
        // Only the regions asked for: the latin1047 font is not listed.
        assertFalse(fonts.containsKey("DejaVuMonoBoldOblique"));
        // The region list is sent form-encoded, so the comma in "latin,hi" reaches the server as
        // %2C.
        assertTrue(online.server.received().stream().anyMatch(line -> line.startsWith("POST /service/fontverifyquery")
                && line.contains("region=latin%2Chi")));
        // Half a second after a non-empty list, the SDK reports its use.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Screens.waitFor(() -> online.server.received().stream().anyMatch(line -> line.startsWith("POST /service/useractionstat")
                && line.contains("packagename=gn.oversea.onlinewallpaper"))));
    }

    @Test
    public void withTheFontFlagOffOnlyTheAssetFontsAreListed() throws Exception {
        SharePrefUtil.saveValue(app, "keyi_font_enable_flag", false);
        NetDataModelProcess.getInstance().initTelneTia(app);
        // Nothing is awaited here. The sleep and the looper idle give any request time to be sent
        // before its absence is checked, so the check is only as strong as that wait.
        Thread.sleep(300);
        Screens.idle();

        assertTrue(fonts(app).containsKey("DejaVuSerif"));
        assertFalse(online.server.received().stream().anyMatch(line -> line.contains("/service/fontverifyquery")));
    }
}

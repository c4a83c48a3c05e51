/*
 * Tests the mood detail screen's text editor under Robolectric with native graphics, so that text
 * is really drawn into the saved picture. Each test first opens the home screen. It then builds
 * wallpaper 102 by hand, an image at the server's /img/green.png, opens EmotionDetailActivity with
 * it directly and dismisses the guide. openEditor goes through the arc menu's word item and
 * returns the edit dialog's view. textLayer finds the text layer in the editor, and savedPath
 * reads the saved copy's path from LocalTable once the change button has saved it.
 */
package gn.oversea.onlinewallpaper.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.RealTabHost;
import gn.oversea.onlinewallpaper.Screens;
import gn.oversea.onlinewallpaper.bean.EssayItemBean;
import gn.oversea.onlinewallpaper.bussiness.table.EssayTable;
import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.activity.data.FontManager;
import gn.oversea.onlinewallpaper.view.DetailChange;
import gn.oversea.onlinewallpaper.view.DownloadState;
import gn.oversea.onlinewallpaper.view.FontEditorLayer;
import gn.oversea.onlinewallpaper.view.ImageEditorLayer;

/**
 * The text editor of the mood detail screen: adding a text layer and inserting an essay, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
    @Rule
    public final Screens.Online online = new Screens.Online();
    private Application app;

    @Before
    public void setUp() {
        app = Screens.app();
        // Uses DetailJobsTest's storage and MediaStore setup.
        DetailJobsTest.mountStorageAndMedia(app);
    }

    /** Opens mood wallpaper 102 (no text on it) as the mood tab's picture opens it, and waits for its picture. */
    private EmotionDetailActivity openMoodWallpaper() {
        // The home screen starts first: it stores the bundled fonts and fetches the essays.
        Screens.open(new Intent(app, gn.oversea.onlinewallpaper.ui.home.WallpaperActivity.class));
        WallpaperInfo info = new WallpaperInfo();
        info.wp_id = 102;
        // All three image urls point at the server's one green image, so the saved copy's
        // background is green.
        info.url_tbn = info.url_pre = info.url_src = online.server.baseUrl() + "/img/green.png";
        info.size = "720*1280";
        info.attr_type = 1;
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_iteminfo", info);
        // Extras as the mood tab passes them, with the WallpaperInfo inside a Bundle under
        // "bundle".
        Intent intent = new Intent(app, EmotionDetailActivity.class).putExtra("source", 1)
                .putExtra("source_path", "emotion-hor").putExtra("source_pos", "1").putExtra("bundle", bundle);
        EmotionDetailActivity activity = (EmotionDetailActivity) Screens.open(intent);
        View editor = activity.findViewById(R.id.editor_layer);
        assertTrue(Screens.waitFor(() -> editor.getBackground() instanceof BitmapDrawable
                && ((BitmapDrawable) editor.getBackground()).getBitmap() != null));
        // Dismisses the guide that the first opening shows.
        activity.findViewById(R.id.btDetailGotIt).performClick();
        return activity;
    }

    /** Opens the arc menu and taps its word item: the edit dialog of a new text layer. */
    private View openEditor(EmotionDetailActivity activity) {
        Screens.settle(600); // the screen drops taps closer than 500 ms
        activity.findViewById(R.id.settingsButton).performClick();
        Screens.settle(600);
        // wordButton is a field of the activity, tapped directly rather than found by id.
        activity.wordButton.performClick();
        Screens.idle();
        // The editor is the latest dialog; its decor view is returned for findViewById.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static FontEditorLayer textLayer(ImageEditorLayer editor) {
        // Returns the first FontEditorLayer child only, or null if there is none.
        for (int i = 0; i < editor.getChildCount(); i++) {
            if (editor.getChildAt(i) instanceof FontEditorLayer) {
                return (FontEditorLayer) editor.getChildAt(i);
            }
        }
        return null;
    }

    /** The path of the saved copy of a wallpaper, once the app has recorded it. */
    private String savedPath(int wallpaperId) {
        try (Cursor c = app.getContentResolver().query(LocalTable.getInstance().contentUri, null,
                "wallpaper_id = ?", new String[]{"" + wallpaperId}, null)) {
            // Returns null while no row exists, which waitFor polls through.
            return c.moveToFirst() ? c.getString(c.getColumnIndex("path")) : null;
        }
    }

    @Test
    public void addsTextInTheChosenFontAndColourAndSavesItIntoThePicture() throws Exception {
        EmotionDetailActivity activity = openMoodWallpaper();
        View edit = openEditor(activity);
        EditText input = edit.findViewById(R.id.input_content);
        // A new layer's input starts empty.
        assertEquals("", input.getText().toString());
        // Confirmed empty, the new layer keeps its prompt: the empty text is not put on it.
        edit.findViewById(R.id.input_finish).performClick();
        Screens.settle(600);
        TextView text = textLayer(activity.editorLayer).findViewById(R.id.font);
        assertEquals(app.getString(R.string.default_font_content), text.getText().toString());

        edit = openEditor(activity);
        input = edit.findViewById(R.id.input_content);
        input.setText("Hello");
        GridView fonts = edit.findViewById(R.id.fontGridView);
        // Cell 0 is built straight from the adapter; its sample text is the app's font_sample
        // string.
        TextView cell = fonts.getAdapter().getView(0, null, fonts).findViewById(R.id.fontName);
        assertEquals(app.getString(R.string.font_sample), cell.getText().toString());
        // The keyboard pushes the picture up while the text is typed; the closed editor scrolls it back.
        View content = activity.findViewById(R.id.contentView);
        // Scrolls the content by 200 as the keyboard would; after one drawn frame scrollY reads
        // 200.
        activity.scrollContentBy(200);
        Screens.settle(600);
        content.computeScroll(); // a frame drawn
        assertEquals(200, content.getScrollY());
        fonts.performItemClick(null, 0, 0); // DejaVuSerif, of the bundled fonts
        ((SeekBar) edit.findViewById(R.id.textColorSeekBar)).setProgress(3); // red
        edit.findViewById(R.id.input_finish).performClick();
        Screens.settle(600);

        content.computeScroll();
        // With the editor closed, the content's scroll is back at 0.
        assertEquals(0, content.getScrollY());
        // The first layer's same view now holds the typed text.
        assertEquals(text, textLayer(activity.editorLayer).findViewById(R.id.font));
        assertEquals("Hello", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        // Typefaces are compared by identity with FontManager's, so the manager must hand out one
        // instance per font file.
        assertEquals(FontManager.getInstance().getTypeface(app.getAssets(), "DejaVuSerif.ttf"), text.getTypeface());
        DetailChange change = activity.findViewById(R.id.change);
        // Added words put the change button in the SAVE_WORDS state.
        assertEquals(DownloadState.SAVE_WORDS, change.getState());

        // Saved with the words: the copy holds red text on the green wallpaper.
        change.performClick();
        Screens.idle();
        // The save goes through the download path, so queued downloads are completed before the
        // copy is looked for.
        Screens.completeDownloads();
        assertTrue(Screens.waitFor(() -> savedPath(102) != null && new File(savedPath(102)).exists()));
        Bitmap saved = BitmapFactory.decodeFile(savedPath(102));
        int red = 0;
        // Counts pixels whose red exceeds green by over 40; on the green background only the red
        // text qualifies, and there must be more than 50.
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int p = saved.getPixel(x, y);
                if (Color.red(p) > Color.green(p) + 40) {
                    red++;
                }
            }
        }
        assertTrue("red text pixels: " + red, red > 50);
    }

    @Test
    public void insertsAnEssayFromTheEssayTabIntoTheText() throws Exception {
        EmotionDetailActivity activity = openMoodWallpaper();
        // Waits for the essays fetched by the home screen to be stored before the editor opens.
        assertTrue(Screens.waitFor(() -> rowCount(EssayTable.getInstance().contentUri) > 0));
        View edit = openEditor(activity);
        // Tapping text1 brings up essayListView.
        edit.findViewById(R.id.text1).performClick();
        Screens.settle(300);
        ListView essays = edit.findViewById(R.id.essayListView);
        assertTrue(Screens.waitFor(() -> essays.getChildCount() > 0));
        View row = essays.getChildAt(0);
        // Each row's tag is its EssayItemBean; clicking the row makes its content the whole of the
        // input's text.
        String essay = ((EssayItemBean) row.getTag()).getContent();
        essays.performItemClick(row, 0, 0);
        EditText input = edit.findViewById(R.id.input_content);
        assertEquals(essay, input.getText().toString());
        edit.findViewById(R.id.input_finish).performClick();
        Screens.settle(600);
        TextView text = textLayer(activity.editorLayer).findViewById(R.id.font);
        // Confirming puts the essay on the text layer.
        assertEquals(essay, text.getText().toString());
    }

    private int rowCount(android.net.Uri uri) {
        try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor counts as 0 rows.
            return c == null ? 0 : c.getCount();
        }
    }
}

/*
 * Shows the about screen, with a background and a logo image loaded through ImageLoaderManager, a
 * back button wired to CloseClickListener, the about title and the app's version line. All setup
 * happens once in initViews, which onCreate calls after setting the layout.
 */
package gn.oversea.onlinewallpaper.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class AboutWallpaper extends BaseActivity {

    /**
     * 版本号
     */
    private TextView versionText;

    private void initViews() {
        ImageView bgImageView = findViewById(R.id.about_bg_image);
        ImageLoaderManager.getInstance().displayImageWithOptions("drawable://2130837823",
                bgImageView, true, 1500);
        ImageView logoImageView = findViewById(R.id.about_logo_image);
        ImageLoaderManager.getInstance().displayImageWithOptions("drawable://2130837504",
                logoImageView, true, 1500);
        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
        ((TextView) findViewById(R.id.title)).setText(R.string.about);
        versionText = findViewById(R.id.about_version);
        // The version line is the about_version label, a single space, then the version name
        // reported by WallpaperUtil.
        String versionHead = getResources().getString(R.string.about_version)
                + " ";
        versionHead += (WallpaperUtil.getVersionName(this));
        versionText.setText(versionHead);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_wallpaper);
        // initViews needs the content view in place, so it runs after setContentView.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

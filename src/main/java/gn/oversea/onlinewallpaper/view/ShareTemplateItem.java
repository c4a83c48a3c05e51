/*
 * One share template page: a wallpaper image showing the locally saved share picture, plus an
 * overlay view whose transparency takes the place of the item's own alpha.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.activity.data.ImageLoaderManager;

public class ShareTemplateItem extends RelativeLayout {
    private ImageView wallpaperImage;
    private View alphaView;

    public ShareTemplateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the locally saved share image.
     */
    public void loadWallpaper() {
        // Builds a file URI from SharePageView's directory and name constants; wallpaperImage is
        // bound in onFinishInflate, so this must be called after inflation.
        ImageLoaderManager.getInstance().displayImageWithFlag(
                "file://" + SharePageView.LOCAL_IMAGE_DIR
                        + SharePageView.LOCAL_IMAGE_NAME, wallpaperImage, true);
    }

    public Drawable getWallpaperDrawable() {
        return wallpaperImage.getDrawable();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wallpaperImage = (ImageView) findViewById(R.id.wallpaper);
        alphaView = findViewById(R.id.alphaView);
    }

    @Override
    public void setAlpha(float alpha) {
        // Only the overlay receives the alpha and super is not called, so the wallpaper image and
        // the item itself keep their opacity.
        alphaView.setAlpha(alpha);
    }
}

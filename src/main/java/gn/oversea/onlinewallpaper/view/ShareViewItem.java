/*
 * Relative layout that builds a shareable wallpaper image from the views it looks up after
 * inflation: a wallpaper image, two alternative white backgrounds and an overlay. setWechatMode
 * picks which background shows, loads a bitmap from a fixed file under
 * SharePageView.LOCAL_IMAGE_DIR and then sizes and places itself. Every other method uses the
 * looked-up views, so onFinishInflate must have run first.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

public class ShareViewItem extends RelativeLayout {
    private static final String TAG = "ShareViewItem";
    private ImageView wallpaperView;
    private ImageView whitebgView;
    private ImageView wechatWhitebgView;
    private View alphaView;

    public ShareViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    
    public Drawable getWallpaperDrawable() {
        return wallpaperView.getDrawable();
    }

    public void setWechatMode(boolean isWechatMode) {
        if (isWechatMode) {
            whitebgView.setVisibility(View.VISIBLE);
            wechatWhitebgView.setVisibility(View.GONE);
        } else {
            whitebgView.setVisibility(View.GONE);
            wechatWhitebgView.setVisibility(View.VISIBLE);
        }
        String localImagePath = SharePageView.LOCAL_IMAGE_DIR + "sharelocalimg.png";
        Bitmap shareBm = WallpaperUtil.decodeScaledBitmap(localImagePath);
        wallpaperView.setImageBitmap(shareBm);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Measuring with UNSPECIFIED specs and laying out at the origin gives this view its
        // natural size and a position without waiting for a parent layout pass.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        wallpaperView = (ImageView) findViewById(R.id.wallpaper);
        whitebgView = (ImageView) findViewById(R.id.whitebg);
        wechatWhitebgView = (ImageView) findViewById(R.id.wechatWhitebg);
        alphaView = findViewById(R.id.alphaView);
    }
    
    @Override
    public void setAlpha(float alpha) {
        alphaView.setAlpha(alpha);
    }
}

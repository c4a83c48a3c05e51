/*
 * Layout that shows a wallpaper's details: size, download count, upload time and uploader. The
 * constructor reads the size template from resources, and the four text views are found after
 * inflation, so bindInfo works only after onFinishInflate has run. bindInfo ignores any item that
 * is not a WallpaperInfo and leaves the previous text in place.
 */
package gn.oversea.onlinewallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;

import java.text.DecimalFormat;

public class WallpaperInfoLayer extends RelativeLayout {
    private static final String TAG = "WallpaperInfoLayer";
    private TextView sizeView;
    private TextView downloadsView;
    private TextView timeView;
    private TextView authorView;
    /**
     * Format string from R.string.size_kb; it receives the formatted size text as its single
     * argument.
     */
    private String sizeFormat;

    public WallpaperInfoLayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sizeFormat = getResources().getString(R.string.size_kb);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.sizeView = (TextView) findViewById(R.id.sizeValue);
        this.downloadsView = (TextView) findViewById(R.id.downloadsValue);
        this.timeView = (TextView) findViewById(R.id.timeValue);
        this.authorView = (TextView) findViewById(R.id.uploadByValue);
    }

    public void bindInfo(ItemInfo itemInfo) {
        if (itemInfo instanceof WallpaperInfo) {
            WallpaperInfo wallpaperInfo = (WallpaperInfo) itemInfo;
            Logger.d(TAG, "bingData wallpaperInfo :" + wallpaperInfo);
            // This stays 0 when filesize is null or not a number, because the parse exception is
            // caught, so the view then shows a size of "0".
            float fileSize = 0.0f;
            try {
                fileSize = Float.parseFloat(wallpaperInfo.filesize);
            } catch (Exception e) {
            }
            // file size is given in bytes and shown in KB
            String sizeText = new DecimalFormat("###.#").format((double) (fileSize / 1024.0f));
            // For filesize "1536" the pattern gives "1.5", and "2048" gives "2", because ###.#
            // keeps at most one decimal and drops a zero fraction.
            String sizeLabel = String.format(this.sizeFormat, new Object[]{sizeText});
            this.sizeView.setText(sizeLabel);
            this.downloadsView.setText(String.valueOf(wallpaperInfo.down));
            this.timeView.setText(wallpaperInfo.uploadtime);
            this.authorView.setText(wallpaperInfo.author);
        }
    }
}

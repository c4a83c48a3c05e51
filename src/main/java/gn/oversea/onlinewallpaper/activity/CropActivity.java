/*
 * Lets the user pick a wallpaper-shaped region of an image and saves that region as a new file.
 * onCreate first sizes the visible area, then decodes the image named by the "path_goto_detail"
 * extra at reduced resolution and shows it in a CutImageView sized to fit that area.
 * layoutCropRegion reads where the laid-out image sits on screen, gives the CropImageView those
 * bounds and an initial frame, and sets cropReady. On save, cropBitmap maps the frame back to
 * bitmap pixels and writes that piece under the storage source path, and the file name goes back
 * to the caller as "path_goto_crop" with RESULT_OK.
 */
package gn.oversea.onlinewallpaper.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.statistics.entry.InnerStatisticsInfo;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.ActionCallback;
import gn.oversea.onlinewallpaper.view.CropImageView;
import gn.oversea.onlinewallpaper.view.CutImageView;

import java.io.File;

public class CropActivity extends BaseActivity {
    private final static String TAG = "CropActivity";

    private int visibleWidth, visibleHeight; // CutImageBackground有效显示区域的宽高
    /**
     * Full screen size from WallpaperHelper; the crop mapping treats screenWidth as the span the
     * image is centred in.
     */
    private int screenHeight, screenWidth;

    private CropImageView cropImageView;
    private CutImageView cutImageView; // backgroud
    /**
     * Stays false until updateCropRect has placed the first crop frame; delayedCropCheck starts no
     * save thread before then.
     */
    private boolean cropReady = false;
    /**
     * Image bounds on screen, set by layoutCropRegion and read by cropBitmap: cropTop is the image
     * view's Y, cropHeight its height, and cropLeft the margin on each side.
     */
    int cropHeight, cropTop, cropLeft;
    /**
     * Size of the decoded, possibly subsampled bitmap rather than of the file, so all crop math
     * works in the shown bitmap's pixels.
     */
    int bitmapWidth, bitmapHeight;

    private ActionCallback cropCallback = new CropActionCallback(this);

    private View.OnClickListener clickListener = new CropClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop);
        // Must run before decoding, because decodeSampledBitmap and initCropView divide by
        // visibleWidth and visibleHeight.
        initScreenSize();
        onBitmapLoaded(loadIntentBitmap());
    }

    private Bitmap loadIntentBitmap() {
        String bitmapPath = getIntent().getStringExtra("path_goto_detail");
        Bitmap bitmap = decodeSampledBitmap(bitmapPath);
        return bitmap;
    }

    /**
     * Returns null for an empty path, a missing file, or any exception or OutOfMemoryError while
     * decoding; onBitmapLoaded then shows a toast and closes the screen.
     */
    private Bitmap decodeSampledBitmap(String bitmapPath) {
        Bitmap result = null;
        try {
            if (!TextUtils.isEmpty(bitmapPath)) {
                File bitmapFile = new File(bitmapPath);
                if (bitmapFile.exists()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The first pass only fills options.outWidth and outHeight, without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(bitmapFile.getPath(), options);
                    int bitmapSize[] = {
                            options.outWidth, options.outHeight
                    };

                    float scaleW = (float) bitmapSize[0] * 1.0f / visibleWidth;
                    float scaleH = (float) bitmapSize[1] * 1.0f / visibleHeight;
                    // The larger ratio is the one that must shrink for the image to fit both ways.
                    // Example: 4000x3000 against 1080x1700 gives 3.70 and 1.76, so 3.70 is used.
                    float scale = scaleW > scaleH ? scaleW : scaleH;

                    if (scale > 1.0f) {
                        // Truncated to an int, so 3.70 becomes 3; images already within the
                        // visible area, with a scale of at most 1, keep the default full-size
                        // decode.
                        options.inSampleSize = (int) scale;
                    }
                    Logger.d(TAG, "path: " + bitmapPath + ", size: " + bitmapSize[0] + ", " + bitmapSize[1]);

                    options.inJustDecodeBounds = false;
                    result = BitmapFactory.decodeFile(bitmapPath, options);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "", e);
        } catch (OutOfMemoryError e) {
            Logger.error(TAG, "", e);
        }
        return result;
    }

    private void initScreenSize() {
        screenWidth = WallpaperHelper.getScreenInfo().screenWidth;
        screenHeight = WallpaperHelper.getScreenInfo().screenHeight;

        visibleWidth = screenWidth;
        // Visible height is the screen minus the bottom bar, the desktop strip and a further 16
        // pixels.
        visibleHeight = screenHeight
                - getResources().getDimensionPixelSize(R.dimen.crop_bottom_height)
                - getResources().getDimensionPixelSize(R.dimen.crop_cut_desktop_height)
                - 16;
    }

    private void onBitmapLoaded(Bitmap newBitmap) {
        if (newBitmap == null) {
            Toast.makeText(CropActivity.this, R.string.picture_problem, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Records the size before initCropView, which reads these fields.
            recordBitmapSize(newBitmap);
            initCropView(newBitmap);
            bindClickListeners();
        }
    }

    private void recordBitmapSize(Bitmap bitmap) {
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    private void initCropView(Bitmap newBitmap) {
        cutImageView = (CutImageView) findViewById(R.id.image);
        cropImageView = (CropImageView) findViewById(R.id.display_crop);

        float scaleW = (float) bitmapWidth * 1.0f / visibleWidth;
        float scaleH = (float) bitmapHeight * 1.0f / visibleHeight;
        // The side with the larger ratio fills its dimension. Example: 1333x1000 in 1080x1700
        // gives 1.23 and 0.59, so the view becomes 1080 wide and 1000 / 1.23 = 810 high.
        float maxScale = scaleW > scaleH ? scaleW : scaleH;
        Logger.d(TAG, "initBmpWH bitmap size[" + bitmapWidth + "," + bitmapHeight
                + "], visible[" + visibleWidth + "," + visibleHeight
                + "], scale: " + maxScale);

        if (maxScale > 1.0f) {
            if (scaleW == maxScale) {
                cutImageView.setLayoutParams(new FrameLayout.LayoutParams(visibleWidth, (int) ((float) bitmapHeight / maxScale), Gravity.CENTER));
            } else {
                cutImageView.setLayoutParams(new FrameLayout.LayoutParams((int) ((float) bitmapWidth / maxScale), visibleHeight, Gravity.CENTER));
            }
        } else {
            // An image that already fits is shown centred at its own pixel size, without
            // enlarging.
            cutImageView.setLayoutParams(new FrameLayout.LayoutParams(bitmapWidth, bitmapHeight, Gravity.CENTER));
        }

        // FIT_XY stretches the bitmap to the view, whose size was already set in the bitmap's
        // proportions, so the picture keeps its shape.
        cutImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        cutImageView.setImageBitmap(newBitmap);
        cutImageView.setLayoutCallback(cropCallback);
    }

    private void bindClickListeners() {
        View saveView = findViewById(R.id.save); // save
        saveView.setOnClickListener(clickListener);

        View cancelView = findViewById(R.id.cancel); // cancel
        cancelView.setOnClickListener(clickListener);
    }

    /**
     * Crops and saves on the calling thread, then finishes with the saved name as the result.
     */
    void onSaveClick(long startTime) {
        String croppedPath = cropBitmap();
        returnResult(croppedPath);
    }

    private void returnResult(String croppedPath) {
        Intent result = new Intent(CropActivity.this, BaseDetailActivity.class);
        // The extra holds only the file name from cropBitmap, or null after an out-of-memory
        // failure; the folder is DeviceStorageManager's source path.
        result.putExtra("path_goto_crop", croppedPath);
        setResult(RESULT_OK, result);
        finish();
    }

    void sendEditorStatistics(String clickPos, String content) {
        InnerStatisticsInfo.Editor editor = new InnerStatisticsInfo().new Editor();
        editor.type = 1;
        editor.action = 9;
        editor.clickPos = clickPos;
        editor.content = content;
        sendStatistics(editor);
    }

    // Returns the file name of the saved cropped image, or null when out of memory
    private String cropBitmap() {
        // Needs layoutCropRegion to have run first: the scales divide the bitmap size by the shown
        // image width (screen width less both margins) and by its height. Example: a
        // 1333-pixel-wide bitmap shown 1080 wide with cropLeft 0 gives 1.23, so a frame edge at x
        // 100 maps to pixel 123.
        float horizontalScale = (float) bitmapWidth / (screenWidth - cropLeft * 2);
        float verticalScale = (float) bitmapHeight / cropHeight;

        // Frame edges are shifted by the image's left and top on screen before scaling, then
        // truncated to whole pixels.
        int left = (int) (horizontalScale * (cropImageView.getCropLeft() - cropLeft));
        int right = (int) (horizontalScale * (cropImageView.getCropRight() - cropLeft));
        int bottom = (int) (verticalScale * (cropImageView.getCropBottom() - cropTop));
        int top = (int) (verticalScale * (cropImageView.getCropTop() - cropTop));

        int width = right - left;
        int height = bottom - top;

        // The source is the bitmap held by the view's drawable, the decoded bitmap set in
        // initCropView.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) cutImageView.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();

        Bitmap cropBm = null;
        String cropName = null;
        try {
            cropBm = Bitmap.createBitmap(bitmap, left, top, width, height);
            // The name is the cropped bitmap's hash code plus ".jpg", saved under the source path.
            // A cropped bitmap distinct from the displayed one is recycled right after saving, so
            // only the name leaves this method.
            cropName = cropBm.hashCode() + ".jpg";
            WallpaperUtil.saveBitmap(cropBm, DeviceStorageManager.getInstance().getSourcePath(), cropName);
            if (cropBm != bitmap) {
                WallpaperUtil.recycleBitmap(cropBm);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Logger.d(TAG, "getCropBitmap: " + e.toString());
            cropName = null;
        }
        return cropName;
    }

    /**
     * Starts a CropSaveThread with the current time, but only once cropReady is set; before the
     * first frame is placed it does nothing.
     */
    final void delayedCropCheck() {
        if (this.cropReady) {
            long nowTs = System.currentTimeMillis();
            new CropSaveThread(this, nowTs).start();
        }
    }

    final void layoutCropRegion() {
        ImageView iv = this.cutImageView;
        float bw = this.bitmapWidth;
        float bh = this.bitmapHeight;
        float sw = this.screenWidth;
        float sh = this.screenHeight;

        // Ratios are height over width. The wallpaper ratio is half the screen ratio, the shape of
        // a wallpaper twice the screen's width at the same height.
        float srcRatio = bh / bw;
        final float xScreenRatio = sh / sw;
        final float xWallpaperRatio = xScreenRatio / 2;

        // Reads the view's position and size after layout; they feed every bound below.
        int top = (int) iv.getY();

        try {
            this.cropTop = top;
            this.cropHeight = iv.getHeight();
            // Margin beside the image if it were scaled to the view's height, in integer math.
            // Example: a 1080-wide screen and an 810-high view of a 1333x1000 bitmap give (1080 -
            // 1079) / 2 = 0. A zero bitmapHeight throws ArithmeticException, which is caught and
            // leaves cropLeft as it was.
            this.cropLeft = ((int) sw - this.cropHeight * this.bitmapWidth / this.bitmapHeight) / 2;
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }

        float crW;
        float crH;
        float wW, wH;

        // Image taller than the screen shape: the frame takes the full shown image width and a
        // screen-shaped height.
        if (srcRatio > xScreenRatio) {
            // screen ratio
            crW = sw - this.cropLeft * 2;
            wH = crW * xWallpaperRatio;
            crH = crW * xScreenRatio;
            wW = crW;
        } else {
            // Image wider than the wallpaper shape: frame and wallpaper both take the full view
            // height. Example: a 1080x1920 screen gives 1.78 and 0.89; a 0.75 image lands here, so
            // at height 810 the frame is (int) (810 / 1.78) = 455 wide.
            if (srcRatio < xWallpaperRatio) {
                // full
                wH = this.cropHeight;
                crH = wH;
                crW = (int) (wH / xScreenRatio);
                wW = wH / xWallpaperRatio;
            } else {
                // image ratio
                crH = this.cropHeight;
                wW = sw - this.cropLeft * 2;
                wH = wW * xWallpaperRatio;
                crW = (int) (crH / xScreenRatio);
            }
        }

        int centerX = (int) sw / 2;
        float wWHalf = wW / 2;
        float wHHalf = wH / 2;
        float crWHalf = crW / 2;
        float crHHalf = crH / 2;

        // Both rectangles are centred on the screen's horizontal middle and clamped to 0 and the
        // screen width; in the example the 455-wide frame spans 312.5 to 767.5.
        float wMinX = Math.max(centerX - wWHalf, 0);
        float wMaxX = Math.min(centerX + wWHalf, sw);
        float cMinX = Math.max(centerX - crWHalf, 0);
        float cMaxX = Math.min(centerX + crWHalf, sw);

        // Vertically both are centred in the image view's band and clamped to cropTop and cropTop
        // + cropHeight.
        int centerY = this.cropHeight / 2;
        float wMinY = Math.max(this.cropTop + centerY - wHHalf, this.cropTop);
        float wMaxY = Math.min(this.cropTop + centerY + wHHalf, this.cropTop + this.cropHeight);
        float cMinY = Math.max(this.cropTop + centerY - crHHalf, this.cropTop);
        float cMaxY = Math.min(this.cropTop + this.cropHeight / 2 + crHHalf,
                this.cropTop + this.cropHeight);

        // param convert for top based on visible area
        this.cropImageView.setCropRect(this.cropLeft, (int) sw - this.cropLeft, this.cropTop, this.cropTop + this.cropHeight);
        // updateCropRect is protected, so a subclass also receives the wallpaper bounds; this
        // class's version forwards only the frame bounds.
        updateCropRect(wMinX, wMaxX, cMinX, cMaxX, wMinY, wMaxY, cMinY, cMaxY);
    }

    protected void updateCropRect(float wMinX, float wMaxX, float cMinX, float cMaxX, float wMinY,
                                  float wMaxY, float cMinY, float cMaxY) {
        this.cropImageView.updateCropRect(cMinX, cMaxX, cMinY, cMaxY);
        // Marks the frame as placed, which lets delayedCropCheck start saving.
        this.cropReady = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}

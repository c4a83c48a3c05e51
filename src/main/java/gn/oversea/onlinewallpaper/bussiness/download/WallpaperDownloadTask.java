package gn.oversea.onlinewallpaper.bussiness.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.item.WallpaperInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.NetworkUtils;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads a wallpaper sample bitmap, reusing the cached file if present, otherwise downloading it to
 * that path and checking its length. A listener must be set before execute, since every callback
 * dereferences it.
 */
public class WallpaperDownloadTask extends AsyncTask<WallpaperInfo, Integer, Bitmap> {

    private static final String TAG = "DownloadAsyncTask";
    /**
     * Used for both the stream buffers and the copy buffer.
     */
    private static final int BUFFER_SIZE = 8 * 1024; // 8 kb
    private Context context;
    private DownloadListener2 listener = null;

    public WallpaperDownloadTask(Context context) {
        this.context = context;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected Bitmap doInBackground(WallpaperInfo... params) {
        Logger.d(TAG, "doInBackground url: " + params[0]);

        Bitmap bitmap = null;
        String url_pre = params[0].url_pre;

        String cacheName = WallpaperUtil.buildCacheFileName(params[0].wp_id, url_pre);
        String samplePath = DeviceStorageManager.getInstance().getSamplePath();
        String path = samplePath + cacheName;
        final File stackFile = new File(path);
        // A cached file that cannot be decoded is deleted and reported as non-retryable, so the
        // next attempt downloads it again.
        if (stackFile.exists()) {
            bitmap = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync("file://" + path);
            if (null == bitmap) {
                stackFile.delete();
                listener.onError(false, context.getResources().getString(R.string.transport_error));
            }
            return bitmap;
        }
        // 文件不存在,先创建所需目录
        DeviceStorageManager.getInstance().createAllDirectories();

        // 再次确认是否有网
        boolean hasNetwork = NetworkUtils.hasNetwork(context, false);
        // Network loss is reported with retry true, unlike the cancellation paths.
        if (!hasNetwork) {
            listener.onError(true, context.getResources().getString(R.string.no_network));
            return bitmap;
        }

        URL u = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        HttpURLConnection con;
        int len;
        if (!isCancelled()) {
            try {
                u = new URL(url_pre);
                con = (HttpURLConnection) u.openConnection();
                // Returns -1 when the server sends no length; the length check after the copy is
                // then skipped.
                int fileLength = con.getContentLength();
                fos = new FileOutputStream(path);
                bis = new BufferedInputStream(con.getInputStream(), BUFFER_SIZE);
                bos = new BufferedOutputStream(fos, BUFFER_SIZE);

                byte[] buffer = new byte[BUFFER_SIZE];
                if (isCancelled()) {
                    listener.onError(false, context.getResources().getString(R.string.no_network));
                    return bitmap;
                }
                // Bytes are written to fos directly, bypassing bos; the flush of bos afterwards
                // has nothing buffered to write.
                while ((len = bis.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    fos.write(buffer, 0, len);
                }
                bos.flush();
                // A cancel after the copy leaves the downloaded file on disk; only the length
                // mismatch and exception paths delete it.
                if (isCancelled()) {
                    listener.onError(false, context.getResources().getString(R.string.no_network));
                    return bitmap;
                }
                // TODO: 缺少HTTP返回值的校验,这里只校验下载长度
                File file = new File(path);
                // A truncated or over-long file is deleted so it is never taken for a valid cache
                // on a later run.
                if (fileLength >= 0 && file.length() != fileLength) {
                    Logger.e(TAG, file.length() + ", con: " + con.getContentLength() + ", sample_url: " + url_pre);
                    file.delete();
                    listener.onError(false, context.getResources().getString(R.string.transport_error));
                    return bitmap;
                }

                /*************************整理图片****************************/
                bitmap = WallpaperUtil.processFitBitmap(path, samplePath, cacheName);
            } catch (MalformedURLException e) {
                handleDownloadError(stackFile, e);
            } catch (IOException e) {
                handleDownloadError(stackFile, e);
            } catch (OutOfMemoryError e) {
                // OutOfMemoryError is caught alongside I/O errors, so a large image is reported as
                // a retryable failure and its partial file removed.
                handleDownloadError(stackFile, e);
            } finally {
                // Closes all three streams on every path; a failure closing one does not stop the
                // others.
                closeQuietly(fos);
                closeQuietly(bis);
                closeQuietly(bos);
            }
        } else {
            listener.onError(false, context.getResources().getString(R.string.no_network));
        }
        return bitmap;
    }

    /**
     * All caught failures report retry true and delete the partial file.
     */
    private void handleDownloadError(File file, Throwable e) {
        listener.onError(true, context.getResources().getString(R.string.load_failed));
        e.printStackTrace();
        file.delete();
        Logger.d(TAG, "doInBackground1 e: " + e.toString());
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Called with null after any error too, so listeners get onError followed by
        // onComplete(null).
        listener.onComplete(bitmap);
    }
}

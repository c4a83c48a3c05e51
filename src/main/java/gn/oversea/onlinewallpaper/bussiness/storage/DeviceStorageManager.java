/*
 * Chooses where the app keeps its wallpaper cache on shared storage and holds that choice in one
 * process-wide instance. initStorage re-detects mounted volumes, through detectStorageVolumes
 * below API 17 or selectStoragePaths from 17 on. It then either reports missing storage with a
 * toast, or lets selectAvailableStorage pick a volume with more than MIN_FREE_BYTES free,
 * preferring the external one, after which setPaths rebuilds every cache path and
 * createDirectories builds the tree and starts a media scan. The media-store and scan methods use
 * the Context given to setContext, which must be set first; the path getters return whatever the
 * latest setPaths produced.
 */
package gn.oversea.onlinewallpaper.bussiness.storage;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.FileUtils;
import gn.oversea.onlinewallpaper.util.Logger;

import java.io.File;

/**
 * 设备内存管理者
 * <p/>
 * 主要功能：设置内存（管理不同的内存路径），添加或移除媒体库图片，内存检测，缓存目录创建...
 */
public class DeviceStorageManager {

    private static final String TAG = "DeviceStorageManager";

    private static final int MAX_RETRY = 5;
    /**
     * 52,428,800 bytes; hasAvailableSpace needs strictly more than this, so a volume with exactly
     * 50 MB free counts as too small.
     */
    private static final int MIN_FREE_BYTES = 50 * 1024 * 1024;

    /*
     * 文件存储的根目录
     * */
    private String sdcardPath;

    /*
     * hasMountedVolume--true，不一定内外SD卡都存在
     * 初始化默认：true
     * */
    private boolean hasMountedVolume = true;

    /*
     * external SDCard --- /storage/sdcard0
     * */
    public String externalPath = "/storage/sdcard0";

    /*
     * inter SDCard --- /storage/sdcard1
     * */
    public String internalPath = "/storage/sdcard1";

    /**
     * Each of these cache paths ends with a slash, so callers can append file names directly; all
     * are rebuilt together by setPaths.
     */
    private String thumbPath = null;
    private String samplePath = null;
    private String sourcePath = null;
    private String moodcardPath = null;

    private String localPath = null;
    private String dataCachePath = null;

    // 外部sd卡和内部sd卡是否分开使用
    public boolean separatePaths = false;

    /*
     * 上一次的操作，用来对是否Toast进行判断
     * 进行遍历存储设备时操作，Intent.ACTION_MEDIA_MOUNTED,Intent.ACTION_MEDIA_UNMOUNTED...
     * */
    public static final String LAST_ACTION_KEY = "media_change_last_action";

    /*
     * 用于媒体库操作和媒体扫描的Context
     * */
    private Context context;

    DeviceStorageManager(){
        // Gives the cache paths a default root before any initStorage call, so the getters return
        // non-null paths from construction on.
        String rootSdcardDirectory = Environment.getExternalStoragePublicDirectory("").getAbsolutePath();
        setPaths(rootSdcardDirectory);
    }

    public static DeviceStorageManager getInstance(){
        // The holder's static field is created when DeviceStorageManagerHolder is first loaded, so
        // every caller shares one instance and its path fields.
        return DeviceStorageManagerHolder.INSTANCE;
    }

    private void showToastById(Context context, int id){
        Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * The volume's description has its spaces removed and is compared, ignoring case, with the
     * sd_card_title string; any other description counts as internal storage. For example, a
     * description of "SD card" is compared as "SDcard".
     */
    private boolean isExternalStorage(Context context, StorageVolume volume){
        /**
         * 根据存储卷的描述判断是否为外部存储
         *  @RETURN:
         *          [true] return true i determined this volume was an external storage.
         *          [false] return false
         * */
        String descriptionOfStorage = volume.getDescription(context);
        Logger.debug(TAG, "isExternalStorage description1 " + descriptionOfStorage);

        /*
         * 规范字符串格式，去除空格，"[ some ]"-->"[]"
         * */
        descriptionOfStorage = descriptionOfStorage.replace(" ","");
        Logger.debug(TAG, "isExternalStorage description2 " + descriptionOfStorage);

        if(!descriptionOfStorage.equalsIgnoreCase(context.getString(R.string.sd_card_title))){
            return false;
        }
        return true;
    }

    private void handleMediaAction(Context context, String action){
        // A null action always shows the toast and leaves the stored last action untouched.
        if(action == null){
            showToastById(context, R.string.no_access_sd);
            return;
        }

        /*内存设备状态改变，保存改变的内存设备与状态*/
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String lastAction = mPrefs.getString(LAST_ACTION_KEY, "");
        // The toast appears only when the action differs from the stored one, so two identical
        // broadcasts in a row show it once; commit writes the new action synchronously before the
        // toast is shown.
        if(!lastAction.equals(action)){
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString(LAST_ACTION_KEY, action);
            editor.commit();

            showToastById(context, R.string.no_access_sd);
        }
    }

    private void showToast(Context context, String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only builds strings and creates nothing on disk. For the root /storage/sdcard1, thumbPath
     * becomes /storage/sdcard1/AmigoPaper/cache/images/thumb/.
     */
    private void setPaths(String path) {
        sdcardPath = path;
        Logger.info(TAG, "setPathes sdcard=" + sdcardPath);
        thumbPath = sdcardPath + "/AmigoPaper/cache/images/thumb/";
        samplePath = sdcardPath + "/AmigoPaper/cache/images/sample/";
        sourcePath = sdcardPath + "/AmigoPaper/cache/images/source/";
        moodcardPath = sdcardPath + "/AmigoPaper/cache/images/Moodcard-wallpaper/";
        localPath = sdcardPath + "/AmigoPaper/cache/images/local/";
        dataCachePath = sdcardPath + "/AmigoPaper/cache/datacache/";
    }

    /**
     * Used below API 17: the volumes only decide the mounted flag, both paths are set to the
     * primary external storage directory, and separatePaths keeps its previous value.
     */
    private void detectStorageVolumes(Context context){
        /*
         * 探测内存设备，不区分内外存储
         * */
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = manager.getVolumeList();
        Logger.debug(TAG, "storageEnvSet num " + storageVolumes.length);

        for (StorageVolume volume : storageVolumes) {
            String pathOfStorage = volume.getPath();
            if(isVolumeMounted(context, pathOfStorage)){
                hasMountedVolume = true;
            }
        }

        externalPath = Environment.getExternalStorageDirectory().getPath();
        internalPath = externalPath;
    }

    private void createDirectories(String sdcardPath) {
        String rootSdcardDirectory = sdcardPath;

        // Throughout this sequence each parent directory is ensured before its children.
        ensureDirectory(rootSdcardDirectory + "/AmigoPaper/");

        /*
         * 升级目录
         * 1. 创建目录 /AmigoPaper/upgrade/...
         * */
        ensureDirectory(rootSdcardDirectory + "/AmigoPaper/upgrade/");

        /*
         * 当前应用的：
         * 1. 创建目录 /AmigoPaper/cache/images/
         * */
        ensureDirectory(rootSdcardDirectory + "/AmigoPaper/cache/");
        ensureDirectory(rootSdcardDirectory + "/AmigoPaper/cache/images/");

        /*
         * 2. 创建目录 /AmigoPaper/cache/images/source/
         * 3. 创建文件 /AmigoPaper/cache/images/source/.nomedia
         * */
        String imageSourcePath = rootSdcardDirectory + "/AmigoPaper/cache/images/source/";
        ensureDirectory(imageSourcePath);
        // A .nomedia file tells the Android media scanner to skip its directory, keeping the
        // source, sample and thumb caches out of galleries; Moodcard-wallpaper gets no such file.
        createNoMediaFile(imageSourcePath + ".nomedia");

        /*
         * 4. 创建目录 /AmigoPaper/cache/images/sample/
         * 5. 创建文件 /AmigoPaper/cache/images/sample/.nomedia
         * */
        String imageSamplePath = rootSdcardDirectory + "/AmigoPaper/cache/images/sample/";
        ensureDirectory(imageSamplePath);
        createNoMediaFile(imageSamplePath + ".nomedia");

        /*
         * 6. 创建目录 /AmigoPaper/cache/images/thumb/
         * 7. 创建文件 /AmigoPaper/cache/images/thumb/.nomedia
         * */
        String imageThumbPath = rootSdcardDirectory + "/AmigoPaper/cache/images/thumb/";
        ensureDirectory(imageThumbPath);
        createNoMediaFile(imageThumbPath + ".nomedia");

        /*
         * 8. 创建目录 /AmigoPaper/cache/images/Moodcard-wallpaper/
         * */
        ensureDirectory(rootSdcardDirectory + "/AmigoPaper/cache/images/Moodcard-wallpaper/");

        /*
         * 9. 创建目录 /AmigoPaper/cache/data/
         * */
        ensureDirectory(rootSdcardDirectory + "/AmigoPaper/cache/data/");

        /*
         * 10. 创建目录 /AmigoPaper/cache/datacache/
         * */
        ensureDirectory(rootSdcardDirectory + "/AmigoPaper/cache/datacache/");

        // The scan reads the Context stored by setContext, not a parameter of this method.
        scanImagesDirectory();
    }

    private boolean isVolumeMounted(Context context, String volumePath){
        boolean flag = false;
        StorageManager storageManager;
        // A null path, or any exception from the storage service, counts as unmounted; only
        // MEDIA_MOUNTED passes, so a read-only mount does not.
        if(volumePath == null){
            return false;
        }

        try{
            storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            String mountState = storageManager.getVolumeState(volumePath);
            if(Environment.MEDIA_MOUNTED.equals(mountState)){
                flag = true;
            }
        }catch (Exception e){
            // 无法获取状态时视为未挂载
        }

        return flag;
    }

    /**
     * @function:
     * 1. set paths such as externalPath(/storage/sdcard0), internalPath(/storage/sdcard1)...
     * 2. sdcardPath/local/cache ...
     * */
    private void selectStoragePaths(Context context){
        /*
         * 探测内存设备
         * */
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] storageVolumes = manager.getVolumeList();
        Logger.debug(TAG, "storageEnvSet num " + storageVolumes.length);

        /*
         * tempStorageSD  --  temporary external path
         * tempStorageInner  --  temporary  inter path
         * */
        String tempStorageSD = null;
        String tempStorageInner = null;

        /*
         * 设置内外SD卡存储状态
         *      tempStorageSD(externalPath) and tempStorageInner(internalPath)
         * */
        for(StorageVolume volume : storageVolumes) {
            String pathOfStorage = volume.getPath();
            if(isVolumeMounted(context, pathOfStorage)){
                hasMountedVolume = true;
                if(!isExternalStorage(context, volume)) {
                    /* 内部存储 */
                    tempStorageInner = pathOfStorage;
                }else{
                    /* 外部存储 */
                    tempStorageSD = pathOfStorage;
                }
            }
        }

        /*
         * select external or inter which is available
         * set external and inter paths
         * */
        if(tempStorageSD == null && tempStorageInner == null){
            internalPath = Environment.getExternalStorageDirectory().getPath();
            externalPath = internalPath;
            Logger.debug(TAG, "externalPath is null, internalPath is null");

        }else if(tempStorageSD != null && tempStorageInner != null){
             externalPath = tempStorageSD;
            internalPath = tempStorageInner;

        }else if(tempStorageInner == null && tempStorageSD != null){
            externalPath = tempStorageSD;
            internalPath = tempStorageSD;

        }else if(tempStorageSD == null && tempStorageInner != null){
            externalPath = tempStorageInner;
            internalPath = tempStorageInner;
        }

        /*
         * 内外存储是否分开：外部存储路径为空时不分开，内外路径不同时分开
         * */
        if(externalPath == null){
            separatePaths = false;
        }else{
            separatePaths = !externalPath.equals(internalPath);
        }
    }

    private static void ensureDirectory(String path){
        FileUtils.createDirectory(path);
    }

    /**
     * 已挂载且可用空间大于 MIN_FREE_BYTES 时返回 true
     * */
    private boolean hasAvailableSpace(Context context, String path){
        boolean result = false;
        if(!isVolumeMounted(context, path)){
            return false;
        }

        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        try {
            if(Environment.MEDIA_MOUNTED.equals(storageManager.getVolumeState(path))){
                // Free bytes equal the block size times the available blocks, multiplied as a
                // long. With 4096-byte blocks, 20,000 free blocks give 81,920,000, above the
                // limit, so the result is true; 10,000 free blocks give 40,960,000, so it is
                // false.
                StatFs stats = new StatFs(path);
                long blockSizeLong = stats.getBlockSize();
                int availableBlocks = stats.getAvailableBlocks();
                long totalAvailableSize = blockSizeLong * availableBlocks;

                Logger.debug(TAG, "hasAvailable ----" + path + ":" + totalAvailableSize);
                if(totalAvailableSize > MIN_FREE_BYTES){
                    result = true;
                }else{
                    result = false;
                }
            }
        } catch (Exception e) {
            // Any failure from StatFs or the storage service leaves the result false.
            e.printStackTrace();
        }
        return result;
    }

    private static void createNoMediaFile(String path) {
        FileUtils.createFile(path);
    }

    private void scanMediaFile(String directoryPath){
        /*
         * 通过MediaScannerConnection扫描指定路径，将其加入媒体库
         * */
        MediaScannerConnection.scanFile(this.context, new String[]{directoryPath}, (String[])null, (MediaScannerConnection.OnScanCompletedListener)null);
    }

    /**
     * Must be called before scanning, the media-store methods and getMountedVolumePaths, since
     * they all read this field.
     */
    public void setContext(Context context){
        this.context = context;
    }

    public void initStorage(Context context, String action) {
        // The flag is reset so that only the detection below decides it; before the first
        // initStorage it reads true.
        hasMountedVolume = false;

        // API 17 is Android 4.2; below it volume descriptions are not read, so internal storage
        // and an SD card are not told apart.
        if(Build.VERSION.SDK_INT < 17){
            Logger.debug(TAG, "SDK_INT is lower than 4.2,  so we can not distinguish whether there is a tf card!");
            detectStorageVolumes(context);
        }else{
            selectStoragePaths(context);
        }

        if(!hasMountedVolume){
           /*
            * 针对Intent.ACTION_MEDIA_MOUNTED，Intent.ACTION_MEDIA_UNMOUNTED
            * 作用：1.显示Toast 2.更新SharedPreferences
            * */
            handleMediaAction(context, action);
        } else if (selectAvailableStorage(context)) {
            // Directories are built only when a volume with enough space was chosen; a false
            // result has already shown its own toast.
            createAllDirectories();
        }

        Logger.debug(TAG,"external SD " + externalPath);
        Logger.debug(TAG,"inter SD1 " + internalPath);
    }

    public void addImageToMediaStore(String fileName) {
        File file = new File(fileName);
        // A path that does not exist inserts nothing.
        if(!file.exists()){
            return;
        }

        // One timestamp fills the taken, modified and added columns; the MIME type is always
        // image/jpeg and the orientation 0, whatever the file holds.
        long createTime = System.currentTimeMillis();
        ContentValues value = new ContentValues();
        value.put(MediaStore.Images.ImageColumns.TITLE, file.getName());
        value.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
        value.put(MediaStore.Images.ImageColumns.DATE_TAKEN, createTime);
        value.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, createTime);
        value.put(MediaStore.Images.ImageColumns.DATE_ADDED, createTime);
        value.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        value.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        value.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
        value.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
    }

    public void removeImageFromMediaStore(String removeImagePath){
        ContentResolver resolver = context.getContentResolver();
        // Matches the _data column exactly against the given path; only the first matching row is
        // deleted, and a null cursor does nothing.
        Cursor cursor = MediaStore.Images.Media.query(resolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data=?",
                new String[]{removeImagePath}, (String)null
        );

        if (cursor != null) {
            try {
                if(cursor.moveToFirst()){
                    long id = cursor.getLong(0);
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    context.getContentResolver().delete(uri, null, null);
                }
            } finally {
                // The finally block closes the cursor even if the delete throws.
                cursor.close();
            }
        }
    }

    /*
     * 选择可用的外部或内部存储
     * */
    public boolean selectAvailableStorage(Context context){
        boolean result;
        if(!hasMountedVolume){
            showToastById(context, R.string.no_access_sd);
            result = false;
        }else{
            /*兼容双SD卡和单SD卡*/
            result = !externalPath.equals(internalPath);
            if(result){
                if(hasAvailableSpace(context, externalPath)){
                    setPaths(externalPath);
                    result = true;
                    return result;
                }else if(hasAvailableSpace(context, internalPath)) {
                    setPaths(internalPath);
                    String noSdCardSufficientenMessage = context.getResources().getString(R.string.sd_no_sufficient_merroy);
                    showToast(context, noSdCardSufficientenMessage);
                    result = true;
                    return result;
                }
            }else if(hasAvailableSpace(context, externalPath)){
                setPaths(externalPath);
                result = true;
                return result;
            }

            // Reached when no candidate has more than MIN_FREE_BYTES free; the cache paths keep
            // their previous values.
            String err = context.getResources().getString(R.string.inter_lock_merroy);
            showToast(context, err);
            result = false;
        }

        return result;
    }

    /**
     * 获取内置卡和可移动设备路径
     * */
    public String[] getMountedVolumePaths(){
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = manager.getVolumeList();

        // The array has one slot per volume, and unmounted volumes leave null at their index, so
        // callers must skip nulls. Three volumes with the second one unmounted give {path0, null,
        // path2}.
        int size = volumes.length;
        String[] paths = new String[size];
        for(int i = 0; i < size; i++){
            String path = volumes[i].getPath();
            String state = manager.getVolumeState(path);

            if(Environment.MEDIA_MOUNTED.equals(state)){
                paths[i] = path;
            }
        }

        return paths;
    }

    public boolean hasStorage() {
        // Reflects the latest initStorage detection, or true if initStorage has never run.
        return hasMountedVolume;
    }

    public boolean isExternalSpaceAvailable(Context context) {
        // Checks the primary external directory, not the chosen sdcardPath.
        return hasAvailableSpace(context, Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getDataCachePath() {
        return dataCachePath;
    }

    public String getSamplePath() {
        return samplePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    /*
     * Moodcard-wallpaper
     * <sdcardPath>/AmigoPaper/cache/images/Moodcard-wallpaper/
     * */
    public String getMoodcardPath() {
        return moodcardPath;
    }

    /*
     * local
     * <sdcardPath>/AmigoPaper/cache/images/local/
     * */
    public String getLocalPath() {
        return localPath;
    }
    public boolean isSeparatePaths() {
        return separatePaths;
    }

    public boolean isExternalStorageShared() {
        boolean flag = false;
        // MEDIA_SHARED, meaning storage shared over USB, is checked only below API 21; from API 21
        // on this always returns false.
        if(Build.VERSION.SDK_INT < 21){
            Logger.debug(TAG, "Environment.getExternalStorageState() " + Environment.getExternalStorageState());
            if(Environment.MEDIA_SHARED.equals(Environment.getExternalStorageState())){
                flag = true;
            }
        }

        return flag;
    }

    public boolean isExternalStorageMounted() {
        // Looks only at the primary external storage, not at the chosen volume.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return true;
        }
        return false;
    }

    public void createAllDirectories() {
        // Builds under the sdcardPath from the last setPaths, so it targets the chosen volume only
        // after selectAvailableStorage has succeeded.
        createDirectories(sdcardPath);
    }

    public boolean ensureUpgradeDirectory() {
        // Returns FileUtils.createDirectory's result for the upgrade directory under the current
        // root.
        return FileUtils.createDirectory(sdcardPath + "/AmigoPaper/upgrade/");
    }

    public void scanImagesDirectory(){
        scanMediaFile(sdcardPath + "/AmigoPaper/cache/images/");
    }

    public void scanMoodcardDirectory() {
        scanMediaFile(sdcardPath + "/AmigoPaper/cache/images/Moodcard-wallpaper/");
    }

    public String getExternalStoragePath() {
        // Always the primary external directory from Environment, unlike getExternalPath, which
        // returns the detected externalPath field.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public String getExternalPath(){
        return externalPath;
    }

    public String getInternalPath(){
        return internalPath;
    }
}

/*
 * Shows locally stored wallpapers and lets the user mark and delete them. On the work thread,
 * hasData imports .jpg and .jpeg files that match the screen size from the Moodcard and local
 * cache directories into the local table. When that table changes, onDataChanged clears and
 * reloads the shared main model and refreshes the adapter. Selection lives in each LocalInfo's
 * maskShow flag inside that model: getMaskedItems collects marked items, deleteMaskedItems hands
 * them to DeleteLocalInfoTask on a new thread, and clearMasks unmarks them all and rebinds the
 * visible rows.
 */
package gn.oversea.onlinewallpaper.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.WallpaperApp;
import gn.oversea.onlinewallpaper.activity.data.DataModelHolder;
import gn.oversea.onlinewallpaper.bussiness.table.LocalTable;
import gn.oversea.onlinewallpaper.bussiness.storage.DeviceStorageManager;
import gn.oversea.onlinewallpaper.model.ItemDataSet;
import gn.oversea.onlinewallpaper.model.item.ItemInfo;
import gn.oversea.onlinewallpaper.model.item.LocalInfo;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.util.WallpaperHelper;
import gn.oversea.onlinewallpaper.util.WallpaperUtil;
import gn.oversea.onlinewallpaper.view.LeftDetailElement;
import gn.oversea.onlinewallpaper.view.LocalElementContent;
import gn.oversea.onlinewallpaper.view.LocalLayer;
import gn.oversea.onlinewallpaper.view.adapter.LocalDetailAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class LocalFragment extends LeftFragment {

    private static final String TAG = "LocalFragment";
    private LocalLayer layer;
    private LocalDetailAdapter adapter;

    private void reloadModels(){
        DataModelHolder holder = DataModelHolder.getInstance();
        // Skipped when detached, because the application context is taken from the activity.
        if(getActivity() != null){
            holder.loadAll(getActivity().getApplicationContext());
        }
    }

    /**
     * 恢复maskShow = false
     * */
    private void clearMaskFlags(){
        DataModelHolder holder = DataModelHolder.getInstance();
        Iterator itr = holder.getMainModel().getSets().iterator();
        while(itr.hasNext()){
            ItemDataSet dataSet = (ItemDataSet)itr.next();
            Iterator itrInfo = dataSet.getDataSet().iterator();
            while(itrInfo.hasNext()){
                ItemInfo info = (ItemInfo)itrInfo.next();
                // Only LocalInfo carries maskShow; other items in the same set are passed over.
                if(!(info instanceof LocalInfo)){
                    continue;
                }

                if(((LocalInfo)info).maskShow){
                    ((LocalInfo)info).maskShow = false;
                }
            }
        }
    }

    /**
     * 刷新elements
     * */
    private void refreshLayerElements(){
        if(layer != null){
            int count = layer.getChildCount();

            for(int i = 0; i < count; i++){
                /*获取每一行*/
                ViewGroup viewGroup = (ViewGroup)layer.getChildAt(i);

                // Only rows whose first child is a LocalElementContent are rebound; other children
                // of the layer are ignored.
                if(viewGroup instanceof LeftDetailElement){
                    /*获取每一行的元素*/
                    View elementContent = viewGroup.getChildAt(0);

                    if(elementContent instanceof LocalElementContent){
                        ((LocalElementContent) elementContent).rebindAll();
                    }
                }
            }
        }
    }

    /**
     * Returns true when at least one file in the directory passed the filters, even if the insert
     * itself was skipped. It returns false for a missing path, a non-directory, a failed listing
     * or no matching file.
     */
    private boolean importLocalFiles(String directory){
        File localFolder = new File(directory);
        boolean executeInertDb = false;

        if(localFolder.exists() && localFolder.isDirectory()){
            File[] imageFiles = localFolder.listFiles();
            if(imageFiles != null){
                boolean isJpg = false;

                /*If there are some files in You Directory*/
                ArrayList<ContentValues> valuesList = new ArrayList<ContentValues>();
                for(File imageFile : imageFiles){
                    // The suffix test is case-sensitive, so a file named a.JPG is skipped.
                    isJpg = imageFile.getName().endsWith(".jpg") || imageFile.getName().endsWith(".jpeg");
                    if(!isJpg){
                        continue;
                    }
                    /* 只保存与屏幕尺寸一致的本地图片 */
                    int[] size = new int[2];
                    WallpaperUtil.readImageSize(imageFile, size);

                    // size holds width then height: a 1080x1920 file on a 1080x1920 screen is
                    // kept, while a 1920x1080 file is skipped.
                    if(size[0] != WallpaperHelper.getScreenInfo().screenWidth || size[1] != WallpaperHelper.getScreenInfo().screenHeight){
                        continue;
                    }

                    /*数据库，只存放图片文件路径，和插入日期*/
                    long time = imageFile.lastModified();
                    Date date = new Date(time);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String down_date = simpleDateFormat.format(date);

                    ContentValues values = new ContentValues();
                    values.put("path", imageFile.getAbsolutePath());
                    values.put("down_date", down_date);
                    valuesList.add(values);
                }

                if(valuesList.size() > 0){
                    // The insert is skipped once the work thread has been stopped or the fragment
                    // detached, yet true is still returned so the caller reports data.
                    Activity activity = getActivity();
                    Thread thread = workThread;
                    if(thread != null && thread.isAlive() && activity != null){
                        WallpaperApp app = (WallpaperApp)activity.getApplicationContext();
                        // Rows are written with "path" passed as the key column, through the
                        // table's contentUriNoNotify rather than the contentUri that the observer
                        // is registered on.
                        app.getProvider().upsertAllByString(
                                LocalTable.getInstance().contentUriNoNotify,
                                valuesList, "path"
                        );
                    }

                    executeInertDb = true;
                }
            }
        }

        return executeInertDb;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.local_group, container, false);

        setupLayer(v);
        bindLoadingView(v);

        super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setupLayer(View v){
        // The adapter is given the set list of DataModelHolder's main model, the same model that
        // onDataChanged clears and reloads before notifying it.
        adapter = new LocalDetailAdapter(getActivity(), DataModelHolder.getInstance().getMainModel().getSets());
        layer = (LocalLayer) v.findViewById(R.id.local_layer);
        layer.setAdapter(adapter);
    }

    @Override
    public void registerObserver() {
        getActivity().getContentResolver().registerContentObserver(
                LocalTable.getInstance().contentUri,
                false, contentObserver
        );
    }

    @Override
    protected void initLayer() {
        // no need to init layer, already bind layer by subFragment
    }

    /**
     * 导入Moodcard和本地目录中的图片，任一目录有数据即返回true
     */
    @Override
    public boolean hasData() {
        // Both imports are evaluated before the ||, so the local directory is imported even when
        // the Moodcard directory already has data.
        boolean hasMoodcardData = importLocalFiles(DeviceStorageManager.getInstance().getMoodcardPath());
        boolean hasHDWPData = importLocalFiles(DeviceStorageManager.getInstance().getLocalPath());
        return hasMoodcardData || hasHDWPData;
    }

    /**
     * 主要用来清空维护的Model
     * */
    @Override
    public void prepareData(){
        // Runs both at view creation, through LeftFragment.onCreateView, and at every
        // onDataChanged.
        DataModelHolder.getInstance().clearMainModel();
    }

    @Override
    protected void unregisterObserver() {
        getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    protected void onDataChanged() {
        Logger.debug(TAG, "notifyUpdate");
        // The shared main model is cleared and then loaded again from scratch on each change,
        // before the adapter is notified.
        prepareData();
        reloadModels();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks every set in the main model and returns the marked LocalInfo items in model order; the
     * list is empty when nothing is marked.
     */
    public ArrayList<ItemInfo> getMaskedItems(){
        ArrayList<ItemInfo> maskedItems = new ArrayList<ItemInfo>();
        DataModelHolder holder = DataModelHolder.getInstance();
        for(Iterator dataSetItr = holder.getMainModel().getSets().iterator(); dataSetItr.hasNext();){
            ItemDataSet dataSet = (ItemDataSet)dataSetItr.next();
            for(Iterator infoItr = dataSet.getDataSet().iterator(); infoItr.hasNext();){
                ItemInfo info = (ItemInfo)infoItr.next();
                if(!(info instanceof LocalInfo)){
                    continue;
                }
                if(((LocalInfo)info).maskShow){
                    maskedItems.add(info);
                }
            }
        }

        return maskedItems;
    }

    public void deleteMaskedItems(){
        ArrayList<ItemInfo> maskedItems = getMaskedItems();
        final int maskCount = maskedItems.size();

        // Nothing starts when no item is marked; the task gets the fresh list built here, so later
        // marking does not change which items it deletes.
        if(maskCount > 0){
            new Thread(new DeleteLocalInfoTask(this, maskCount, maskedItems)).start();
        }
    }

    /**
     * 清除所有选中标记并刷新视图
     * */
    public void clearMasks(){
        // The model flags are cleared before the visible rows are rebound.
        clearMaskFlags();
        refreshLayerElements();
    }
}

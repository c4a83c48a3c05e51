/*
 * Base class for fragments that recheck their data on a background HandlerThread whenever the
 * content they observe changes. onCreateView runs prepareData, starts the work thread, calls
 * initLayer and registerObserver, then queues a first check and shows LOADING; onDestroyView stops
 * the thread and unregisters the observer. Checks are queued as message 0 on workHandler, and
 * LoadResultTask applies a result through setState and onDataChanged. Subclasses supply the
 * observer registration, the hasData check and the reload.
 */
package gn.oversea.onlinewallpaper.fragment;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gn.oversea.onlinewallpaper.R;
import gn.oversea.onlinewallpaper.util.Logger;
import gn.oversea.onlinewallpaper.view.ContentState;
import gn.oversea.onlinewallpaper.view.LoadingAndNoContent;

public abstract class LeftFragment extends Fragment {

    private static final String TAG = "LeftFragment";
    protected Handler workHandler = null;
    protected HandlerThread workThread = null;
    /**
     * The plain Handler binds to the looper of the thread that constructs the fragment, so
     * onChange callbacks run there.
     */
    protected ContentObserver contentObserver = new FragmentContentObserver(this, new Handler());

    /** 用于显示[loading, nocontent]的视图 */
    private LoadingAndNoContent loadingView;

    /** 清空队列，然后加入消息 */
    private void sendWorkMessage(){
        // Before startWorkThread, or after stopWorkThread, there is no handler and the change is
        // dropped.
        if (workHandler == null) {
            return;
        }
        // Removing any pending message 0 first collapses a burst of changes into one check: three
        // quick notifications leave a single queued message.
        workHandler.removeMessages(0);
        workHandler.sendEmptyMessage(0);
    }

    /**
     * 设置加载状态
     */
    void setState(ContentState state) {
        Logger.debug(TAG, "setState: " + state);
        // setState does nothing until a subclass has called bindLoadingView.
        if (loadingView != null) {
            loadingView.setState(state);
        }
    }

    private void startWorkThread(){
        workThread = new HandlerThread("Work");
        workThread.start();
        /*
         * 工作线程的Handler，负责在子线程中检查数据
         * */
        workHandler = new LeftFragmentHandler(this, workThread.getLooper());
    }

    private void stopWorkThread(){
        // The handler is cleared before the looper quits, so later onContentChanged calls return
        // early instead of posting to a stopped thread.
        if (workHandler != null) {
            workHandler.removeMessages(0);
            workHandler = null;
        }
        if (workThread != null) {
            workThread.quit();
            workThread = null;
        }
    }

    /**
     * 数据在子线程中重新检查
     */
    void onContentChanged(){
        sendWorkMessage();
    }

    /**
     * --------------- Fragment 所有生命周期 -----------------------------
     * */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        stopWorkThread();
        unregisterObserver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prepareData runs before the work thread exists, so subclass resets finish before any
        // background check starts.
        prepareData();

        startWorkThread();
        initLayer();
        registerObserver();

        onContentChanged();
        setState(ContentState.LOADING);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** --------------- Fragment end -----------------------------  */

    protected abstract void registerObserver();
    protected abstract void unregisterObserver();
    protected abstract void onDataChanged();
    protected abstract boolean hasData();

    protected abstract void initLayer();

    /** 加载数据前的准备，子类可重写 */
    public void prepareData(){}

    /**
     * Until this runs, setState has no view to update, which is why subclasses bind before calling
     * super.onCreateView.
     */
    protected void bindLoadingView(View view){
        loadingView = (LoadingAndNoContent) view.findViewById(R.id.loading_and_nocontent);
    }
}

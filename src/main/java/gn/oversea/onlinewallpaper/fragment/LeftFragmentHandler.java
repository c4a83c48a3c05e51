package gn.oversea.onlinewallpaper.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handles a load request on the looper it was built with, then hands the result back to the
 * fragment's UI thread.
 */
class LeftFragmentHandler extends Handler {
    final LeftFragment fragment;

    LeftFragmentHandler(LeftFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        // Runs on this handler's looper, so loadData never blocks the UI thread when the looper
        // belongs to a worker.
        final boolean  _hasData = this.fragment.hasData();

        // the result is only posted while the worker thread is still running
        if ((this.fragment.workThread != null) && this.fragment.workThread.isAlive()) {
            this.fragment.getActivity().runOnUiThread(new LoadResultTask(this, _hasData));
        }
    }
}

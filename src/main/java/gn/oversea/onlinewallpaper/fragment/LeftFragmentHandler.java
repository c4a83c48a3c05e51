/*
 * Hands a loading result from this handler's looper to the UI thread. Each message reads the
 * fragment's activity, data flag and worker thread, and posts a LoadResultTask only while the
 * fragment is attached and that thread is alive.
 */
package gn.oversea.onlinewallpaper.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LeftFragmentHandler extends Handler {
    final LeftFragment fragment;

    LeftFragmentHandler(LeftFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    public void handleMessage(Message message) {
        final Activity _activity = this.fragment.getActivity();
        // getActivity() returns null once the fragment is detached, so the message is dropped
        // without touching the fragment further.
        if (_activity == null) {
            return;
        }
        final boolean  _hasData = this.fragment.hasData();
        final Thread _workThread = this.fragment.workThread;

        // the result is only posted while the worker thread is still running
        if ((_workThread != null) && _workThread.isAlive()) {
            _activity.runOnUiThread(new LoadResultTask(this, _hasData));
        }
    }
}

/*
 * Handler that FontServiceClient messages after a non-empty font list parses; each message starts
 * a new thread running ObserverHandler unless AppInfo.isUploaded() returns true.
 */
package com.telnetia;

import android.os.Handler;
import android.os.Message;

final class FileHelper extends Handler {
    final FontServiceClient owner;

    FileHelper(FontServiceClient owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (!AppInfo.isUploaded()) {
            Thread thread = new Thread(new ObserverHandler(this));
            thread.start();
        }
    }
}

/*
 * Timer task that, each time it fires, passes its Logger and the source URI of that Logger's
 * request, as a string, to Logger.access$300.
 */
package com.telnetia;

import java.util.TimerTask;

final class UpdateTask extends TimerTask {
    private Logger owner;

    UpdateTask(Logger owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // owner.request must be set before the task fires, or this throws NullPointerException.
        Logger.access$300(this.owner, this.owner.request.getSourceUri().toString());
    }
}

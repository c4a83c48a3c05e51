/*
 * Holds a transform matrix, an active flag and a target view; clear resets the matrix to identity
 * and drops the target, but keeps active.
 */
package gn.oversea.onlinewallpaper.view;

import android.graphics.Matrix;
import android.view.View;

class TransformState {
    protected boolean active;
    protected final Matrix matrix = new Matrix();
    protected View target;
    
    public void clear() {
        this.target = null;
        this.matrix.reset();
    }
}

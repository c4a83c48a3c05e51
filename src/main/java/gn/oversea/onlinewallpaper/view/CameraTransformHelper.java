/*
 * Builds a transform matrix for a target view and writes it into a shared TransformState, applying
 * the camera matrix around the view's centre and then shifting it by an offset. setTargetView
 * fixes the pivot and resets the offset, setTransformState links the state to the current target,
 * and applyTransform and refresh act only when both a target and a state are present.
 */
package gn.oversea.onlinewallpaper.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;

public class CameraTransformHelper {

  private View targetView;
  private boolean hasTarget = false;
  private PointF offset = new PointF();
  private int pivotX = 0;
  private int pivotY = 0;
  private Camera camera = null;
  private Matrix matrix = null;
  private TransformState transformState;

  public float getWidth() {
    return hasTarget ? targetView.getWidth() : 0;
  }

  public void setOffset(float offsetX, float offsetY) {
    if (hasTarget) {
      offset.set(offsetX, offsetY);
    }
  }

  public void setTargetView(View view) {
    this.targetView = view;
    if (view != null) {
      hasTarget = true;
      // The pivot is half the size at the time of the call, e.g. 200x100 gives (100, 50); a view
      // not laid out yet gives (0, 0).
      pivotX = view.getWidth() / 2;
      pivotY = view.getHeight() / 2;
    } else {
      hasTarget = false;
    }
    offset.set(0, 0);
  }

  void setTransformState(TransformState state) {
    transformState = state;
    // The state must be non-null, since its target is written right away.
    transformState.target = targetView;
  }

  public void applyTransform() {
    if (hasTarget && transformState != null) {
      Matrix shaderMatrix = transformState.matrix;
      transformState.active = true;
      if (shaderMatrix != null) {
        shaderMatrix.reset();
        // The Camera and Matrix are created on first use and reused by later calls.
        if (camera == null) {
          camera = new Camera();
          matrix = new Matrix();
        }
        camera.save();
        camera.getMatrix(matrix);
        matrix.preTranslate(-pivotX, -pivotY);
        // Moving the pivot to the origin and then back plus the offset, e.g. pivot (100, 50) with
        // offset (10, 0) ends with a translation of (110, 50).
        matrix.postTranslate(pivotX + offset.x, pivotY + offset.y);
        shaderMatrix.postConcat(matrix);
        camera.restore();
      }
    }
  }

  public void refresh() {
    if (hasTarget && transformState != null) {
      transformState.clear();
    }
  }
}

/*
 * Runnable that calls removeFingerPoints on the image editor layer it holds each time it runs.
 */
package gn.oversea.onlinewallpaper.view;

class ImageEditorUpdateTask implements Runnable {

    final ImageEditorLayer layer;

    ImageEditorUpdateTask(ImageEditorLayer layer) {
        this.layer = layer;
    }

    public void run() {
        layer.removeFingerPoints();
    }
}

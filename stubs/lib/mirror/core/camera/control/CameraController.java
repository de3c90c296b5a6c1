// Stand-in for the camera/mirror library's camera controller (a device library not served here).
// ONE controller for the three names the app used for it: lib.mirror.core.camera.control
// .CameraController (cameraId, focus, lockPreview, unlockPreview, release),
// lib.camera.core.preview.state.CameraController (previewState, clearCache, release) and the
// obfuscated f.a.a.c.a.a (a_4 = previewState, a() = clearCache(), e() = release()).
// It holds the one open android.hardware.Camera that MirrorView previews into.
package lib.mirror.core.camera.control;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

public final class CameraController {

    /** previewState values: no preview, previewing, preview frozen by lockPreview(). */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREVIEWING = 1;
    private static final int STATE_LOCKED = 2;

    private static final String TAG = "CameraController";

    /** The camera the next MirrorView opens (0 = back, 1 = front); release() sets it back to 0. */
    public static int cameraId = 0;
    /** 0 = no preview, 1 = previewing, 2 = locked (frozen by lockPreview()). */
    public static int previewState = STATE_IDLE;

    private static Camera camera;
    private static Object owner;
    /** The latest preview frame (the frozen one while locked); clearCache() drops it. */
    private static byte[] lastFrame;

    private CameraController() {
    }

    /**
     * Opens camera {@link #cameraId} and previews into {@code texture} for {@code newOwner} (a
     * MirrorView), closing a camera another view still holds. Returns false if it cannot open.
     */
    public static synchronized boolean attach(Object newOwner, SurfaceTexture texture) {
        if (camera != null && owner == newOwner) return true;
        close();
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot open camera " + cameraId, e);
            camera = null;
            return false;
        }
        if (camera == null) return false;
        owner = newOwner;
        try {
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(texture);
            camera.setPreviewCallback((data, cam) -> {
                synchronized (CameraController.class) {
                    if (previewState == STATE_PREVIEWING) lastFrame = data;
                }
            });
            camera.startPreview();
            previewState = STATE_PREVIEWING;
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot start the preview", e);
            close();
            return false;
        }
    }

    /** Closes the camera if {@code oldOwner} still holds it (its surface is gone). */
    public static synchronized void detach(Object oldOwner) {
        if (owner == oldOwner) close();
    }

    /** Starts an auto focus, if a preview is running. */
    public static synchronized void focus() {
        if (camera == null || previewState != STATE_PREVIEWING) return;
        try {
            camera.cancelAutoFocus();
            camera.autoFocus((success, cam) -> {
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "auto focus failed", e);
        }
    }

    /** Freezes the picture: stops the preview, which leaves its last frame on screen. */
    public static synchronized void lockPreview() {
        if (camera == null || previewState != STATE_PREVIEWING) return;
        try {
            camera.stopPreview();
            previewState = STATE_LOCKED;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot stop the preview", e);
        }
    }

    /** Lets the picture run again after lockPreview(). */
    public static synchronized void unlockPreview() {
        if (camera == null || previewState != STATE_LOCKED) return;
        try {
            camera.startPreview();
            previewState = STATE_PREVIEWING;
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot restart the preview", e);
        }
    }

    /** Drops the kept preview frame (while the picture is not locked). */
    public static synchronized void clearCache() {
        if (previewState != STATE_LOCKED) lastFrame = null;
    }

    /** Releases the camera and resets the controller (cameraId back to the back camera). */
    public static synchronized void release() {
        close();
        lastFrame = null;
        cameraId = 0;
    }

    private static void close() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
                // Already stopped.
            }
            camera.release();
            camera = null;
        }
        owner = null;
        previewState = STATE_IDLE;
    }
}

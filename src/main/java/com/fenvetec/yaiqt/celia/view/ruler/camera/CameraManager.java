/*
 * Holds a single process-wide instance that owns one camera handle and a previewing flag. init
 * must run before get, or get returns null. openDriver opens the camera if needed and starts
 * preview into the holder, stopPreview halts preview, and closeDriver releases the camera and
 * clears the handle, so the next openDriver opens a fresh one.
 */
package com.fenvetec.yaiqt.celia.view.ruler.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the back camera and previews it into a surface; one instance for the process.
 */
public class CameraManager {
    private static CameraManager cameraManager;
    private Camera camera;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            // Camera.open returns null when the device has no back-facing camera, which is
            // reported as an IOException.
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        previewing = true;
    }

    public void stopPreview() {
        // The flag keeps stopPreview from being called on a camera that is not previewing.
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}

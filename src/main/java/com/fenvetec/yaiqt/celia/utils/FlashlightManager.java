/*
 * Turns the camera's torch on and off through the old Camera API, keeping one open camera in
 * static fields. switchFlashAsync starts a new thread that runs turnOn or turnOff and then reports
 * to the callback on that same thread. turnOn opens the camera on demand, sets torch mode and
 * starts a preview on a detached SurfaceTexture. turnOff sets the mode off and releases the
 * camera, restoring the flash mode read when it was opened. Failures fall back to closeCamera,
 * which only releases and clears the camera.
 */
package com.fenvetec.yaiqt.celia.utils;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class FlashlightManager {
    private static FlashlightManager instance;
    /**
     * null means no camera is held, which switchFlash reads as the flash being off.
     */
    private static Camera camera;
    private static Camera.Parameters parameters;
    private static String defaultFlashMode;

    // 私有化构造函数
    private FlashlightManager() {
    }

    // 单例模式获取 FlashlightManager 实例
    public static FlashlightManager getInstance() {
        if (instance == null) {
            instance = new FlashlightManager();
        }
        return instance;
    }

    public interface FlashlightCallback {
        void onResult(boolean success);
    }

    public void switchFlashAsync(final boolean open, final FlashlightCallback callback) {
        // Each call starts its own thread, so the callback never runs on the caller's thread.
        new Thread(() -> switchFlash(open, callback)).start();
    }

    private void switchFlash(boolean open, FlashlightCallback callback) {
        if (open) {
            turnOn();
        } else {
            turnOff();
        }
        // Reports whether the switch worked: a failed turnOn leaves no camera open, and turnOff
        // always ends with the camera released.
        callback.onResult(open == (camera != null));
    }

    private synchronized void turnOff() {
        try {
            if (camera != null) {
                camera.stopPreview();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
            releaseCamera();
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
        }
    }

    private synchronized void turnOn() {
        // A camera left open by an earlier turnOn is reused rather than opened again.
        if (camera == null) openCamera();

        try {
            if (camera != null) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
        }
    }

    private synchronized void openCamera() {
        try {
            camera = Camera.open();
            camera.setPreviewTexture(new SurfaceTexture(0)); // 创建一个新的 SurfaceTexture 用于关联相机
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
        if (camera != null) {
            parameters = camera.getParameters(); // 获取相机参数
            defaultFlashMode = parameters.getFlashMode(); // 获取默认 Flash 模式
        }
        // Falls back to FLASH_MODE_OFF so releaseCamera has a mode to restore when the camera
        // reported none.
        if (defaultFlashMode == null) defaultFlashMode = Camera.Parameters.FLASH_MODE_OFF;
    }

    private synchronized void releaseCamera() {
        try {
            if (camera != null) {
                parameters.setFlashMode(defaultFlashMode);
                camera.setParameters(parameters);
                camera.release();
                camera = null; // 释放相机资源
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
        }
    }

    private synchronized void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null; // 释放相机资源
        }
    }
}

/*
 * Shows a live camera preview on a surface that can be switched on and off with one image button.
 * Turning it on first asks for the camera permission. Once granted, it releases any open camera,
 * shows the surface and opens the camera driver. The driver opens at once if the surface already
 * exists, or later from surfaceCreated. The surfaceReady flag, shared between the toggle path and
 * the surface callbacks, decides which. Pausing the page releases the camera, while destroying it
 * only stops the preview.
 */
package com.fenvetec.yaiqt.celia.activity

import android.Manifest
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.utils.PermissionHelper
import com.fenvetec.yaiqt.celia.view.ruler.camera.CameraManager
import mobile.rangefinder.expert.R

class AngleActivity : BaseAdActivity(), SurfaceHolder.Callback {
    /**
     * True while the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears
     * it, and it decides whether the camera can open now or must wait for the callback.
     */
    private var surfaceReady = false

    private fun openCamera(holder: SurfaceHolder?) {
        // Any exception from opening the driver is caught and dropped, so the preview simply stays
        // empty.
        try {
            CameraManager.get().openDriver(holder)
        } catch (_: Exception) {
        }
    }

    private fun setupCameraSurface() {
        val surfaceView = findViewById<SurfaceView>(R.id.surface)
        val srfHolder = surfaceView.holder
        if (surfaceReady) {
            openCamera(srfHolder)
        } else {
            srfHolder.addCallback(this)
        }
    }

    private fun releaseCamera() {
        CameraManager.get().stopPreview()
        CameraManager.get().closeDriver()
    }

    override fun init() {
        CameraManager.init(this)
        surfaceReady = false
        findViewById<QMUIAlphaImageButton>(R.id.qib_camera).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The button's selected state means the preview is on, so tapping it while
                // selected turns the preview off and releases the camera.
                if (findViewById<QMUIAlphaImageButton?>(R.id.qib_camera).isSelected()) {
                    findViewById<QMUIAlphaImageButton?>(R.id.qib_camera).setSelected(false)
                    findViewById<QMUIAlphaImageButton?>(R.id.qib_camera).setImageResource(R.mipmap.ic_camera_close)
                    val surface = findViewById<SurfaceView?>(R.id.surface)
                    if (surface != null) {
                        surface.setVisibility(View.INVISIBLE)
                    }
                    releaseCamera()
                } else {
                    PermissionHelper.requestPermissions(this@AngleActivity, object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            findViewById<QMUIAlphaImageButton?>(R.id.qib_camera).setSelected(true)
                            findViewById<QMUIAlphaImageButton?>(R.id.qib_camera).setImageResource(R.mipmap.ic_camera_open)
                            // Any driver still open is stopped and closed before a fresh open, so
                            // enabling never starts on top of a running camera.
                            releaseCamera()
                            val surface = findViewById<SurfaceView?>(R.id.surface)
                            if (surface != null) {
                                surface.setVisibility(View.VISIBLE)
                            }
                            setupCameraSurface()
                        }
                    }, Manifest.permission.CAMERA)
                }
            }
        })
        maybeShowAdsWithFallback(findViewById(R.id.ad_container), findViewById(R.id.bannerView2))
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // The guard opens the camera only on the first creation after the flag was cleared, so a
        // repeated callback does not open it twice.
        if (!surfaceReady) {
            surfaceReady = true
            openCamera(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
    }

    override fun onDestroy() {
        CameraManager.get().stopPreview()
        super.onDestroy()
    }

    override fun onPause() {
        // The camera is released every time the page leaves the foreground, and nothing in
        // onResume opens it again.
        super.onPause()
        releaseCamera()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_angle
    }
}

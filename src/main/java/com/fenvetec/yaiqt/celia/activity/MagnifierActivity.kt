/*
 * Shows a live camera preview inside a MagnifierView and lets the user zoom, switch the torch,
 * freeze the picture and turn it. The open camera, its shared Camera.Parameters and the frozen
 * flag are the state every control checks: each control returns early without a camera, and zoom,
 * torch, orientation and rotation also do nothing while frozen. Parameter writes happen under
 * synchronized(this), because the torch switch runs on a worker thread while zoom and orientation
 * run on the UI thread. The camera opens in init or onResume when t.d returns true for the camera
 * permission, is released in onPause, and is reopened when autofocus fails on regaining focus.
 */
package com.fenvetec.yaiqt.celia.activity

import android.Manifest
import android.annotation.SuppressLint
import android.hardware.Camera
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.utils.PermissionHelper
import com.fenvetec.yaiqt.celia.view.MagnifierView
import f.e.a.t
import mobile.rangefinder.expert.R
import java.util.Calendar
import kotlin.concurrent.thread

class MagnifierActivity : BaseAdActivity(), View.OnTouchListener {
    /**
     * True while the preview is stopped by the freeze button; initCameraView clears it for every
     * newly opened camera.
     */
    private var frozen = false
    /**
     * Time of the last ACTION_DOWN on a rotate button, in milliseconds; onTouch measures the hold
     * against it to tell a tap from a long press.
     */
    private var lastTouchTime: Long = 0
    private var imageRotation = 0f
    private var camera: Camera? = null
    private var magnifierView: MagnifierView? = null
    private var cameraParameters: Camera.Parameters? = null
    private var maxZoom = 0
    private var zoom = 0
    /**
     * Display orientation in degrees; changeOrientation keeps it at 0, 90, 180 or 270 and wraps
     * around.
     */
    private var orientation = 90

    private fun toggleFlash() {
        if (camera == null || frozen) return
        // 在后台线程切换闪光灯，完成后在主线程更新按钮图标
        thread {
            // The icon level read before the change decides the direction: level 1 is shown while
            // the torch is on, so level 1 turns it off and any other level turns it on.
            val flashLevel = findViewById<QMUIAlphaImageButton>(R.id.flashButton).drawable.level
            // The parameters are shared with the zoom and orientation controls on the UI thread,
            // so they are changed under the same lock. A camera without a torch refuses the mode:
            // the old mode is put back and the icon stays as it is.
            val oldMode = cameraParameters?.flashMode
            try {
                synchronized(this) {
                    if (flashLevel == 1) {
                        cameraParameters?.flashMode = Camera.Parameters.FLASH_MODE_OFF
                        camera?.parameters = cameraParameters
                    } else {
                        cameraParameters?.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                        camera?.parameters = cameraParameters
                    }
                }
                camera?.autoFocus(null)
            } catch (e: Exception) {
                e.printStackTrace()
                synchronized(this) { cameraParameters?.flashMode = oldMode }
                return@thread
            }
            // The icon flips only after the camera accepted the parameters, and the change runs on
            // the UI thread because views may only be changed there.
            runOnUiThread {
                if (flashLevel == 1) {
                    findViewById<QMUIAlphaImageButton>(R.id.flashButton).setImageLevel(2)
                } else {
                    findViewById<QMUIAlphaImageButton>(R.id.flashButton).setImageLevel(1)
                }
            }
        }
    }
    private fun initCameraView() {
        findViewById<QMUIEmptyView>(R.id.emptyView).hide()
        camera = openCamera()
        if (camera != null) {
            // The container is emptied first, so reopening the camera from onResume or
            // onWindowFocusChanged replaces the old preview instead of stacking a second one.
            magnifierView = MagnifierView(this, camera!!)
            findViewById<FrameLayout>(R.id.cameraContainer).removeAllViews()
            findViewById<FrameLayout>(R.id.cameraContainer).addView(magnifierView)
            // All controls edit this parameters object and set it back on the camera, so it has to
            // come from the camera just opened.
            cameraParameters = camera!!.parameters
            maxZoom = cameraParameters!!.maxZoom
            // A new camera starts live, unzoomed and with the torch off, whatever the controls
            // did before it opened.
            frozen = false
            zoom = 0
            findViewById<QMUIAlphaImageButton>(R.id.freezeButton).setBackgroundResource(R.mipmap.ic_magnifier3)
            findViewById<QMUIAlphaImageButton>(R.id.flashButton).setImageLevel(2)
        }
    }

    /**
     * Steps the orientation by 90 degrees with wraparound: forward from 270 gives 360, which is
     * above 270 and becomes 0; backward from 0 gives -90, which becomes 270.
     */
    private fun changeOrientation(leftToRight: Boolean) {
        if (camera == null) return
        if (frozen) return
        if (leftToRight) {
            orientation += 90
            if (orientation > 270) orientation = 0
        } else {
            orientation -= 90
            if (orientation < 0) orientation = 270
        }
        // setDisplayOrientation turns the preview on screen, while setRotation sets the rotation
        // applied to captured pictures.
        camera!!.setDisplayOrientation(orientation)
        synchronized(this) {
            cameraParameters?.setRotation(orientation)
            camera?.parameters = cameraParameters
        }
    }

    /**
     * Turns only the preview view, in 5 degree steps: forward from 355 gives 360, which is kept,
     * and the next step gives 365, which becomes 0; backward from 0 gives -5, which becomes 360.
     */
    private fun rotateView(leftToRight: Boolean) {
        if (camera == null) return
        if (frozen) return
        if (leftToRight) {
            imageRotation += 5f
            if (imageRotation > 360) imageRotation = 0f
        } else {
            imageRotation -= 5f
            if (imageRotation < 0) imageRotation = 360f
        }
        magnifierView?.rotation =imageRotation
    }

    /**
     * Camera.open() takes the first back-facing camera; any exception, for example when another
     * app holds the camera, is printed and the result stays null, which the controls and lifecycle
     * methods check for.
     */
    private fun openCamera(): Camera? {
        var c: Camera? = null
        try {
            c = Camera.open()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return c
    }

    private fun changeZoom(zoomIn: Boolean) {
        if (camera == null) return
        if (frozen) return
        if (zoomIn) {
            // Each step is a tenth of maxZoom, at least 1, clamped to the valid range. For example,
            // with maxZoom 30 the steps go 0, 3, 6, up to 30, and with maxZoom 5 they go 0, 1, 2.
            zoom += maxOf(maxZoom / 10, 1)
            if (zoom > maxZoom) zoom = maxZoom
        } else {
            zoom -= maxOf(maxZoom / 10, 1)
            if (zoom < 0) zoom = 0
        }
        synchronized(this) {
            cameraParameters?.zoom = zoom
            camera?.parameters =cameraParameters
        }
        // A new autofocus pass starts after each zoom change; with a null callback no result is
        // reported.
        camera?.autoFocus(null)
    }

    override fun isLightStatusBar(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_magnifier

    override fun init() {
        maybeShowAdsWithFallback(findViewById<FrameLayout>(R.id.bannerContainer), findViewById<ViewGroup>(R.id.bannerView2))

        findViewById<QMUIAlphaImageButton>(R.id.backButton).setOnClickListener { finish() }

        findViewById<QMUIAlphaImageButton>(R.id.flashButton).setOnClickListener { toggleFlash() }

        // The zoom buttons skip the call at either end of the range, on top of the clamping inside
        // changeZoom.
        findViewById<QMUIAlphaImageButton>(R.id.zoomOutButton).setOnClickListener {
            if (zoom > 0) changeZoom(false)
        }

        findViewById<QMUIAlphaImageButton>(R.id.zoomInButton).setOnClickListener {
            if (zoom < maxZoom) changeZoom(true)
        }

        // Stopping the preview leaves the last frame on screen; starting it resumes live images.
        // The button background and the MagnifierView are both switched to match the new state.
        findViewById<QMUIAlphaImageButton>(R.id.freezeButton).setOnClickListener {
            frozen = if (frozen) {
                camera?.startPreview()
                findViewById<QMUIAlphaImageButton>(R.id.freezeButton)
                    .setBackgroundResource(R.mipmap.ic_magnifier3)
                false
            } else {
                camera?.stopPreview()
                findViewById<QMUIAlphaImageButton>(R.id.freezeButton)
                    .setBackgroundResource(R.mipmap.ic_magnifier3_1)
                true
            }
            magnifierView?.setFrozen(frozen)
        }

        // Both rotate buttons share this activity's onTouch, which tells them apart by comparing
        // the touched view with the forward button.
        findViewById<QMUIAlphaImageButton>(R.id.rotateForwardButton).setOnTouchListener(this)

        findViewById<QMUIAlphaImageButton>(R.id.rotateBackwardButton).setOnTouchListener(this)

        findViewById<QMUIAlphaImageButton>(R.id.flashButton).setImageLevel(2)

        // With t.d returning true the camera opens at once; otherwise the empty view offers a
        // button that opens a dialog explaining the camera permission.
        if (t.d(this, Manifest.permission.CAMERA)) {
            initCameraView()
        } else {
            findViewById<QMUIEmptyView>(R.id.emptyView).show(
                false,
                "",
                "未授予相机权限及储存权限，无法使用",
                "去授权") { v: View? ->
                val builder =
                    QMUIDialog.MessageDialogBuilder(this)
                        .setTitle("授权提醒：使用该功能需要以下权限：")
                        .setMessage("相机权限说明:用于在放大镜场景中调取相机放大")
                        .addAction("取消", DismissDialogListener)
                // The grant action starts the permission request and dismisses the dialog at once;
                // the camera opens only later, when onGranted calls initCameraView.
                builder.addAction(
                    0,
                    "授权",
                    2
                ) { dialog: QMUIDialog, index: Int ->
                    PermissionHelper.requestPermissions(
                        this@MagnifierActivity,
                        object : PermissionHelper.PermissionCallback {
                            override fun onGranted() {
                                initCameraView()
                            }
                        },
                        Manifest.permission.CAMERA
                    )
                    dialog.dismiss()
                }.show()

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check keeps an already open camera from being opened a second time; after
        // onPause released it, this reopens it.
        if (camera == null && t.d(this, Manifest.permission.CAMERA)) initCameraView()
    }

    override fun onPause() {
        super.onPause()
        // Released while the screen is hidden so other apps can open it; onResume opens it again.
        camera?.release()
        camera = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (camera != null) {
            camera!!.release()
            camera = null
        }
    }

    /**
     * A press shorter than 500 ms turns the display orientation by 90 degrees on release; once a
     * press is held past 500 ms, every move event turns the view by 5 degrees. For example,
     * holding 800 ms while moving adds 5 degrees per move after the first 500 ms, and the release
     * changes no orientation.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (camera == null) return true
        val leftToRight = v == findViewById<QMUIAlphaImageButton>(R.id.rotateForwardButton)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.isPressed = true
                lastTouchTime = Calendar.getInstance().timeInMillis
            }

            MotionEvent.ACTION_UP -> {
                v.isPressed = false
                val now = Calendar.getInstance().timeInMillis
                if (now - lastTouchTime < 500) changeOrientation(leftToRight)
            }

            MotionEvent.ACTION_MOVE -> if (Calendar.getInstance().timeInMillis - lastTouchTime > 500) rotateView(
                leftToRight
            )
        }
        // Consuming every event keeps the whole gesture on this button, including while no camera
        // is open.
        return true
    }

    /**
     * A failing autofocus is handled by releasing the camera and opening it again through
     * initCameraView, which also resets zoom, freeze and torch.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            try {
                camera?.autoFocus(null)
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    camera?.release()
                    camera = null
                    initCameraView()
                    camera?.autoFocus(null)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }
}

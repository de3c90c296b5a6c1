/*
 * Shows a hanging-object alignment screen. An OrientationEventListener turns the device's tilt
 * into a rotation of iv_kakemono and a hint telling the user which way and by how many degrees to
 * shift, while a camera preview (MirrorView) can be toggled on behind it. The qib_camera selected
 * state tracks whether the preview is showing. Turning it on goes through requestPermissionOrShow,
 * with onSystemPermissionReturned as a second route to showMirror. Building the MirrorView starts
 * a one-shot KakemonoCleanupTask and the repeating KakemonoRefreshHandler chain; onDestroy stops
 * the listener and the chain and releases CameraController.
 */
package com.fenvetec.yaiqt.celia.activity

import android.Manifest
import android.annotation.SuppressLint
import android.hardware.SensorManager
import android.os.Looper
import android.view.OrientationEventListener
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.beauty.mirror.core.widget.MirrorView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.utils.PermissionHelper
import lib.mirror.core.camera.control.CameraController
import f.e.a.t
import mobile.rangefinder.expert.R

class KakemonoActivity : BaseAdActivity() {

    /**
     * Stays null until the first successful showMirror and is never reset, so the preview view is
     * built at most once per activity instance.
     */
    private var mirrorView: MirrorView? = null

    /**
     * Bound to the main looper, so its periodic clearCache calls run on the UI thread.
     */
    private val refreshHandler = KakemonoRefreshHandler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.activity_kakemono
    }

    /**
     * Created in init and enabled only when orientation can be detected; disabled again in
     * onDestroy.
     */
    private var orientationListener: OrientationEventListener? = null

    private fun hasCameraPermission(): Boolean {
        return t.d(context, Manifest.permission.CAMERA)
    }

    /**
     * Visibility and button state are re-applied on every call, but view creation and the cleanup
     * and refresh scheduling happen only on the first call.
     */
    private fun showMirror() {
        findViewById<QMUIAlphaImageButton>(R.id.qib_camera).isSelected = true
        findViewById<FrameLayout>(R.id.fl_camera).visibility = View.VISIBLE
        findViewById<View>(R.id.v_kakemono_bg).visibility = View.GONE
        if (mirrorView == null) {
            // Empties the container so the new MirrorView is its only child.
            findViewById<FrameLayout>(R.id.fl_camera).removeAllViews()
            CameraController.previewState = 0
            mirrorView = MirrorView(this)
            findViewById<FrameLayout>(R.id.fl_camera).addView(mirrorView)
            findViewById<FrameLayout>(R.id.fl_camera).postDelayed(KakemonoCleanupTask, 1000)
            // Clearing any pending message 0 before scheduling leaves exactly one tick queued, so
            // clearCache runs once per 10 s rather than in parallel chains.
            refreshHandler.removeMessages(0)
            refreshHandler.scheduleRefresh()
        }
    }

    /**
     * With permission held, the preview shows at once; otherwise a dialog offers cancel, which
     * only dismisses and leaves the button unselected, or grant, which dismisses and requests
     * CAMERA through PermissionHelper, whose onGranted calls showMirror.
     */
    private fun requestPermissionOrShow() {
        if (hasCameraPermission()) {
            showMirror()
        } else {
            QMUIDialog.MessageDialogBuilder(context)
                .setMessage("打开相机需要手机相机权限，是否授权？")
                .addAction("取消", KakemonoCancelListener)
                .addAction("授权", object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, i: Int) {
                        dialog.dismiss()
                        PermissionHelper.requestPermissions(
                            activity,
                            object : PermissionHelper.PermissionCallback {
                                override fun onGranted() {
                                    showMirror()
                                }
                            },
                            Manifest.permission.CAMERA
                        )
                    }
                })
                .show()
        }
    }

    /**
     * Re-checks the permission itself rather than relying on a result; if onGranted has also run,
     * this second showMirror finds mirrorView set and only re-applies visibility.
     */
    override fun onSystemPermissionReturned() {
        super.onSystemPermissionReturned()
        if (hasCameraPermission()) {
            showMirror()
        }
    }

    override fun init() {
        // Top Title
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("挂物矫正")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // Orientation Listener
        orientationListener = object : OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @SuppressLint("SetTextI18n")
            override fun onOrientationChanged(orientation: Int) {
                println("orientation: $orientation")
                // OrientationEventListener reports 0..359, or ORIENTATION_UNKNOWN (-1) when the
                // device is close to flat, so this branch covers every tilted reading; the image
                // turns by the same degrees about a pivot at 3/4 width and 1/4 height, e.g. a
                // 400×200 image pivots at (300, 50).
                if ((1..360).contains(orientation)) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            findViewById<ImageView>(R.id.iv_kakemono).pivotX =
                                findViewById<ImageView>(R.id.iv_kakemono).width / 4f * 3F
                            findViewById<ImageView>(R.id.iv_kakemono).pivotY =
                                findViewById<ImageView>(R.id.iv_kakemono).height / 4f * 1F
                            findViewById<ImageView>(R.id.iv_kakemono).rotation =
                                orientation.toFloat()
                            findViewById<TextView>(R.id.tv_kakemono).text =
                                when {
                                    // Above 180 the hint asks for a left shift of the remaining
                                    // angle, e.g. 350 gives 10˚; below 180 it asks for a right
                                    // shift of the reading itself, e.g. 30 gives 30˚; exactly 180
                                    // falls to the else message.
                                    orientation > 180 -> {
                                        "请向左偏移" + (360 - orientation) + "˚"
                                    }
                                    orientation < 180 -> {
                                        "请向右偏移" + (orientation) + "˚"
                                    }
                                    else -> {
                                        "请向左或向右旋转180°"
                                    }
                                }
                        }
                    })
                } else if (orientation == 0) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            findViewById<ImageView>(R.id.iv_kakemono).pivotX =
                                findViewById<ImageView>(R.id.iv_kakemono).width / 4f * 3F
                            findViewById<ImageView>(R.id.iv_kakemono).pivotY =
                                findViewById<ImageView>(R.id.iv_kakemono).height / 4f * 1F
                            findViewById<TextView>(R.id.tv_kakemono).text =
                                "请保持当前角度"
                            findViewById<ImageView>(R.id.iv_kakemono).rotation = 0f
                        }
                    })
                } else if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    runOnUiThread {
                        findViewById<TextView>(R.id.tv_kakemono).text =
                            "请保存设备垂直"
                    }
                }
                // Re-applies the rotation for all readings: 1..360 again gives the reading, while
                // 0 and ORIENTATION_UNKNOWN both reset the image to 0.
                if ((1..360).contains(orientation)) {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            findViewById<ImageView>(R.id.iv_kakemono).rotation =
                                orientation.toFloat()
                        }
                    })
                } else {
                    runOnUiThread(object : Runnable {
                        override fun run() {
                            findViewById<ImageView>(R.id.iv_kakemono).rotation = 0f
                        }
                    })
                }
            }
        }
        // Without a usable sensor the listener is never enabled, so the image and text keep their
        // layout defaults and only the notice appears.
        if (orientationListener?.canDetectOrientation() == true) {
            orientationListener?.enable()
        } else {
            QMUIDialog.MessageDialogBuilder(this)
                .t(false)
                .setMessage("未检测到相关的传感器，挂物矫正无法运作！")
                .addAction("知道了", KakemonoGotItListener)
                .show()
        }

        // Toggles the preview: when it is selected, the container becomes INVISIBLE and the
        // MirrorView stays attached, so a later showMirror only makes it visible again; when it is
        // not selected, the permission path runs.
        findViewById<QMUIAlphaImageButton>(R.id.qib_camera).setOnClickListener {
            if (findViewById<QMUIAlphaImageButton>(R.id.qib_camera).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.qib_camera).isSelected = false
                findViewById<FrameLayout>(R.id.fl_camera).visibility = View.INVISIBLE
                findViewById<View>(R.id.v_kakemono_bg).visibility = View.VISIBLE
            } else {
                requestPermissionOrShow()
            }
        }
    }

    /**
     * Stops orientation callbacks and the refresh chain once the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        orientationListener?.disable()
        refreshHandler.removeMessages(0)
        // Runs after the listener and handler messages are stopped, so the refresh chain issues no
        // further clearCache calls after the release.
        CameraController.release()
    }
}

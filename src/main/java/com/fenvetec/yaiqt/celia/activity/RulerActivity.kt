/*
 * Shows a ruler screen that can lay a live camera preview behind the RulerView. The camera button
 * leads to showFullScreenAdIfReady or to a rationale dialog, and the onAdsClosed and
 * onSystemPermissionReturned overrides then reach checkCameraPermission and openCamera. openCamera
 * creates one MirrorView and starts RulerTimeoutHandler's repeating CameraController.clearCache
 * chain, which onDestroy removes before releasing the controller.
 */
package com.fenvetec.yaiqt.celia.activity

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.beauty.mirror.core.widget.MirrorView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.utils.PermissionHelper
import com.fenvetec.yaiqt.celia.view.RulerView
import lib.mirror.core.camera.control.CameraController
import f.e.a.t
import mobile.rangefinder.expert.R

class RulerActivity : BaseAdActivity() {
    /**
     * Runs on the main looper, the same thread as openCamera and onDestroy, which start and stop
     * its messages.
     */
    private val handler = RulerTimeoutHandler(Looper.getMainLooper())
    /**
     * Set once by openCamera and never cleared; openCamera's early return checks it.
     */
    private var mirrorView: MirrorView? = null

    override fun getLayoutId(): Int = R.layout.activity_ruler

    /**
     * Unlike the protractor screen, this init does not touch SwipeBackLayout.
     */
    override fun init() {
        findViewById<QMUIAlphaImageButton>(R.id.backButton).setOnClickListener { finish() }
        findViewById<QMUIAlphaImageButton>(R.id.cameraButton).setOnClickListener {
            // With permission already held this goes straight to showFullScreenAdIfReady; otherwise a
            // rationale dialog comes before any system request.
            if (t.d(
                    context,
                    "android.permission.CAMERA"
                )
            ) showFullScreenAdIfReady()
            else QMUIDialog.MessageDialogBuilder(activity).setTitle("授权提醒：使用该功能需要以下权限：").setMessage(
                "相机权限说明:用于在尺子测量场景中调取相机测量"
            )
                .addAction("取消", RulerDismissListener)
                .addAction(
                    0,
                    "授权",
                    2,
                    object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            // The grant callback reaches showFullScreenAdIfReady, the same as the
                            // already-granted path. The dialog closes after the request starts.
                            PermissionHelper.requestPermissions(
                                activity,
                                object : PermissionHelper.PermissionCallback {
                                    override fun onGranted() {
                                        this@RulerActivity.showFullScreenAdIfReady()
                                    }
                                },
                                "android.permission.CAMERA"
                            )
                            dialog.dismiss()
                        }
                    }
                ).show()
        }
        // Reset affects only the RulerView; the preview and cache timer keep running.
        findViewById<QMUIAlphaImageButton>(R.id.resetButton).setOnClickListener { findViewById<RulerView>(R.id.rulerView).reset() }
    }

    /**
     * A system permission result opens the preview only if t.d now returns true for the camera
     * string; otherwise nothing happens.
     */
    override fun onSystemPermissionReturned() {
        super.onSystemPermissionReturned()
        if (hasCameraPermission()) openCamera()
    }

    /**
     * The posted block runs after this callback returns. If the button is selected, the container
     * becomes INVISIBLE while the MirrorView and clearCache chain stay. If it is unselected,
     * checkCameraPermission runs.
     */
    override fun onAdsClosed() {
        super.onAdsClosed()
        findViewById<QMUIAlphaImageButton>(R.id.backButton).post {
            if (findViewById<QMUIAlphaImageButton>(R.id.cameraButton).isSelected) {
                findViewById<QMUIAlphaImageButton>(R.id.cameraButton).isSelected = false
                findViewById<FrameLayout>(R.id.cameraContainer).visibility = View.INVISIBLE
            } else checkCameraPermission()
        }
    }

    private fun hasCameraPermission(): Boolean {
        return t.d(context, "android.permission.CAMERA")
    }

    /**
     * Its grant action dismisses before requesting and calls openCamera on grant, whereas the
     * camera button's dialog calls showFullScreenAdIfReady.
     */
    private fun checkCameraPermission() {
        if (hasCameraPermission()) openCamera()
        else QMUIDialog.MessageDialogBuilder(context).setMessage("相机测量需要手机相机权限，是否授权？")
            .addAction("取消", RulerCancelListener)
            .addAction("授权", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()
                    PermissionHelper.requestPermissions(
                        activity,
                        object : PermissionHelper.PermissionCallback {
                            override fun onGranted() {
                                this@RulerActivity.openCamera()
                            }
                        },
                        "android.permission.CAMERA"
                    )
                }
            }).show()
    }

    /**
     * Each call selects the button and shows the container. Only the first call, while mirrorView
     * is null, empties the container, sets previewState to 0 and adds a new MirrorView.
     */
    private fun openCamera() {
        findViewById<QMUIAlphaImageButton>(R.id.cameraButton).isSelected = true
        findViewById<FrameLayout>(R.id.cameraContainer).visibility = View.VISIBLE
        if (mirrorView != null) return
        findViewById<FrameLayout>(R.id.cameraContainer).removeAllViews()
        CameraController.previewState = 0
        mirrorView = MirrorView(this)
        findViewById<FrameLayout>(R.id.cameraContainer).addView(mirrorView)
        // Clears the cache once after 1000 ms; the handler then repeats it every 10000 ms, and
        // removeMessages(0) keeps only one pending message.
        findViewById<FrameLayout>(R.id.cameraContainer).postDelayed(RulerClearCacheTask, 1000)
        handler.removeMessages(0)
        handler.scheduleTimeout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the self-rescheduling handler would keep clearing the cache after the
        // activity is gone.
        handler.removeMessages(0)
        CameraController.release()
    }
}

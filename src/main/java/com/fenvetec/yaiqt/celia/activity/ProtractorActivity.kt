/*
 * Shows a protractor screen that can place a live camera preview behind the ProtractorView. The
 * camera button leads either to showFullScreenAdIfReady or to a rationale dialog, and the
 * onAdsClosed and onSystemPermissionReturned overrides then reach checkCameraPermission and
 * openCamera. openCamera builds one MirrorView and starts ProtractorTimeoutHandler's repeating
 * CameraController.clearCache chain, which onDestroy stops before releasing the controller.
 */
package com.fenvetec.yaiqt.celia.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.beauty.mirror.core.widget.MirrorView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.arch.SwipeBackLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.utils.PermissionHelper
import com.fenvetec.yaiqt.celia.view.ProtractorView
import lib.mirror.core.camera.control.CameraController
import f.e.a.t
import mobile.rangefinder.expert.R

class ProtractorActivity : BaseAdActivity() {
    /**
     * Bound to the main looper, so its clearCache messages run on the same thread as openCamera
     * and onDestroy.
     */
    private val handler = ProtractorTimeoutHandler(Looper.getMainLooper())
    /**
     * Set only by openCamera and never reset to null, so at most one MirrorView is built per
     * activity.
     */
    private var mirrorView: MirrorView? = null

    override fun getLayoutId(): Int = R.layout.activity_protractor

    override fun init() {
        // Swipe-back would conflict with dragging the protractor
        if ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) is SwipeBackLayout) {
            ((findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0) as SwipeBackLayout).setEnableSwipeBack(false)
        }
        // The permission check here only decides between showFullScreenAdIfReady and an explanation dialog.
        // The camera itself opens later through openCamera.
        findViewById<QMUIAlphaImageButton>(R.id.backButton).setOnClickListener { finish() }
        val cameraStartBtn = findViewById<QMUIAlphaImageButton>(R.id.cameraButton)
        cameraStartBtn.setOnClickListener {
            // Cancelling this dialog only dismisses it, so the button stays unselected and no
            // preview appears.
            if (t.d(
                    context,
                    "android.permission.CAMERA"
                )
            ) showFullScreenAdIfReady()
            else QMUIDialog.MessageDialogBuilder(activity).setTitle("授权提醒：使用该功能需要以下权限：").setMessage(
                "相机权限说明:用于在量角器测量场景中调取相机测量"
            )
                .addAction("取消", ProtractorDismissListener)
                .addAction(
                    0,
                    "授权",
                    2,
                    object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, index: Int) {
                            // The request is started before the dialog is dismissed. The grant
                            // callback goes to showFullScreenAdIfReady, matching the path taken when
                            // permission already exists.
                            PermissionHelper.requestPermissions(
                                activity,
                                object : PermissionHelper.PermissionCallback {
                                    override fun onGranted() {
                                        this@ProtractorActivity.showFullScreenAdIfReady()
                                    }
                                },
                                "android.permission.CAMERA"
                            )
                            dialog.dismiss()
                        }
                    }
                ).show()
        }
        val reset = findViewById<View>(R.id.resetButton)
        // Reset touches only the ProtractorView; the preview and the clearCache timer are
        // unaffected.
        reset.setOnClickListener { findViewById<ProtractorView>(R.id.protractorView).reset() }
    }

    /**
     * Opens the preview only if hasCameraPermission is true once the system result is back; a
     * denial changes nothing here.
     */
    override fun onSystemPermissionReturned() {
        super.onSystemPermissionReturned()
        if (hasCameraPermission()) openCamera()
    }

    /**
     * The post runs the toggle after this callback finishes. With the preview showing, the button
     * is selected, so the block unselects it and hides the container while mirrorView and the
     * clearCache chain remain. With the button unselected, checkCameraPermission runs instead.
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

    /**
     * Returns t.d's result for the camera permission string, the same call the camera button makes
     * inline.
     */
    private fun hasCameraPermission(): Boolean {
        return t.d(context, "android.permission.CAMERA")
    }

    /**
     * Its grant action dismisses before requesting and, on grant, calls openCamera directly rather
     * than showFullScreenAdIfReady.
     */
    private fun checkCameraPermission() {
        if (hasCameraPermission()) openCamera()
        else QMUIDialog.MessageDialogBuilder(context).setMessage("打开相机需要手机相机权限，是否授权？")
            .addAction("取消", ProtractorCancelListener)
            .addAction("授权", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()
                    PermissionHelper.requestPermissions(
                        activity,
                        object : PermissionHelper.PermissionCallback {
                            override fun onGranted() {
                                this@ProtractorActivity.openCamera()
                            }
                        },
                        "android.permission.CAMERA"
                    )
                }
            }).show()
    }

    /**
     * Every call selects the button and shows the container. The early return means later calls
     * only re-show the existing MirrorView.
     */
    private fun openCamera() {
        findViewById<QMUIAlphaImageButton>(R.id.cameraButton).isSelected = true
        findViewById<FrameLayout>(R.id.cameraContainer).visibility = View.VISIBLE
        if (mirrorView != null) return
        // Empties the container so it holds only the new view, and sets previewState to 0 before
        // MirrorView is constructed.
        findViewById<FrameLayout>(R.id.cameraContainer).removeAllViews()
        CameraController.previewState = 0
        mirrorView = MirrorView(this)
        findViewById<FrameLayout>(R.id.cameraContainer).addView(mirrorView)
        // The first cache clear runs after 1000 ms, then the handler repeats it. Calling
        // removeMessages(0) first leaves exactly one pending message.
        findViewById<FrameLayout>(R.id.cameraContainer).postDelayed(ProtractorClearCacheTask, 1000)
        handler.removeMessages(0)
        handler.scheduleTimeout()
    }

    /**
     * The controller is released after the base teardown, and the timeout chain is stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        // handleMessage reschedules itself, so this removal is what ends the chain.
        handler.removeMessages(0)
        CameraController.release()
    }
}

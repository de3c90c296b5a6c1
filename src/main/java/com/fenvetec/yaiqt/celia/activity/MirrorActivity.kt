/*
 * Runs a camera mirror screen with controls for beauty, screen brightness, preview lock and flip.
 * init wires the back button, then builds the MirrorView at once when t.d returns true for CAMERA,
 * or shows an empty view whose action opens a dialog that leads to a permission request and calls
 * showMirror once it is granted. Each control keeps its on/off state in its ImageButton's selected
 * flag. Changes go to the shared BeautyConfig and CameraController, and to mMirrorView once it
 * exists. While lock is on, beauty and flip changes are refused, and onDestroy resets beauty and
 * releases the camera.
 */
package com.fenvetec.yaiqt.celia.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.SeekBar

import com.beauty.mirror.core.widget.MirrorView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.utils.PermissionHelper

import lib.mirror.core.beauty.config.BeautyConfig
import lib.mirror.core.camera.control.CameraController
import f.e.a.t

import mobile.rangefinder.expert.R

class MirrorActivity : BaseAdActivity() {

    /**
     * Shared by the cancel action: it only closes the dialog, so the empty view stays as it was.
     */
    private val CancelDialogListener: QMUIDialogAction.ActionListener = QMUIDialogAction.ActionListener { dialog, _ ->
        dialog.dismiss()
    }

    /**
     * Starts a focus on each finger-down on the mirror; returning false leaves the event
     * unconsumed, so the view still receives it.
     */
    private val TouchListener: View.OnTouchListener = View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            CameraController.focus()
        }
        false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mirror
    }

    private var mMirrorView: MirrorView? = null

    override fun init() {
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        if (t.d(this, Manifest.permission.CAMERA)) {
            showMirror()
        } else {
            findViewById<QMUIEmptyView>(R.id.emptyView)
                    .show(false, "", "未授予相机权限及储存权限，无法使用", "去授权", View.OnClickListener {
                        QMUIDialog.MessageDialogBuilder(this)
                                .setTitle("授权提醒：使用该功能需要以下权限：")
                                .setMessage("相机权限说明:用于在使用镜子场景中调取相机")
                                .addAction("取消", CancelDialogListener)
                                .addAction(0, "授权", 2, QMUIDialogAction.ActionListener { dialog, _ ->
                                    PermissionHelper.requestPermissions(this,
                                            object : PermissionHelper.PermissionCallback {
                                                override fun onGranted() {
                                                    showMirror()
                                                }
                                            }, Manifest.permission.CAMERA)
                                    // The dialog closes as soon as the request starts, whatever
                                    // the result; only onGranted leads to showMirror, so a denial
                                    // leaves the empty view showing.
                                    dialog.dismiss()
                                })
                                .show()
                    })
        }
        // Controls are wired even without permission, before mMirrorView exists; until then
        // they change only their own state.
        initControls()
    }

    private fun initControls() {
        findViewById<ImageButton>(R.id.beautyButton).setOnClickListener {
            // While lock is selected, beauty toggling is refused with a timed notice anchored on
            // the lock button, so the level never changes under a locked preview.
            if (findViewById<ImageButton>(R.id.lockButton).isSelected) {
                showTimedInfoDialog(findViewById<ImageButton>(R.id.lockButton), "请先关闭锁定")
                return@setOnClickListener
            }
            findViewById<ImageButton>(R.id.beautyButton).isSelected =
                    !findViewById<ImageButton>(R.id.beautyButton).isSelected
            if (findViewById<ImageButton>(R.id.beautyButton).isSelected) {
                // BeautyConfig holds shared state: level 5 when on and 0 when off; updateBeauty
                // makes an existing view read the new value.
                BeautyConfig.level = 5
            } else {
                BeautyConfig.level = 0
            }
            mMirrorView?.updateBeauty()
        }
        // System brightness is 0..255, the seek bar works in percent
        findViewById<SeekBar>(R.id.lightSeekBar).progress =
                (getScreenBrightness() / (0xFF).toFloat() * 100).toInt()
        // The listener is attached after the initial progress is set, so that first value does not
        // rewrite the window brightness. For example, a system value of 128 gives 128 / 255 * 100
        // ≈ 50.2, which becomes 50.
        findViewById<SeekBar>(R.id.lightSeekBar).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
            ) {
                val lpa = window.attributes
                // Maps percent back to the window's 0..1 scale, so progress 50 becomes 0.5f; this
                // changes brightness for this window only, not the system setting.
                lpa.screenBrightness = progress / 100.0f
                window.attributes = lpa
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Only shows or hides the seek bar; any brightness already applied to the window stays.
        findViewById<ImageButton>(R.id.lightButton).setOnClickListener {
            findViewById<ImageButton>(R.id.lightButton).isSelected =
                    !findViewById<ImageButton>(R.id.lightButton).isSelected
            if (findViewById<ImageButton>(R.id.lightButton).isSelected) {
                findViewById<SeekBar>(R.id.lightSeekBar).visibility = View.VISIBLE
            } else {
                findViewById<SeekBar>(R.id.lightSeekBar).visibility = View.GONE
            }
        }
        findViewById<ImageButton>(R.id.lockButton).setOnClickListener {
            findViewById<ImageButton>(R.id.lockButton).isSelected =
                    !findViewById<ImageButton>(R.id.lockButton).isSelected
            // Lock is the one toggle that is not gated by lock, and its selected flag is what the
            // beauty and flip handlers check.
            if (findViewById<ImageButton>(R.id.lockButton).isSelected) {
                CameraController.lockPreview()
            } else {
                CameraController.unlockPreview()
            }
        }
        findViewById<ImageButton>(R.id.flipButton).setOnClickListener {
            if (findViewById<ImageButton>(R.id.lockButton).isSelected) {
                showTimedInfoDialog(findViewById<ImageButton>(R.id.lockButton), "请先关闭锁定")
                return@setOnClickListener
            }
            findViewById<ImageButton>(R.id.flipButton).isSelected =
                    !findViewById<ImageButton>(R.id.flipButton).isSelected
            mMirrorView?.setFlip(findViewById<ImageButton>(R.id.flipButton).isSelected)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showMirror() {
        findViewById<QMUIEmptyView>(R.id.emptyView).hide()
        // Clearing the container first keeps a single MirrorView in it if showMirror runs more
        // than once.
        findViewById<FrameLayout>(R.id.mirrorContainer).removeAllViews()
        // cameraId is set before MirrorView is constructed, so the new view opens with that
        // camera.
        CameraController.cameraId = 1
        mMirrorView = MirrorView(this)
        findViewById<FrameLayout>(R.id.mirrorContainer).addView(mMirrorView)
        // mMirrorView is only set here; before this the beauty and flip buttons skip the view.
        mMirrorView?.setOnTouchListener(TouchListener)
        // A flip picked before the view existed is applied now; beauty is read by the view itself.
        mMirrorView?.setFlip(findViewById<ImageButton>(R.id.flipButton).isSelected)
        // Requests an initial focus once the view is attached, before any touch.
        CameraController.focus()
    }

    private fun getScreenBrightness(): Float {
        var value = 0
        val cr: ContentResolver = contentResolver
        try {
            // Any failure is logged and leaves value at 0, so the seek bar then starts at 0.
            value = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value.toFloat()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Puts the shared level back to 0 so a later MirrorView doesn't inherit 5, then frees the
        // camera held by CameraController.
        BeautyConfig.level = 0
        CameraController.release()
    }
}

/*
 * Toggles the device torch from a single image, asking for the camera permission before every
 * switch. The switch runs through FlashlightManager asynchronously. Its callback flips the
 * flashlightOn state only on success, then sets the icon from that state. Destroying the page
 * requests one more switch if the light is lit.
 */
package com.fenvetec.yaiqt.celia.activity

import android.Manifest
import android.view.View
import android.widget.ImageView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.fenvetec.yaiqt.celia.c.BaseAdActivity
import com.fenvetec.yaiqt.celia.utils.FlashlightManager
import com.fenvetec.yaiqt.celia.utils.PermissionHelper
import mobile.rangefinder.expert.R

/**
 * Description: 手电筒页面
 */
class FlashlightActivity : BaseAdActivity() {
    /**
     * True means the next switch will turn the light on; the callback inverts it after each
     * switch that worked.
     */
    private var flashlightOn = true

    private fun switchFlashlight() {
        FlashlightManager.getInstance().switchFlashAsync(flashlightOn, object : FlashlightManager.FlashlightCallback {
            override fun onResult(success: Boolean) {
                // A failed switch keeps the state, so the icon stays in step with the real light.
                if (success) flashlightOn = !flashlightOn
                // Here true means the light is currently off, so the off icon is shown. After a
                // successful turn-on the flag becomes false and the on icon appears.
                if (flashlightOn) {
                    findViewById<ImageView>(R.id.iv_flashlight).setImageResource(R.mipmap.ic_flashlight_off)
                } else {
                    findViewById<ImageView>(R.id.iv_flashlight).setImageResource(R.mipmap.ic_flashlight_on)
                }
            }
        })
    }

    override fun init() {
        findViewById<QMUIAlphaImageButton>(R.id.flashlight_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        findViewById<ImageView>(R.id.iv_flashlight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                PermissionHelper.requestPermissions(this@FlashlightActivity, object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        switchFlashlight()
                    }
                }, Manifest.permission.CAMERA)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_flashlight
    }

    override fun onDestroy() {
        super.onDestroy()
        // A false flag means the light is lit. The switch is requested directly, without a
        // permission request, since turning it on needed the permission already.
        if (!flashlightOn) {
            switchFlashlight()
        }
    }
}

package com.fenvetec.yaiqt.celia.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/**
 * Cancel action for the camera-permission dialog; it dismisses without requesting anything.
 */
object KakemonoCancelListener : c.b {
    override fun a(dialog: b, i: Int) {
        dialog.dismiss()
    }
}

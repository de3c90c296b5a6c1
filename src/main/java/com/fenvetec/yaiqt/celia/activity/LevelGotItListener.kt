package com.fenvetec.yaiqt.celia.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/**
 * Confirm action for the missing-sensor dialog; it only dismisses the dialog.
 */
object LevelGotItListener : c.b {
    override fun a(dialog: b, i: Int) {
        dialog.dismiss()
    }
}

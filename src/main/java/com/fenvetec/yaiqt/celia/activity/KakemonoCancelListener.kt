/*
 * Dialog action that only dismisses its dialog, used as the camera-permission prompt's cancel
 * button.
 */
package com.fenvetec.yaiqt.celia.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object KakemonoCancelListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, i: Int) {
        dialog.dismiss()
    }
}

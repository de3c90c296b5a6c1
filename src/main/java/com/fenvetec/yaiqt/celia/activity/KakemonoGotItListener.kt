/*
 * Dialog action that only dismisses its dialog, used to acknowledge the missing-orientation-sensor
 * notice.
 */
package com.fenvetec.yaiqt.celia.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object KakemonoGotItListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, i: Int) {
        dialog.dismiss()
    }
}

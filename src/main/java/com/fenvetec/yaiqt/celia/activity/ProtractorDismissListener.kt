/*
 * Dialog action that only dismisses; the camera button's rationale dialog uses it for cancel.
 */
package com.fenvetec.yaiqt.celia.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object ProtractorDismissListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}

/*
 * Dialog action that only dismisses; checkCameraPermission uses it for cancel.
 */
package com.fenvetec.yaiqt.celia.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object ProtractorCancelListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}

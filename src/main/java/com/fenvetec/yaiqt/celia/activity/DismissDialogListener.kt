package com.fenvetec.yaiqt.celia.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/** A dialog click listener that simply dismisses the dialog. */
internal object DismissDialogListener : QMUIDialogAction.ActionListener {
    /**
     * Dismisses the dialog whatever button index was pressed.
     */
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}

package com.fenvetec.yaiqt.celia.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/** A dialog click listener that simply dismisses the dialog. */
internal object DismissDialogListener : c.b {
    /**
     * Dismisses the dialog whatever button index was pressed.
     */
    override fun a(dialog: b, index: Int) {
        dialog.dismiss()
    }
}

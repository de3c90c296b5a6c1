package com.fenvetec.yaiqt.celia.activity

import android.widget.PopupWindow

/**
 * Passed to the target-unit popup; nothing needs undoing when it closes.
 */
internal object UnitDismissListener : PopupWindow.OnDismissListener {
    // Nothing to do when the popup closes
    override fun onDismiss() {
    }
}

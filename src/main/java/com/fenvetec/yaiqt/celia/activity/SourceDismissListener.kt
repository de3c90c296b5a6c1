package com.fenvetec.yaiqt.celia.activity

import android.widget.PopupWindow

/**
 * Passed to the source-unit popup; closing it changes no state.
 */
internal object SourceDismissListener : PopupWindow.OnDismissListener {
    // Nothing to do when the popup closes
    override fun onDismiss() {
    }
}

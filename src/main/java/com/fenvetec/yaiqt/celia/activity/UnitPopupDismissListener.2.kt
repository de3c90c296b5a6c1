package com.fenvetec.yaiqt.celia.activity

import android.widget.PopupWindow

/**
 * Does nothing on dismiss; it is only attached to the target popup.
 */
internal object UnitPopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}

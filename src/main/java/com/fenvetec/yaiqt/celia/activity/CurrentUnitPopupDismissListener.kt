package com.fenvetec.yaiqt.celia.activity

import android.widget.PopupWindow

internal object CurrentUnitPopupDismissListener : PopupWindow.OnDismissListener {
    /**
     * Does nothing when the current-unit popup closes.
     */
    override fun onDismiss() {

    }
}

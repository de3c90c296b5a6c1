/*
 * Dismiss callback for the unit-filter popup; it takes no action on close.
 */
package com.fenvetec.yaiqt.celia.activity

import android.widget.PopupWindow

/**
 * 单位选择，PopupWindow消失监听
 */
internal object UnitPopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }
}

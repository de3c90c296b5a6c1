/*
 * Popup dismiss callback that does nothing when the popup closes.
 */
package com.fenvetec.yaiqt.celia.activity

import android.widget.PopupWindow

internal object ConversionPopupDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {
    }
}

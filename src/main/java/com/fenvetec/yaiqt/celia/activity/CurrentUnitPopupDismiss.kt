/*
 * A popup dismiss listener with a single stateless instance whose callback does nothing.
 */
package com.fenvetec.yaiqt.celia.activity

import android.widget.PopupWindow

internal object CurrentUnitPopupDismiss : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }
}

// Stand-in for QMUI's popup factory (com.qmuiteam.qmui.widget.popup.QMUIPopups), which is not served here: makes a list popup of a given size.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class QMUIPopups {

    public static QMUIPopup listPopup(Context context, int width, int height, ListAdapter adapter, AdapterView.OnItemClickListener listener) {
        return new QMUIPopup(context, width, height, adapter, listener);
    }
}

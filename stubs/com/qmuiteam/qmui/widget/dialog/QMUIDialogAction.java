// Stand-in for QMUI's dialog action (com.qmuiteam.qmui.widget.dialog.QMUIDialogAction), which is not served here: one button of a QMUIDialog and its click callback.
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    final int iconRes;
    final String text;
    final ActionListener listener;

    QMUIDialogAction(int iconRes, String text, ActionListener listener) {
        this.iconRes = iconRes;
        this.text = text;
        this.listener = listener;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}

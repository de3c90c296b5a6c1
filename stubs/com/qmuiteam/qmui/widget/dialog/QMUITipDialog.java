// Stand-in for QMUI's tip dialog (com.qmuiteam.qmui.widget.dialog.QMUITipDialog), which is not served here: a small dark box with a loading spinner or an icon, and a tip word.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.ui.common.dimen.DimenUtils;

/**
 * create() builds a rounded dark box in code holding a spinner for type 1, a platform icon for
 * types 3 and 4, and the tip word if set; it does not show the dialog.
 */
public class QMUITipDialog extends Dialog {

    QMUITipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int iconType;
        private String tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int padding = DimenUtils.dpToPx(context, 16);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(DimenUtils.dpToPx(context, 12));
            box.setBackground(background);
            if (iconType == 1) {
                box.addView(new ProgressBar(context));
            } else if (iconType == 3 || iconType == 4) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconType == 3 ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
                box.addView(icon);
            }
            if (tipWord != null) {
                TextView tipView = new TextView(context);
                tipView.setText(tipWord);
                tipView.setTextColor(Color.WHITE);
                box.addView(tipView);
            }
            dialog.setContentView(box);
            return dialog;
        }
    }
}

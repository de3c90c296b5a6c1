/*
 * Shows a non-cancelable consent dialog for the user agreement and privacy policy, where tapping a
 * title opens PrivacyActivity. showPrivacy reads a shared preferences flag and shows the dialog
 * only while the flag is still true. Agreeing clears the flag, so later calls return false and
 * show nothing. Refusing does not touch the flag, so the dialog comes back on the next call. Both
 * buttons notify the listener and then dismiss the dialog.
 */
package com.fenvetec.yaiqt.celia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.yaiqt.celia.activity.PrivacyActivity;

import mobile.rangefinder.expert.R;

public class PrivacyDialog extends Dialog {
    private ImageView negtiveBn;
    private ImageView positiveBn;
    private TextView messageTv;
    /**
     * It is called from both button handlers without a null check, so it must be set before the
     * user can click.
     */
    public OnClickBottomListener onClickBottomListener;

    private void initEvent() {
        positiveBn.setOnClickListener(this::onAgreeClicked
        );
        negtiveBn.setOnClickListener(this::onRefuseClicked
        );
    }

    private void onAgreeClicked(View view) {
        // Writes the same preferences file and key that showPrivacy reads; apply stores the change
        // asynchronously.
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
        onClickBottomListener.onPositiveClick();
        dismiss();

    }

    private void onRefuseClicked(View view) {
        onClickBottomListener.onNegtiveClick();
        dismiss();
    }

    /**
     * Must run after setContentView, or the findViewById lookups return null.
     */
    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        messageTv = findViewById(R.id.message);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 1);
            }
        };


        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        // Offsets 9..13 and 16..20 cover the four characters inside the brackets of the user
        // agreement and privacy policy titles. The first opens PrivacyActivity with 1 and the
        // second with 0.
        spannableString.setSpan(clickableSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(spannableString);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7A46FF")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans react to taps. The text is set again
        // after the color spans and the movement method are in place.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannableString);

    }

    private void refreshView() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // Replaces the message text, and this text is the one left showing. The span offsets below
        // are hard-coded and must be moved whenever this string changes.
        spannableString.append("(1)《隐私政策》中我们如何收集信息。\n(2)《隐私政策》中我们如何共享、转让、公开披露您的个人信息。\n用户协议和隐私政策说明：\n阅读完整的《用户协议》和《隐私政策》了解详情信息内容。");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FD7B7F"));
                ds.setUnderlineText(false); // 不显示下划线
                ds.clearShadowLayer();
            }
        };


        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(getContext(), 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FD7B7F"));
                ds.setUnderlineText(false); // 不显示下划线
                ds.clearShadowLayer();
            }
        };
        spannableString.setSpan(clickableSpan, 71, 75, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, 78, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannableString);
    }

    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        // The flag defaults to true, so a first install shows the dialog. The return value tells
        // the caller whether it was shown.
        boolean isFirst = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);
        if (isFirst) {
            PrivacyDialog privacyDialog = new PrivacyDialog(context, onClickBottomListener);
            privacyDialog.show();
        }
        return isFirst;
    }

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCancelable(false) blocks the back key and outside taps, so the dialog can only close
        // through the two buttons.
        setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        refreshView();
        initEvent();
    }

    @Override
    public void show() {
        // super.show runs onCreate the first time, so the views exist before refreshView uses them
        // again.
        super.show();
        refreshView();
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}

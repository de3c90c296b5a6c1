/*
 * Converts an integer among binary, octal, decimal and hexadecimal text fields. When the compute
 * button is pressed, the focused field is the source: it is parsed in its radix and written to the
 * other three, with hex shown in upper case. The same focus rule picks the field the backspace
 * button trims, and the clear button empties all four. Any parse failure shows a timed message on
 * the top bar. init sets the title and back button and hands bannerView and bannerView2 to
 * maybeShowAdsWithFallback.
 */
package com.fenvetec.yaiqt.celia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvetec.yaiqt.celia.c.BaseAdActivity;

import mobile.rangefinder.expert.R;

public class ScaleActivity extends BaseAdActivity {
    @BindView(R.id.eight)
    EditText eight;
    @BindView(R.id.sixteen)
    EditText sixteen;
    @BindView(R.id.ten)
    EditText ten;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.two)
    EditText two;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * 返回按钮点击监听
     */
    private void onBackClick(View view) {
        finish();
    }

    // 变量声明
    String sourceText = null;   // 源文本
    /**
     * These hold the strings of the current conversion; each compute overwrites the ones its
     * branch needs and reads them only within that branch.
     */
    String binaryValue = null;  // 二进制
    String octalValue = null;   // 八进制
    String decimalValue = null; // 十进制
    String hexValue = null;     // 十六进制

    @Override
    protected void init() {
        topBar.setTitle("进制转换");
        topBar.addLeftBackImageButton().setOnClickListener(ScaleActivity.this::onBackClick);

        // bannerView2 is looked up directly rather than bound, and is passed as the fallback
        // container.
        maybeShowAdsWithFallback(bannerView, findViewById(R.id.bannerView2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scale;
    }

    /**
     * A single handler serves the clear, backspace and compute buttons, telling them apart by view
     * id.
     */
    @OnClick({R.id.jt4, R.id.ck, R.id.js_jz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ck:   // 清空
                two.setText("");
                eight.setText("");
                ten.setText("");
                sixteen.setText("");
                break;
            case R.id.jt4:   // 退格
                // Only the focused field loses its last character, so "1011" becomes "101". An
                // empty field stays empty, and if none of the four has focus, nothing changes.
                if (two.hasFocus()) {
                    String str = two.getText().toString();
                    int len = str.length();
                    if (len != 0) {
                        str = str.substring(0, len - 1);
                        two.setText(str);
                    } else {
                        two.setText("");
                    }
                } else if (eight.hasFocus()) {
                    String str = eight.getText().toString();
                    int len = str.length();
                    if (len != 0) {
                        str = str.substring(0, len - 1);
                        eight.setText(str);
                    } else {
                        eight.setText("");
                    }
                } else if (ten.hasFocus()) {
                    String str = ten.getText().toString();
                    int len = str.length();
                    if (len != 0) {
                        str = str.substring(0, len - 1);
                        ten.setText(str);
                    } else {
                        ten.setText("");
                    }
                } else if (sixteen.hasFocus()) {
                    String str = sixteen.getText().toString();
                    int len = str.length();
                    if (len != 0) {
                        str = str.substring(0, len - 1);
                        sixteen.setText(str);
                    } else {
                        sixteen.setText("");
                    }
                }
                break;
            case R.id.js_jz:    // 计算
                // Binary source: "1011" parses to 11, giving octal "13", decimal "11" and hex "B".
                // Thirty-two digits with a leading 1 exceed int range and go to the error message.
                if (two.hasFocus()) {
                    try {
                        sourceText = two.getText().toString();
                        Integer result = Integer.valueOf(sourceText, 2);
                        decimalValue = result.toString();
                        // 二进制转成八进制和十六进制
                        int temp = Integer.parseInt(decimalValue);
                        octalValue = Integer.toOctalString(temp);
                        hexValue = Integer.toHexString(temp);
                        // 将十进制、八进制和十六进制输入到相应的输入框中
                        eight.setText(octalValue);
                        ten.setText(decimalValue);
                        sixteen.setText(hexValue.toUpperCase());
                    } catch (Exception e) {
                        // The catch covers empty text, digits outside the radix and out-of-range
                        // values, all of which throw NumberFormatException.
                        showTimedInfoDialog(topBar, "数据错误,请重新输入数据");
                    }
                } else if (eight.hasFocus()) {
                    try {
                        sourceText = eight.getText().toString();
                        Integer result = Integer.valueOf(sourceText, 8);
                        decimalValue = result.toString();
                        // 八进制转成二进制和十六进制
                        int temp = Integer.parseInt(decimalValue);
                        binaryValue = Integer.toBinaryString(temp);
                        hexValue = Integer.toHexString(temp);
                        // 将十进制、二进制和十六进制输入到相应的输入框中
                        two.setText(binaryValue);
                        ten.setText(decimalValue);
                        sixteen.setText(hexValue.toUpperCase());
                    } catch (Exception e) {
                        showTimedInfoDialog(topBar, "数据错误,请重新输入数据");
                    }
                } else if (ten.hasFocus()) {
                    try {
                        // Decimal source: a negative value such as "-1" is shown in two's
                        // complement, giving 32 ones in binary, "37777777777" in octal and
                        // "FFFFFFFF" in hex.
                        decimalValue = ten.getText().toString();
                        // 十进制转成二进制、八进制和十六进制
                        int temp = Integer.parseInt(decimalValue);
                        binaryValue = Integer.toBinaryString(temp);
                        octalValue = Integer.toOctalString(temp);
                        hexValue = Integer.toHexString(temp);
                        // 将二进制、八进制和十六进制输入到相应的输入框中
                        two.setText(binaryValue);
                        eight.setText(octalValue);
                        sixteen.setText(hexValue.toUpperCase());
                    } catch (Exception e) {
                        showTimedInfoDialog(topBar, "数据错误,请重新输入数据");
                    }
                } else if (sixteen.hasFocus()) {
                    try {
                        // Hex source: "1f" parses to 31, giving binary "11111", octal "37" and
                        // decimal "31". A "0x" prefix is not accepted and shows the error.
                        sourceText = sixteen.getText().toString();
                        Integer result = Integer.valueOf(sourceText, 16);
                        decimalValue = result.toString();
                        // 十六进制转成二进制和八进制
                        int temp = Integer.parseInt(decimalValue);
                        binaryValue = Integer.toBinaryString(temp);
                        octalValue = Integer.toOctalString(temp);
                        // 将二进制、八进制、十进制和十六进制输入到相应的输入框中
                        two.setText(binaryValue);
                        eight.setText(octalValue);
                        ten.setText(decimalValue);
                        // The source field is rewritten in upper case, so "1f" becomes "1F", to
                        // match the other branches.
                        sixteen.setText(sourceText.toUpperCase());
                    } catch (Exception e) {
                        showTimedInfoDialog(topBar, "数据错误,请重新输入数据");
                    }
                }
                break;
        }
    }
}

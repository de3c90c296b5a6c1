/*
 * Feedback screen where the user picks advice or question, fills in a description, phone and QQ
 * field, and taps submit. init sets the top bar title and back button and wires the radio group.
 * Submit checks that at least one field has text, shows a toast and closes the screen. The view
 * fields are filled by ButterKnife through FeedbackActivity_ViewBinding.
 */
package com.fenvetec.yaiqt.celia.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvetec.yaiqt.celia.c.BaseAdActivity;

import mobile.rangefinder.expert.R;

public class FeedbackActivity extends BaseAdActivity {
    @BindView(R.id.edit_des)
    EditText editDes;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.edit_qq)
    EditText editQq;
    @BindView(R.id.rb_advice_check)
    RadioButton rbAdviceCheck;
    @BindView(R.id.rb_question_check)
    RadioButton rbQuestionCheck;
    @BindView(R.id.rg_advice)
    RadioGroup rgAdvice;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        this.topBar.setTitle("问题反馈");
        this.topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        // Checks the button that matches the newly selected id; any id other than the two buttons
        // is ignored.
        this.rgAdvice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_advice_check) {
                    FeedbackActivity.this.rbAdviceCheck.setChecked(true);
                } else if (checkedId == R.id.rb_question_check) {
                    FeedbackActivity.this.rbQuestionCheck.setChecked(true);
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            String des = this.editDes.getText().toString();
            String qq = this.editQq.getText().toString();
            String phone = this.editPhone.getText().toString();
            // Submission goes ahead if any one of the three fields has non-whitespace text, so a
            // phone number alone is enough; if all three are blank a toast is shown and the screen
            // stays open.
            if (des.trim().isEmpty() && qq.trim().isEmpty() && phone.trim().isEmpty()) {
                Toast.makeText(this.context, "未输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.context, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

/*
 * Base for screens that fixes the startup order in onCreate, while subclasses supply the layout id
 * and init. Request code 1025 goes to onSystemPermissionReturned and every other code goes to
 * onResultReceived. Two kinds of tip dialog are offered: a persistent one and a timed one hidden
 * after 1000 ms. onDestroy releases the EventBus registration and both dialogs, so subclasses need
 * not do it themselves.
 */
package com.fenvetec.yaiqt.celia.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.b;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import f.f.a.p.l;

import mobile.rangefinder.expert.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends b {


    /**
     * Both point at this instance and are set in onCreate before any hook runs.
     */
    protected BaseActivity activity;
    protected Context context;

    /**
     * Only one timed dialog is tracked; a newer one dismisses an older one still showing, and each
     * timer dismisses only its own dialog.
     */
    private QMUITipDialog timedDialog;
    private QMUITipDialog dialog;



    private void dismissTimedDialog(QMUITipDialog tip){
        // The isShowing check makes a late timer harmless when its tip was already closed.
        if(tip!=null && tip.isShowing()){
            tip.dismiss();
        }
    }

    /**
     * Dismisses the dialog but keeps the reference, so onDestroy still cancels it.
     */
    protected void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    protected void showTimedInfoDialog(View view, String message){
        QMUITipDialog.Builder builder  = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(3);
        builder.setTipWord(message);
        // The older tip is closed now; otherwise it would stay on screen beside the new one until
        // its own timer fires.
        dismissTimedDialog(timedDialog);
        QMUITipDialog tip = timedDialog = builder.create();
        timedDialog.show();
        // The view is used only as a handler to hide this tip after 1000 ms.
        view.postDelayed(()->{dismissTimedDialog(tip);}, 1000);
    }

    protected void showDialog(String message){
        // Only the newest dialog is kept, so an earlier one still open is dismissed first.
        dismissDialog();
        QMUITipDialog.Builder builder  = new QMUITipDialog.Builder(BaseActivity.this);
        builder.setIconType(1);
        builder.setTipWord(message);
        dialog = builder.create();
        dialog.show();

    }

    protected void showTimedWarnDialog(View view, String message){
        QMUITipDialog.Builder builder  = new QMUITipDialog.Builder(BaseActivity.this);
        // Same flow as showTimedInfoDialog, except for the icon type passed to the builder.
        builder.setIconType(4);
        builder.setTipWord(message);
        dismissTimedDialog(timedDialog);
        QMUITipDialog tip = timedDialog = builder.create();
        timedDialog.show();
        view.postDelayed(()->{dismissTimedDialog(tip);}, 1000);
    }


    /**
     * 这里需要重写，用户系统权限返回的回调
     */
    protected void onSystemPermissionReturned(){
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * 获取布局Id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 页面加载前预处理
     */
    protected void onPreInit(){

    }

    /**
     * 是否是浅色状态栏
     */
    protected boolean isLightStatusBar(){
        return false;
    }

    /**
     * 页面初始化
     */
    protected abstract void init();

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页返回
        if (requestCode == 1025) {
            onSystemPermissionReturned();
        } else {
            onResultReceived(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightStatusBar()) {
            l.m(this);
        } else {
            l.l(this);
        }
        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // onPreInit runs before setContentView, so no views exist yet. ButterKnife.bind needs the
        // layout set first, and init runs after binding so that bound fields can be used.
        onPreInit();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here lets subclasses register with EventBus without unregistering
        // themselves. The check skips instances that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Dialogs are cancelled and cleared so that none outlives the activity.
        if (timedDialog!=null){
            timedDialog.cancel();
            timedDialog = null;
        }
        if(dialog != null){
            dialog.cancel();
            dialog = null;
        }
    }

    protected void onResultReceived(int requestCode, int resultCode, Intent data) {
        // 空实现，子类按照有无需求自行重写基方法
    }
}

/*
 * Base for fragments in which the overridden N inflates getLayoutId, binds views and calls
 * initViews, and the overridden Y calls lazyInit once per instance. It routes result code 1025 to
 * onSystemPermissionReturned. On destroy it releases EventBus and any dialog it holds.
 */
package com.fenvetec.yaiqt.celia.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.c;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends c {


    private boolean firstLoad = true;

    protected Context context;
    protected Activity activity;
    private QMUITipDialog timedDialog;
    private QMUITipDialog dialog;

    /**
     * 加载布局并绑定视图
     */
    @Override
    protected View N(){
        activity = getActivity();
        context = getContext();
        // No parent is passed, so the inflater does not apply the root element's layout_
        // attributes. activity serves as the inflater's context and must be non-null here.
        View v =  LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, v);
        initViews();
        return v;
    }

    @Override
    protected void Y(View view){
        super.Y(view);
        // firstLoad belongs to each instance, so a recreated fragment runs lazyInit again. It is
        // cleared only after lazyInit returns.
        if(firstLoad){
            lazyInit();
            firstLoad = false;
        }
    }

    protected abstract int getLayoutId();

    protected void initViews(){
    }

    /**
     * 当Fragment第一次加载的时候调用
     */
    protected void lazyInit(){
    }

    /**
     * 这里需要重写，用户系统权限返回的回调
     */
    protected void onSystemPermissionReturned(){
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页返回
        if(requestCode == 1025){
            onSystemPermissionReturned();
        }
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (timedDialog!=null){
            timedDialog.cancel();
            timedDialog = null;
        }
        if(dialog != null){
            dialog.cancel();
            dialog = null;
        }
    }


}

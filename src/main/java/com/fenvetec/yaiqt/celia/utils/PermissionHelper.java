/*
 * Requests runtime permissions but stops early for any permission the user refused before, and
 * offers a dialog when a request comes back short. checkPermissions reads past refusals from a
 * PreferenceStore named permissions and returns that store so the request can update it. The
 * request's callback calls onGranted only when every permission is granted. Otherwise it shows the
 * dialog once and records each refused permission as true, so the next call asking for it ends in
 * a toast instead of a prompt. The caller learns of a refusal only through the absence of
 * onGranted.
 */
package com.fenvetec.yaiqt.celia.utils;

import android.app.Activity;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenvetec.yaiqt.celia.App;

import f.e.a.t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    public static void requestPermissions(Activity act, PermissionCallback callback, final String... permissions) {
        PreferenceStore pref = checkPermissions(permissions);
        // null means a permission was recorded as refused, and the toast has already been shown in
        // checkPermissions.
        if (pref == null) return;

        // 申请权限
        t request = t.k(act);
        request.f(permissions);
        request.g(new f.e.a.e_2() {
            // Shared by both callback methods of this request, so at most one dialog is shown and
            // refusals are stored once even if both fire.
            boolean dialogShown = false;
            @Override
            public void a(List<String> grantedList, boolean allGranted) {
                if (allGranted) {
                    // 权限申请通过
                    if(callback != null) callback.onGranted();
                }else {
                    if (dialogShown) return;

                    // The ones asked for and not in grantedList are the refused ones.
                    List<String> deniedList = new ArrayList<>(Arrays.asList(permissions));
                    deniedList.removeAll(grantedList);
                    // 提示用户去授权（若用户拒绝则不再提示）
                    showGrantDialog(act, deniedList);
                    dialogShown = true;
                    // Marks each refused permission as refused so later requests stop at
                    // checkPermissions rather than prompting again.
                    for (String notGranted : deniedList) {
                        pref.putBoolean(notGranted, dialogShown);
                    }
                }
            }

            @Override
            public void b(List<String> deniedList, boolean neverAskAgain) {
                if (dialogShown) return;

                // 提示用户去授权（若用户拒绝则不再提示）
                showGrantDialog(act, deniedList);
                dialogShown = true;
                for (String notGranted : deniedList) {
                    pref.putBoolean(notGranted, dialogShown);
                }
            }
        });
    }

    private static void showGrantDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        // '否' only closes the dialog; '是' closes it and passes the refused permissions to t.h.
        builder.addAction("否", (dialog, index) ->
                dialog.dismiss());
        builder.addAction("是", (dialog, index) -> {
            dialog.dismiss();
            // 引导至权限设置页
            t.h(activity, permissions);
        });
        builder.show();
    }

    private static PreferenceStore checkPermissions(String... permissions) {
        PreferenceStore pref = new PreferenceStore(App.getInstance(), "permissions");

        // 判断是否已被拒绝，以及是否已授予权限
        if (permissions != null && permissions.length > 0) {
            for (String permission : permissions) {
                // 这里加以判断，是否之前拒绝过，若拒绝过则认为用户不愿意开启权限，不再提示
                if (pref.getBoolean(permission, false) && !t.d(App.getInstance(), permission)) {
                    // 被拒绝
                    Toast.makeText(App.getInstance(), "相关权限被拒绝，该功能无法正常使用，请到设置界面开启权限", Toast.LENGTH_SHORT).show();
                    return null;
                }
            }
        }
        return pref;
    }

    public interface PermissionCallback {
        void onGranted();
    }
}

/*
 * Follows PermissionHelper's camera request from the ruler and angle screens, and a two-permission
 * request made directly. A tap shows a prompt; confirming it starts a request through a fragment
 * found by its tag. A denial shows a dialog that can open the app's settings page. A refused
 * permission is remembered, so a later request for it only shows a toast, and granting it restores
 * normal requests. The shared CameraController is released after each test.
 */
package com.fenvetec.yaiqt.celia;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.fenvetec.yaiqt.celia.activity.AngleActivity;
import com.fenvetec.yaiqt.celia.activity.RulerActivity;
import com.fenvetec.yaiqt.celia.utils.PermissionHelper;

import lib.mirror.core.camera.control.CameraController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mobile.rangefinder.expert.R;

import static com.fenvetec.yaiqt.celia.RulerTest.grantCamera;
import static com.fenvetec.yaiqt.celia.RulerTest.shows;
import static com.fenvetec.yaiqt.celia.RulerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CameraPermissionTest extends AppTest {

    @After
    public void releaseCamera() {
        CameraController.release();
    }

    @Test
    public void refusalIsRememberedAndSettingsReturnReopensCamera() {
        RulerActivity activity = launch(RulerActivity.class);
        View button = activity.findViewById(R.id.cameraButton);
        View container = activity.findViewById(R.id.cameraContainer);
        FragmentManager fragments = activity.getFragmentManager();
        button.performClick();
        tap("授权");
        // Confirming the prompt starts the system permission request with request code 1024.
        assertEquals(1024, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // The test delivers the denial to the requesting fragment itself, the way the system
        // result would arrive.
        fragments.findFragmentByTag("f.e.a.t").onRequestPermissionsResult(1024,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(shows(ShadowDialog.getLatestDialog(), "未授予相关权限"));
        tap("是");
        // Accepting the dialog opens the app-details settings page for a result, with request code
        // 1025.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);

        // Asked again: the refusal is remembered, so only the toast comes
        button.performClick();
        tap("授权");
        assertEquals("相关权限被拒绝，该功能无法正常使用，请到设置界面开启权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // A remembered refusal starts no request, so no new request fragment is added.
        assertNull(fragments.findFragmentByTag("f.e.a.t"));

        // Back from the settings page: the camera opens only once granted
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.INVISIBLE, container.getVisibility());
        grantCamera();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(button.isSelected());

        // Refused once but granted now: a later request goes through
        AngleActivity angle = launch(AngleActivity.class);
        angle.findViewById(R.id.qib_camera).performClick();
        assertTrue(angle.findViewById(R.id.qib_camera).isSelected());
    }

    @Test
    public void aPartlyGrantedRequestRemembersOnlyTheRefusedPermission() {
        RulerActivity activity = launch(RulerActivity.class);
        String camera = Manifest.permission.CAMERA, mic = Manifest.permission.RECORD_AUDIO;
        // One request for two permissions; the result grants the camera and denies the microphone.
        PermissionHelper.requestPermissions(activity, null, camera, mic);
        activity.getFragmentManager().findFragmentByTag("f.e.a.t").onRequestPermissionsResult(1024,
                new String[]{camera, mic}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        assertTrue(shows(ShadowDialog.getLatestDialog(), "未授予相关权限"));
        // Only the denied microphone was remembered, so asking for it alone gives the toast at
        // once.
        PermissionHelper.requestPermissions(activity, null, mic);
        assertEquals("相关权限被拒绝，该功能无法正常使用，请到设置界面开启权限", ShadowToast.getTextOfLatestToast());
        // Cleared so that the null check below proves the camera request produced no toast of its
        // own.
        ShadowToast.reset();
        PermissionHelper.requestPermissions(activity, null, camera);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

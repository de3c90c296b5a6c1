/*
 * Checks the magnifier page against Robolectric's camera: zoom steps and limits, the torch through
 * the flash button's drawable level, freeze, pause and resume, a camera that refuses the torch,
 * and the permission flow when camera access is missing. zoomTo25 fetches the parameters of camera
 * 0 and caps zoom at 25. The tests then read the zoom and flash mode the page wrote into that same
 * object. Drawable level 2 means torch off and 1 means torch on, and the freeze button's
 * background tells live from frozen.
 */
package com.fenvetec.yaiqt.celia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetec.yaiqt.celia.activity.MagnifierActivity;
import com.fenvetec.yaiqt.celia.view.MagnifierView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MagnifierTest extends AppTest {

    /** The view under root whose text is exactly text. */
    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text containing the search string, ignoring case, so the
        // loop keeps only an exact match; the cast expects every match to be a TextView.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) return view;
        }
        return null;
    }

    private static void click(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) activity.findViewById(id).performClick();
    }

    private static int level(Activity activity) {
        return activity.<ImageView>findViewById(R.id.flashButton).getDrawable().getLevel();
    }

    /** The parameters camera 0 keeps, with a maximum zoom of 25. */
    private static Camera.Parameters zoomTo25() {
        Camera.Parameters params = Camera.open().getParameters();
        // "max-zoom" is the parameter read as the camera's maximum zoom; 25 is not a multiple of
        // the zoom step, so reaching the cap shows clamping.
        params.set("max-zoom", 25);
        return params;
    }

    private static int background(Activity activity) {
        return shadowOf(activity.findViewById(R.id.freezeButton).getBackground()).getCreatedFromResId();
    }

    @Test
    public void zoomFlashAndFreeze() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.Parameters params = zoomTo25();
        MagnifierActivity activity = launch(MagnifierActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        assertTrue(activity.<ViewGroup>findViewById(R.id.cameraContainer).getChildAt(0) instanceof MagnifierView);

        // Each zoom-in adds 2: 0 goes to 2, and 20 more taps would reach 42 but stop at the cap of
        // 25; one zoom-out from 25 gives 23, and 20 more end at 0 instead of going negative.
        click(activity, R.id.zoomInButton, 1);
        assertEquals(2, params.getZoom());
        click(activity, R.id.zoomInButton, 20);
        assertEquals(25, params.getZoom());
        click(activity, R.id.zoomOutButton, 1);
        assertEquals(23, params.getZoom());
        click(activity, R.id.zoomOutButton, 20);
        assertEquals(0, params.getZoom());

        assertEquals(2, level(activity));
        // The torch changes on another thread, so the level is waited for; the parameters then
        // hold FLASH_MODE_TORCH, and after the second tap FLASH_MODE_OFF.
        click(activity, R.id.flashButton, 1);
        runUntil(() -> level(activity) == 1);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, params.getFlashMode());
        click(activity, R.id.flashButton, 1);
        runUntil(() -> level(activity) == 2);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, params.getFlashMode());

        assertEquals(R.mipmap.ic_magnifier3, background(activity));
        // Frozen shows the _1 background; the zoom tap below is ignored until freeze is tapped
        // again, after which zoom steps from 0 to 2 as before.
        click(activity, R.id.freezeButton, 1);
        assertEquals(R.mipmap.ic_magnifier3_1, background(activity));
        click(activity, R.id.zoomInButton, 1);
        assertEquals(0, params.getZoom()); // frozen: the controls do nothing
        click(activity, R.id.freezeButton, 1);
        assertEquals(R.mipmap.ic_magnifier3, background(activity));
        click(activity, R.id.zoomInButton, 1);
        assertEquals(2, params.getZoom());
    }

    /** A camera without a torch: its setParameters refuses the torch mode. */
    @Implements(Camera.class)
    public static class NoTorch extends ShadowCamera {
        /**
         * Counts refused torch requests; static, so the test resets it before launch.
         */
        static int refused;

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // Only a torch request throws; other parameter changes go through, so zoom keeps
            // working.
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                refused++;
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }
    }

    @Test
    @Config(shadows = NoTorch.class)
    public void aRefusedTorchLeavesTheIconAndTheZoomWorking() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.Parameters params = zoomTo25();
        NoTorch.refused = 0;
        MagnifierActivity activity = launch(MagnifierActivity.class);
        click(activity, R.id.flashButton, 1);
        // Waits for the single refusal and for the flash mode to stay off torch; the level must
        // then still read 2, so the icon does not show a torch that never lit.
        runUntil(() -> NoTorch.refused == 1 && !Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode()));
        assertEquals(2, level(activity));
        click(activity, R.id.zoomInButton, 1);
        assertEquals(2, params.getZoom());
    }

    @Test
    public void pauseLetsTheCameraGoAndResumeOpensItAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MagnifierActivity> page = Robolectric.buildActivity(MagnifierActivity.class).setup();
        // Reads the private camera field by name: pause must release this camera, and resume must
        // put a new, unreleased one there with a fresh preview view in the container.
        Camera first = ReflectionHelpers.getField(page.get(), "camera");
        page.pause();
        assertTrue(shadowOf(first).isReleased());
        page.resume();
        Camera second = ReflectionHelpers.getField(page.get(), "camera");
        assertFalse(shadowOf(second).isReleased());
        assertTrue(page.get().<ViewGroup>findViewById(R.id.cameraContainer).getChildAt(0) instanceof MagnifierView);
    }

    @Test
    public void withoutPermissionTheEmptyViewAsksForIt() {
        // No permission is granted here, so launch shows the empty view; the parameters are
        // fetched first so the later zoom can be read from them.
        Camera.Parameters params = zoomTo25();
        MagnifierActivity activity = launch(MagnifierActivity.class);
        // Tapping freeze before any camera exists must not throw.
        click(activity, R.id.freezeButton, 1); // no camera yet
        View empty = activity.findViewById(R.id.emptyView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The grant button opens a dialog listing the needed permission; its own grant button
        // sends the standard permission request, whose names extra must hold only CAMERA.
        withText(empty, "去授权").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "授权提醒：使用该功能需要以下权限："));
        withText(dialog.getWindow().getDecorView(), "授权").performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Granting and then delivering the result makes the page set up the camera itself: the
        // empty view goes and a preview appears.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(activity.<ViewGroup>findViewById(R.id.cameraContainer).getChildAt(0) instanceof MagnifierView);
        assertEquals(R.mipmap.ic_magnifier3, background(activity)); // the new camera runs live
        // The freeze tap made before the camera existed does not carry over, so zoom steps from 0
        // to 2 on the same parameters object.
        click(activity, R.id.zoomInButton, 1);
        assertEquals(2, params.getZoom());
    }
}

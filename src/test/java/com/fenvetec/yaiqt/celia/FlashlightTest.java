/*
 * Checks that tapping the flashlight icon turns the torch on and off through the camera parameters
 * and swaps the icon between its off and on images. The icon changes from another thread, so each
 * tap is followed by a wait on the image rather than an immediate check.
 */
package com.fenvetec.yaiqt.celia;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.widget.ImageView;

import com.fenvetec.yaiqt.celia.activity.FlashlightActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mobile.rangefinder.expert.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FlashlightTest extends AppTest {

    /**
     * Returns the resource id the current image was created from, or 0 while no image is set, so
     * the wait loops can keep polling through the swap.
     */
    private static int icon(ImageView view) {
        Drawable drawable = view.getDrawable(); // null while the worker thread swaps it
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void tapSwitchesTorchAndIcon() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Fetched before launch; the assertions read the flash mode from this object after each
        // tap.
        Camera.Parameters torch = Camera.open().getParameters(); // the parameters camera 0 keeps
        FlashlightActivity activity = launch(FlashlightActivity.class);
        ImageView button = activity.findViewById(R.id.iv_flashlight);
        assertEquals(R.mipmap.ic_flashlight_off, icon(button));

        button.performClick();
        runUntil(() -> icon(button) == R.mipmap.ic_flashlight_on);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, torch.getFlashMode());

        button.performClick();
        runUntil(() -> icon(button) == R.mipmap.ic_flashlight_off);
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, torch.getFlashMode()); // the default, restored on release
    }
}

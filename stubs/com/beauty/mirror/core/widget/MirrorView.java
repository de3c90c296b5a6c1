// Stand-in for the mirror library's camera preview view (a device library not served here):
// a TextureView that opens android.hardware.Camera number CameraController.cameraId through
// lib.mirror.core.camera.control.CameraController when its surface is ready, previews into it,
// and lets the camera go when the surface is destroyed or the window hidden. updateBeauty()
// applies BeautyConfig.level as a brightening, softening colour filter on the preview;
// setFlip(b) mirrors the preview.
package com.beauty.mirror.core.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import lib.mirror.core.beauty.config.BeautyConfig;
import lib.mirror.core.camera.control.CameraController;

public class MirrorView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final int MAX_LEVEL = 10;

    /** The beauty level last applied by updateBeauty(). */
    private int beautyLevel;

    public MirrorView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        updateBeauty();
    }

    /** Applies BeautyConfig.level: 0 = plain picture; each step brightens and softens it. */
    public void updateBeauty() {
        beautyLevel = Math.max(0, Math.min(MAX_LEVEL, BeautyConfig.level));
        if (beautyLevel == 0) {
            setLayerPaint(null);
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1f - beautyLevel * 0.03f);
        float lift = beautyLevel * 4f;
        ColorMatrix brighten = new ColorMatrix(new float[]{
                1, 0, 0, 0, lift,
                0, 1, 0, 0, lift,
                0, 0, 1, 0, lift,
                0, 0, 0, 1, 0});
        matrix.postConcat(brighten);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        setLayerPaint(paint);
    }

    /** Mirrors the preview left to right ({@code true}) or shows it as the camera sees it. */
    public void setFlip(boolean flip) {
        setScaleX(flip ? -1f : 1f);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        CameraController.attach(this, surface, displayRotationDegrees());
    }

    /** Lets the camera go while the window is hidden (screen in the background), takes it back after. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        SurfaceTexture surface = getSurfaceTexture();
        if (visibility != VISIBLE) {
            CameraController.detach(this);
        } else if (surface != null && isAvailable()) {
            CameraController.attach(this, surface, displayRotationDegrees());
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        CameraController.detach(this);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private int displayRotationDegrees() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}

// Stand-in for the mirror library's camera preview view (a device library not served here):
// a TextureView that opens android.hardware.Camera number CameraController.cameraId through
// lib.mirror.core.camera.control.CameraController when its surface is ready, previews into it,
// and lets the camera go when the surface is destroyed. updateBeauty()
// applies BeautyConfig.level as a brightening, softening colour filter on the preview;
// setFlip(b) mirrors the preview.
package com.beauty.mirror.core.widget;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import lib.mirror.core.beauty.config.BeautyConfig;
import lib.mirror.core.camera.control.CameraController;

public class MirrorView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final int MAX_LEVEL = 10;

    public MirrorView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
        updateBeauty();
    }

    /** Applies BeautyConfig.level: 0 = plain picture; each step brightens and softens it. */
    public void updateBeauty() {
        int beautyLevel = Math.max(0, Math.min(MAX_LEVEL, BeautyConfig.level));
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
        CameraController.attach(this, surface);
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
}

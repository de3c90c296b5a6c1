/*
 * Shows a live camera preview in a TextureView and refocuses when the user touches it. Once the
 * surface exists, the camera receives focus and orientation settings, and the preview starts on
 * that texture. setFrozen turns off touch handling.
 */
package com.fenvetec.yaiqt.celia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.TextureView;

@SuppressLint("ViewConstructor,ClickableViewAccessibility")
public class MagnifierView extends TextureView implements TextureView.SurfaceTextureListener {
    private final Camera mCamera;

    public MagnifierView(Context context, Camera camera) {
        super(context);
        mCamera = camera;
        setSurfaceTextureListener(this);
    }

    private boolean isFrozen;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        int degrees = 0;
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            //竖屏模式
            parameters.set("orientation", "portrait");
            degrees = 90;
        } else {
            //横屏模式
            parameters.set("orientation", "landscape");
            degrees = 0;
        }
        mCamera.setDisplayOrientation(degrees);
        parameters.setRotation(degrees);
        mCamera.setParameters(parameters);
        try {
            mCamera.setPreviewTexture(surface);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCamera == null || isFrozen) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                mCamera.autoFocus(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void setFrozen(boolean frozen) {
        isFrozen = frozen;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }


    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

}

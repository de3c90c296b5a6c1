/*
 * Builds the start screen once against a freshly started config server and dumps what it shows.
 * The server address goes in through the api.base.url property before the activity is built, and
 * the server is stopped in a finally block even when a step throws. Native graphics mode makes
 * draw calls fill real pixels, so the bitmap written out shows the screen and any dialog showing
 * over it.
 */
package com.fenvetec.yaiqt.celia;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvetec.yaiqt.celia.activity.StartActivity;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the manifest's App, then its launcher activity, with the config
 * server stand-in on 127.0.0.1. Prints the texts on the screen and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer();
        server.start(0);
        System.setProperty("api.base.url", server.baseUrl());
        try {
            Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            // Runs work posted during startup, so delayed steps and any dialog they open happen
            // before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog that was dismissed is skipped; only one still showing is printed and drawn.
            View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            printTexts(screen);
            if (top != null) {
                printTexts(top);
            }
            // createBitmap rejects a width or height of 0, so a view that was never laid out still
            // gets a 1 x 1 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (top != null) {
                // Centres the dialog over the screen: a 280 x 200 dialog on a 320 x 470 screen is
                // drawn at (20, 135).
                canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with everything inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Links ten entry views on the conversion tab to the screens they open, but routes each tap
 * through the full-screen ad path. A tap only records its target and asks for an ad. The screen is
 * started later, from the ad-closed callback. The two arrays are parallel, so entry i opens screen
 * i, and they must keep the same length and order.
 */
package com.fenvetec.yaiqt.celia.fragment;

import android.content.Intent;

import com.fenvetec.yaiqt.celia.activity.AngleActivity;
import com.fenvetec.yaiqt.celia.activity.DecibelActivity;
import com.fenvetec.yaiqt.celia.activity.HlActivity;
import com.fenvetec.yaiqt.celia.activity.JldwhsActivity;
import com.fenvetec.yaiqt.celia.activity.KakemonoActivity;
import com.fenvetec.yaiqt.celia.activity.LghsActivity;
import com.fenvetec.yaiqt.celia.activity.MjdwhsActivity;
import com.fenvetec.yaiqt.celia.activity.ScaleActivity;
import com.fenvetec.yaiqt.celia.activity.TempActivity;
import com.fenvetec.yaiqt.celia.activity.VolumeActivity;
import com.fenvetec.yaiqt.celia.c.BaseAdFragment;

import mobile.rangefinder.expert.R;

/**
 * 单位转换: the converters and the other tools, each opened once the ad closes.
 */
public class UnitConversionFragment extends BaseAdFragment {

    private static final int[] ENTRY_IDS = {R.id.entry_length, R.id.entry_area, R.id.entry_volume,
            R.id.entry_mass, R.id.entry_temp, R.id.entry_currency, R.id.entry_scale,
            R.id.entry_decibel, R.id.entry_kakemono, R.id.entry_angle};
    private static final Class<?>[] SCREENS = {LghsActivity.class, MjdwhsActivity.class,
            VolumeActivity.class, JldwhsActivity.class, TempActivity.class, HlActivity.class,
            ScaleActivity.class, DecibelActivity.class, KakemonoActivity.class, AngleActivity.class};

    /**
     * Target of the latest tap, held until onAdsClosed. A second tap before the close replaces it.
     * It is cleared once started, so a close with no pending tap starts nothing.
     */
    private Class<?> pendingScreen;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unit_conversion;
    }

    @Override
    protected void lazyInit() {
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            // Copied into a local because the lambda cannot capture the changing loop index; each
            // listener keeps its own screen.
            Class<?> screen = SCREENS[i];
            getView().findViewById(ENTRY_IDS[i]).setOnClickListener(v -> {
                pendingScreen = screen;
                showFullScreenAdIfReady();
            });
        }
    }

    @Override
    protected void onAdsClosed() {
        // The base class's close handling runs first, and only then is the waiting screen opened.
        super.onAdsClosed();
        if (pendingScreen != null) {
            startActivity(new Intent(context, pendingScreen));
            pendingScreen = null;
        }
    }
}

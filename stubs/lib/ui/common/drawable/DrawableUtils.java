// Stand-in for QMUI's default skin (the one name for the decompiled f.f.a.n.h.h / f.f.a.n.h_2.h), which is not served here: the popup background, white with a light grey border.
package lib.ui.common.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import lib.ui.common.dimen.DimenUtils;

public class DrawableUtils {

    public static GradientDrawable defaultFor(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(Math.max(1, DimenUtils.dpToPx(context, 1) / 2), 0xFFDDDDDD);
        return drawable;
    }
}

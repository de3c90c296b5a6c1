// Stand-in for QMUI's display helper (the one name for the decompiled f.f.a.p.e.a / f.f.a.p.e_2.a), which is not served here: dp to px.
package lib.ui.common.dimen;

import android.content.Context;

public class DimenUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

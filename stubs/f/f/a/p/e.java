// Stand-in for QMUI's display helper (obfuscated f.f.a.p.e), which is not served here: k converts sp to px (dp to px is lib.ui.common.dimen.DimenUtils.dpToPx).
package f.f.a.p;

import android.content.Context;
import android.util.TypedValue;

public class e {

    public static int k(Context context, int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}

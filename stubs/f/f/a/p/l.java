// Stand-in for QMUI's status bar helper (obfuscated f.f.a.p.l), which is not served here: m makes the status bar light (dark icons), l makes it dark (light icons).
package f.f.a.p;

import android.app.Activity;

import androidx.core.view.WindowInsetsControllerCompat;

public class l {

    public static void m(Activity activity) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(true);
    }

    public static void l(Activity activity) {
        new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView()).setAppearanceLightStatusBars(false);
    }
}

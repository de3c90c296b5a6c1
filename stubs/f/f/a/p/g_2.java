// Stand-in for QMUI's keyboard helper (obfuscated f.f.a.p.g_2), which is not served here: a hides the soft keyboard.
package f.f.a.p;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class g_2 {

    public static void a(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

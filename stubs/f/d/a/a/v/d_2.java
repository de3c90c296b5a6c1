// Stand-in for Material's obfuscated text appearance (f.d.a.a.v.d_2), which is not served here: compile-only, for the unreferenced material/internal/k.java.
package f.d.a.a.v;

import android.content.Context;
import android.text.TextPaint;

public class d_2 {

    public void k(Context context, TextPaint paint, f_2 callback) {
    }

    public void j(Context context, TextPaint paint, f_2 callback) {
    }
}

// Stand-in for the obfuscated static context holder (f.a.a.b.b.b), which is not served here: App stores itself in a.
package f.a.a.b.b;

import android.content.Context;

public class b {
    public static Context a;
}

// Stand-in for LitePal (org.litepal.LitePal), which is not served here: keeps the context it is initialised with.
package org.litepal;

import android.content.Context;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context;
    }
}

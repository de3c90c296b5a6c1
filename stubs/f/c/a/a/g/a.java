// Stand-in for the App's obfuscated base class (f.c.a.a.g.a), which is not served here: a plain Application.
package f.c.a.a.g;

import android.app.Application;

public class a extends Application {
}

// Stand-in for QMUI's activity base (com.qmuiteam.qmui.arch, obfuscated b), which is not served here: a FragmentActivity that BaseActivity extends.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.FragmentActivity;

public class b extends FragmentActivity {
}

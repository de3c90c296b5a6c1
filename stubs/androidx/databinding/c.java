// Stand-in for AndroidX data binding's mapper (obfuscated androidx.databinding.c), which is not served here: compile-only, a mapper with no sub-mappers.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public abstract class c {

    public List<c> a() {
        return new ArrayList<>();
    }
}

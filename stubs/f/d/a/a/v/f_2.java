// Stand-in for Material's obfuscated font callback (f.d.a.a.v.f_2), which is not served here: compile-only, for the unreferenced material/internal/k.java.
package f.d.a.a.v;

public abstract class f_2 {
}

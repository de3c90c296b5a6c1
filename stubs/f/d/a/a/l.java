// Stand-in for Material's obfuscated styleable ids (f.d.a.a.l), which are not served here: compile-only, for the unreferenced material/internal/t.java.
package f.d.a.a;

public class l {
    public static final int[] A2 = new int[3];
    public static final int B2 = 0;
    public static final int C2 = 1;
    public static final int D2 = 2;
}

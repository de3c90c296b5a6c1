// Stand-in for the XXPermissions-like permission library's result callback (the library is not
// served here). a: some (or all) of the asked permissions are granted; b: some are denied.
package f.e.a;

import java.util.List;

public interface e_2 {

    /** {@code granted}: the asked permissions now granted; {@code all}: every asked one is. */
    void a(List<String> granted, boolean all);

    /** {@code denied}: the asked permissions still denied; {@code never}: the user ticked "don't ask again" for one. */
    void b(List<String> denied, boolean never);
}

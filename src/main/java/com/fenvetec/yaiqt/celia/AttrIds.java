/*
 * Exposes one public static array holding nine integer ids.
 */
package com.fenvetec.yaiqt.celia;

public final class AttrIds {
    // Attribute resource ids
    public static final int[] ids = {2130903172, 2130903173, 2130903174, 2130903175, 2130903176, 2130903484, 2130903620,
            2130903621, 2130903622};
}

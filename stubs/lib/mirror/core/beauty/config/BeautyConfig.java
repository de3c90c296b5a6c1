// Stand-in for the mirror library's beauty setting (a camera library not served here).
// MirrorView.updateBeauty() applies it: 0 = off, higher = a brighter, softer picture (MirrorActivity
// uses 0 and 5; values are clamped to 0..10).
package lib.mirror.core.beauty.config;

public final class BeautyConfig {

    public static int level = 0;

    private BeautyConfig() {
    }
}

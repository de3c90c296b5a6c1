// Stand-in for the Pangle/CSJ ad SDK (an ad service is not rebuilt here): a plain placeholder
// that lets the app's ad code run its paths. See PlaceholderAds for what it serves.
// CSJAdError: why a splash load failed.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    private final int code;
    private final String message;

    CSJAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "CSJAdError(" + code + ", " + message + ")";
    }
}

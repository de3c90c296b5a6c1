// Stand-in for the Pangle/CSJ ad SDK (an ad service is not rebuilt here): a plain placeholder
// that lets the app's ad code run its paths. See PlaceholderAds for what it serves.
// PersonalizationPrompt: the "why am I seeing this ad" entry of the dislike info (a type only).
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {

    PersonalizationPrompt() {
    }
}

// Stand-in for the Pangle/CSJ ad SDK (an ad service is not rebuilt here): a plain placeholder
// that lets the app's ad code run its paths. See PlaceholderAds for what it serves.
// FilterWord: one reason in the dislike list, possibly with second-level options.
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterWord {

    private final String name;
    private final List<FilterWord> options;

    FilterWord(String name, FilterWord... options) {
        this.name = name;
        List<FilterWord> list = new ArrayList<>();
        Collections.addAll(list, options);
        this.options = Collections.unmodifiableList(list);
    }

    public String getName() {
        return name;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    @Override
    public String toString() {
        return name;
    }
}

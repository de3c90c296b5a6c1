// Stand-in for the Pangle/CSJ ad SDK (an ad service is not rebuilt here): a plain placeholder
// that lets the app's ad code run its paths. See PlaceholderAds for what it serves.
// TTAdConfig: the SDK settings, kept as given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private final String appId;
    private final String data;
    private final int[] directDownloadNetworkTypes;
    private final boolean useTextureView;
    private final boolean debug;
    private final boolean allowShowNotify;
    private final boolean supportMultiProcess;

    private TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.data = builder.data;
        this.directDownloadNetworkTypes = builder.directDownloadNetworkTypes;
        this.useTextureView = builder.useTextureView;
        this.debug = builder.debug;
        this.allowShowNotify = builder.allowShowNotify;
        this.supportMultiProcess = builder.supportMultiProcess;
    }

    String appId() {
        return appId;
    }

    /** This config with the settings that {@code update} names (appId, data) replaced. */
    TTAdConfig updatedWith(TTAdConfig update) {
        Builder builder = new Builder();
        builder.appId = update.appId != null ? update.appId : appId;
        builder.data = update.data != null ? update.data : data;
        builder.directDownloadNetworkTypes = directDownloadNetworkTypes;
        builder.useTextureView = useTextureView;
        builder.debug = debug;
        builder.allowShowNotify = allowShowNotify;
        builder.supportMultiProcess = supportMultiProcess;
        return new TTAdConfig(builder);
    }

    public static class Builder {
        private String appId;
        private String data;
        private int[] directDownloadNetworkTypes;
        private boolean useTextureView;
        private boolean debug;
        private boolean allowShowNotify;
        private boolean supportMultiProcess;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /** Network types on which downloads start without asking; none given = always ask. */
        public Builder directDownloadNetworkType(int... types) {
            this.directDownloadNetworkTypes = types;
            return this;
        }

        /** Extra settings as a JSON array string, e.g. the personalised-ads choice. */
        public Builder data(String data) {
            this.data = data;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            this.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}

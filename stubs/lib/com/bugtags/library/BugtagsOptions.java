// Stand-in for com.bugtags.library.BugtagsOptions (Bugtags bug reporting options), written from this app's calls.
// It only holds the options; there is no Bugtags service here.
package com.bugtags.library;

public class BugtagsOptions {
    private boolean trackingLocation;
    private boolean trackingCrashLog;
    private boolean trackingConsoleLog;
    private boolean trackingUserSteps;
    private String trackingNetworkURLFilter;

    private BugtagsOptions() {
    }

    public static class Builder {
        private final BugtagsOptions options = new BugtagsOptions();

        public Builder() {
        }

        public Builder trackingLocation(boolean b) {
            options.trackingLocation = b;
            return this;
        }

        public Builder trackingCrashLog(boolean b) {
            options.trackingCrashLog = b;
            return this;
        }

        public Builder trackingConsoleLog(boolean b) {
            options.trackingConsoleLog = b;
            return this;
        }

        public Builder trackingUserSteps(boolean b) {
            options.trackingUserSteps = b;
            return this;
        }

        public Builder trackingNetworkURLFilter(String filter) {
            options.trackingNetworkURLFilter = filter;
            return this;
        }

        public BugtagsOptions build() {
            return options;
        }
    }
}

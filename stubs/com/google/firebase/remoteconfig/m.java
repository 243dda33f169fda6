/*
 * Stand-in for Firebase Remote Config's settings and their builder, under the shrunk names that the
 * program uses.
 */
package com.google.firebase.remoteconfig;

public class m {
    public final long minimumFetchIntervalInSeconds;

    m(long minimumFetchIntervalInSeconds) {
        this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class b_2 {
        private long minimumFetchIntervalInSeconds;

        public b_2 a(long minimumFetchIntervalInSeconds) {
            this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
            return this;
        }

        /** Builds the settings. */
        public m a() {
            return new m(minimumFetchIntervalInSeconds);
        }
    }
}

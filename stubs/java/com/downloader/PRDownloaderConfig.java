// Stand-in for the download component (PRDownloader, not served): its configuration. The
// stand-in keeps no database, so enabling it changes nothing.
package com.downloader;

public final class PRDownloaderConfig {
    private PRDownloaderConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig();
        }
    }
}

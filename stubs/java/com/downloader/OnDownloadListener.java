// Stand-in for the download component (PRDownloader, not served): told on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}

// Stand-in for Fast Android Networking (com.androidnetworking), not served by any registry here.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}

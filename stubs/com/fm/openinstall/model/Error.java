// Stand-in for the OpenInstall SDK's error (an attribution service, not rebuilt here).
package com.fm.openinstall.model;

public class Error {
    private final boolean retry;

    public Error(boolean retry) {
        this.retry = retry;
    }

    public boolean shouldRetry() {
        return retry;
    }
}

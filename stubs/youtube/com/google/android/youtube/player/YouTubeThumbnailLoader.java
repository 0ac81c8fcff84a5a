// Stand-in for the YouTube Android Player API (not served by any registry): reports each video as loaded, fetches nothing.
package com.google.android.youtube.player;

public class YouTubeThumbnailLoader {

    public enum ErrorReason {
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    private final YouTubeThumbnailView view;
    private OnThumbnailLoadedListener listener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    // Posted, so a listener set right after setVideo (as callers do) still hears it.
    public void setVideo(final String videoId) {
        view.post(() -> listener.onThumbnailLoaded(view, videoId));
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }
}

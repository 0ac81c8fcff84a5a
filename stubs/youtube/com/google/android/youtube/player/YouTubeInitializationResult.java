// Stand-in for the YouTube Android Player API (not served by any registry): initialization result type, no values used.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}

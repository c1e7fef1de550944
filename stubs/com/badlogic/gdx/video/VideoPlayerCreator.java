package com.badlogic.gdx.video;

/**
 * Stand-in for gdx-video's VideoPlayerCreator: creates the stand-in player.
 */
public class VideoPlayerCreator {

    public static VideoPlayer createVideoPlayer() {
        return new VideoPlayer();
    }
}

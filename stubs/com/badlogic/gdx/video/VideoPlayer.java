package com.badlogic.gdx.video;

import com.badlogic.gdx.files.FileHandle;

import java.io.FileNotFoundException;

/**
 * Stand-in for gdx-video's VideoPlayer. It decodes nothing and draws no frames: a video that
 * exists plays as a blank picture the size of the area given to resize.
 */
public class VideoPlayer {

    public interface VideoSizeListener {
        void onVideoSize(float width, float height);
    }

    private VideoSizeListener sizeListener;
    private int width;
    private int height;
    private FileHandle file;
    private boolean paused;

    public void play(FileHandle file) throws FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException("Could not find file: " + file.path());
        }
        this.file = file;
        paused = false;
        if (sizeListener != null) {
            // The listener gets the last size passed to resize, 0 by 0 before any resize, whereas
            // gdx-video reports the video's own dimensions.
            sizeListener.onVideoSize(width, height);
        }
    }

    /** Returns true while a video plays and is not paused. */
    public boolean render() {
        return file != null && !paused;
    }

    public void setOnVideoSizeListener(VideoSizeListener listener) {
        sizeListener = listener;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void stop() {
        file = null;
    }
}

/*
 * Replaces one AndroidGraphics method for the Robolectric tests that name this shadow in @Config.
 */
package com.evvarel.game.mm.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no EGL, so libGDX's start-up check for OpenGL ES 2.0 (which asks EGL for a
 * matching config) is answered yes here. The GL surface itself never gets a surface, so nothing
 * is rendered.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

    /**
     * Always true, so start-up goes on as it would on a GL ES 2.0 device.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}

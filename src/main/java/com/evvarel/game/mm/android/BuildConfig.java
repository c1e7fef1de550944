package com.evvarel.game.mm.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

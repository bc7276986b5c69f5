package com.quanemex.rendalin;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

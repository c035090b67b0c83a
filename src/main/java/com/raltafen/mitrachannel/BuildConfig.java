package com.raltafen.mitrachannel;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

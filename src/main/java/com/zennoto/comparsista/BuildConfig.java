package com.zennoto.comparsista;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.bravivex.osc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.calvano.quranicstoriesurdu;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

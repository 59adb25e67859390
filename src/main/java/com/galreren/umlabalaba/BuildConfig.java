package com.galreren.umlabalaba;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}

package net.pririvo.easycount;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

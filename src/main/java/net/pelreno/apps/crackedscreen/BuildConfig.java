package net.pelreno.apps.crackedscreen;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

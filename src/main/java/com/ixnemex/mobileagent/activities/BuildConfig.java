package com.ixnemex.mobileagent.activities;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

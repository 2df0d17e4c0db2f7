package org.caldetix;

public final class BuildConfig {
    public final static boolean DEBUG = false; 

}

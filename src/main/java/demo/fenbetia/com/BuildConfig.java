package demo.fenbetia.com;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

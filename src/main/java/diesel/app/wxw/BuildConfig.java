package diesel.app.wxw;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

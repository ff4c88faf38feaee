package app.base;

/**
 * DEBUG_MODE is a compile-time constant, so branches guarded by it are removed when it is false.
 */
public final class AdConfig {
    /**
     * package name for your application
     */
    public static final String PACKAGE_NAME = "com.meldelor.admodule";

    /**
     * current build type
     */
    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG_MODE = false;
}

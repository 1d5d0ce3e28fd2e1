/*
 * Static settings: isLandscape starts false and designWidth starts at 360, set in a static block.
 */
package app;

public final class Prefs {
    public static boolean isLandscape;
    public static int designWidth;

    static {
        isLandscape = false;
        designWidth = 360;
    }
}

// Ad SDK stand-in (the third-party unnamed.AdManager is not rebuilt): ads are off.
// Every ad query answers false or 0; setters, layout, drawing, refresh and open calls do nothing.
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class AdManager {

    private static MIDlet midlet;
    private static Displayable lastButtonScreen;

    public AdManager(MIDlet midlet, Canvas screen) {
        AdManager.midlet = midlet;
        AdManager.lastButtonScreen = screen;
    }

    // the SDK's screen-activity hooks
    public void onShow() { }
    public void onHide() { }
    public void onExit() { }
    public void refreshAll() { }
    public void setBackgroundColor(int color) { }
    public void setTextColor(int color) { }

    public static void init() { }
    public static void show() { }
    public static void updateAds() { }
    public static void refresh() { }
    public static void refreshAds() { }
    public static void onExtraButton() { }
    public static void openTopAd() { }
    public static void openBottomAd() { }
    public static void openSelectedAd() { }

    public static String getDeviceModel() { return System.getProperty("microedition.platform") == null ? "" : System.getProperty("microedition.platform"); }
    public static String deviceModel() { return getDeviceModel(); }
    public static String getPlatformCode() { return getDeviceModel(); }

    public static Displayable getLastButtonScreen() { return lastButtonScreen; }
    public static void showWithAds(Displayable d) { Display.getDisplay(midlet).setCurrent(d); }

    public static boolean isEnabled() { return false; }
    public static boolean isAdEnabled() { return false; }
    public static boolean isAdsEnabled() { return false; }
    public static boolean isActive() { return false; }
    public static boolean hasAppButton() { return false; }
    public static boolean hasExtraButton() { return false; }
    public static boolean hasTopAd() { return false; }
    public static boolean hasBottomAd() { return false; }
    public static boolean isTopAdSelected() { return false; }
    public static boolean isBottomAdSelected() { return false; }
    public static boolean isTopAdOpen() { return false; }
    public static boolean isBottomAdOpen() { return false; }
    public static boolean isTopAdClickable() { return false; }
    public static boolean isBottomAdClickable() { return false; }
    public static boolean isTopAdVisible() { return false; }
    public static boolean isBottomAdVisible() { return false; }
    public static boolean isKeyNavigation() { return false; }
    public static boolean isBottomKeyAvailable() { return false; }

    public static int getRefreshTicks() { return 0; }
    public static int getRefreshInterval() { return 0; }
    public static int refreshInterval() { return 0; }
    public static int getTopAdHeight() { return 0; }
    public static int getTopAdWidth() { return 0; }
    public static int getTopAdMin() { return 0; }
    public static int getTopHeight() { return 0; }
    public static int getTopWidth() { return 0; }
    public static int topAdHeight() { return 0; }
    public static int topAdWidth() { return 0; }
    public static int getBottomAdHeight() { return 0; }
    public static int getBottomAdWidth() { return 0; }
    public static int getBottomAdMin() { return 0; }
    public static int getBottomHeight() { return 0; }
    public static int getBottomWidth() { return 0; }
    public static int bottomAdHeight() { return 0; }
    public static int bottomAdWidth() { return 0; }

    public static void configure(int width, int height, int top, int bottom) { }
    public static void layout(int width, int height, int top, int bottom) { }
    public static void layoutAds(int width, int height, int top, int bottom) { }
    public static void setAdPositions(int width, int height, int top, int bottom) { }
    public static void setArea(int width, int height, int top, int bottom) { }
    public static void setScreenArea(int width, int height, int top, int bottom) { }
    public static void setTopAdSize(int width, int height) { }
    public static void setBottomAdSize(int width, int height) { }
    public static void setTopSize(int width, int height) { }
    public static void setBottomSize(int width, int height) { }
    public static void adjustTop(int width, int height) { }
    public static void adjustBottom(int width, int height) { }
    public static void setTopAdSelected(boolean selected) { }
    public static void setBottomAdSelected(boolean selected) { }
    public static void setTopSelected(boolean selected) { }
    public static void setBottomSelected(boolean selected) { }
    public static void setTopAdPressed(boolean pressed) { }
    public static void setBottomAdPressed(boolean pressed) { }
    public static void setTopPressed(boolean pressed) { }
    public static void setBottomPressed(boolean pressed) { }

    public static void drawAdFrame(Graphics g) { }
    public static void drawAds(Graphics g) { }
    public static void drawTop(Graphics g) { }
    public static void drawBottom(Graphics g) { }
    public static void drawTopAd(Graphics g) { }
    public static void drawBottomAd(Graphics g) { }
}

/*
 * Runs the MIDlet lifecycle: the constructor loads the shared UI resources and the splash screen,
 * and startApp builds the main Layout, the ad manager and the help text canvas once before showing
 * the splash screen. destroyApp closes the record store held by UiResources.section. The static
 * helpers forward to AdManager.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;

public class StartMidlet extends MIDlet  {

    public Display display;
    SplashScreen splashScreen;
    public  Layout view;
    TextViewCanvas helpCanvas;
    AdManager ads;

    public StartMidlet() {
        this.display = Display.getDisplay(this);
        UiResources uiResource = new UiResources(this);
        uiResource.createTemperatureSection();
        this.splashScreen = new SplashScreen(this);
    }

    public void startApp() {
        if (this.view != null) { // resumed after pauseApp: the screens are kept as they were
            return;
        }
        this.view = new Layout(this);

        this.view.updateLayout();

        this.ads = new AdManager(this, this.view);
        // The ad area is the view's width and height, with the top ad 20 pixels below
        // Layout.adsTop and the bottom ad at the layout's bottomAdY.
        this.ads.configure(this.view.getWidth(), this.view.getHeight(), Layout.adsTop + 20, this.view.bottomAdY);
        this.ads.setBackgroundColor(0xEEFFEE);
        this.ads.setTextColor(0x770077);

        this.helpCanvas = new TextViewCanvas(this.view);

        try {
            System.gc();

            this.display.setCurrent(this.splashScreen);
        } catch (Exception ex) {
        }
    }


    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        try {
            System.gc();
            notifyDestroyed();
            // The enumeration is released before its store is closed; any failure here is only
            // printed.
            UiResources.section.enumerator.destroy();
            UiResources.section.store.closeRecordStore();

        } catch (Exception ex) {
            System.out.println("In destroyAPP=" + ex);
        }
    }

    public static void initAds() {
        AdManager.init();
    }

    public final void refreshAds() {
        this.ads.refreshAll();
    }

    public static void showAds() {
        AdManager.show();
    }
}

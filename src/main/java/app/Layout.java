/*
 * Main menu canvas: paints a header, optional top and bottom ads through AdManager, a six-row
 * MatchList menu and an ImageStrip button row, and turns taps and keys into opening the chosen
 * screen or ad. updateLayout sets the geometry that the pointer hit tests and key navigation read,
 * and it runs in the constructor before the menu is configured. updateImages picks the button
 * icons and sets two static flags that handleSoftKey uses to map a button index to an action, so
 * both must see the same AdManager state. showNotify and hideNotify start and stop a one-second
 * repaint timer.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class Layout extends Canvas {

    /**
     * Counts timer runs since the last ad refresh. tick() adds one per run and resets it to 0 when
     * it equals AdManager.getRefreshTicks(); with 30, for example, the ads update on every 30th
     * tick.
     */
    private int tickCount = 0;
    /**
     * startTimer creates it on demand and stopTimer sets it to null after cancel, because a
     * canceled java.util.Timer throws IllegalStateException on any later schedule call.
     */
    private Timer timer;

    /**
     * Header bar height plus 10 pixels; updateLayout copies it into adsTop, so the top ad band
     * starts right under the header.
     */
    private int topMargin;
    private int listHeight;
    /**
     * Key focus, kept apart from the tapped row: 0 to menuLabels.length - 1 are menu rows, and
     * with ads on, menuLabels.length stands for the bottom ad and menuLabels.length + 1 for the
     * top ad.
     */
    private byte selectedIndex;
    /**
     * Number of rows of header-font height plus 5 that fit in listHeight; key navigation tries to
     * keep focus between scrollOffset and scrollOffset + visibleCount - 1.
     */
    private byte visibleCount;
    /**
     * First row index in view for key navigation; only keyPressed changes it, and a down key that
     * lands on an ad stop sets it to 0.
     */
    private int scrollOffset;

    private MatchList menu;
    private StartMidlet midlet;

    /**
     * True when updateImages put the extra button icon (icons[0]) first in the strip;
     * handleSoftKey reads it to shift its index mapping by one.
     */
    private static boolean extendedLayout;
    /**
     * True when updateImages included the app button icon (icons[1]); handleSoftKey reads it
     * together with extendedLayout.
     */
    private static boolean primaryLayout;
    /**
     * Set by paint while the landscape notice is shown. Every pointer and key handler skips its
     * work while it is true, and the next normal paint clears it.
     */
    private static boolean landscapeBlocked;

    public static int rowHeight;
    public static int rowGap;
    /**
     * Top edge of the top ad band, equal to topMargin after updateLayout; hit tests treat y
     * strictly between adsTop and adsTop + top ad height as the top ad.
     */
    static int adsTop;
    private int bottomPadding;
    private int bottomMargin;

    public static int itemLimit = 2;
    public static int itemSpacing;
    public static int itemSpacingTotal;
    /**
     * Button row at the bottom of the screen. Its pointerX and pointerY follow presses and are
     * parked at -100 after each release, and its selectedIndex drives handleSoftKey.
     */
    private ImageStrip touch;
    /**
     * Lower edge of the bottom ad band: height minus (bottomPadding + 43 + bottomMargin), e.g. 640
     * - 52 = 588. Hit tests use y strictly between bottomAdY - bottom ad height and bottomAdY.
     */
    public int bottomAdY;
    /**
     * Three to five icons chosen by updateImages, in the order handleSoftKey expects.
     */
    private Image[] buttonImages;
    /**
     * Row order matters: pointerReleased opens a screen by the index of its label in this array.
     */
    private String[] menuLabels;

    public Layout(StartMidlet midlet) {
        scrollOffset = 0;
        // updateLayout below resets these to 3 and 6, so paint and bottomAdY use those values.
        bottomPadding = 5;
        bottomMargin = 2;
        bottomAdY = 0;
        setFullScreenMode(true);

        // Must run before configure because topY is derived from adsTop, which updateLayout sets.
        // adsTop is static, so before this call it holds 0 or whatever an earlier Layout left.
        updateLayout();

        this.midlet = midlet;
        int sw = getWidth();
        int sh = getHeight();

        menu = new MatchList(this);
        touch = new ImageStrip(this);

        // The menu area runs from 60 pixels below the start of the top ad band to 100 pixels above
        // the bottom of the screen; adsTop 50 and height 640, for example, give 110 to 540.
        int topY = adsTop + (60);
        int bottomY = sh - 100;
        
        String[] labels = new String[]{"Log Entry", "History", "Graph", "Body Temperature", "Types Of Fever",  "My Details"};
        menuLabels=labels;

        menu.configure(menuLabels, topY, bottomY, sw, sh);
    }

    /**
     * Runs on the Timer thread through ViewTickTask, not on the UI thread, so both the AdManager
     * refresh and the repaint request start from there.
     */
    public final void tick() {
        tickCount++;
        if (tickCount == AdManager.getRefreshTicks()) {
            tickCount = 0;
            AdManager.updateAds();
            System.out.println("ADD UPDATE ===================");
        }
        repaint();
        // serviceRepaints blocks until the pending paint has run, so each tick finishes its
        // drawing before the single Timer thread can start the next run.
        serviceRepaints();
    }

    public final void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        // Fixed-delay schedule: the first run comes after 1 ms, then each run about 1000 ms after
        // the previous one, so a slow tick pushes later ones back instead of bunching them.
        timer.schedule(new ViewTickTask(this), 1L, 1000L);
    }

    public final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Recomputes geometry from the current height and the UiResources header metrics. For example,
     * a header bar of 40, a header font height of 20 and a height of 640 give topMargin 50,
     * listHeight 640 - 75 = 565, visibleCount 565 / 25 = 22 and bottomAdY 640 - 52 = 588.
     */
    public final void updateLayout() {
        setFullScreenMode(true);
        int topPadding = 10;
        topMargin = UiResources.headerBarHeight + topPadding;
        listHeight = getHeight() - (topMargin + UiResources.headerFontHeight + 5);
        visibleCount = (byte) (listHeight / (UiResources.headerFontHeight + 5));
        System.out.println(new StringBuffer("no. of vertical items: ").append(visibleCount).toString());

        rowHeight = 65;
        rowGap = 10;
        itemSpacing = 5;
        itemSpacingTotal = 3 * itemSpacing;
        adsTop = topMargin;
        bottomPadding = 3;
        bottomMargin = 6;
        // Replaces the initial value of 2; like the other public statics here, it is shared by
        // every Layout.
        itemLimit = 5;
        bottomAdY = getHeight() - (bottomPadding + 43 + bottomMargin);
    }

    /**
     * Chooses the strip icons from two AdManager flags: icons 2 to 4 always, icons[1] when
     * hasAppButton, and icons[0] when hasExtraButton, in ascending order, giving 3, 4 or 5
     * buttons. The ads-enabled and ads-disabled branches choose alike. The choice is recorded in
     * extendedLayout and primaryLayout for handleSoftKey.
     */
    public final void updateImages() {
        if (AdManager.isAdsEnabled()) {
            if (!AdManager.hasExtraButton()) {
                if (AdManager.hasAppButton()) {
                    extendedLayout = false;
                    primaryLayout = true;
                    buttonImages = new Image[4];
                    buttonImages[0] = UiResources.icons[1];
                    buttonImages[1] = UiResources.icons[2];
                    buttonImages[2] = UiResources.icons[3];
                    buttonImages[3] = UiResources.icons[4];
                } else if (!AdManager.hasAppButton()) {
                    extendedLayout = false;
                    primaryLayout = false;
                    buttonImages = new Image[3];
                    buttonImages[0] = UiResources.icons[2];
                    buttonImages[1] = UiResources.icons[3];
                    buttonImages[2] = UiResources.icons[4];
                }
            } else if (AdManager.hasExtraButton()) {
                if (AdManager.hasAppButton()) {
                    extendedLayout = true;
                    primaryLayout = true;
                    buttonImages = new Image[5];
                    buttonImages[0] = UiResources.icons[0];
                    buttonImages[1] = UiResources.icons[1];
                    buttonImages[2] = UiResources.icons[2];
                    buttonImages[3] = UiResources.icons[3];
                    buttonImages[4] = UiResources.icons[4];
                } else if (!AdManager.hasAppButton()) {
                    extendedLayout = true;
                    primaryLayout = false;
                    buttonImages = new Image[4];
                    buttonImages[0] = UiResources.icons[0];
                    buttonImages[1] = UiResources.icons[2];
                    buttonImages[2] = UiResources.icons[3];
                    buttonImages[3] = UiResources.icons[4];
                }
            }
        } else if (!AdManager.isAdsEnabled()) {
            if (!AdManager.hasExtraButton()) {
                if (AdManager.hasAppButton()) {
                    extendedLayout = false;
                    primaryLayout = true;
                    buttonImages = new Image[4];
                    buttonImages[0] = UiResources.icons[1];
                    buttonImages[1] = UiResources.icons[2];
                    buttonImages[2] = UiResources.icons[3];
                    buttonImages[3] = UiResources.icons[4];
                } else if (!AdManager.hasAppButton()) {
                    extendedLayout = false;
                    primaryLayout = false;
                    buttonImages = new Image[3];
                    buttonImages[0] = UiResources.icons[2];
                    buttonImages[1] = UiResources.icons[3];
                    buttonImages[2] = UiResources.icons[4];
                }
            } else if (AdManager.hasExtraButton()) {
                if (AdManager.hasAppButton()) {
                    extendedLayout = true;
                    primaryLayout = true;
                    buttonImages = new Image[5];
                    buttonImages[0] = UiResources.icons[0];
                    buttonImages[1] = UiResources.icons[1];
                    buttonImages[2] = UiResources.icons[2];
                    buttonImages[3] = UiResources.icons[3];
                    buttonImages[4] = UiResources.icons[4];
                } else if (!AdManager.hasAppButton()) {
                    extendedLayout = true;
                    primaryLayout = false;
                    buttonImages = new Image[4];
                    buttonImages[0] = UiResources.icons[0];
                    buttonImages[1] = UiResources.icons[2];
                    buttonImages[2] = UiResources.icons[3];
                    buttonImages[3] = UiResources.icons[4];
                }
            }
        }
        // The strip receives the new array and the current screen size, so this has to run again
        // whenever the AdManager button flags change, or the icons and handleSoftKey fall out of
        // step.
        touch.setImages(buttonImages, getWidth(), getHeight());
    }

    public final void paint(Graphics g) {
        // A width over 400 on the device model reported as "J205" is treated as landscape, and
        // only a notice is drawn; landscapeBlocked then freezes input until a later paint takes
        // the normal path.
        if (getWidth() > 400 && AdManager.getDeviceModel().equals("J205")) {
            landscapeBlocked = true;
            g.setColor(0x000000);
            g.fillRect(0,0, getWidth(), getHeight());
            g.setColor(0xFFFFFF);
            final Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(f);            
            // Each line is centred by subtracting half its stringWidth from half the canvas width.
            // The four lines sit 30 and 15 pixels above the middle and 15 and 30 pixels below it.
            g.drawString("Landscape view", getWidth() / 2 - f.stringWidth("Landscape view") / 2, getHeight() / 2 - 30, Graphics.TOP | Graphics.LEFT);
            g.drawString("is not supported.", getWidth() / 2 - f.stringWidth("is not supported.") / 2, getHeight() / 2 - 30 + 15, Graphics.TOP | Graphics.LEFT);
            g.drawString("Please switch back", getWidth() / 2 - f.stringWidth("Please switch back") / 2, getHeight() / 2 - 30 + 45, Graphics.TOP | Graphics.LEFT);
            g.drawString(" to Portrait mode.", getWidth() / 2 - f.stringWidth(" to Portrait mode.") / 2, getHeight() / 2 - 30 + 60, Graphics.TOP | Graphics.LEFT);
            return;
        }
        landscapeBlocked = false;
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        UiResources.drawHeader(g, getWidth());
        g.setFont(UiResources.headerFont);
        g.setClip(0, 0, getWidth(), getHeight());
        if (AdManager.isAdsEnabled()) {
            // AdManager first places the ads between adsTop and bottomAdY. The sizes it then
            // reports are raised to at least 250 by 40 for each ad; a 200 by 50 top ad, for
            // example, becomes 250 by 50. The pointer handlers later use these heights for their
            // hit bands.
            AdManager.layout(getWidth(), getHeight(),adsTop,bottomAdY);           
            if (AdManager.isAdsEnabled()) {
                if (AdManager.getTopAdHeight() < 40) {
                    AdManager.setTopAdSize(AdManager.getTopAdWidth(), 40);
                }
                if (AdManager.getTopAdWidth() < 250) {
                    AdManager.setTopAdSize(250, AdManager.getTopAdHeight());
                }
                if (AdManager.getBottomAdWidth() < 250) {
                    AdManager.setBottomAdSize(250, AdManager.getBottomAdHeight());
                }
                if (AdManager.getBottomAdHeight() < 40) {
                    AdManager.setBottomAdSize(AdManager.getBottomAdWidth(), 40);
                }
                AdManager.drawAdFrame(g);
                AdManager.drawAds(g);
            }
        }
        // The menu is drawn after the ads and the strip comes last, so the strip paints over
        // anything beneath it.
        menu.draw(g);

        // The strip's y is height - 45 - bottomPadding, e.g. 592 for height 640, just below
        // bottomAdY (588).
        touch.paintStrip(g, (getHeight() - 45 - bottomPadding));
    }

    /**
     * Maps a strip button index to an action in the order updateImages laid the icons out. With
     * both flags set: 0 extra button, 1 showAds, 2 refreshAds, 3 menu help, 4 last button screen.
     * Each missing icon removes its action and shifts the rest down by one. The ads-enabled and
     * ads-disabled halves map alike, and an index with no entry does nothing.
     */
    private void handleSoftKey(int i) {
        if (AdManager.isAdsEnabled()) {
            if (!extendedLayout) {
                if (primaryLayout) {
                    System.out.println("OK---- 1--------------");
                    if (i == 0) {                        
                        StartMidlet.showAds();
                        return;
                    } else if (i == 1) {
                        midlet.refreshAds();
                        return;
                    } else if (i == 2) {
                       midlet.helpCanvas.setText(HelpTexts.menuHelpText);
                        UiResources.display.setCurrent(midlet.helpCanvas);
                        return;
                    } else if (i == 3) {
                        // The last button opens AdManager.getLastButtonScreen(), directly when ads
                        // are off and through showWithAds otherwise; every layout branch repeats
                        // this step.
                        if (!AdManager.isAdsEnabled()) {
                            UiResources.display.setCurrent(AdManager.getLastButtonScreen());
                            return;
                        }
                       AdManager.showWithAds(AdManager.getLastButtonScreen());
                        return;
                    }
                } else if (!primaryLayout) {
                    System.out.println("Enter into APPBUTTON FALSE===========");
                    System.out.println("OK--- 2--------------");
                    if (i == 0) {
                       midlet.refreshAds();
                        return;
                    } else if (i == 1) {
                       midlet.helpCanvas.setText(HelpTexts.menuHelpText);
                        UiResources.display.setCurrent(midlet.helpCanvas);
                        return;
                    } else if (i == 2) {
                        if (!AdManager.isAdsEnabled()) {
                            UiResources.display.setCurrent(AdManager.getLastButtonScreen());
                            return;
                        }
                        AdManager.showWithAds(AdManager.getLastButtonScreen());
                        return;
                    }
                }
            } else if (extendedLayout) {
                if (primaryLayout) {
                    System.out.println("OK--- 3--------------");
                    if (i == 0) {
                      AdManager.onExtraButton();
                        return;
                    } else if (i == 1) {
                        StartMidlet.showAds();
                        return;
                    } else if (i == 2) {
                        midlet.refreshAds();
                        return;
                    } else if (i == 3) {
                       midlet.helpCanvas.setText(HelpTexts.menuHelpText);
                        UiResources.display.setCurrent(midlet.helpCanvas);
                        return;
                    } else if (i == 4) {
                        if (!AdManager.isAdsEnabled()) {
                            UiResources.display.setCurrent(AdManager.getLastButtonScreen());
                            return;
                        }
                       AdManager.showWithAds(AdManager.getLastButtonScreen());
                        return;
                    }
                } else if (!primaryLayout) {
                    System.out.println("OK--- 4--------------");
                    if (i == 0) {
                       AdManager.onExtraButton();
                        return;
                    } else if (i == 1) {
                       midlet.refreshAds();
                        return;
                    } else if (i == 2) {
                       midlet.helpCanvas.setText(HelpTexts.menuHelpText);
                        UiResources.display.setCurrent(midlet.helpCanvas);
                        return;
                    } else if (i == 3) {
                        if (!AdManager.isAdsEnabled()) {
                            UiResources.display.setCurrent(AdManager.getLastButtonScreen());
                            return;
                        }
                        AdManager.showWithAds(AdManager.getLastButtonScreen());
                        return;
                    }
                }
            }
        } else if (!AdManager.isAdsEnabled()) {
            if (!extendedLayout) {
                if (primaryLayout) {
                    System.out.println("OK---- 1--------------");
                    if (i == 0) {
                        StartMidlet.showAds();
                        return;
                    } else if (i == 1) {
                        midlet.refreshAds();
                        return;
                    } else if (i == 2) {
                       midlet.helpCanvas.setText(HelpTexts.menuHelpText);
                        UiResources.display.setCurrent(midlet.helpCanvas);
                        return;
                    } else if (i == 3) {
                        if (!AdManager.isAdsEnabled()) {
                            UiResources.display.setCurrent(AdManager.getLastButtonScreen());
                            return;
                        }
                        AdManager.showWithAds(AdManager.getLastButtonScreen());
                        return;
                    }
                } else if (!primaryLayout) {
                    System.out.println("OK--- 2--------------");
                    if (i == 0) {
                       midlet.refreshAds();
                        return;
                    } else if (i == 1) {
                       midlet.helpCanvas.setText(HelpTexts.menuHelpText);
                        UiResources.display.setCurrent(midlet.helpCanvas);
                        return;
                    } else if (i == 2) {
                      if (!AdManager.isAdsEnabled()) {
                            UiResources.display.setCurrent(AdManager.getLastButtonScreen());
                            return;
                       }
                      AdManager.showWithAds(AdManager.getLastButtonScreen());
                        return;

                    }
                }
            } else if (extendedLayout) {
                if (primaryLayout) {
                    System.out.println("OK--- 3--------------");
                    if (i == 0) {
                        AdManager.onExtraButton();
                        return;
                    } else if (i == 1) {
                        StartMidlet.showAds();
                        return;
                    } else if (i == 2) {
                       midlet.refreshAds();
                        return;
                    } else if (i == 3) {
                       midlet.helpCanvas.setText(HelpTexts.menuHelpText);
                        UiResources.display.setCurrent(midlet.helpCanvas);
                        return;
                    } else if (i == 4) {
                        if (!AdManager.isAdsEnabled()) {
                            UiResources.display.setCurrent(AdManager.getLastButtonScreen());
                            return;
                        }
                        AdManager.showWithAds(AdManager.getLastButtonScreen());
                        return;
                    }
                } else if (!primaryLayout) {
                    System.out.println("OK--- 4--------------");
                    if (i == 0) {
                        AdManager.onExtraButton();
                        return;
                    } else if (i == 1) {
                       midlet.refreshAds();
                        return;
                    } else if (i == 2) {
                       midlet.helpCanvas.setText(HelpTexts.menuHelpText);
                        UiResources.display.setCurrent(midlet.helpCanvas);
                        return;
                    } else if (i == 3) {
                         if (!AdManager.isAdsEnabled()) {
                                  UiResources.display.setCurrent(AdManager.getLastButtonScreen());
                                return;
                         }
                        AdManager.showWithAds(AdManager.getLastButtonScreen());
                        return;
                    }
                }
            }
            return;
        }
    }

    /**
     * Clears both ad highlights, then highlights the ad band under the finger, with 0 < x < width
     * in both cases. adsTop 50 and a 40-high top ad, for example, cover y 51 to 89.
     */
    public final void pointerDragged(int x, int y) {
        if (!landscapeBlocked) {
            AdManager.setTopAdSelected(false);
            AdManager.setBottomAdSelected(false);

            if (x > 0 && x < getWidth() && y > adsTop && y < (adsTop + AdManager.getTopAdHeight())) {
                if (AdManager.isAdsEnabled()) {
                    if (AdManager.hasTopAd()) {
                        AdManager.setTopAdSelected(true);
                    }
                }
            } else if (x > 0 && x < getWidth() && y > (bottomAdY - AdManager.getBottomAdHeight()) && y < bottomAdY) {
                if (AdManager.isAdsEnabled()) {
                    if (AdManager.hasBottomAd()) {
                        AdManager.setBottomAdSelected(true);
                    }
                }
            }
            // The menu gets every drag, including one that lands in an ad band.
            menu.drag(x, y);
            repaint();
        }
    }

    /**
     * A release in an ad band opens that ad. Anywhere else, the row in menu.selectedIndex opens
     * its screen and a strip button in touch.selectedIndex runs through handleSoftKey. Afterwards
     * the strip pointer is parked and both ad highlights are cleared.
     */
    public final void pointerReleased(int x, int y) {
        if (!landscapeBlocked) {
            menu.clearSelection();
            touch.pointerX = x;
            touch.pointerY = y;
            System.out.println(new StringBuffer("SELECTED INDEX IS 1111------------//").append(menu.selectedIndex).toString());

            // Uses the same strict bands as pointerDragged. The release at (0, 0) that keyPressed
            // sends fails the x > 0 test, so it always reaches the menu branch.
            if (x > 0 && x < getWidth() && y > adsTop && y < (adsTop + AdManager.getTopAdHeight())) {
                System.out.println("========Top  Ads selected ===================");
                if (AdManager.isAdsEnabled()) {
                    if (AdManager.hasTopAd()) {
                        AdManager.setTopAdSelected(true);
                        AdManager.openTopAd();
                        AdManager.setBottomAdSelected(false);
                    }
                }
            } else if (x > 0 && x < getWidth() && y > (bottomAdY - AdManager.getBottomAdHeight()) && y < bottomAdY) {
                System.out.println("========Bottom Ads selected ===================");
                if (AdManager.isAdsEnabled()) {
                    if (AdManager.hasBottomAd()) {

                        AdManager.openBottomAd();
                        AdManager.setTopAdSelected(false);
                    }
                }
            } else {
                // Row index follows menuLabels: 0 Log Entry, 1 History, 2 Graph, 3 and 4 help
                // texts, 5 My Details. A negative index opens nothing.
                if (menu.selectedIndex >= 0) {
                    int selected = menu.selectedIndex;

                    if (selected == 1) {
                        // History and Log Entry go through AdManager.showWithAds when ads are on;
                        // Graph, the help rows and My Details are always shown directly.
                        LogCanvas logPage = new LogCanvas(this);
                        if (!AdManager.isAdsEnabled()) {
                            UiResources.display.setCurrent(logPage);                        
                        } else {
                            AdManager.showWithAds(logPage);
                        }
                        System.gc();

                    } else if (selected == 0) {                        
                        LogScreen lcanvas = new LogScreen(this);
                        if (!AdManager.isAdsEnabled()) {
                            UiResources.display.setCurrent(lcanvas);                            
                        } else {                            
                            AdManager.showWithAds(lcanvas);
                        }
                        System.gc();
                    } else if (selected == 2) {
                        TemperatureCanvas tempPage = new TemperatureCanvas(this);
                        UiResources.display.setCurrent(tempPage);
                        System.gc();
                    } else if (selected == 3) {
                       // Rows 3 and 4 reuse the midlet's one helpCanvas and only swap its text.
                       midlet.helpCanvas.setText(HelpTexts.bodyTemperatureText);
                        UiResources.display.setCurrent(midlet.helpCanvas);                      

                    } else if (selected == 4) {
                       midlet.helpCanvas.setText(HelpTexts.feverTypesText);
                        UiResources.display.setCurrent(midlet.helpCanvas);                        

                    } else if (selected == 5) {                        
                        PersonalDetailsCanvas pdCanvas = new PersonalDetailsCanvas(this);
                        UiResources.display.setCurrent(pdCanvas);

                    }
                }

                // Checked independently of the menu row above; a negative index means no strip
                // button.
                if (touch.selectedIndex >= 0) {
                    handleSoftKey(touch.selectedIndex);
                }
            }
            // Parks the strip pointer at -100, -100, outside any on-screen position, once the
            // release has been handled.
            touch.pointerX = -100;
            touch.pointerY = -100;
            AdManager.setTopAdSelected(false);
            AdManager.setBottomAdSelected(false);
        }
        repaint();
    }

    /**
     * Records the press for the menu and the strip and highlights an ad band the press falls in; a
     * press anywhere else clears both highlights. Nothing opens until pointerReleased.
     */
    public final void pointerPressed(int x, int y) {
        if (!landscapeBlocked) {
            menu.press(x, y);
            touch.pointerX = x;
            touch.pointerY = y;

            if (x > 0 && x < getWidth() && y > adsTop && y < (adsTop + AdManager.getTopAdHeight())) {
                if (AdManager.isAdsEnabled()) {
                    if (AdManager.hasTopAd()) {
                        AdManager.setTopAdSelected(true);
                    }
                }

            } else if (x > 0 && x < getWidth() && y > (bottomAdY - AdManager.getBottomAdHeight()) && y < bottomAdY) {
                System.out.println("Presssssssssssssedddddddddd");
                if (AdManager.isAdsEnabled()) {
                    if (AdManager.hasBottomAd()) {
                        AdManager.setBottomAdSelected(true);
                    }
                }
            } else {
                AdManager.setTopAdSelected(false);
                AdManager.setBottomAdSelected(false);
            }
        }
        repaint();
    }

    /**
     * Key codes -1 and -2 move focus up and down, and -5, -6 and KEY_NUM5 activate it. Without
     * ads, focus cycles through the menu rows only. With ads, it also visits the two stops past
     * the last row, each skipped or redirected when its ad is absent.
     */
    public final void keyPressed(int keyCode) {
        if (!landscapeBlocked) {
            switch (keyCode) {
                default:
                    break;

                // With ads, six rows and both ads present, repeated up presses go from row 0 to 7
                // (top ad), then 6 (bottom ad), then row 5.
                case -1:
                    System.out.println("UP KEY===========");
                    if (AdManager.isAdsEnabled()) {
                        // Leaving the bottom-ad stop resets scrollOffset so the last rows are in
                        // view; six rows and visibleCount 4, for example, give 2.
                        if (selectedIndex == menuLabels.length) {
                            if (menuLabels.length <= visibleCount) {
                                scrollOffset = 0;
                            } else {
                                scrollOffset = menuLabels.length - visibleCount;
                            }
                        }
                        selectedIndex--;
                        // Moving up from row 0 wraps to the top-ad stop, with the list scrolled to
                        // its end.
                        if (selectedIndex < 0) {
                            if (menuLabels.length <= visibleCount) {
                                selectedIndex = (byte) (menuLabels.length + 1);
                                scrollOffset = 0;
                            } else {
                                selectedIndex = (byte) (menuLabels.length + 1);
                                scrollOffset = menuLabels.length - visibleCount;
                            }
                        }
                        // Scrolls one row up when focus moves above the first visible row, never
                        // below 0.
                        if (selectedIndex < scrollOffset) {
                            if (scrollOffset > 0) {
                                scrollOffset--;
                            }
                        }
                        // At the top-ad stop, the top ad is highlighted if present. Otherwise the
                        // bottom ad is highlighted while focus stays at this stop, or, with no ads
                        // at all, focus jumps to the last row.
                        if (selectedIndex == menuLabels.length + 1) {
                            if (AdManager.hasTopAd()) {
                                if (!AdManager.isTopAdSelected()) {
                                    AdManager.setTopAdSelected(true);
                                    AdManager.setBottomAdSelected(false);
                                }
                                break;
                            } else if (AdManager.hasBottomAd()) {
                                AdManager.setTopAdSelected(false);
                                AdManager.setBottomAdSelected(true);
                            } else {
                                AdManager.setTopAdSelected(false);
                                AdManager.setBottomAdSelected(false);
                                if (menuLabels.length <= visibleCount) {
                                    selectedIndex = (byte) (menuLabels.length - 1);
                                    scrollOffset = 0;
                                } else {
                                    selectedIndex = (byte) (menuLabels.length - 1);
                                    scrollOffset = menuLabels.length - visibleCount;
                                }
                            }
                            break;
                        }
                        // At the bottom-ad stop, focus stays there with the bottom ad highlighted,
                        // or moves to the last row when there is no bottom ad.
                        if (selectedIndex == menuLabels.length) {
                            if (AdManager.hasBottomAd()) {
                                if (!AdManager.isBottomAdSelected()) {
                                    AdManager.setTopAdSelected(false);
                                    AdManager.setBottomAdSelected(true);
                                }
                                break;
                            } else {
                                AdManager.setTopAdSelected(false);
                                AdManager.setBottomAdSelected(false);
                                if (menuLabels.length <= visibleCount) {
                                    selectedIndex = (byte) (menuLabels.length - 1);
                                    scrollOffset = 0;
                                } else {
                                    selectedIndex = (byte) (menuLabels.length - 1);
                                    scrollOffset = menuLabels.length - visibleCount;
                                }
                            }
                        } else {
                            AdManager.setTopAdSelected(false);
                            AdManager.setBottomAdSelected(false);
                        }
                        break;
                    }
                    // Without ads, focus wraps from row 0 to the last row. When the list is longer
                    // than visibleCount, it scrolls so that row is the bottom visible one.
                    selectedIndex--;
                    if (selectedIndex < 0) {
                        if (menuLabels.length > visibleCount) {
                            selectedIndex = (byte) (menuLabels.length - 1);
                            scrollOffset = menuLabels.length - visibleCount;
                        } else {
                            selectedIndex = (byte) (menuLabels.length - 1);
                        }                        
                    }
                    // Keeps focus visible by scrolling one row up when it moves above
                    // scrollOffset.
                    if (selectedIndex < scrollOffset) {
                        scrollOffset--;
                    }
                    break;

                // Focus moves first in both modes. With ads, six rows and both ads present, down
                // presses go from row 5 to 6 (bottom ad), then 7 (top ad), then back to row 0.
                case -2:
                    System.out.println("DOWN KEY===========");
                    selectedIndex++;
                    if (AdManager.isAdsEnabled()) {
                        // Scrolls one row down once focus passes the last visible row;
                        // visibleCount 4 with focus moving to row 4, for example, gives
                        // scrollOffset 1.
                        if (selectedIndex + 1 > scrollOffset + visibleCount) {
                            scrollOffset++;
                        }
                        // Past the top-ad stop, focus wraps to row 0 at the top of the list.
                        if (selectedIndex > menuLabels.length + 1) {
                            selectedIndex = 0;
                            scrollOffset = 0;
                        }
                        // Any ad stop shows the list from its first row.
                        if (selectedIndex > menuLabels.length - 1) {
                            scrollOffset = 0;
                        }
                        // Without a top ad, this stop is skipped and focus returns to row 0.
                        if (selectedIndex == menuLabels.length + 1) {
                            if (AdManager.hasTopAd()) {
                                AdManager.setTopAdSelected(true);
                                AdManager.setBottomAdSelected(false);
                            } else {
                                AdManager.setTopAdSelected(false);
                                AdManager.setBottomAdSelected(false);
                                selectedIndex = 0;
                                scrollOffset = 0;
                            }
                        } else if (selectedIndex == menuLabels.length) {
                            if (AdManager.hasBottomAd()) {
                                if (!AdManager.isBottomAdSelected()) {
                                    AdManager.setTopAdSelected(false);
                                    AdManager.setBottomAdSelected(true);
                                }
                            } else if (AdManager.hasTopAd()) {
                                AdManager.setTopAdSelected(true);
                                AdManager.setBottomAdSelected(false);
                            } else {
                                AdManager.setTopAdSelected(false);
                                AdManager.setBottomAdSelected(false);
                                selectedIndex = 0;
                                scrollOffset = 0;
                            }
                        } else {
                            AdManager.setTopAdSelected(false);
                            AdManager.setBottomAdSelected(false);
                        }
                        break;
                    }
                    // Without ads, focus wraps from the last row to row 0 and the list scrolls
                    // back to the top.
                    if (selectedIndex > menuLabels.length - 1) {
                        selectedIndex = 0;
                        scrollOffset = 0;
                    }
                    // Scrolls one row down when focus moves past the last visible row, e.g.
                    // visibleCount 4 and focus 4 give scrollOffset 1.
                    if (selectedIndex + 1 > scrollOffset + visibleCount) {
                        scrollOffset++;
                    }

                    break;

                // These three codes share one action: open the focused row, or open the
                // highlighted ad.
                case -6:
                case -5:
                case Canvas.KEY_NUM5:
                    if (selectedIndex < menuLabels.length) { // a menu row: open it as a tap on it does
                        menu.selectedIndex = selectedIndex;
                        pointerReleased(0, 0);
                    }
                    // After a row opens, pointerReleased has already called
                    // setTopAdSelected(false) and setBottomAdSelected(false), so these branches
                    // mainly serve focus on an ad stop.
                    if (AdManager.isTopAdSelected()) {
                        if (AdManager.hasTopAd()) {
                            System.out.println("--------TOP HIT----");
                           AdManager.openTopAd();
                        }
                    } else if (AdManager.isBottomAdSelected()) {
                        if (AdManager.hasBottomAd()) {
                            System.out.println("----------BOTTOM HIT---");
                           AdManager.openBottomAd();
                        }
                    }
                    break;
            }
        }
        repaint();
    }
    /**
     * Only repaints. This method does not rerun updateLayout, so adsTop, bottomAdY and
     * visibleCount keep their last computed values.
     */
    public final void sizeChanged(int w, int h) {
        repaint();
    }

    /**
     * The one-second timer runs only while this canvas is on screen: showNotify starts it and
     * hideNotify cancels and drops it.
     */
    protected final void showNotify() {
        startTimer();
        System.out.println("SHOW NOTIFY CALLED ==============");
          
    }

    protected final void hideNotify() {
        stopTimer();
        System.out.println("HIDE NOTIFY CALLED ==================");
        
       
    }
}

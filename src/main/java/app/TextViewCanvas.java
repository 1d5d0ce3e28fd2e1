/*
 * Shows scrollable wrapped text under a header, with a Back button in a bottom bar and top and
 * bottom ad areas run by AdManager. setText wraps the text and layoutLines works out how many
 * lines fit and how far the view can scroll; paint draws the lines from firstLine, a scroll bar,
 * the bottom bar and the ads. Drags and up/down keys move the view one line at a time, taps open
 * ads, and a tap on the right half of the bottom bar returns to the parent canvas. While shown, a
 * Timer runs a TextTickTask each second.
 */
package app;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

/**
 * Each time it renders the visible lines of text.
 */
public final class TextViewCanvas extends Canvas {

    /**
     * Exists only while the canvas is shown: created in showNotify, cancelled and cleared in
     * hideNotify.
     */
    private Timer refreshTimer;

    /**
     * Counts tick calls; reaching AdManager.getRefreshInterval() refreshes the ads and starts the
     * count again.
     */
    private int adTick = 0;
    private String text = "";
    /**
     * Read once when the class loads, so UiResources.titleFont must be set by then; it drives
     * wrapping, line height and drawing.
     */
    private static Font font = UiResources.titleFont;
    private TextWrapper textWrapper;
    private int textX;
    /**
     * Running y position: paint sets its start and moves it down after each drawn line, so between
     * paints it holds where the last paint stopped.
     */
    private int textY;
    /**
     * Index of the last visible line; scrolling keeps it equal to firstLine + visibleLines - 1.
     */
    private int bottomIndex;
    private int indent = 0;
    private Vector lines;
    private int lineCount;
    private int visibleLines;
    /**
     * lineCount - visibleLines; zero or negative when all text fits, in which case no scroll bar
     * is drawn.
     */
    private int scrollRange;
    private int firstLine;
    private Canvas parent;
    /**
     * Set by each paint; while true, pointer events and keyPressed change no state, though pointer
     * events still repaint.
     */
    private boolean landscape;
    /**
     * Previous y of the current drag, compared with the new y to pick the scroll direction.
     */
    private int lastPointerY;
    /**
     * Last press position, used by paint to highlight Back; pointerReleased moves it to -10 so the
     * highlight clears.
     */
    private int pointerX;
    private int pointerY;

    public TextViewCanvas(Canvas par) {
        this.textX = 5;
        this.textY = UiResources.headerBarHeight + 10;
        parent = par;
        this.textWrapper = new TextWrapper();
        this.setFullScreenMode(true);
    }

    /**
     * Refreshes the ads every getRefreshInterval() calls and repaints on every call;
     * serviceRepaints waits until that paint is done.
     */
    public final void tick() {
        adTick++;
        if (adTick == AdManager.getRefreshInterval()) {

            adTick = 0;

            AdManager.refresh();
            System.out.println("ADDS UPDATED ###################################");
        }
        this.repaint();
        this.serviceRepaints();
    }

    /**
     * Wraps to the width minus 10, a 5-pixel margin on each side, then resets the layout so new
     * text starts at its first line.
     */
    public final void setText(String txt) {
        this.text = txt;

        System.gc();
        this.textWrapper.wrap(this.text, this.getWidth() - 10, font);
        this.lines = this.textWrapper.getLines();
        System.gc();

        layoutLines();

    }

    private void layoutLines() {
        this.lineCount = lines.size();
        this.textX = 5;
        indent = 5;
        this.textY = UiResources.headerBarHeight + 10;
        if (AdManager.isActive() && AdManager.isTopAdClickable()) {
            this.textY = UiResources.headerBarHeight + AdManager.getTopAdHeight() + 5;

        }
        // Lines that fit after 45 pixels for header and bottom bar, with a 2-pixel gap: a 320-high
        // canvas and a 16-pixel font give 275 / 18 = 15 lines.
        this.visibleLines = (this.getHeight() - 45) / (font.getHeight() + 2);
        bottomIndex = this.visibleLines - 1;
        this.scrollRange = lineCount - visibleLines;
        this.firstLine = 0;
    }

    public final void sizeChanged(int w, int h) {
        

        // Any width other than Prefs.designWidth counts as landscape; the rewrap below also sends
        // scrolling back to the top.
        if(Prefs.designWidth != this.getWidth()){
            Prefs.isLandscape= true;
        }
        else{
           Prefs.isLandscape= false; 
        }

        this.textWrapper.wrap(this.text, this.getWidth() - 10, font);
        this.lines = this.textWrapper.getLines();
        System.gc();

        layoutLines();
        this.repaint();

    }

    public final void paint(Graphics g) {

        // Wider than 400 on that device model, only a notice asking for portrait mode is drawn,
        // and the landscape flag then blocks input.
        if (this.getWidth()>400 &&AdManager.getDeviceModel().equals("J205")) {
            landscape = true;
            g.setColor(0x000000);

            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(255, 255, 255);           
            Font f = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(f);
            g.drawString("Landscape view", (this.getWidth() / 2) - (f.stringWidth("Landscape view") / 2), (this.getHeight() / 2) - 30, Graphics.TOP | Graphics.LEFT);
            g.drawString("is not supported.", (this.getWidth() / 2) - (f.stringWidth("is not supported.") / 2), (this.getHeight() / 2) - 15, Graphics.TOP | Graphics.LEFT);
            g.drawString("Please switch back", (this.getWidth() / 2) - (f.stringWidth("Please switch back") / 2), (this.getHeight() / 2) + 15, Graphics.TOP | Graphics.LEFT);
            g.drawString(" to Portrait mode.", (this.getWidth() / 2) - (f.stringWidth(" to Portrait mode.") / 2), (this.getHeight() / 2) + 30, Graphics.TOP | Graphics.LEFT);

        } else {
            landscape = false;
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            UiResources.drawHeader(g, this.getWidth());

            g.setFont(font);
            this.textX = 3;
            // Text starts below a clickable top ad, or at Layout.adsTop when that ad is more than
            // three times adsTop tall; otherwise 20 pixels below the header.
            if (AdManager.isActive()) {
                if (AdManager.isTopAdClickable()) {

                    if (AdManager.getTopAdHeight() > 3 * Layout.adsTop) {
                        textY = Layout.adsTop;
                    } else {

                        this.textY = UiResources.headerBarHeight + AdManager.getTopAdHeight() + 25;
                    }
                } else if (AdManager.isTopAdClickable() == false) {
                    this.textY = UiResources.headerBarHeight + 20;

                }

            } else {
                this.textY = UiResources.headerBarHeight + 20;
            }

            int visibleCount;
            String l = null;
            // Draws no more lines than exist, so short texts never index past the end of lines.
            visibleCount = Math.min(visibleLines, lineCount);
            int i = this.firstLine;

            if (scrollRange > 0) {
                // The track is as tall as the visible lines and is split into scrollRange + 1
                // steps, one per firstLine value: a 270-pixel track with scrollRange 5 gives steps
                // of 45, so firstLine 2 puts the thumb 90 below the track top, and the remainder
                // is added to the thumb height.
                int lSpace = visibleLines * (font.getHeight() + 2);
                int inc = lSpace / (scrollRange + 1);
                int rem = lSpace % (scrollRange + 1);

                g.setColor(255, 255, 255);
                g.fillRect(this.getWidth() - 4 - 3, this.textY, 4, lSpace);

                g.setColor(240, 255, 236);
                g.drawRect(this.getWidth() - 4 - 3, this.textY, 4, lSpace);
                g.setColor(28, 177, 1);

                g.fillRect(this.getWidth() - 4 - 3, this.textY + (i * inc), 4, inc + rem);
            }

            g.setColor(0x000000);

            for (int k = 0; k < visibleCount; k++) {
                l = (String) this.lines.elementAt(i);
                g.drawString(l, this.textX + this.indent, this.textY, Graphics.TOP | Graphics.LEFT);
                // The line step is the font height plus 2 when ads are off or the bottom ad is
                // under 5 pixels tall, and the font height minus 1 otherwise.
                if (AdManager.isActive()) {
                    if (AdManager.getBottomAdHeight() < 5) {
                        System.out.println("BOTTOM ADD AVAIL ========");
                        this.textY += (font.getHeight() + 2);

                    } else {
                        this.textY += (font.getHeight() - 1);
                    }

                } else if (AdManager.isActive() == false) {
                    this.textY += (font.getHeight() + 2);
                }
                i++;
            }

            g.setClip(0, 0, this.getWidth(), this.getHeight());
            g.setColor(0xffffff);
            g.setFont(UiResources.bodyFont);
            // Bottom bar: the header image on the left and, on the right half, a highlighted copy
            // while the last press is inside that half, with Back centred at three quarters of the
            // width.
            g.drawImage(UiResources.headerImage, 0, this.getHeight() - UiResources.headerImage.getHeight(), 0);
            if ((pointerX < this.getWidth()) && (pointerX > this.getWidth() / 2) && (pointerY > this.getHeight() - UiResources.headerImage.getHeight()) && (pointerY < this.getHeight())) {
                g.drawImage(UiResources.selectedHeaderImage, this.getWidth() / 2, this.getHeight() - UiResources.headerImage.getHeight(), 0);
            } else {
                g.drawImage(UiResources.headerImage, this.getWidth() / 2, this.getHeight() - UiResources.headerImage.getHeight(), 0);


            }
            g.drawLine(this.getWidth() / 2, this.getHeight() - UiResources.headerImage.getHeight(), this.getWidth() / 2, this.getHeight());
            g.drawString("Back", this.getWidth() / 2 + this.getWidth() / 4, this.getHeight() - UiResources.headerImage.getHeight() / 2 + UiResources.headerFont.getHeight() / 4, Graphics.BASELINE | Graphics.HCENTER);
            g.drawLine(this.getWidth() / 2, this.getHeight() - UiResources.headerImage.getHeight(), this.getWidth() / 2, this.getHeight());

            //Ads Drawn
            AdManager.configure(this.getWidth(), this.getHeight(), Layout.adsTop, this.getHeight() - UiResources.headerImage.getHeight() - 3);

            // Keeps both ad heights at least 40 and the top and bottom Min values at least 250
            // before the two ads are drawn.
            if (AdManager.isActive()) {
                if (AdManager.getTopAdHeight() < 40) {
                    AdManager.adjustTop(AdManager.getTopAdMin(), 40);
                }
                if (AdManager.getTopAdMin() < 250) {
                    AdManager.adjustTop(250, AdManager.getTopAdHeight());
                }
                if (AdManager.getBottomAdMin() < 250) {
                    AdManager.adjustBottom(250, AdManager.getBottomAdHeight());
                }

                if (AdManager.getBottomAdHeight() < 40) {
                    AdManager.adjustBottom(AdManager.getBottomAdMin(), 40);
                }
                AdManager.drawTop(g);
                AdManager.drawBottom(g);
            }

        }
    }

    /**
     * Moves the view one line down until bottomIndex reaches the last line: with 20 lines and 15
     * visible, bottomIndex goes from 14 to 15 and firstLine from 0 to 1, stopping at firstLine 5.
     */
    private void scrollDown() {
        if (this.lineCount > this.visibleLines) {

            if (this.bottomIndex == this.lineCount - 1) {
                this.bottomIndex = this.lineCount - 1;
            } else {
                this.bottomIndex++;
                if (this.bottomIndex >= this.firstLine + this.visibleLines) {
                    this.firstLine++;
                }
            }
        }
    }

    /**
     * Lowers bottomIndex and firstLine together by one, stopping once bottomIndex is back at
     * visibleLines - 1, which is firstLine 0.
     */
    private void scrollUp() {
        if (this.lineCount > this.visibleLines) {
            if (this.bottomIndex == this.visibleLines - 1) {
                this.bottomIndex = this.visibleLines - 1;
            } else {
                this.bottomIndex--;
                if (this.bottomIndex < this.firstLine + this.visibleLines) {
                    this.firstLine--;
                }
            }
        }
    }

    /**
     * Pressed states follow the finger over either ad band; a drag above the bottom bar scrolls
     * one line per event, down when the finger moves up.
     */
    public final void pointerDragged(int x, int y) {
        if (landscape) {
        } else {
            
            AdManager.setTopPressed(false);
            AdManager.setBottomPressed(false);
            // The top ad band runs down from Layout.adsTop by the top ad's height; the bottom band
            // ends 3 pixels above the bottom bar.
            if ((x > 0 && x < this.getWidth()) && (y > Layout.adsTop && y < Layout.adsTop + AdManager.getTopAdHeight())) {
                if (AdManager.isActive() && AdManager.isTopAdClickable()) {
                    AdManager.setTopPressed(true);
                }

            } else if ((x > 0 && x < this.getWidth()) && (y > this.getHeight() - AdManager.getBottomAdHeight() - UiResources.headerImage.getHeight() - 3) && (y < this.getHeight() - UiResources.headerImage.getHeight() - 3)) {
                if (AdManager.isActive() && AdManager.isBottomAdClickable()) {
                    AdManager.setBottomPressed(true);
                }

            }
            if (y < this.getHeight() - UiResources.headerImage.getHeight()) {
                if (this.lastPointerY > y) {
                    scrollDown();
                } else {
                    scrollUp();
                }
                this.lastPointerY = y;
            }

        }
        this.repaint();
    }

    /**
     * A release on a clickable ad opens it; on the right half of the bottom bar it sets the ads to
     * the full canvas height, updates the main view's images and shows the parent canvas. Every
     * portrait release ends with both pressed states cleared.
     */
    public final void pointerReleased(int x, int y) {

        if (landscape) {
        } else {

            // Moves the stored press off screen so the Back highlight is not drawn after release.
            this.pointerY = -10;
            this.pointerX = -10;
            if ((x > 0 && x < this.getWidth()) && (y > Layout.adsTop && y < Layout.adsTop + AdManager.getTopAdHeight())) {
                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Top ads clicked");


                if (AdManager.isActive() && AdManager.isTopAdClickable()) {
                    AdManager.setTopPressed(true);
                   

                    AdManager.openTopAd();
                    AdManager.setBottomPressed(false);
                }

            } else if ((x > 0 && x < this.getWidth()) && (y > this.getHeight() - AdManager.getBottomAdHeight() - UiResources.headerImage.getHeight() - 3) && (y < this.getHeight() - UiResources.headerImage.getHeight() - 3)) {

              

                System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Bottom ads clicked");

                if (AdManager.isActive() && AdManager.isBottomAdClickable()) {
                    AdManager.setBottomPressed(true);
                    
                   

                    AdManager.openBottomAd();
                    AdManager.setTopPressed(false);
                }
            }

            if ((x > this.getWidth() / 2) && (x < this.getWidth()) && (y > this.getHeight() - UiResources.headerImage.getHeight()) && (y < this.getHeight())) {
                AdManager.configure(this.getWidth(), this.getHeight(), 2, this.getHeight() - 3);
                AdManager.setTopPressed(false);
                AdManager.setBottomPressed(false);
                System.out.println("BACK FROM HELP========");

                
                UiResources.midlet.view.updateImages();
                UiResources.display.setCurrent(parent);
            }
            

            

           
        AdManager.setTopPressed(false);
            AdManager.setBottomPressed(false);
        }
        this.repaint();
    }

    public final void pointerPressed(int x, int y) {
        if (landscape) {
        } else {

            // Seeds lastPointerY so the first drag event compares against the press point.
            this.lastPointerY = this.pointerY = y;
            this.pointerX = x;
            if ((x > 0 && x < this.getWidth()) && (y > Layout.adsTop && y < Layout.adsTop + AdManager.getTopAdHeight())) {
                if (AdManager.isActive() && AdManager.isTopAdClickable()) {
                    AdManager.setTopPressed(true);
                }

            } else if ((x > 0 && x < this.getWidth()) && (y > this.getHeight() - AdManager.getBottomAdHeight() - UiResources.headerImage.getHeight() - 3) && (y < this.getHeight() - UiResources.headerImage.getHeight() - 3)) {
                if (AdManager.isActive() && AdManager.isBottomAdClickable()) {
                    AdManager.setBottomPressed(true);
                }

            } else {
                AdManager.setTopPressed(false);
                AdManager.setBottomPressed(false);
            }

        }
        this.repaint();
    }

    public final void keyRepeated(int keyCode) {
        System.out.println("Appearing in key repeated: ");
        handleKey(keyCode);
    }

    /**
     * -5 opens the top ad in AdManager's key navigation mode and the bottom ad otherwise, each
     * only if clickable; -2 and -1 scroll one line down and up. Every key, handled or not, ends
     * with a repaint.
     */
    private void handleKey(int keyCode) {
        switch (keyCode) {
            case -5:

                
                if (AdManager.isKeyNavigation()) {
                    if (AdManager.isTopAdClickable()) {
                        System.out.println("--------TOP HIT----");
                        AdManager.openTopAd();
                    }

                 
                } else {
                    if (AdManager.isBottomKeyAvailable() && AdManager.isBottomAdClickable()) {
                        System.out.println("----------BOTTOM HIT---");

                        AdManager.openBottomAd();
                    }
                }
                break;
            case -2:
                scrollDown();
                break;
            case -1:
                scrollUp();
                break;
        }
        this.repaint();
    }

    /**
     * keyRepeated calls handleKey directly, without this landscape check.
     */
    public final void keyPressed(int keyCode) {
        if (landscape) {
        } else {
            handleKey(keyCode);
        }
    }

    /**
     * Handle the set up of the refresh Timer.
     */
    protected final void showNotify() {
        // Keeps at most one timer: the first TextTickTask run comes after 100 ms, then one every
        // 1000 ms.
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
            this.refreshTimer.schedule(new TextTickTask(this), 100, 1000);
        }
        System.out.println("SHOW NOTIFY CALLED ==============");
    }

    /**
     * Handle the destruction of the refresh Timer.
     */
    protected final void hideNotify() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }
        System.out.println("HIDE NOTIFY CALLED ==================");
    }
}

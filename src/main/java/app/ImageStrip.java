/*
 * Draws a row of images centred horizontally and, while painting, finds which image lies under the
 * pointer position stored in pointerX and pointerY. setImages must be called before paintStrip,
 * and selectedIndex only has meaning after a paint.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageStrip {

    private Image[] images;
    private int stripWidth;
    private int spacing;
    public int selectedIndex;
    public int pointerX;
    public int pointerY;
    private int top;
    private int left;


    public ImageStrip(Layout aThis) {
       this.spacing = 5;
        this.selectedIndex = -1;
    }

    public final void setImages(Image[] imgs, int stW, int stH) {
        this.images = imgs;
        this.stripWidth = stW;

    }

    public final void paintStrip(Graphics g, int startY) {
        this.top = startY;
        // Centres the row: for a strip 240 wide and four icons 40 wide, left = 120 - 80 = 40, and
        // each later image starts its width + 2 further right.
        this.left = this.stripWidth / 2 - this.images.length * UiResources.icons[0].getWidth() / 2;
        // Reset on every paint, so it stays -1 when the pointer is over no image.
        this.selectedIndex = -1;
        for (int i = 0; i < this.images.length; i++) {
            if ((this.pointerX > this.left) && (this.pointerX < this.left + this.images[0].getWidth()) && (this.pointerY > this.top) && (this.pointerY < this.top + this.images[0].getHeight())) {
              System.out.println("horizSelectedIndex=" + i);
                this.selectedIndex = i;
                g.drawImage(this.images[i], this.left, this.top, Graphics.TOP | Graphics.LEFT);
                g.drawRect(this.left - 1, this.top - 1, this.images[0].getWidth() + 1, this.images[0].getHeight() + 1);
            } else {

                g.drawImage(this.images[i], this.left, this.top, Graphics.TOP | Graphics.LEFT);
            }
            this.left += this.images[0].getWidth() + 2;
        }
    }
}

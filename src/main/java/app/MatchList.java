/*
 * Draws a scrollable, touch-driven list of strings inside a band of the screen, each string
 * centred in its own rounded box. configure must run before draw and drag; it stores the band and
 * computes the row pitch, the content height and how many rows fit. press records the pointer, and
 * drag turns movement past a threshold into scrolling by shifting scrollOffset. draw positions
 * every row from scrollOffset and sets selectedIndex to the row under the recorded pointer, so a
 * press becomes a selection only after the next draw.
 */
package app;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MatchList {

	private Font listFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
        /**
         * Same face, style and size as listFont; the rows use this font and the "No Match" message
         * uses listFont.
         */
        private static Font itemFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private String[] items;
	private int textX;
	public int selectedIndex;
	private int itemHeight;
	private int padding;
	private int pointerX;
	private int scrollStep;
	private int visibleCount;
	private int rowPitch;
	private int width;
	private int height;
	private int scrollOffset;
	private int scrollPos;
	private int bottomY;
	private int topY;
	private int pointerY;
	private int textWidth;
	private int pressX;
	private int pressY;
	private boolean dragging;
        private int contentHeight;
	public MatchList(Layout layout) {

                this.selectedIndex = -1;
                // textWidth sets the width of the text area and also makes drag's horizontal
                // threshold half of it, so sideways movement needs to travel far before it starts
                // a drag, while half a row vertically is enough.
                this.textWidth = Prefs.designWidth - Layout.itemSpacingTotal;
                this.itemHeight = Layout.rowHeight + 10;
                this.padding = Layout.rowGap + 5;
                this.dragging = false;
	}
	
	/**
	 * Here visibleCount is the full number of whole rows that fit, and scrolling is enabled as
	 * soon as items.length exceeds it. With rowPitch 50 and a band from 40 to 290, 5 rows fit; 8
	 * items give scrollStep 250 / 3 = 83 and contentHeight 40 + 400 = 440.
	 */
	public final void configure(String[] items, int yStart, int yEnd,
			int width, int height) {
		this.items = items;
		this.scrollOffset = yStart;
		this.topY = yStart;
		this.bottomY = yEnd;
		this.width = width;
		this.height = height;
                
		// Row text is centred at textX + textWidth / 2.
		this.textX = Layout.itemSpacing;
		this.rowPitch = itemHeight + padding;
		this.contentHeight = yStart + rowPitch * this.items.length ;
		this.visibleCount = (bottomY - scrollOffset) / rowPitch;
		this.scrollPos = 0;
		if (this.items.length > this.visibleCount) {
		  this.scrollPos = yStart;
		  // In this branch items.length - visibleCount is at least 1, so the division is never by
		  // zero.
		  this.scrollStep = (yEnd - yStart) / ((this.items.length) - this.visibleCount);
		}
                this.pointerX = -50;
		this.pointerY = -50;
		this.selectedIndex = -1;
           }
	/**
	 * Repaints all rows from scrollOffset inside the clipped band and recomputes selectedIndex
	 * from -1 on every call. An exception from any row skips the remaining rows and is printed,
	 * and the clip is reset to the full width and height in either case.
	 */
	public final void draw(Graphics graphics) {

            try {
		graphics.setFont(this.itemFont);
		graphics.setColor(10, 10, 10);

		graphics.setClip(0, this.topY, this.width, this.bottomY - this.topY);

		this.selectedIndex = -1;
		if (this.items.length > 0) {
			for (int i = 0; i < this.items.length; i++) {

                                // The hit test covers only the row box: y must lie strictly
                                // between the row top and the row top plus itemHeight. The padding
                                // gap below each box belongs to no row, and a pointer parked at
                                // -10 or -50 never matches.
                                if ((this.pointerX > 0)
						&& (this.pointerX < this.width)
						&& (this.pointerY > (this.scrollOffset + (this.rowPitch * i)))
						&& (this.pointerY < (this.scrollOffset
								+ (this.rowPitch * i) + this.rowPitch - this.padding))) {
					// Only a press that has not turned into a drag selects the row.
					if (!this.dragging) {
                                            this.selectedIndex = i;
                                           // Hilight Selected Item Box

			graphics.setColor(255, 225, 253);
                        graphics.fillRoundRect(Layout.itemSpacing + 5, this.scrollOffset + (this.rowPitch * i),
				this.width - Layout.itemSpacingTotal, this.itemHeight - 2, 6, 6);

                        graphics.setColor(255, 136, 247);
                        graphics.drawRoundRect(Layout.itemSpacing +1, this.scrollOffset + (this.rowPitch * i) + 3,
				this.width - Layout.itemSpacingTotal, this.itemHeight - 4, 6, 6);

                        graphics.setColor(121, 0, 112);
                        graphics.drawRoundRect(Layout.itemSpacing + 3, this.scrollOffset + (this.rowPitch * i) + 1,
				this.width - Layout.itemSpacingTotal, this.itemHeight, 8, 8);
                        graphics.drawRoundRect(Layout.itemSpacing + 2, this.scrollOffset + (this.rowPitch * i) + 2,
				this.width - Layout.itemSpacingTotal, this.itemHeight - 2, 10, 10);
         }
                                        else{

                                            // While dragging, the row under the pointer gets a
                                            // pink fill narrower than its outlines by twice
                                            // itemSpacingTotal, with the green outlines of an
                                            // unselected row.
                                            graphics.setColor(255, 225, 253);
                        graphics.fillRoundRect(Layout.itemSpacing + 1, this.scrollOffset + (this.rowPitch * i) + 3,
				this.width - 3*Layout.itemSpacingTotal, this.itemHeight , 6, 6);

                        graphics.setColor(28, 177, 1);
                        graphics .drawRoundRect(Layout.itemSpacing +1, this.scrollOffset + (this.rowPitch * i) + 3,
				this.width - Layout.itemSpacingTotal, this.itemHeight - 4, 6, 6);

                        graphics.setColor(14, 88, 1);
			graphics.drawRoundRect(Layout.itemSpacing + 3, this.scrollOffset + (this.rowPitch * i) + 1,
				this.width - Layout.itemSpacingTotal, this.itemHeight, 8, 8);

                        graphics.drawRoundRect(Layout.itemSpacing + 2, this.scrollOffset + (this.rowPitch * i) + 2,
				this.width - Layout.itemSpacingTotal, this.itemHeight - 2, 10, 10);
                                        }
                        if (!this.dragging) { // the selected look, which a drag keeps off
                        graphics.setColor(255, 225, 253);
                       graphics.fillRoundRect(Layout.itemSpacing + 6, this.scrollOffset + (this.rowPitch * i),
				this.width - Layout.itemSpacingTotal, this.itemHeight - 2, 6, 6);
                        graphics.setColor(255, 136, 247);
                        graphics.drawRoundRect(Layout.itemSpacing +1, this.scrollOffset + (this.rowPitch * i) + 3,
				this.width - Layout.itemSpacingTotal, this.itemHeight - 4, 6, 6);
                        graphics.setColor(121, 0, 112);
			graphics.drawRoundRect(Layout.itemSpacing + 3, this.scrollOffset + (this.rowPitch * i) + 1,
				this.width - Layout.itemSpacingTotal, this.itemHeight, 8, 8);

                        graphics.drawRoundRect(Layout.itemSpacing + 2, this.scrollOffset + (this.rowPitch * i) + 2,
				this.width - Layout.itemSpacingTotal, this.itemHeight - 2, 10, 10);
                        }
                                        graphics.setFont(this.itemFont);
					graphics.setColor(0, 0, 0);
					
					// The baseline sits half a row pitch below the row top, so the text lines up
					// the same way whether or not the row is hit.
					graphics.drawString(this.items[i], this.textX + this.textWidth / 2,
							this.scrollOffset + (this.rowPitch * i) + this.rowPitch
									/ 2, Graphics.BASELINE | Graphics.HCENTER);
					graphics.setClip(0, this.topY, this.width, this.bottomY - this.topY);
				} else {

                        // Rows away from the pointer get the light green box with two dark green
                        // outlines.
                        graphics.setColor(240, 255, 236);
                        graphics.fillRoundRect(Layout.itemSpacing + 1, this.scrollOffset + (this.rowPitch * i) + 3,
				this.width - Layout.itemSpacingTotal, this.itemHeight - 4, 6, 6);

                        graphics.setColor(28, 177, 1);
			 graphics.drawRoundRect(Layout.itemSpacing +1, this.scrollOffset + (this.rowPitch * i) + 3,
				this.width - Layout.itemSpacingTotal, this.itemHeight - 4, 6, 6);
                         graphics.setColor(14, 88, 1);
                       graphics.drawRoundRect(Layout.itemSpacing + 3, this.scrollOffset + (this.rowPitch * i) + 1,
				this.width - Layout.itemSpacingTotal, this.itemHeight, 8, 8);
                       graphics.drawRoundRect(Layout.itemSpacing + 2, this.scrollOffset + (this.rowPitch * i) + 2,
				this.width - Layout.itemSpacingTotal, this.itemHeight - 2, 10, 10);

                                        graphics.setFont(this.itemFont);
					graphics.setColor(0, 0, 0);
					
					graphics.drawString(this.items[i], this.textX + this.textWidth / 2,
							this.scrollOffset + (this.rowPitch * i) + this.rowPitch
									/ 2, Graphics.BASELINE | Graphics.HCENTER);
					graphics.setClip(0, this.topY, this.width, this.bottomY - this.topY);
				}
			}
		} else {

			// Centred horizontally using the width of "no match", and placed midway down the band.
			graphics.setFont(this.listFont);
			graphics.setColor(0, 0, 0);
			graphics.drawString("No Match",
					width / 2 - (this.listFont.stringWidth("no match") / 2),
                                        this.scrollOffset + (this.bottomY - this.scrollOffset) / 2 - this.listFont.getHeight()/2, Graphics.TOP | Graphics.LEFT);
		}
            }
           catch (Exception ex) {
               ex.printStackTrace();
            }

		// Reset the Clip to encompass entire screen
		graphics.setClip(0, 0, this.width, this.height);
	}

	/**
	 * Stores a press made strictly inside the band for the next draw to hit-test. Outside the
	 * band, the pointer is moved off every row and pressX and pressY keep their earlier values.
	 */
	public final void press(int x, int y) {

		if ((y > this.topY) && (y < this.bottomY)) {
			// Give immediate feedback of selection, but does not send event
			this.pointerX = x;
			pressX = x;
			this.pointerY = y;
			pressY = y;

			this.dragging = false;

		} else {

			this.pointerX = -10;
			this.pointerY = -10;
			this.dragging = false;

		}
	}

	/**
	 * selectedIndex is left as it is here; the next draw clears it because the pointer no longer
	 * lies on any row.
	 */
	public final void clearSelection() {
		this.dragging = false;
		this.pointerX = -10;
		this.pointerY = -10;
	}

	/**
	 * Works only within the band. Once the pointer leaves a box textWidth wide and itemHeight
	 * tall, centred on the press, the selection is cleared and dragging stays on until the next
	 * press. Scrolling then happens only if there are more items than visibleCount.
	 */
	public final void drag(int x, int y) {
		if ((y > this.topY) && (y < this.bottomY)) {
			if ((x <= pressX - (this.textWidth / 2)
					|| x >= pressX + (this.textWidth / 2)
					|| y <= pressY - (this.itemHeight / 2) || y >= pressY
					+ (this.itemHeight / 2))) {
				this.selectedIndex = -1;
				this.dragging = true;
				if (this.items.length > this.visibleCount) {
					this.dragging = true;
                                        // Because pressY stays fixed, each event shifts by the
                                        // whole distance from the press divided by 15 and
                                        // truncated; dragging 45 px up lowers scrollOffset by 3
                                        // per event.
                                        this.scrollOffset -= (pressY - y) / 15;
					this.scrollPos += (this.topY - this.scrollOffset) / this.rowPitch;
					// Row 0 never starts below topY.
					if (this.scrollOffset > this.topY) {
						this.scrollOffset = this.topY;
						this.scrollPos = this.topY;
					}
					// Since contentHeight includes topY, this limit is bottomY - rowPitch *
					// items.length. With bottomY 290 and 8 rows of pitch 50, the offset stops at
					// -110, where the last row ends at bottomY.
					if (this.scrollOffset < this.bottomY + this.topY
							- this.contentHeight) {
						this.scrollOffset = this.bottomY + this.topY
								- this.contentHeight;
						this.scrollPos = this.bottomY - this.scrollStep;
					} else if (this.scrollOffset < this.bottomY + this.topY
							- this.contentHeight/2) {
						this.scrollPos = (this.bottomY + this.topY) / 2;
					}
				}
			}
		}
	}

}

/*
 * Draws a scrollable, touch-driven list of log entries inside a horizontal band of the screen,
 * each row showing a shortened date and a temperature read from a LogCanvas by index. configure
 * must run first: it stores the band, computes the row pitch, the content height and how many rows
 * fit, and moves the pointer off every row. press records where the pointer went down, and drag
 * turns movement past a small threshold into scrolling by shifting scrollOffset. draw lays out
 * every row from scrollOffset and sets selectedIndex by hit-testing the recorded pointer, so a
 * press shows as a selection only after the next draw.
 */
package app;

import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HistoryList {

	/**
	 * Only the LogCanvas constructor sets this; draw asks it for the fields of row i for each
	 * index of items, so items supplies only the row count.
	 */
	private LogCanvas dataSource;

	private Font itemFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private String[] items;
	private int scrollPos;
	private int itemHeight;
	private int padding;
	/**
	 * Last pointer position used by draw's hit test; -50 or -10 keeps it off every row, since a
	 * hit needs pointerX > 0.
	 */
	private int pointerX;
	private int contentHeight;
	private int visibleCount;
	private int rowPitch;
	private int width;
	private int height;
	/**
	 * Screen y of the top of row 0; it starts at topY and drag keeps it at or above topY, so the
	 * whole list scrolls by changing this one value.
	 */
	private int scrollOffset;
	private int scrollStep;
	private int bottomY;
	private int topY;
	private int pointerY;
	private int textWidth;
	/**
	 * Where the current press began; drag measures movement from here, and these values are not
	 * updated during a drag.
	 */
	private int pressX;
	private int pressY;
	/**
	 * Set once a drag passes the threshold and stays set until the next press or clearSelection;
	 * while set, draw gives the row under the pointer the plain look and does not select it.
	 */
	private boolean dragging;
	public int selectedIndex;

	public HistoryList() {

		selectedIndex = -1;
		// A textWidth of 20 lets drag ignore horizontal movement of less than 10 px either side of
		// the press.
		this.textWidth = 20;
		itemHeight = Layout.rowHeight + 10;
		padding = Layout.rowGap + 5;
		this.dragging = false;
	}

	public HistoryList(LogCanvas logCanvas) {

		selectedIndex = -1;
		this.textWidth = 20;
		itemHeight = Layout.rowHeight + 10;
		padding = Layout.rowGap + 5;
		this.dragging = false;

		try {
			this.dataSource = logCanvas;
		} catch (Exception ex) {

			ex.printStackTrace();
		}
	}

	/**
	 * Must run before draw or drag, which use the values set here. For example, with itemHeight 40
	 * and padding 10, rowPitch is 50; for a band from 40 to 290 with 10 items, contentHeight is 40
	 * + 500 = 540 and visibleCount is 250 / 50 - 1 = 4. Because 9 > 4, scrolling is enabled with
	 * scrollStep 250 / 6 = 41.
	 */
	public final void configure(String[] items, int yStart, int yEnd,
			int width, int height) {

		this.items = items;
		this.scrollOffset = yStart;
		this.topY = yStart;
		this.bottomY = yEnd;
		this.width = width;
		this.height = height;
		this.rowPitch = itemHeight + padding;

		this.contentHeight = yStart + rowPitch * this.items.length;
		this.visibleCount = (bottomY - scrollOffset) / rowPitch;
		// One row fewer than fits counts as visible; configure and drag both test items.length - 1
		// > visibleCount to decide whether scrolling is allowed.
		this.visibleCount -= 1;
		this.scrollPos = 0;
		if ((this.items.length - 1) > this.visibleCount) {
			this.scrollPos = yStart;
			// Inside this branch items.length - visibleCount is at least 2, so the divisor is
			// never zero.
			this.scrollStep = (yEnd - yStart)
					/ ((this.items.length) - this.visibleCount);
		}
		pointerX = -50;
		pointerY = -50;
		selectedIndex = -1;
	}

	/**
	 * Paints each row at scrollOffset + rowPitch * i, clipped to the band, and works out
	 * selectedIndex again on every call. An exception from any row, such as a timestamp that does
	 * not parse, ends the loop and is printed. The clip is still reset to the full size
	 * afterwards.
	 */
	public final void draw(Graphics graphics) {

		try {
			graphics.setFont(itemFont);
			graphics.setClip(0, this.topY, this.width, this.bottomY - this.topY);
			// Cleared first so that a pointer no longer over any row, for example after scrolling,
			// leaves nothing selected.
			selectedIndex = -1;
			long completeDateTime;

			if (this.items.length > 0) {
				for (int i = 0; i < this.items.length; i++) {
					// Field 0 is parsed as a time in milliseconds, and field 1 is shown as the
					// temperature.
					String lData[] = dataSource.getLogFields(i);

					graphics.setColor(10, 10, 10);

					// Converting time in long to date object
					completeDateTime = Long.parseLong(lData[0]);

					Date date2 = new Date(completeDateTime);
					String dateString = date2.toString();

					// Keeps only the first 11 characters of the date's string form; the row text
					// appends "..." to it.
					String shortDate = dateString.substring(0, 11);

					// A row is hit when the pointer is within the width and strictly between the
					// row top and the row top plus itemHeight, so the padding gap belongs to no
					// row. With scrollOffset 40, rowPitch 50 and padding 10, row 2 covers y from
					// 141 to 179.
					if (pointerX > 0
							&& pointerX < this.width
							&& pointerY > this.scrollOffset
									+ this.rowPitch
									* i
									&& pointerY < this.scrollOffset
											+ this.rowPitch * i
											+ this.rowPitch - this.padding) {
						if (!this.dragging) {
							selectedIndex = i;
							graphics.setColor(255, 225, 253);
							graphics.fillRoundRect(Layout.itemSpacing + 5,
									this.scrollOffset + (this.rowPitch * i),
									this.width - Layout.itemSpacingTotal,
									this.itemHeight - 2, 6, 6);

							graphics.setColor(255, 136, 247);
							graphics.drawRoundRect(Layout.itemSpacing + 1,
									this.scrollOffset + (this.rowPitch * i) + 3,
									this.width - Layout.itemSpacingTotal,
									this.itemHeight - 4, 6, 6);

							graphics.setColor(121, 0, 112);
							graphics.drawRoundRect(Layout.itemSpacing + 3,
									this.scrollOffset + (this.rowPitch * i) + 1,
									this.width - Layout.itemSpacingTotal,
									this.itemHeight, 8, 8);

							graphics.drawRoundRect(Layout.itemSpacing + 2,
									this.scrollOffset + (this.rowPitch * i) + 2,
									this.width - Layout.itemSpacingTotal,
									this.itemHeight - 2, 10, 10);
						} else {

							graphics.setColor(240, 255, 236);
							graphics.fillRoundRect(Layout.itemSpacing + 1,
									this.scrollOffset + (this.rowPitch * i) + 3,
									this.width - Layout.itemSpacingTotal,
									this.itemHeight - 4, 6, 6);

							graphics.setColor(28, 177, 1);
							graphics.drawRoundRect(Layout.itemSpacing + 1,
									this.scrollOffset + (this.rowPitch * i) + 3,
									this.width - Layout.itemSpacingTotal,
									this.itemHeight - 4, 6, 6);
							graphics.setColor(14, 88, 1);
							graphics.drawRoundRect(Layout.itemSpacing + 3,
									this.scrollOffset + (this.rowPitch * i) + 1,
									this.width - Layout.itemSpacingTotal,
									this.itemHeight, 8, 8);
							graphics.drawRoundRect(Layout.itemSpacing + 2,
									this.scrollOffset + (this.rowPitch * i) + 2,
									this.width - Layout.itemSpacingTotal,
									this.itemHeight - 2, 10, 10);

						}

						graphics.setFont(itemFont);
						graphics.setColor(0, 0, 0);

						// The date baseline sits rowPitch / 2 - font height + 8 below the row top,
						// and the temperature baseline sits rowPitch / 2 + half the font height
						// below it.
						graphics.drawString(new StringBuffer(String.valueOf(shortDate))
								.append("...").toString(), padding,
								this.scrollOffset + (this.rowPitch / 2)
										- itemFont.getHeight()
										+ (this.rowPitch * i) + 8,
								Graphics.LEFT | Graphics.BASELINE);

						graphics.drawString(
								new StringBuffer("Temperature.: ").append(
										lData[1]).toString(), padding,
								this.scrollOffset + (this.rowPitch / 2)
										+ itemFont.getHeight() / 2
										+ (this.rowPitch * i), Graphics.LEFT
										| Graphics.BASELINE);

						graphics.setClip(0, this.topY, this.width,
								this.bottomY - this.topY);
					} else {

						graphics.setColor(240, 255, 236);
						graphics.fillRoundRect(Layout.itemSpacing + 1,
								this.scrollOffset + (this.rowPitch * i) + 3,
								this.width - Layout.itemSpacingTotal,
								this.itemHeight - 4, 6, 6);

						graphics.setColor(28, 177, 1);
						graphics.drawRoundRect(Layout.itemSpacing + 1,
								this.scrollOffset + (this.rowPitch * i) + 3,
								this.width - Layout.itemSpacingTotal,
								this.itemHeight - 4, 6, 6);
						graphics.setColor(14, 88, 1);
						graphics.drawRoundRect(Layout.itemSpacing + 3,
								this.scrollOffset + (this.rowPitch * i) + 1,
								this.width - Layout.itemSpacingTotal,
								this.itemHeight, 8, 8);
						graphics.drawRoundRect(Layout.itemSpacing + 2,
								this.scrollOffset + (this.rowPitch * i) + 2,
								this.width - Layout.itemSpacingTotal,
								this.itemHeight - 2, 10, 10);

						graphics.setFont(itemFont);
						graphics.setColor(0, 0, 0);

						graphics.drawString(new StringBuffer(String.valueOf(shortDate))
								.append("...").toString(), padding,
								this.scrollOffset + (this.rowPitch / 2)
										- itemFont.getHeight()
										+ (this.rowPitch * i) + 8,
								Graphics.LEFT | Graphics.BASELINE);

						graphics.drawString(
								new StringBuffer("Temperature.: ").append(
										lData[1]).toString(), padding,
								this.scrollOffset + (this.rowPitch / 2)
										+ itemFont.getHeight() / 2
										+ (this.rowPitch * i), Graphics.LEFT
										| Graphics.BASELINE);

						graphics.setClip(0, this.topY, this.width,
								this.bottomY - this.topY);
					}
					graphics.setFont(itemFont);

				}
			} else {

				// With no items, "No Match" is placed at the centre of the width and halfway down
				// the band.
				graphics.setFont(itemFont);
				graphics.setColor(0, 0, 0);
				graphics.drawString("No Match", (width / 2)
						- (itemFont.stringWidth("no match") / 2),
						(this.scrollOffset)
								+ (this.bottomY - this.scrollOffset) / 2
								- itemFont.getHeight() / 2,
						Graphics.TOP | Graphics.LEFT);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reset the Clip to encompass entire screen
		graphics.setClip(0, 0, this.width, this.height);
	}

	/**
	 * Only stores the pointer; the highlight and selectedIndex appear on the next draw. Both band
	 * edges are excluded. A press outside the band moves the pointer off every row and leaves
	 * pressX and pressY unchanged.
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
	 * Unlike press, this clears selectedIndex at once instead of waiting for draw.
	 */
	public final void clearSelection() {
		this.dragging = false;
		this.pointerX = -10;
		this.pointerY = -10;
		this.selectedIndex = -1;
	}

	/**
	 * A move counts as a drag once it leaves a box 20 px wide and itemHeight tall, centred on the
	 * press. After that, the selection is cleared and the list scrolls only when scrolling was
	 * enabled in configure.
	 */
	public final void drag(int x, int y) {
		if ((y > this.topY) && (y < this.bottomY)) {
			if ((x <= pressX - (this.textWidth / 2)
					|| x >= pressX + (this.textWidth / 2)
					|| y <= pressY - (this.itemHeight / 2) || y >= pressY
					+ (this.itemHeight / 2))) {
				this.selectedIndex = -1;
				this.dragging = true;
				if ((this.items.length - 1) > this.visibleCount) {
					this.dragging = true;
					// The shift is the total distance from the press divided by 15 and truncated,
					// and it is applied again on each event because pressY stays fixed. Moving 60
					// px up lowers scrollOffset by 4 per event; moves of less than 15 px do not
					// scroll.
					this.scrollOffset -= (pressY - y) / 15;
					this.scrollPos += (this.topY - this.scrollOffset)
							/ this.rowPitch;
					// Row 0 never starts below the top of the band.
					if (this.scrollOffset > this.topY) {
						this.scrollOffset = this.topY;
						this.scrollPos = this.topY;
					}
					// This limit equals bottomY - rowPitch * items.length because contentHeight
					// includes topY. With bottomY 290 and 10 rows of pitch 50, the limit is -210,
					// where the last row ends exactly at bottomY.
					if (this.scrollOffset < this.bottomY + this.topY
							- this.contentHeight) {
						this.scrollOffset = this.bottomY + this.topY
								- this.contentHeight;
						this.scrollPos = this.bottomY - this.scrollStep;
					} else if (this.scrollOffset < this.bottomY + this.topY
							- this.contentHeight / 2) {
						this.scrollPos = (this.bottomY + this.topY) / 2;
					}
				}

			}
		}
	}


}

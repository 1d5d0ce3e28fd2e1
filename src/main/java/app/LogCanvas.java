/*
 * Shows the stored temperature logs as a touch list with a header, ad banners and a bottom bar
 * split into Options and Back halves, and lets the user view, graph or delete records. The
 * constructor calls loadLogs, which reads the records from UiResources.section and sizes the
 * layout, then hands them to a HistoryList whose bounds depend on whether a top ad shows. paint
 * works from viewState and, in the options state, derives menuSelected from the last pointer
 * position, so pointerReleased acts on whichever menu button the latest paint marked. A delete
 * choice raises a pending flag, the next paint draws the confirmation box and sets confirmShown,
 * and the release that lands on Yes or No resolves it. showNotify and hideNotify start and stop a
 * one-second timer.
 */
package app;

import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.AdManager;

public final class LogCanvas extends Canvas {
	/**
	 * Created in showNotify and cancelled and set back to null in hideNotify, so a non-null value
	 * means a refresh task is scheduled.
	 */
	private Timer refreshTimer;
	/**
	 * Count of tick calls since the last ad refresh; tick returns it to zero when it equals
	 * AdManager.getRefreshTicks().
	 */
	private int adCounter = 0;
	/**
	 * Button labels of the options strip in index order; paint stores the index under the pointer
	 * in menuSelected, and pointerReleased treats 0 as details, 1 as graph, 2 as delete and 3 as
	 * delete all, so a reorder must change both.
	 */
	private String[] menuItems = new String[] {"Details", "Graph", "Delete",
			"Delete All" };
	/**
	 * Raw records from readAllRecords, each a run of fields that end in '@'; null when nothing is
	 * stored, which also sets noData.
	 */
	private String[] logRecords;
	private int totalLogsX;
	private int listTop;
	private int listHeight;
	/**
	 * Number of two-line rows that fit in listHeight, each row being twice titleFontHeight plus 7
	 * pixels; held as a byte, so it keeps only values from -128 to 127.
	 */
	private byte visibleItemCount;
	private byte scrollOffset;
	private byte pageIndex;
	/**
	 * True when loadLogs found no records; it hides the Options label and routes a bottom-bar
	 * release to Back only.
	 */
	private boolean noData;
	private Canvas returnScreen;
	private boolean deleteAllPending;
	private HistoryList logList;
	private int lastWidth;
	private int lastHeight;
	/**
	 * Index of the menu button under the pointer, or -1; it is reset and recomputed on every
	 * options-state paint and read by pointerReleased and drawConfirmationScreen.
	 */
	private int menuSelected = -1;
	private TextViewCanvas detailScreen;
	/**
	 * Set by drawConfirmationScreen once the box is on screen and cleared by Yes or No; while
	 * true, presses and drags are ignored and releases only test the Yes and No areas.
	 */
	private boolean confirmShown;
	private boolean deleteRecordPending;
	/**
	 * List index passed to deleteRecord on Yes; -1 when nothing is queued, and the Yes test
	 * requires it to be zero or more.
	 */
	private int recordToDelete;
	/**
	 * selectionPending, pendingIndex and savedIndex remember a first tap on a list item so that a
	 * second tap on the same item opens its details.
	 */
	private boolean selectionPending;
	private boolean openRequested;
	private int savedIndex;
	private int pendingIndex;
	/**
	 * Top edge of the options strip, recomputed on each options-state paint and used by
	 * pointerReleased to check that a release fell inside the strip.
	 */
	private int menuY;
	/**
	 * Last pointer position, updated on press, drag and release, and used by paint to find the
	 * menu button being touched.
	 */
	private int pointerX;
	private int pointerY;
	private int scrollX;
	/**
	 * stateOptions is the viewState that draws the menu strip; viewState 0 is the plain list.
	 */
	private int stateList;
	private int stateOptions;
	private int viewState;
	/**
	 * Press or drag position used to highlight one half of the bottom bar; pointerReleased sets
	 * both to -10 so neither half stays highlighted.
	 */
	private int dragStartX;
	private int dragStartY;

	public LogCanvas(Canvas parent) {
		this.confirmShown = false;
		this.deleteRecordPending = false;
		this.pendingIndex = -1;
		this.menuY = 0;
		this.scrollX = 0;
		this.stateList = 2;
		this.stateOptions = 4;
		this.viewState = 0;
		// The size at construction is the baseline paint uses to notice a rotation while the
		// options strip is open.
		this.lastWidth = getWidth();
		this.lastHeight = getHeight();

		this.returnScreen = parent;
		setFullScreenMode(true);
		// Must run before configure, because configure receives logRecords and loadLogs is what
		// fills it.
		loadLogs();
		logList = new HistoryList(this);
		// With no records the list is left unconfigured, and paint shows the no-data message
		// instead of drawing it.
		if (this.logRecords != null)
			if (AdManager.isAdEnabled() && AdManager.hasTopAd()) {
				if (AdManager.hasTopAd())
					logList.configure(
							this.logRecords,
							Layout.adsTop
									+ 60
									+ UiResources.headerFontHeight
									+ Layout.itemLimit,
							getHeight()
									- UiResources.headerImage.getHeight()
									- 3 - 78, getWidth(), getHeight());
			} else {
				logList.configure(
						this.logRecords,
						Layout.adsTop
								+ 45
								+ UiResources.headerFontHeight
								+ Layout.itemLimit,
						getHeight() - UiResources.headerImage.getHeight() - 3
								- 5 - 50, getWidth(), getHeight());
			}
	}

	// Timer callback: counts ticks and refreshes the ads periodically
	public final void tick() {
		this.adCounter += 1;
		// The counter is compared for equality, so ads refresh on every Nth call; for example,
		// with a refresh count of 30 the 30th call refreshes them and the next call starts
		// counting again from 1.
		if (this.adCounter == AdManager.getRefreshTicks()) {
			this.adCounter = 0;
			AdManager.refreshAds();
			System.out.println("ADDS UPDATED ###################################");
		}
		// Repaints on every call, even when the ads did not change.
		repaint();
	}

	private void loadLogs() {
		this.logRecords = UiResources.section.readAllRecords();
		// On null, noData is set and the layout and detail screen are left unchanged, so any
		// fields from an earlier load remain.
		if (this.logRecords == null) {
			this.noData = true;
			return;
		}

		this.pageIndex = 0;
		computeLayout();
		// A new detail screen is created on every successful load and receives the text later in
		// pointerReleased.
		this.detailScreen = new TextViewCanvas(this);
	}

	private void computeLayout() {
		this.totalLogsX = 2;
		// The list begins 10 pixels below the header bar, and a shown top ad pushes it down by the
		// ad's height.
		this.listTop = UiResources.headerBarHeight + 10;
		if ((AdManager.isAdEnabled()) && (AdManager.hasTopAd())) {
			this.listTop = (UiResources.headerBarHeight + 10 + AdManager.getTopAdHeight());
		}
		// Takes the bottom text lines and gaps off the list height; for example, at a height of
		// 320 with listTop 30, header font 15 and title font 14 this gives 320 - 67 = 253, and 253
		// / (2*14+7) gives 7 rows.
		this.listHeight = (getHeight() - (this.listTop + 2
				+ UiResources.headerFontHeight + 3 + UiResources.titleFontHeight + 3));
		this.visibleItemCount = (byte) (this.listHeight / (2 * UiResources.titleFontHeight + 7));
		System.out.println(
				new StringBuffer()
						.append("no. of vertical items: ")
						.append(this.visibleItemCount)
						.toString());
		this.scrollOffset = 0;
	}

	public final void sizeChanged(int w, int h) {
		// Any width other than the design width counts as landscape, so a narrower screen is
		// flagged as landscape too.
		if (Prefs.designWidth != getWidth())
			Prefs.isLandscape = true;
		else
			Prefs.isLandscape = false;
		if (!this.noData) {
			computeLayout();
			// computeLayout has just set scrollOffset to 0; a negative row count from a negative
			// listHeight moves it to 1 minus that count, e.g. -2 gives 3, and the next check keeps
			// it at zero or above.
			if (this.visibleItemCount < 0) {
				this.scrollOffset = (byte) (0
						- this.visibleItemCount + 1);
			}
			if (scrollOffset < 0)
				scrollOffset = 0;
		}
		repaint();
	}

	// ============================DATA PAINTING==========================

	public final void paint(Graphics graphics) {
		// On one device model string, a screen wider than 400 pixels gets only a black screen with
		// a four-line notice, and the list, ads and bottom bar are skipped.
		if ((getWidth() > 400) && (AdManager.getDeviceModel().equals("J205"))) {
			graphics.setColor(0);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.setColor(255, 255, 255);

			String message = "Landscape view";
			Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			graphics.setFont(font);
			graphics.drawString(message, getWidth() / 2
					- font.stringWidth(message) / 2, getHeight() / 2 - 30, Graphics.TOP | Graphics.LEFT);
			message = "is not supported.";
			graphics.drawString(message, getWidth() / 2
					- font.stringWidth(message) / 2, getHeight() / 2 - 15, Graphics.TOP | Graphics.LEFT);
			message = "Please switch back";
			graphics.drawString(message, getWidth() / 2
					- font.stringWidth(message) / 2, getHeight() / 2 + 15, Graphics.TOP | Graphics.LEFT);
			message = " to Portrait mode.";
			graphics.drawString(message, getWidth() / 2
					- font.stringWidth(message) / 2, getHeight() / 2 + 30, Graphics.TOP | Graphics.LEFT);

			return;
		}

		// State 0 draws the header, the record count and either the list or a centred no-data
		// message.
		if (this.viewState == 0) {
			graphics.setColor(255, 255, 255);
			graphics.fillRect(0, 0, getWidth(), getHeight());
			graphics.setGrayScale(255);
			graphics.fillRect(0, 0, getWidth(), getHeight());

			UiResources.drawHeader(graphics, getWidth());

			String message;
			if (!this.noData) {
				graphics.setGrayScale(5);
				graphics.setFont(UiResources.headerFont);
				message = new StringBuffer().append("Total Logs: ")
						.append(this.logRecords.length).toString();
				graphics.drawString(message, this.totalLogsX - 2,
						UiResources.headerBarHeight + 10, Graphics.TOP | Graphics.LEFT);

				// Both branches draw the same 1-based "Log:" label whenever an item is selected,
				// whether or not an ad is selected.
				if ((!AdManager.isTopAdSelected()) && (!AdManager.isBottomAdSelected())) {
					if ((this.logList.selectedIndex >= 0)
							&& (this.viewState == 0)) {
						message = new StringBuffer().append("Log:  ")
								.append(this.logList.selectedIndex + 1)
								.toString();
						graphics.drawString(message, getWidth(),
								UiResources.headerBarHeight + 10, Graphics.TOP | Graphics.RIGHT);
					}
				} else if (((AdManager.isTopAdSelected()) || (AdManager.isBottomAdSelected()))
						&& (this.logList.selectedIndex >= 0)
						&& (this.viewState == 0)) {
					message = new StringBuffer().append("Log:  ")
							.append(this.logList.selectedIndex + 1).toString();
					graphics.drawString(message, getWidth(),
							UiResources.headerBarHeight + 10, Graphics.TOP | Graphics.RIGHT);
				}

				this.logList.draw(graphics);
			} else {
				graphics.setColor(14, 88, 1);
				graphics.setFont(UiResources.headerFont);
				graphics.drawString("No Data Available", getWidth() / 2,
						getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
			}
		} else if (this.viewState == this.stateOptions) {
			// The options state redraws the list view and then lays the four-button strip over it.
			String message;
			graphics.setGrayScale(255);
			graphics.fillRect(0, 0, getWidth(), getHeight());

			UiResources.drawHeader(
					graphics, getWidth());

			graphics.setGrayScale(5);
			graphics.setFont(UiResources.headerFont);
			message = new StringBuffer().append("Total Logs: ")
					.append(this.logRecords.length).toString();
			graphics.drawString(message, this.totalLogsX - 2,
					UiResources.headerBarHeight + 10, Graphics.TOP | Graphics.LEFT);
			if ((!AdManager.isTopAdSelected()) && (!AdManager.isBottomAdSelected())) {
				if ((this.logList.selectedIndex >= 0) && (this.viewState == 0)) {
					message = new StringBuffer()
							.append("Log:  ").append(this.logList.selectedIndex + 1).toString();
					graphics.drawString(message, getWidth(),
							UiResources.headerBarHeight + 10, Graphics.TOP | Graphics.RIGHT);
				}
			} else if (((AdManager.isTopAdSelected()) || (AdManager.isBottomAdSelected()))
					&& (this.logList.selectedIndex >= 0)
					&& (this.viewState == 0)) {
				message = new StringBuffer().append("Log:  ")
						.append(this.logList.selectedIndex + 1).toString();
				graphics.drawString(message, getWidth(),
						UiResources.headerBarHeight + 10, Graphics.TOP | Graphics.RIGHT);
			}

			this.logList.draw(graphics);
			// menuSelected still holds the button from the previous paint at this point, because
			// it is reset lower down, so the box appears once a delete button was hit and a delete
			// flag is pending.
			if (((this.deleteRecordPending) || (this.deleteAllPending))
					&& (this.menuSelected >= 0))
				drawConfirmationScreen(graphics);
			// Only when both width and height differ from the recorded size does the canvas drop
			// back to the list state and store the new size; the strip is not drawn in that frame.
			if ((this.lastWidth != getWidth())
					&& (this.lastHeight != getHeight())) {
				this.viewState = 0;
				this.lastWidth = getWidth();
				this.lastHeight = getHeight();
			} else {
				setFullScreenMode(true);
				int x = 1;

				// With both ads, the strip sits above the bottom ad; with a top ad alone it stays
				// at y 1; with no top ad it sits 49 pixels above the bottom bar.
				this.menuY = 1;

				if (AdManager.hasTopAd()) {
					if (AdManager.hasBottomAd())
						this.menuY = (getHeight()
								- UiResources.headerImage
										.getHeight() - AdManager.getBottomAdHeight()
								- UiResources.icons[0].getHeight() - 4);
				} else
					this.menuY = (getHeight()
							- UiResources.headerImage.getHeight() - 4 - 45);
				graphics.setFont(UiResources.headerFont);
				this.menuSelected = -1;
				graphics.setColor(16777215);
				graphics.fillRect(0,
						this.menuY - 1,
						getWidth(),
						UiResources.icons[0]
								.getHeight() + 1);
				int index = 0;
				// Each button is a quarter of the width wide and the next one starts one pixel
				// before the previous one ends; at width 240 the buttons start at x 1, 60, 119 and
				// 178.
				while (index < this.menuItems.length) {

						// The pointer must be strictly inside a button for it to count; any
						// coordinate on or outside the edge draws the button unmarked.
						if ((this.pointerX <= x)
								|| (this.pointerX >= x + getWidth() / 4)
								|| (this.pointerY <= this.menuY)
								|| (this.pointerY >= this.menuY
										+ UiResources.icons[0]
												.getHeight())) {
							graphics.setColor(7236203);
							graphics.fillRect(x,
									this.menuY,
									getWidth() / 4,
									UiResources.icons[0]
											.getHeight());
							graphics.setColor(16777215);
							graphics.drawLine(x, this.menuY, x, this.menuY
									+ UiResources.icons[0]
											.getHeight());
							graphics.drawString(this.menuItems[index], x
									+ getWidth() / 8
									- UiResources.headerFont
											.stringWidth(this.menuItems[index])
									/ 2, this.menuY
									+ UiResources.icons[0]
											.getHeight()
									/ 2
									- UiResources.headerFont.getHeight() / 2,
									Graphics.TOP | Graphics.LEFT);
						} else {
							this.menuSelected = index;
							graphics.setColor(7236203);
							graphics.fillRect(x,
									this.menuY,
									getWidth() / 4,
									UiResources.icons[0]
											.getHeight());
							graphics.setColor(16777215);
							graphics.drawLine(x, this.menuY, x, this.menuY
									+ UiResources.icons[0]
											.getHeight());
							graphics.drawString(this.menuItems[index], x
									+ getWidth() / 8
									- UiResources.headerFont
											.stringWidth(this.menuItems[index])
									/ 2, this.menuY
									+ UiResources.icons[0]
											.getHeight()
									/ 2
									- UiResources.headerFont.getHeight() / 2,
									Graphics.TOP | Graphics.LEFT);
							// While the confirmation box shows, the outline is drawn in the label
							// colour instead of red.
							if (!this.confirmShown) {
								graphics.setColor(255, 0, 0);
							}
							graphics.drawRect(x, this.menuY - 1, getWidth() / 4 - 2,
									UiResources.icons[0].getHeight() + 1);
						}
						x += getWidth() / 4 - 1;
						index++;
					}

			}
		}

		// Clears any clip the list set so the ads and bottom bar can draw over the whole screen.
		graphics.setClip(0, 0, getWidth(), getHeight());
		// The top ad is placed 25 pixels below Layout.adsTop, the same band pointerPressed tests,
		// and the bottom ad ends 3 pixels above the bottom bar.
		AdManager.setAdPositions(getWidth(), getHeight(), Layout.adsTop + 25,
				getHeight() - UiResources.headerImage.getHeight()
						- 3);
		if (AdManager.isAdEnabled()) {
			// Each ad dimension is raised to at least 250 by 40 before it is drawn.
			if (AdManager.getTopAdHeight() < 40)
				AdManager.setTopAdSize(AdManager.getTopAdWidth(), 40);
			if (AdManager.getTopAdWidth() < 250)
				AdManager.setTopAdSize(250, AdManager.getTopAdHeight());
			if (AdManager.getBottomAdWidth() < 250)
				AdManager.setBottomAdSize(250, AdManager.getBottomAdHeight());
			if (AdManager.getBottomAdHeight() < 40)
				AdManager.setBottomAdSize(AdManager.getBottomAdWidth(), 40);
			AdManager.drawBottomAd(graphics);
			AdManager.drawTopAd(graphics);
		}
		graphics.setColor(240, 255, 236);
		graphics.fillRect(0,
				getHeight() - UiResources.headerFontHeight - 2,
				getWidth(), UiResources.headerFontHeight + 2);

		graphics.setColor(14, 88, 1);
		graphics.fillRect(0, getHeight() - UiResources.headerFontHeight - 2,
				getWidth(), 2);

		graphics.setFont(UiResources.headerFont);
		String text = "";
		if (this.noData)
			text = "";
		else if (!this.noData)
			text = "Options";
		graphics.setColor(16777215);

		graphics.setFont(UiResources.bodyFont);
		// The left half is highlighted only while a press or drag lies in the left half of the bar
		// and records exist; the right half is highlighted whenever the pointer is there.
		if ((!this.noData)
				&& (this.dragStartX > 0)
				&& (this.dragStartX < getWidth() / 2)
				&& (this.dragStartY > getHeight()
						- UiResources.headerImage.getHeight())
				&& (this.dragStartY < getHeight())) {
			graphics.drawImage(UiResources.selectedHeaderImage,
					0,
					getHeight()
							- UiResources.headerImage.getHeight(),
					0);
		}

		else {
			graphics.drawImage(UiResources.headerImage, 0,
					getHeight() - UiResources.headerImage.getHeight(), 0);
		}

		if ((this.dragStartX < getWidth())
				&& (this.dragStartX > getWidth() / 2)
				&& (this.dragStartY > getHeight()
						- UiResources.headerImage.getHeight())
				&& (this.dragStartY < getHeight())) {

			graphics.drawImage(UiResources.selectedHeaderImage,
					getWidth() / 2, getHeight()
							- UiResources.headerImage.getHeight(),
					0);
		} else {
			graphics.drawImage(UiResources.headerImage,

			getWidth() / 2,
					getHeight() - UiResources.headerImage.getHeight(), 0);
		}

		graphics.drawLine(getWidth() / 2,
				getHeight() - UiResources.headerImage.getHeight(),
				getWidth() / 2, getHeight());

		// Back is centred in the right half at three quarters of the width, and Options in the
		// left half at one quarter.
		graphics.drawString("Back", getWidth() / 2 + getWidth() / 4,
				getHeight() - UiResources.headerImage.getHeight() / 2
						+ UiResources.headerFont.getHeight() / 4, Graphics.BASELINE | Graphics.HCENTER);
		// Options shows only while a list item is selected, which matches the release test that
		// opens the options state.
		if (this.logList.selectedIndex >= 0)
			graphics.drawString(text, getWidth() / 4, getHeight()
					- UiResources.headerImage.getHeight() / 2
					+ UiResources.bodyFont.getHeight() / 4, Graphics.BASELINE | Graphics.HCENTER);
	}

	// Splits a stored record on '@' into its fields
	public final String[] getLogFields(int index) {
		// Fills five slots, one per '@'; text after the last '@' is dropped, fewer separators
		// leave null slots, and a sixth '@' throws ArrayIndexOutOfBoundsException. For example,
		// "1000@212@a@b@c@" gives 1000, 212, a, b and c.
		String[] fields = new String[5];
		byte fieldIndex = 0;
		String str = this.logRecords[index];
		int n;
		while ((n = str.indexOf('@')) != -1) {
			fields[fieldIndex] = str.substring(0, n);
			str = str.substring(n + 1);
			fieldIndex++;
		}

		return fields;
	}

	public final void pointerDragged(int x, int y) {
		if (this.confirmShown)
			return;
		// Drags move the list only in the list state with records; the inner test skips drags that
		// fall inside the bottom-ad band.
		if ((!this.noData) && (!this.noData) && (this.viewState == 0)) {
			// dragging over the bottom ad does not scroll the list
			if ((!this.noData)
					&& ((this.viewState == this.stateOptions)
							|| (x <= 0)
							|| (x >= getWidth())
							|| (y <= getHeight()
									- AdManager.getBottomAdHeight()
									- UiResources.headerImage.getHeight()
									- 3)
							|| (y >= getHeight() - UiResources.headerImage.getHeight() - 3)))
				logList.drag(x, y);
		}
		// Stored for paint, which uses them to mark the menu button and bottom-bar half under the
		// finger.
		this.pointerX = (this.dragStartX = x);
		this.pointerY = (this.dragStartY = y);

		repaint();
	}

	public final void pointerReleased(int x, int y) {

		// During confirmation the position is left unchanged, so the menu marking from before the
		// box opened stays put.
		if (!this.confirmShown) {
			this.pointerX = x;
			this.pointerY = y;
			this.dragStartX = (this.dragStartY = -10);
		}
		if ((this.confirmShown) && (this.viewState == this.stateOptions)) {
			// Yes is the left half of the box below its divider line, from one sixth to half the
			// width; delete all also stores the selected index here, so it too needs an item
			// selected.
			if (((this.deleteRecordPending) || (this.deleteAllPending))
					&& (this.recordToDelete >= 0)
					&& (x > getWidth() / 6)
					&& (x < getWidth() / 2)
					&& (y < getHeight() / 2 + getHeight() / 12)
					&& (y > getHeight() / 2 - getHeight() / 12
							+ (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2))) {
				if (this.deleteRecordPending) {
					System.out.println(
							new StringBuffer()
									.append("Into delete record ")
									.append(this.logList.selectedIndex)
									.toString());
					// Deletes by list position; the list is then reloaded and reconfigured so its
					// rows match the remaining records.
					if (this.recordToDelete >= 0)
						UiResources.section.deleteRecord(this.recordToDelete);
					loadLogs();
					if (this.logRecords != null)
						if (AdManager.isAdEnabled() && AdManager.hasTopAd()) {
							if ((AdManager.isAdEnabled()) && (AdManager.hasTopAd()))
								logList.configure(
										this.logRecords,
										Layout.adsTop
												+ 60
												+ UiResources.headerFontHeight
												+ Layout.itemLimit,
										getHeight()
												- UiResources.headerImage.getHeight()
												- 3 - 78, getWidth(), getHeight());
						} else {
							logList.configure(
									this.logRecords,
									Layout.adsTop
											+ 45
											+ UiResources.headerFontHeight
											+ Layout.itemLimit,
									getHeight()
											- UiResources.headerImage.getHeight()
											- 3 - 5 - 50 - 6, getWidth(), getHeight());
						}
					this.deleteRecordPending = false;
				} else if (this.deleteAllPending) {
					System.out.println("Delete All Records");
					try {
						// The store is closed and its enumerator cleared first, because
						// RecordStore.deleteRecordStore throws RecordStoreException while the
						// store is open.
						if (RecordStore.listRecordStores() != null) {
							try {
								UiResources.section.enumerator = null;
								if (UiResources.section.store != null) {
									UiResources.section.store.closeRecordStore();
								}
							} catch (Exception e) {
								e.printStackTrace();
								System.out.println(new StringBuffer("Exception occurred :")
										.append(e.getMessage()).toString());
							}
							RecordStore.deleteRecordStore("Temperature");
							System.out.println("All Records deleted SuccessFully !!");
						}
					} catch (RecordStoreException e) {
						e.printStackTrace();
						System.out.println(new StringBuffer("exception in deleteAllRecord")
								.append(e.getMessage()).toString());
					}
					// Recreates an empty section before reloading, so loadLogs reads from a fresh
					// store.
					UiResources.createTemperatureSection();

					loadLogs();

					this.deleteAllPending = false;
					AdManager.setTopAdSelected(false);
				}

				// After either deletion, every pending flag is cleared and the canvas returns to
				// the list state.
				this.menuSelected = -1;
				this.recordToDelete = -1;
				this.confirmShown = false;
				this.viewState = 0;
				return;
			}

			// No is the right half of the box below the divider; it drops both pending deletes. A
			// release outside Yes and No leaves the box open.
			if ((x > getWidth() / 2) && (x < getWidth() - getWidth() / 6)
					&& (y < getHeight() / 2 + getHeight() / 12)
					&& (y > getHeight() / 2 - getHeight() / 12
							+ (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight()
							/ 2))) {

				this.menuSelected = -1;
				this.deleteRecordPending = false;
				this.deleteAllPending = false;
				this.recordToDelete = -1;
				this.confirmShown = false;
				this.viewState = 0;

				return;
			}

		} else {
			System.out.println("");
			// A top ad marked by the press opens on release, whatever the release position, unless
			// the options strip is open.
			if (this.viewState != this.stateOptions) {
				if (AdManager.isTopAdSelected()) {
					AdManager.openSelectedAd();
					AdManager.setTopAdSelected(false);
				}
			}
			// The bottom ad opens only if the release is still inside its band.
			if (this.viewState != this.stateOptions) {
				if ((x > 0) && (x < getWidth())
						&& (y > getHeight()
								- AdManager.getBottomAdHeight()
								- UiResources.headerImage.getHeight()
								- 3)
						&& (y < getHeight() - UiResources.headerImage.getHeight() - 3)) {
					if ((AdManager.isAdEnabled()) && (AdManager.isBottomAdSelected())) {
						AdManager.openSelectedAd();
						AdManager.setBottomAdSelected(false);
					}
				}
			}
			if (this.viewState == 0) {
				if (!this.noData) {
					if (!this.noData) {
						// Back in the right half of the bar resets the ad positions, refreshes the
						// main view's images, clears both ad selections and shows the parent
						// screen.
						if ((x > getWidth() / 2)
								&& (x < getWidth())
								&& (y > getHeight() - UiResources.headerImage.getHeight())
								&& (y < getHeight())) {
							System.out.println(
									"BACK FROM VIEW LOG !!!!========");

							AdManager.setAdPositions(getWidth(),

									getHeight(), 2, getHeight() - 3);

									UiResources.midlet.view.updateImages();
									AdManager.setTopAdSelected(false);
									AdManager.setBottomAdSelected(false);

							UiResources.display.setCurrent(this.returnScreen);

						} else if ((this.viewState == 0) && (x > 0)
								&& (x < getWidth() / 2)
								&& (y > getHeight() - UiResources.headerImage.getHeight())
								&& (y < getHeight())
								&& (this.logList.selectedIndex >= 0)) {

							// Options in the left half needs a selected item; the options strip
							// appears on the next paint.
							this.viewState = this.stateOptions;
						}
					}

				} else if ((x > getWidth() / 2)
						&& (x < getWidth())
						&& (y > getHeight() - UiResources.headerImage.getHeight())
						&& (y < getHeight())) {
					System.out.println("BACK FROM VIEW LOG !!!!========");
					AdManager.setAdPositions(getWidth(), getHeight(), 2, getHeight() - 3);
					UiResources.midlet.view.updateImages();
					AdManager.setTopAdSelected(false);
					AdManager.setBottomAdSelected(false);
					UiResources.display.setCurrent(this.returnScreen);
				}

			}

			// The first release on a selected item above the bar stores it and breaks out, keeping
			// it pending; a later release on the same index opens its details. Because
			// selectedIndex is cleared after every release, the second press must select the item
			// again through the list.
			selection: {
				if ((this.viewState == 0)
						&& (this.logList.selectedIndex != -1)
						&& (y < getHeight() - UiResources.headerImage.getHeight())) {
					if ((this.selectionPending)
							&& (this.selectionPending)
							&& (this.pendingIndex == this.logList.selectedIndex)) {
						if (this.savedIndex == this.pendingIndex) {
							this.savedIndex = this.pendingIndex;
							this.openRequested = true;

							this.pendingIndex = -1;
						} else {
							this.openRequested = false;
							this.selectionPending = false;
							this.pendingIndex = -1;
							this.savedIndex = -1;
						}
					} else {
						this.pendingIndex = this.logList.selectedIndex;
						this.selectionPending = true;
						this.openRequested = false;
						this.savedIndex = this.pendingIndex;
					}

					// a first tap keeps the selection pending for a second tap
					if (!this.openRequested)
						break selection;
					String[] fields = getLogFields(this.savedIndex);
					this.detailScreen.setText(formatDetails(fields));

					UiResources.display.setCurrent(this.detailScreen);
				}
				this.openRequested = false;
				this.selectionPending = false;
				this.pendingIndex = -1;
				this.savedIndex = -1;
			}
			if ((this.viewState == this.stateList) && (!this.noData)) {
				System.out.println("OK 4444444444444444444444444");
				logList.clearSelection();
			}
			// Menu actions use menuSelected from the last paint and need the release to land
			// inside the strip's vertical band.
			if ((this.viewState == this.stateOptions)
					&& (this.logList.selectedIndex >= 0)) {
				System.out.println(
						new StringBuffer()
								.append("-----------------------OPTION SCREEN------------")
								.append(this.menuSelected)
								.toString());
				if ((x > getWidth() / 2)
						&& (x < getWidth())
						&& (y > getHeight() - UiResources.headerImage.getHeight())
						&& (y < getHeight())) {
					this.viewState = 0;
				} else if ((this.menuSelected == 0)
						&& (this.logList.selectedIndex >= 0)
						&& (this.pointerY > this.menuY)
						&& (this.pointerY < this.menuY
								+ UiResources.icons[0].getHeight())) {
					// Details leaves the strip and shows the detail screen for the selected
					// record.
					String[] fields = getLogFields(this.logList.selectedIndex);
					this.detailScreen.setText(formatDetails(fields));
					this.viewState = 0;

					UiResources.display.setCurrent(this.detailScreen);
				} else if ((this.menuSelected == 1)
						&& (this.pointerY > this.menuY)
						&& (this.pointerY < this.menuY
								+ UiResources.icons[0].getHeight())) {
					// Graph opens a TemperatureCanvas that is given this canvas.
					TemperatureCanvas canvas = new TemperatureCanvas(this);
					this.viewState = 0;

					UiResources.display.setCurrent(canvas);
				} else if ((this.menuSelected == 2)
						&& (this.pointerY > this.menuY)
						&& (this.pointerY < this.menuY
								+ UiResources.icons[0].getHeight())) {
					// Delete only queues the selected index and keeps the options state, so the
					// next paint draws the confirmation box.
					if ((!this.deleteRecordPending)
							&& (this.logList.selectedIndex >= 0)) {
						this.deleteRecordPending = true;
						this.deleteAllPending = false;
						this.recordToDelete = this.logList.selectedIndex;
					}
					this.viewState = this.stateOptions;
				} else if ((this.menuSelected == 3)
						&& (this.pointerY > this.menuY)
						&& (this.pointerY < this.menuY
								+ UiResources.icons[0].getHeight())) {
					if ((!this.deleteAllPending)
							&& (this.logRecords != null)) {
						this.deleteRecordPending = false;
						this.deleteAllPending = true;
						this.recordToDelete = this.logList.selectedIndex;
					}
					this.viewState = this.stateOptions;
				}
			}
			// The list selection is cleared after each release, which hides the Options and "Log:"
			// labels until the next press.
			this.logList.selectedIndex = -1;
			repaint();
		}
	}

	public final void pointerPressed(int x, int y) {

		if (!this.confirmShown) {

			// Presses reach the list only in the list state and above the bottom bar.
			if ((!this.noData) && (!this.noData) && (this.viewState == 0)) {
				if ((!this.noData)
						&& (y < getHeight() - UiResources.headerImage.getHeight() - 3)
						&& (!this.confirmShown) && (this.viewState != this.stateOptions)) {
					this.logList.press(x, y);
					System.out.println("canvasList1.pointerPressed has been called");
				}
			}
			this.pointerX = x;
			this.dragStartX = x;
			this.pointerY = y;
			this.dragStartY = y;
			// The top-ad band matches the position paint passes to setAdPositions; marking one ad
			// unmarks the other, and a press elsewhere clears both.
			if ((this.viewState != this.stateOptions) && (x > 0)
					&& (x < getWidth())
					&& (y > Layout.adsTop + 25)
					&& (y < Layout.adsTop + 25 + AdManager.getTopAdHeight())) {
				if ((AdManager.isAdEnabled()) && (AdManager.hasTopAd())) {
					AdManager.setTopAdSelected(true);
					AdManager.setBottomAdSelected(false);
				}
			} else if ((this.viewState != this.stateOptions) && (x > 0)
					&& (x < getWidth())
					&& (y > getHeight()
							- AdManager.getBottomAdHeight()
							- UiResources.headerImage.getHeight()
							- 3)
					&& (y < getHeight() - UiResources.headerImage.getHeight() - 3)) {
				if ((AdManager.isAdEnabled()) && (AdManager.hasBottomAd())) {
					AdManager.setBottomAdSelected(true);
					AdManager.setTopAdSelected(false);
				}
			} else {
				AdManager.setTopAdSelected(false);
				AdManager.setBottomAdSelected(false);
			}
		}
		repaint();
	}

	// Builds the detail text; the reading is stored in Fahrenheit and also shown in Celsius
	private String formatDetails(String[] fields) {
		String message = "";

		// Field 0 is read as milliseconds for Date, and field 1 as a Fahrenheit float; a
		// non-numeric field throws NumberFormatException.
		long timestamp = Long.parseLong(fields[0]);

		Date date = new Date(timestamp);

		message = new StringBuffer()
				.append(message).append("Date: ").append(date.toString())
				.append(" \n \n ").toString();

		message = new StringBuffer()
				.append(message).append("Readings \n ").toString();

		message = new StringBuffer()
				.append(message).append("Temperature: ")
				.append(fields[1]).append(" \u00b0F ( ").toString();
		// Appending "0" ensures two digits after the point, and the substring then truncates
		// rather than rounds; 212 gives 100.0, then "100.00", and '.' at 3 plus 3 cuts at 6 to
		// give "100.00".
		float celsius = (Float.parseFloat(fields[1]) - 32.0F) * 5.0F / 9.0F;
		String tempStr = new StringBuffer()
				.append(celsius).toString();

		tempStr = new StringBuffer()
				.append(tempStr).append("0").toString();
		int i = tempStr.indexOf('.') + 3;

		tempStr = tempStr.substring(0, i);
		message = new StringBuffer()
				.append(message).append(tempStr).append(" \u00b0C ) \n ").toString();

		message = new StringBuffer()
				.append(message).append("Symptoms: ")
				.append(fields[2]).append(" \n ").toString();

		message = new StringBuffer()
				.append(message).append("Medicine Used: ")
				.append(fields[3]).append(" \n ").toString();

		message = new StringBuffer()
				.append(message).append("Note: ").append(fields[4])
				.append(" \n \n ").toString();

		return message;
	}

	protected final void showNotify() {
		System.out.println(
				new StringBuffer()
						.append("Utility.startMidlet.mainCanvas------")
						.append(UiResources.midlet.view).toString());
		// One timer is created per showing; the task starts after 1 ms and then repeats every 1000
		// ms until hideNotify.
		if (this.refreshTimer == null) {
			this.refreshTimer = new Timer();
			this.refreshTimer.schedule(new HistoryRefreshTask(this), 1L, 1000L);
		}
	}

	protected final void hideNotify() {
		if (this.refreshTimer != null) {
			// Cancelling on hide stops the periodic task while another screen is current.
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
	}

	private void drawConfirmationScreen(Graphics g) {
		// Only the two delete buttons, 2 and 3, get a box; the box spans from one sixth to five
		// sixths of the width and covers a sixth of the height around the middle, e.g. x 40 to 200
		// and y 134 to 187 on a 240 by 320 screen.
		if (this.menuSelected < 2)
			return;
		g.setFont(UiResources.bodyFont);
		g.setColor(255, 255, 255);

		g.fillRoundRect(getWidth() / 6 - 1,

		getHeight() / 2 - getHeight() / 12 - 1,

		getWidth() - getWidth() / 3 + 2,

		getHeight() / 6 + 2, 40, 40);

		g.setColor(14, 88, 1);

		g.drawRoundRect(getWidth() / 6, getHeight() / 2
				- getHeight() / 12,

		getWidth() - getWidth() / 3,

		getHeight() / 6, 30, 30);

		g.drawRoundRect(getWidth() / 6 - 1, getHeight() / 2
				- getHeight() / 12 - 1,

		getWidth() - getWidth() / 3 + 2,

		getHeight() / 6 + 2, 32, 32);

		g.setColor(0);

		if (this.menuSelected == 2) {
			g.drawString("Delete ?", getWidth() / 2,

			getHeight() / 2 - getHeight() / 12
					+ UiResources.bodyFont.getHeight(),

			Graphics.BASELINE | Graphics.HCENTER);
		} else if (this.menuSelected == 3) {
			g.drawString("Delete All?", getWidth() / 2,

			getHeight() / 2 - getHeight() / 12
					+ UiResources.bodyFont.getHeight(),

			Graphics.BASELINE | Graphics.HCENTER);
		}

		g.drawString("Yes",

		getWidth() / 6
				+ (getWidth() / 2 - getWidth() / 6) / 2,

		getHeight() / 2 + UiResources.bodyFont.getHeight(),

		Graphics.BASELINE | Graphics.HCENTER);

		g.setColor(0);

		g.drawString("No",

		getWidth() / 2
				+ (getWidth() / 2 - getWidth() / 6) / 2,

		getHeight() / 2 + UiResources.bodyFont.getHeight(),

		Graphics.BASELINE | Graphics.HCENTER);

		g.setColor(14, 88, 1);

		// The vertical line at half width and the horizontal divider mark the same Yes and No
		// areas that pointerReleased tests, so changing one means changing the other.
		g.drawLine(getWidth() / 2, getHeight() / 2
				- getHeight() / 12
				+ (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2),

		getWidth() / 2,

		getHeight() / 2 + getHeight() / 12);

		g.drawLine(getWidth() / 6, getHeight() / 2
				- getHeight() / 12
				+ (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2),

		getWidth() - getWidth() / 6, getHeight() / 2
						- getHeight() / 12

						+ (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2));

		// The flag is set only once the box has been drawn, so a release before that paint is not
		// treated as a Yes or No.
		this.confirmShown = true;
	}

}

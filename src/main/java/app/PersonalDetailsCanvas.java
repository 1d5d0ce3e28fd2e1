/*
 * Lets the user view, edit and store five personal details on a full-screen canvas, kept as
 * records 1 to 5 of a record store. A tap on a row makes the next paint hit-test the pointer into
 * selIndex, and the following release opens a Form editor whose Done command validates the input,
 * writes values and shows the canvas again. The Save and Back soft keys drive a small state
 * machine in actionPending. Together with messageDisplayed, showPrompt and confirmAction, it
 * decides which overlay box paint draws and which tap region pointerReleased honours. A one-second
 * timer repaints the canvas and refreshes the ads at an interval, and it is cancelled whenever the
 * canvas is hidden.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import unnamed.AdManager;

/**
 * Acts both as the screen and as the command listener of its own editor form, so canvas and form
 * share values, selIndex and editIndex.
 */
public final class PersonalDetailsCanvas extends Canvas implements CommandListener {

	/**
	 * Created by startTimer and set back to null by hideNotify, since a cancelled Timer cannot be
	 * scheduled again.
	 */
	private Timer timer;
	/**
	 * Counts tick calls and is reset to zero each time it reaches the ad refresh interval.
	 */
	private int ticks = 0;
	/**
	 * The index of each caption is also the record ID minus one, the editor case in showEditor and
	 * commandAction, and the showPrompt code of its missing-value prompt.
	 */
	private String labels[] = {"Name : ", "Age : ", "Gender : ", "Height : ", "Weight : "};
	/**
	 * Current, possibly unsaved, text of each row in the formats commandAction writes, e.g. "5
	 * Feet 7 Inches" or "70 kgs".
	 */
	private String values[] = {"", "", "", "", ""};
	/**
	 * Values as loaded from the store; hasChanges compares against these to decide whether Back
	 * asks to save.
	 */
	private String oldValues[] = {"", "", "", "", ""};
	/**
	 * Set by computeLayout: margin is the left inset of the rows, top the y below the header and
	 * any top ad, and visible the pixel height left for rows.
	 */
	private int margin, top, visible;
	/**
	 * visibleRows is how many rows fit and idx the first row drawn. confirmAction is 1 while the
	 * Save ? box is up, selIndex is the row under the pointer as found by paint (-1 for none), and
	 * editIndex is the row whose editor is open.
	 */
	private byte visibleRows, idx, confirmAction, selIndex, editIndex;
	private int menuPadding, arrowLen;

	/**
	 * A single form is reused for every editor; showEditor empties and refills it.
	 */
	private Form f = new Form("Fever Tracker");
	/**
	 * Replaced by showEditor on each edit, so commandAction reads whichever field the current
	 * editor created.
	 */
	private TextField inputField = new TextField("", "", 50, TextField.ANY);
	private TextField inchesField = new TextField("", "", 2, TextField.NUMERIC);

	/**
	 * Done is the only command added to the form, so commandAction acts only when it fires.
	 */
	private Command cDone = new Command("Done", Command.SCREEN, 1);

	/**
	 * Chooses the message box text: 0 to 4 prompt for the missing field of that row, 5 means saved
	 * and 6 not saved.
	 */
	private byte showPrompt;

	/**
	 * True while the message box is on screen; it also suppresses the row highlight.
	 */
	private boolean messageDisplayed;
    /**
     * Set by paint when the landscape warning is drawn; each pointer handler then ignores input.
     */
    private boolean isLandScapeMode;
	private ChoiceGroup cg;
	/**
	 * Screen shown again by returnToMenu.
	 */
	private Layout view;

	/**
	 * Last pointer position used by paint for the row hit test; buttonPressedX is set to -100
	 * after an editor opens so the next paint selects no row.
	 */
	private int buttonPressedX, buttonPressedY;

	/**
	 * Validates the editor input for the row in editIndex and, if accepted, stores it in values,
	 * clears selIndex and shows the canvas again. Rejected input shows an error Alert that returns
	 * to the form so the user can correct it.
	 */
	public void commandAction(Command c, Displayable s) {
		if (c == cDone) {
			selIndex = editIndex; // a paint while the editor opened may have cleared the row
			try { // a lone sign or point is no number
			switch (selIndex) {
			// Name is taken as typed, including an empty string.
			case 0: {
				values[selIndex] = inputField.getString();
				selIndex = -1;
				UiResources.display.setCurrent(this);
				break;
			}
			case 1: {
				values[selIndex] = inputField.getString();
				if (!values[selIndex].equalsIgnoreCase("")) {
					// An age above 130 shows the alert and keeps the form open; an empty age
					// returns to the canvas with the row empty, and e.g. "45" is accepted.
					if (Integer.parseInt(values[selIndex]) > 130) {
						UiResources.display.setCurrent(new Alert("Note",
								"Incorrect value", null, AlertType.ERROR), f);
						break;
					}
					selIndex = -1;
					UiResources.display.setCurrent(this);
				} else {
					selIndex = -1;
					UiResources.display.setCurrent(this);
				}

				break;
			}
			case 2: {
				// Gender stores the text of the selected choice, Male or Female.
				values[selIndex] = cg.getString(cg.getSelectedIndex());
				selIndex = -1;
				UiResources.display.setCurrent(this);
				break;
			}
			case 3: {
				boolean isInvalidValue = false;
				System.out.println("Coming in case 3 when clicked.");
				// An empty feet field leaves the row unchanged and returns to the canvas.
				// Otherwise feet must be 2 to 10 and inches at most 12, with empty inches read as
				// 0: 5 with empty inches gives "5 Feet 0 Inches", while 11, or 5 with 13, is
				// rejected.
				if (!inputField.getString().equalsIgnoreCase("")) {
					isInvalidValue = (Integer.parseInt(inputField.getString()) > 10 | Integer
							.parseInt(inputField.getString()) < 2) ? true : false;
					if (!inchesField.getString().equalsIgnoreCase("")) {
						if (Integer.parseInt(inchesField.getString()) > 12) {
							isInvalidValue = true;
						} else {
							values[selIndex] = inputField.getString() + " Feet "
									+ inchesField.getString() + " Inches";
						}
					} else {
						values[selIndex] = inputField.getString() + " Feet " + "0 Inches";
					}
				}
				if (isInvalidValue == true) {
					UiResources.display.setCurrent(new Alert("Note",
							"Incorrect value", null, AlertType.ERROR), f);
					// On rejection the row falls back to the value loaded from the store, undoing
					// any text set just above.
					values[selIndex] = oldValues[selIndex];
				} else {
					selIndex = -1;
					UiResources.display.setCurrent(this);
					break;
				}
				break;
			}
			case 4: {
				// An empty weight changes nothing and leaves the form shown, since no screen
				// switch happens.
				if (!inputField.getString().equalsIgnoreCase("")) {
					float wt = Float.parseFloat(inputField.getString());
					// The limit is checked in kilograms: a pound value is divided by 2.2 and
					// truncated, so 500 lbs gives 227 and passes while 600 lbs gives 272 and shows
					// the alert.
					if (cg.getSelectedIndex() == 0)
						wt = (int) (wt / 2.2);
					if (wt > 250) {
						System.out.println("Wt more than 250..");
						UiResources.display.setCurrent(new Alert("Note",
								"Incorrect value", null, AlertType.ERROR), f);
					} else {
						// Stored as typed plus the unit, e.g. "500 lbs", the format showEditor
						// splits at the first space.
						values[selIndex] = inputField.getString() + " "
								+ cg.getString(cg.getSelectedIndex());
						selIndex = -1;
						UiResources.display.setCurrent(this);
					}
				}
				break;
			}
			}
			} catch (NumberFormatException e) {
				// Non-numeric text in age, height or weight ends here and shows the same alert
				// over the form.
				UiResources.display.setCurrent(new Alert("Note",
						"Incorrect value", null, AlertType.ERROR), f);
			}
			// Repaints so the canvas reflects the new value once it is current.
			this.repaint();
		}

	}

	/**
	 * Attaches Done to the shared form, computes the row layout before any paint needs
	 * visibleRows, loads stored values into values and oldValues, then starts the repaint timer.
	 */
	public PersonalDetailsCanvas(Layout m) {
		view = m;
		this.setFullScreenMode(true);
		f.addCommand(cDone);
		f.setCommandListener(this);
		computeLayout();
		loadRecords();
		startTimer();
	}

	/**
	 * Counts calls and, on each getRefreshTicks-th call, refreshes the ads and restarts the count.
	 * serviceRepaints makes the queued paint finish before returning, so paint's hit test
	 * refreshes selIndex on every tick.
	 */
	public void tick() {
		ticks++;
		if (ticks == AdManager.getRefreshTicks()) {
			// call update addImage from Admanager
			AdManager.refreshAds();
			ticks = 0;
			System.out.println("ADDS UPDATED ###################################");
		}
		this.repaint();
		this.serviceRepaints();
	}

	/**
	 * The null check keeps showNotify from stacking a second timer; the task first runs after 1 ms
	 * and then every 1000 ms.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new DetailsTickTask(this), 1, 1000);
		}
	}

	/**
	 * Opens the store, creating it if absent. A new store gets five empty records so that record
	 * IDs 1 to 5 exist for the setRecord calls in saveRecords, while an existing store fills
	 * values and oldValues from records 1 to 5.
	 */
	private void loadRecords() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("MyPerDetailRecordOne", true); // open
			// the
			// record
			// store
			// if present...else
			// creates one
			int numRecords = rs.getNumRecords(); // get the num of records
			// present
			if (numRecords == 0) { // no records present so make an entry in the
				// record store with an initial values
				String initialValue = "";
				byte[] bytes = initialValue.getBytes(); // get the bytes array
				// of initial value...

				for (byte c = 0; c < values.length; ++c)
					rs.addRecord(bytes, 0, bytes.length); // adding an inital
				// record to the store

			} else {
				for (byte c = 0; c < values.length; ++c) {
					byte[] data = rs.getRecord(c + 1); // index is 1 based
					String str;
					// A record with no data gives null from getRecord, which is read as an empty
					// string.
					if (data == null)
						str = "";
					else
						str = new String(data);
					// Both arrays get the same loaded text, so hasChanges starts out false.
					oldValues[c] = values[c] = str;
				}
			}

		} catch (Exception e) { // if any error occurred then catch that
			// exception and print its corresponding message
			e.printStackTrace();
			// After a failure, rows not yet read keep their empty defaults.
			System.out.println("into the Exception block : " + e.getMessage());
		} finally {
			try { // finally close the record store
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (Exception te) {
				te.printStackTrace();
			}
		}
	}

	/**
	 * Derives row geometry from the screen height. E.g. height 320, header bar 40, header font 20
	 * and no top ad give top 45, visible 320 - (45 + 40 + 10) = 225 and visibleRows 225 / 27 = 8.
	 * It also scrolls back to the first row.
	 */
	private void computeLayout() {
		menuPadding = 10;
		arrowLen = 4;
		margin = menuPadding;
		top = UiResources.headerBarHeight + 5;
		// A visible top ad pushes the rows down by its height.
		if (AdManager.isEnabled() && AdManager.isTopAdVisible())
            top = UiResources.headerBarHeight + 5 + AdManager.getTopAdHeight();
		visible = this.getHeight() - (top + 2 * UiResources.headerFontHeight + 10);
		visibleRows = (byte) (visible / (UiResources.headerFontHeight + 7));
		idx = 0;
	}

	/**
	 * Records the orientation in Prefs by comparing the width with the design width, rebuilds the
	 * layout and scrolls so the selected row stays on screen. E.g. selIndex 4 with visibleRows 2
	 * gives idx 3, showing rows 3 and 4.
	 */
	public void sizeChanged(int width, int height) {
		if (Prefs.designWidth != this.getWidth())
			Prefs.isLandscape = true;
		else
			Prefs.isLandscape = false;
		computeLayout();
		if (selIndex > visibleRows)
			idx = (byte) (selIndex - visibleRows + 1);
		if (idx < 0)
			idx = 0;
		this.repaint();
	}

	/**
	 * Draws either the landscape warning or the full screen, and doubles as the row hit test: it
	 * resets selIndex and sets it from buttonPressedX and buttonPressedY, so pointerReleased sees
	 * the row found by the latest paint.
	 */
	public void paint(Graphics g) {
		int width, y, yStart;
		int i, x, rows;
		width = this.getWidth();

        // A wide screen on one device model gets only a centred warning, and isLandScapeMode makes
        // the pointer handlers ignore taps until a later paint finds the screen narrow again.
        if (this.getWidth() > 400
                && (AdManager.getDeviceModel().equals("J205"))) {
            isLandScapeMode = true;
            g.setColor(0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(255, 255, 255);

            Font bttnFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
                    Font.SIZE_SMALL);

            g.setFont(bttnFont);
            g.drawString("Landscape view", this.getWidth() / 2
                    - bttnFont.stringWidth("Landscape view") / 2,
                    this.getHeight() / 2 - 30, Graphics.TOP | Graphics.LEFT);

            g.drawString("is not supported.", this.getWidth() / 2
                    - bttnFont.stringWidth("is not supported.") / 2,
                    this.getHeight() / 2 - 15, Graphics.TOP | Graphics.LEFT);

            g.drawString("Please switch back", this.getWidth() / 2
                    - bttnFont.stringWidth("Please switch back") / 2,
                    this.getHeight() / 2 + 15, Graphics.TOP | Graphics.LEFT);

            g.drawString(" to Portrait mode.", this.getWidth() / 2
                            - bttnFont.stringWidth(" to Portrait mode.") / 2,
                    this.getHeight() / 2 + 30, Graphics.TOP | Graphics.LEFT);
        } else {

            isLandScapeMode = false;
            this.setFullScreenMode(true);


            width = this.getWidth();

            g.setGrayScale(255);
            g.fillRect(0, 0, width, this.getHeight());

            UiResources.drawHeader(g, this.getWidth());

       /*
        * Display the Title for this canvas ...
        */
            g.setFont(UiResources.headerFont);
            g.setColor(14, 88, 1);

            // With ads enabled the title sits at a fixed offset below the header bar and is drawn
            // only when the top ad is visible; with ads disabled it is placed relative to top.
            if (AdManager.isEnabled()) {
                if (AdManager.isTopAdVisible())
                    g.drawString("My Details ", this.getWidth() / 2
                            - UiResources.headerFont.stringWidth("My Details ") / 2,
                            UiResources.headerBarHeight + 20, Graphics.TOP | Graphics.LEFT);
            } else
                g.drawString("My Details ", this.getWidth() / 2
                        - UiResources.headerFont.stringWidth("My Details ") / 2,
                        top + UiResources.headerBarHeight + 10 + 10, Graphics.TOP | Graphics.LEFT);

            // x is the right edge of the rows, arrowLen pixels inside the screen width.
            x = width - arrowLen;
            y = top;
            rows = visibleRows;
            yStart = y + UiResources.headerFontHeight + 50;

            // The row count is capped both by the layout and by the rows left after idx, e.g. idx
            // 3 with 8 visible rows draws only rows 3 and 4.
            rows = Math.min(rows, labels.length - idx);
            y = yStart + 5;

            int m = margin;
            // Cleared on each paint, so a row stays selected only while the last pointer position
            // lies over it.
            selIndex = -1;

            for (i = idx; i < idx + rows; i++) {
                if (buttonPressedX > 0 && buttonPressedX < this.getWidth()) {
                    // The hit band runs from 20 pixels above a row to 5 pixels below its bottom;
                    // where neighbouring bands overlap the later row wins, since the loop keeps
                    // assigning.
                    if (buttonPressedY > y - 20
                            && buttonPressedY < y + Layout.rowHeight + 5) {
                        selIndex = (byte) i;
                    }
                }
                String str1 = "";
                int x1 = m - 2;
                int y1 = y;
                int w1 = x - (2 * m - 4);
                int h = Layout.rowHeight - 4;
                // The pink highlight is skipped while a message or the Save ? box is shown.
                if (selIndex == i && !messageDisplayed && confirmAction != 1) {

                    g.setColor(255, 225, 253);
                    g.fillRoundRect(x1, y1, w1, h, 6, 6);
                    g.setColor(255, 136, 247);
                    g.drawRoundRect(x1, y1, w1, h, 6, 6);

                    g.setColor(121, 0, 112);
                    g.drawRoundRect(m, y - 2, x - 2 * m, Layout.rowHeight, 8, 8);
                    g.drawRoundRect(m - 1, y - 1, x - (2 * m - 2), Layout.rowHeight - 2,
                            10, 10);

                } else {
                    g.setColor(240, 255, 236);
                    g.fillRoundRect(x1, y1, w1, h, 6, 6);

                    g.setColor(28, 177, 1);
                    g.drawRoundRect(x1, y1, w1, h, 6, 6);

                    g.setColor(14, 88, 1);
                    g.drawRoundRect(m, y - 2, x - 2 * m, Layout.rowHeight, 8, 8);
                    g.drawRoundRect(m - 1, y - 1, x - (2 * m - 2), Layout.rowHeight - 2,
                            10, 10);

                }
                if (i == 3)
                    str1 = " ";
                g.drawString(labels[i] + values[i] + str1, m + 2, y + Layout.rowHeight / 2
                        - UiResources.headerFont.getHeight() / 2, Graphics.LEFT
                        | Graphics.TOP);
                // Each row advances by its height plus the gap.
                y += Layout.rowHeight + Layout.rowGap;
            }



       /*
        * displaying the soft keys...
        */
            g.setColor(0xFFFFFF);
            g.setFont(UiResources.bodyFont);

            // A drag inside the left half of the bottom strip shows the pressed image under Save;
            // pointerReleased moves dragX and dragY to -10, so both halves go back to normal.
            if (dragX > 0
                    && dragX < this.getWidth() / 2
                    && dragY > this.getHeight()
                    - UiResources.headerImage.getHeight()
                    && dragY < this.getHeight()) {
                g.drawImage(UiResources.selectedHeaderImage, 0, this.getHeight()
                        - UiResources.headerImage.getHeight(), 0);
            } else
                g.drawImage(UiResources.headerImage, 0, this.getHeight()
                        - UiResources.headerImage.getHeight(), 0);


            if (dragX < this.getWidth()
                    && dragX > this.getWidth() / 2
                    && dragY > this.getHeight()
                    - UiResources.headerImage.getHeight()
                    && dragY < this.getHeight()) {
                g.drawImage(UiResources.selectedHeaderImage, this.getWidth() / 2,
                        this.getHeight() - UiResources.headerImage.getHeight(), 0);
            } else
                g.drawImage(UiResources.headerImage, this.getWidth() / 2, this
                        .getHeight()
                        - UiResources.headerImage.getHeight(), 0);
            // Divider between the soft keys: left is Save and right is Back, the same halves
            // pointerReleased tests.
            g.drawLine(
                    this.getWidth() / 2,
                    this.getHeight() - UiResources.headerImage.getHeight(),
                    this.getWidth() / 2, this.getHeight());

            g.drawString("Back", this.getWidth() / 2 + this.getWidth() / 4,
                    this.getHeight() - UiResources.headerImage.getHeight() / 2
                            + UiResources.headerFont.getHeight() / 4, Graphics.BASELINE
                            | Graphics.HCENTER);
            g.drawString("Save", this.getWidth() / 4, this.getHeight()
                            - UiResources.headerImage.getHeight() / 2
                            + UiResources.headerFont.getHeight() / 4, Graphics.BASELINE
                            | Graphics.HCENTER);
       /*
        * message box
        */
            if (messageDisplayed) {
                byte b = 0;

                String msg = "";
                switch (showPrompt) {
                    case 0:
                        msg = "Please Enter Name ";
                        b = 1;
                        break;
                    case 1:
                        msg = "Please Enter Age ";
                        b = 1;
                        break;
                    case 2:
                        msg = "Please Enter Gender ";
                        b = 1;
                        break;
                    case 3:
                        msg = "Please Enter Height ";
                        b = 1;
                        break;
                    case 4:
                        msg = "Please Enter Weight ";
                        b = 1;
                        break;
                    case 5:
                        msg = "Details Saved ! ";
                        break;
                    case 6:
                        msg = "Details Not Saved !";
                        break;
                    default:
                        break;
                }
                if (b != 0) {
                    selIndex = showPrompt;
                    if (selIndex >= visibleRows)
                        idx = (byte) (selIndex - visibleRows + 1);
                    else
                        idx = 0;

                }
                g.setFont(UiResources.titleFont);
                g.setColor(255, 255, 255);
                // The box spans width/6 to 5*width/6 across and height/2 - height/12 to height/2 +
                // height/12 down, the same rectangle pointerReleased tests for an OK tap.
                g.fillRect(this.getWidth() / 6, this.getHeight() / 2
                                - this.getHeight() / 12, this.getWidth()
                                - this.getWidth() / 3,
                        (this.getHeight() / 6));
                g.setColor(14, 88, 1);
                g.drawRoundRect(this.getWidth() / 6, this.getHeight() / 2
                                - this.getHeight() / 12, this.getWidth()
                                - this.getWidth() / 3,
                        (this.getHeight() / 6), 30, 30);
                g.drawRoundRect(this.getWidth() / 6 - 1, this.getHeight() / 2
                                - this.getHeight() / 12 - 1,
                        (this.getWidth() - this.getWidth() / 3) + 2,
                        (this.getHeight() / 6) + 2, 32, 32);
                g.setColor(0);
                g.drawString(msg, this.getWidth() / 2, this.getHeight() / 2,
                        Graphics.BASELINE | Graphics.HCENTER);
                if (showPrompt >= 0 || showPrompt <= 6) {
                    g.drawString("OK", this.getWidth() / 2, this.getHeight() / 2
                                    + UiResources.titleFont.getHeight(),
                            Graphics.BASELINE | Graphics.HCENTER);
                }
            }
       /*
        * displaying the confrim action box.
        */
            if (confirmAction == 1) {

                g.setFont(UiResources.bodyFont);
                g.setColor(255, 255, 255);
                g.fillRect(this.getWidth() / 6, this.getHeight() / 2
                                - this.getHeight() / 12, this.getWidth()
                                - this.getWidth() / 3,
                        (this.getHeight() / 6));
                g.setColor(14, 88, 1);
                g.drawRoundRect(this.getWidth() / 6, this.getHeight() / 2
                                - this.getHeight() / 12, this.getWidth()
                                - this.getWidth() / 3,
                        (this.getHeight() / 6), 30, 30);
                g.drawRoundRect(this.getWidth() / 6 - 1, this.getHeight() / 2
                                - this.getHeight() / 12 - 1,
                        (this.getWidth() - this.getWidth() / 3) + 2,
                        (this.getHeight() / 6) + 2, 32, 32);

                g.setColor(0);
                g.drawString("Save ?", this.getWidth() / 2, this.getHeight()
                                / 2 - this.getHeight() / 12
                                + UiResources.bodyFont.getHeight(),
                        Graphics.BASELINE | Graphics.HCENTER);
                g.drawString("Yes", this.getWidth() / 6
                        + ((this.getWidth() / 2) - (this.getWidth() / 6)) / 2,
                        this.getHeight() / 2 + UiResources.bodyFont.getHeight(),
                        Graphics.BASELINE | Graphics.HCENTER);
                g.drawString(
                        "No",
                        this.getWidth()
                                / 2
                                + ((this.getWidth() / 2) - (this.getWidth() / 6))
                                / 2,
                        this.getHeight() / 2 + UiResources.bodyFont.getHeight(),
                        Graphics.BASELINE | Graphics.HCENTER);

                g.setColor(14, 88, 1);
                // The vertical line splits Yes from No and starts at the horizontal line drawn
                // next, 1.5 font heights below the box top. pointerReleased uses that y as the
                // upper limit of both buttons.
                g.drawLine(
                        this.getWidth() / 2,
                        this.getHeight() / 2 - this.getHeight() / 12
                                + (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2),
                        this.getWidth() / 2, this.getHeight() / 2
                                + this.getHeight() / 12);
                g.drawLine(
                        this.getWidth() / 6,
                        this.getHeight() / 2 - this.getHeight() / 12
                                + (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2),
                        this.getWidth() - this.getWidth() / 6, this.getHeight()
                                / 2
                                - this.getHeight()
                                / 12
                                + (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2));

            }

            // Restores a full-screen clip before the ads are drawn.
            g.setClip(0, 0, this.getWidth(), this.getHeight());

            // Lays the ads out between a fixed top position and 3 pixels above the soft keys. Each
            // ad is then widened to at least 250 by 40 pixels and drawn last, so it sits on top of
            // everything painted before.
            AdManager.layoutAds(this.getWidth(), this.getHeight(), Layout.adsTop + 35,
                    this.getHeight() - UiResources.headerImage.getHeight() - 3);
            if (AdManager.isEnabled()) {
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
                AdManager.drawBottomAd(g);
                AdManager.drawTopAd(g);
            }
        }

    }

	/**
	 * Rebuilds the shared form for one row and records that row in editIndex for commandAction.
	 * The form is then shown unless an ad is currently open.
	 */
	private void showEditor(int selIndex) {
		f.deleteAll();
		editIndex = (byte) selIndex;
		switch (selIndex) {
		case 0: {
			inputField = new TextField("Name : ", values[selIndex], 25,
					TextField.ANY);
			f.append(inputField);
			break;
		}

		case 1: {
			inputField = new TextField("Age : ", values[selIndex], 3, TextField.NUMERIC);
			f.append(inputField);
			break;
		}

		// The gender choice is built fresh and does not read the stored value.
		case 2: {
			cg = new ChoiceGroup("Gender: ", Choice.EXCLUSIVE);
			cg.append("Male", null);
			cg.append("Female", null);
			f.append(cg);
			break;
		}
		case 3: {
			// Height fields start empty, so an edit must enter the feet again.
			inputField = new TextField("Feet : ", "", 2, TextField.NUMERIC);
			inchesField = new TextField("Inches : ", "", 2, TextField.NUMERIC);
			f.append(inputField);
			f.append(inchesField);
			break;
		}

		case 4: {
			inputField = new TextField("Weight : ", "", 4, TextField.DECIMAL);
			cg = new ChoiceGroup("Unit: ", Choice.EXCLUSIVE);
			cg.append("lbs", null);
			cg.append("kgs", null);
			// Kilograms is the default unit. A stored weight is split at its first space, so "70
			// kgs" gives 70 and selects kgs, and any unit other than lbs selects kgs.
			cg.setSelectedIndex(1, true);
			if (!values[selIndex].equalsIgnoreCase("")) {
				int pos = values[selIndex].indexOf(" ");
				String s = values[selIndex].substring(0, pos);
				inputField.setString(s);
				String unit = values[selIndex].substring(pos + 1);
				int selectIndex = (unit.equalsIgnoreCase("lbs")) ? 0 : 1;
				cg.setSelectedIndex(selectIndex, true);
			}
			f.append(inputField);
			f.append(cg);

			break;

		}

		default: {

			break;
		}
		}

		// While an ad is open the form is built but not shown.
		if (AdManager.isTopAdOpen() || AdManager.isBottomAdOpen()) {
		} else
			UiResources.display.setCurrent(f);

	}

	/**
	 * Refuses to save while any row is empty and shows the prompt for the first empty row instead;
	 * otherwise it overwrites records 1 to 5 and shows the saved or not-saved message. oldValues
	 * is not refreshed here, so hasChanges keeps comparing against the values loaded at
	 * construction.
	 */
	private void saveRecords() {
		for (byte i = 0; i < values.length; ++i) {
			if (values[i].length() <= 0) {
				messageDisplayed = true;
				showPrompt = i;

				return;
			}
		}

		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("MyPerDetailRecordOne", true);
			for (byte i = 0; i < 5; ++i) {
				byte bytes[] = values[i].getBytes();
				// setRecord relies on the records created by loadRecords; an ID that does not
				// exist throws and leads to the not-saved message.
				rs.setRecord(i + 1, bytes, 0, bytes.length);
			}
			messageDisplayed = true;
			showPrompt = 5;
			// dataChanged makes a later Save tap go straight to waiting for the OK tap without
			// writing again.
			dataChanged = true;
			System.out.println("DATA SAVED CALLED=====================");
		} catch (Exception ex) {
			ex.printStackTrace();
			messageDisplayed = true;
			showPrompt = 6;

		} finally {
			try {
				if (rs != null) {
					rs.closeRecordStore();
				}
			} catch (Exception te) {
				te.printStackTrace();
			}
		}
		System.gc();
	}

	/**
	 * Compares ignoring case, so changing "john" to "John" counts as no change and Back leaves
	 * without asking.
	 */
	private boolean hasChanges() {
		boolean changed = false;
		for (int i = 0; i < values.length; ++i) {
			if (!values[i].equalsIgnoreCase(oldValues[i])) {
				changed = true;
				break;
			}
		}
		return changed;
	}

	/**
	 * Choice 0 is Yes and saves, which may raise a missing-field prompt instead; 1 is No and shows
	 * Details Not Saved. Both close the Save ? box, and any other value does nothing.
	 */
	private void handleConfirmation(int choice) {
		System.out.println("Into handle confirmation");
		if (choice == 0) {
			saveRecords();
			confirmAction = 0;
		} else if (choice == 1) {
			confirmAction = 0;
			messageDisplayed = true;
			showPrompt = 6;
		}
	}

	/**
	 * Lays the ads out again for the menu, with the top ad just under the header image and the
	 * bottom ad 3 pixels above the screen end. It then refreshes the menu images, clears both
	 * pressed flags and switches the display to view.
	 */
	private void returnToMenu() {
		System.out.println("BACK FROM PERSONAL DETAILS CANVAS==========");
   		AdManager.layoutAds(this.getWidth(), this.getHeight(),UiResources.headerImage.getHeight(), this.getHeight() - 3);

        view.updateImages();
		AdManager.setTopAdPressed(false);
		AdManager.setBottomAdPressed(false);
		UiResources.display.setCurrent(view);
	}

	/**
	 * Set after a successful save.
	 */
	private boolean dataChanged;
	/**
	 * Set once No is chosen, so the next tap inside the message box leaves the screen.
	 */
	private boolean showDialog;
	/**
	 * Cleared when Back starts its flow and set again when Yes is chosen, so Save is ignored while
	 * the Save ? box is up.
	 */
	private boolean lskEnabled = true;
	private boolean rskEnabled = true;
	/**
	 * Values of actionPending, which records which soft-key flow the next release continues.
	 */
	private int ACTION_NONE = 0;
	private int ACTION_LSK = 1;
	private int ACTION_RSK = 2;
	private int ACTION_SAVED = 3;
	private int actionPending = ACTION_NONE;
	/**
	 * Pointer position during a press or drag, used only for the pressed look of the soft keys.
	 */
	private int dragX, dragY;

	/**
	 * Re-marks whichever ad band the finger is over, clearing the other, and tracks x for the row
	 * hit test and the soft-key look. y is not stored in buttonPressedY, so the row band stays the
	 * one from the press.
	 */
	public void pointerDragged(int x, int y) {
        if(!isLandScapeMode){
		AdManager.setTopAdPressed(false);
		AdManager.setBottomAdPressed(false);
		if (x > 0
				&& x < this.getWidth()
				&& y > Layout.adsTop + 35
				&& y < (Layout.adsTop + 35) + AdManager.getTopAdHeight()) {
			if (AdManager.isEnabled() && AdManager.isTopAdVisible())
				AdManager.setTopAdPressed(true);
		}
		if (x > 0
				&& x < this.getWidth()
				&& y > this.getHeight() - AdManager.getBottomAdHeight()
						- UiResources.headerImage.getHeight() - 3
				&& y < this.getHeight() - UiResources.headerImage.getHeight() - 3) {
			if (AdManager.isEnabled() && AdManager.isBottomAdVisible())
				AdManager.setBottomAdPressed(true);
		}
		buttonPressedX = x;
		dragX = x;
		dragY = y;
	}
        this.repaint();
    }

	/**
	 * Drives the screen's flow. A tap on Save or Back first sets actionPending, then the branch
	 * for the pending action runs in the same call, so one tap on Save already saves, and later
	 * taps inside the message box are read by the ACTION_SAVED branch.
	 */
	public void pointerReleased(int x, int y) {

        if(!isLandScapeMode){

		buttonPressedX = x;
		buttonPressedY = y;
		dragX = dragY = -10;
		// The left half of the bottom strip is Save.
		if (x > 0 && x < this.getWidth() / 2
				&& y > this.getHeight() - UiResources.headerImage.getHeight()
				&& y < this.getHeight() && lskEnabled) {
			System.out.println("erererr===== LSK CLICKED ====="+dataChanged);
			if (dataChanged) {
				actionPending = ACTION_SAVED;
			} else if (!dataChanged) {
				actionPending = ACTION_LSK;
			}
		} else if (x > this.getWidth() / 2
				&& x < this.getWidth()
				&& y > this.getHeight() - UiResources.headerImage.getHeight()
				&& y < this.getHeight() && rskEnabled && showPrompt != 5) {
			// Back is ignored while Details Saved ! is shown; once pressed, it disables Save until
			// Yes is chosen.
			actionPending = ACTION_RSK;
			lskEnabled = false;
		}

		// With nothing pending, a release over a row opens its editor. selIndex comes from the
		// last paint, and buttonPressedX is moved off screen so the row is not selected again.
		if (actionPending == ACTION_NONE) {
			if (selIndex >= 0) {
				System.out.println("MAIN SCREEN CALLED --===============");
				buttonPressedX = -100;
				showEditor(selIndex);
			}
		} else if (actionPending == ACTION_LSK) {
			System.out.println("LSK SCREEN ===========LLLLLLLLLL========" +selIndex);
			saveRecords();
			actionPending = ACTION_SAVED ;
		} else if (actionPending == ACTION_SAVED) {
			// An OK tap inside the box leaves the screen after a saved or not-saved message. After
			// a missing-field prompt it opens that field's editor and returns to the idle state.
			if ((showPrompt >= 5 && messageDisplayed == true)
					&& (x > this.getWidth() / 6 && x < this.getWidth()
							- this.getWidth() / 6 && y > this.getHeight() / 2
							- this.getHeight() / 12 && y < this.getHeight() / 2
							+ this.getHeight() / 12)) {
				System.out.println("aassasas==========");
				returnToMenu();
			} else if (showPrompt < 5 && messageDisplayed == true
					&& (x > this.getWidth() / 6 && x < this.getWidth()
							- this.getWidth() / 6 && y > this.getHeight() / 2
							- this.getHeight() / 12 && y < this.getHeight() / 2
							+ this.getHeight() / 12)) {
				showEditor(showPrompt);
				messageDisplayed = false;
				buttonPressedX = -100;
				actionPending = ACTION_NONE;
			}
		} else if (actionPending == ACTION_RSK) {

			// After No, only a tap inside the message box leaves the screen.
			if (showDialog) {

				if ((showPrompt >= 5 && messageDisplayed == true)
						&& (x > this.getWidth() / 6 && x < this.getWidth()
								- this.getWidth() / 6 && y > this.getHeight()
								/ 2 - this.getHeight() / 12 && y < this
								.getHeight() / 2 + this.getHeight() / 12)) {
					showDialog = false;
					returnToMenu();
				}

			} else {
				// With unsaved changes the Save ? box appears. The Back tap lies outside Yes and
				// No, so the choice comes with a later release while actionPending stays
				// ACTION_RSK. Yes spans width/6 to width/2 and No width/2 to 5*width/6, both
				// between the box's horizontal line and its bottom.
				if (hasChanges() == true) {
					confirmAction = 1;
					if (x > this.getWidth() / 6
							&& x < this.getWidth() / 2
							&& y > this.getHeight()
									/ 2
									- this.getHeight()
									/ 12
									+ (UiResources.bodyFont.getHeight() + UiResources.bodyFont
											.getHeight() / 2)
							&& y < this.getHeight() / 2 + this.getHeight() / 12) {
						actionPending = ACTION_SAVED;
						lskEnabled = true;
						handleConfirmation(0); // For "YES" click
					} else if (x > this.getWidth()
							/ 2
							&& x < this.getWidth()
									/ 2
									+ ((this.getWidth() / 2) - (this.getWidth() / 6))
							&& y > this.getHeight()
									/ 2
									- this.getHeight()
									/ 12
									+ (UiResources.bodyFont.getHeight() + UiResources.bodyFont
											.getHeight() / 2)
							&& y < this.getHeight() / 2 + this.getHeight() / 12) {
						handleConfirmation(1); // For "NO" click
						showDialog = true;
					}
				} else {
					// With no changes, Back leaves at once.
					returnToMenu();
				}
			}
		}

		// The release also opens any ad whose band it falls in, whatever the branch above did,
		// then clears both pressed flags.
		if (x > 0
				&& x < this.getWidth()
				&& y > Layout.adsTop + 35
				&& y < (Layout.adsTop + 40) + AdManager.getTopAdHeight()) {
			if (AdManager.isEnabled() && AdManager.isTopAdVisible()) {
				AdManager.openTopAd();
				AdManager.setBottomAdPressed(false);
			}
		} else if (x > 0
				&& x < this.getWidth()
				&& y > this.getHeight() - AdManager.getBottomAdHeight()
						- UiResources.headerImage.getHeight() - 3
				&& y < this.getHeight() - UiResources.headerImage.getHeight() - 3) {
			if (AdManager.isEnabled() && AdManager.isBottomAdVisible()) {
				AdManager.openBottomAd();
				AdManager.setTopAdPressed(false);
			}
		}
		AdManager.setTopAdPressed(false);
		AdManager.setBottomAdPressed(false);
	}
		// The repaint runs even in landscape mode, so paint can redraw the warning or switch back
		// to the normal view.
		this.repaint();

    }

	/**
	 * Stores the press point for the row hit test and the soft-key look. It marks the top or
	 * bottom ad as pressed when the point is in that ad's band and clears both flags otherwise;
	 * the repaint lets paint highlight the row under the finger.
	 */
	public void pointerPressed(int x, int y) {

        if(!isLandScapeMode){
		buttonPressedX = x;
		dragX = x;
		buttonPressedY = y;
		dragY = y;
		if (x > 0
				&& x < this.getWidth()
				&& y > Layout.adsTop + 35
				&& y < (Layout.adsTop + 40) + AdManager.getTopAdHeight()) {
			if (AdManager.isEnabled() && AdManager.isTopAdVisible()) {
				AdManager.setTopAdPressed(true);
			}
		} else if (x > 0
				&& x < this.getWidth()
				&& y > this.getHeight() - AdManager.getBottomAdHeight()
						- UiResources.headerImage.getHeight() - 3
				&& y < this.getHeight() - UiResources.headerImage.getHeight() - 3) {
			if (AdManager.isEnabled() && AdManager.isBottomAdVisible())
				AdManager.setBottomAdPressed(true);
		} else {
			AdManager.setTopAdPressed(false);
			AdManager.setBottomAdPressed(false);
		}
	}
		this.repaint();


    }

	/**
	 * Restarts the timer that hideNotify cancelled.
	 */
	protected void showNotify() {
        startTimer();
        System.out.println("SHOW NOTIFY CALLED ==============");
    }

	/**
	 * Stops the ticks and their repaints while another screen, such as the editor form, is
	 * current.
	 */
	protected void hideNotify() {
		if (timer != null) {
			timer.cancel();
			timer = null;
        }	
		System.out.println("HIDE NOTIFY CALLED ==================");
	}
}

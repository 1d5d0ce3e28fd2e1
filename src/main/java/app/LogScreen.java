/*
 * Presents a full-screen form of five rows (date, temperature, symptoms, medicine, notes) for one
 * new log entry, with Save and Back buttons in a bottom bar and optional top and bottom ads drawn
 * through AdManager. Each paint recomputes selectedRow from the last pointer position, so
 * pointerReleased acts on the row found by the preceding paint. A tap on a row opens an LCDUI Form
 * editor, and its Done command returns through commandAction, which validates the input and writes
 * the shown text into values and the stored text into records. Saving joins records with '@' and
 * passes the string to UiResources.section.addRecord, while the action field carries the Save/Back
 * state from one release to the next so a later tap on a dialog is read in the right branch. A
 * java.util.Timer repaints once per second and drives the ad refresh count; it is cancelled when
 * the screen is hidden and rebuilt when it is shown.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import unnamed.AdManager;

public final class LogScreen extends Canvas implements CommandListener {

    /**
     * Null whenever no schedule is running; hideNotify cancels and clears it so startTimer can
     * build a new one, since a cancelled java.util.Timer cannot take new tasks.
     */
    private Timer timer;
    /**
     * Tick period in milliseconds, so tick runs about once per second.
     */
    private static final int TIMER_PERIOD = 1000;

  /**
   * Handles the editor form's Done command, with the switch picking the row being edited. On
   * invalid input it shows an Alert that returns to the form instead of this canvas, and the row
   * is left unchanged.
   */
  public final void commandAction(Command command, Displayable displayable) {
    if (command == this.doneCommand) {
    selectedRow = editRow; // a paint while the editor opened may have cleared the row
    switch (selectedRow) {
                case 0 :

                    // Row 0 stores the epoch milliseconds in records and a day, month, year
                    // (hour:minute) text, separated by single backslashes, in values.
                    // Calendar.MONTH counts from zero, hence the +1, and the minute is not padded,
                    // so minute 7 shows as 7. timeMillis also keeps the time, so the next edit
                    // opens at this value.
                    Date date = this.dateField.getDate();
                    // A date later than the current time is refused.
                    if (date.getTime() > new Date().getTime()) {
                        UiResources.display.setCurrent(new Alert("Note", "Invalid Date Entered", null, AlertType.ERROR), form);
                        break;
                    }

                    if (selectedRow >= 0) {
                        timeMillis = date.getTime() + "";

                        Calendar now = Calendar.getInstance();
                        now.setTime(date);
                        String dateString = now.get(Calendar.DAY_OF_MONTH) + "\\"
                                + (now.get(Calendar.MONTH) + 1) + "\\"
                                + now.get(Calendar.YEAR) + " ( " + now.get(Calendar.HOUR_OF_DAY)
                                + ":" + now.get(Calendar.MINUTE) + " ) ";

                        values[selectedRow] = dateString;
                        records[selectedRow] = timeMillis;
                    }
                    selectedRow = -1;
                    UiResources.display.setCurrent(this);
                    break;

                case 1 :

                    // An empty entry just closes the editor without changing the row.
                    String t = inputField.getString();
                    if (!t.equalsIgnoreCase("")){
                    float value = 0; // a lone sign or point is no number: it fails the range check below
                    try {
                        value = Float.parseFloat(t);
                    } catch (NumberFormatException e) {
                    }

                    // The chosen unit is kept so the list shows it after the value and the next
                    // edit preselects it.
                    unitIndex = (byte) unitChoice.getSelectedIndex();

                    String str = unitChoice.getString(unitIndex);

                    // stored temperatures are always in Fahrenheit
                    if (str.equalsIgnoreCase("°C")) {
                        // Example: 37 °C becomes 37*9/5+32 = 98.6 °F, inside the accepted range,
                        // while 41 °C becomes 105.8 and is refused.
                        value = (value * 9) / 5 + 32;
                    }

                    // The bounds are inclusive: exactly 93.0 or 105.0 passes.
                    if (value > 105.0f | value < 93.0f) {
                        UiResources.display.setCurrent(new Alert("Note", "Enter Value between 93 °F(or 33.9 °C)"
                                + " to 105 °F(40.5 °C).", null, AlertType.ERROR), form);
                        break;
                    }

                    if (selectedRow >= 0) {
                        // values keeps the text as typed in the chosen unit, while records keeps
                        // the Fahrenheit float; typed 37 with °C gives "37" and "98.6".
                        values[selectedRow] = t;
                        records[selectedRow] = value + "";
                    }

                    selectedRow = -1;
                    UiResources.display.setCurrent(this);
                    break;
                    }else{

                    selectedRow = -1;
                    UiResources.display.setCurrent(this);
                    break;
                }

                default :

                    // Rows 2 to 4 accept any text and store it unchanged in both arrays, so an
                    // empty string clears the row.
                    if (selectedRow >= 0) {
                        values[selectedRow] = inputField.getString();
                        records[selectedRow] = inputField.getString();
                    }

                    selectedRow = -1;
                    UiResources.display.setCurrent(this);
                    break;
            }

            repaint();
            }
  }

    /**
     * Row captions indexed by row number 0 to 4; the same index selects the editor in showEditor
     * and the missing-field message in paint.
     */
    private String labels[] = {
        "Date : ",
        "Temperature : ",
        "Symptoms : ",
        "Medicine Used : ",
        "Notes : "
    };
    /**
     * Text shown after each caption. saveData requires rows 0 and 1 to be non-empty, and Back asks
     * for confirmation when any row is non-empty.
     */
    private String values[] = {
        "", "", "", "", ""
    };
    /**
     * Unit suffix for the temperature row, indexed by unitIndex; index 2 is the empty suffix used
     * before any unit is chosen.
     */
    private String[] units = {
        "°F", "°C", ""
    };

    /**
     * Values as saved, one per row: epoch milliseconds for the date, Fahrenheit for the
     * temperature, and raw text for the rest.
     */
    private String[] records = {
        "", "", "", "", ""
    };
    private int leftMargin;
    private int listTop;
    private int listHeight;
    /**
     * Number of rows that fit in listHeight, computed by layout.
     */
    private byte visibleRows;

    /**
     * First row drawn; rows before it are scrolled off.
     */
    private byte scrollIndex;
    /**
     * 1 while the Save? dialog is shown; handleConfirm sets it back to 0.
     */
    private byte confirmState;
    /**
     * Row under the last pointer position, or -1. drawEntryList rewrites it on every paint, and
     * paint may then set it to a missing field's row.
     */
    private byte selectedRow;
    /**
     * Row last opened by showEditor, kept apart from selectedRow so commandAction knows which row
     * Done applies to.
     */
    private byte editRow;
    private ChoiceGroup unitChoice;
    private StringItem unitHint = new StringItem("Unit Conversion : ", "F= C*9/5+32");
    private Form form = new Form("Fever Tracker");
    /**
     * Replaced by showEditor for each text row, so commandAction reads the field of the last
     * opened text editor.
     */
    private TextField inputField = new TextField("", "", 50, TextField.ANY);
    private Command doneCommand = new Command("Done", Command.OK, 1);
    /**
     * Selects the text of the message box drawn by paint: 0 to 4 name a missing row, 5 saved, 6
     * store full, 7 not saved. The value stays after the box is drawn and still gates branches in
     * pointerReleased.
     */
    private byte messageCode;
    private int rowGap;
    private int sideGap;
    private boolean showMessage;
    private boolean landscape;
    private DateField dateField;
    /**
     * Epoch milliseconds as a decimal string, starting at construction time; showEditor parses it
     * to preset the date field.
     */
    private String timeMillis = new Date().getTime() + "";
    private Canvas parentCanvas;
    /**
     * Index into units, where 2 means no unit chosen yet.
     */
    private byte unitIndex = 2;
    /**
     * Maximum characters drawn per row, derived in drawEntryList from the width and the width of
     * 'a'.
     */
    private int charsPerLine = 0;

    /**
     * Attaches Done to the shared form with this screen as listener, computes the list geometry
     * and starts the one-second timer.
     */
    public LogScreen(Canvas parentCanvas) {
        this.parentCanvas = parentCanvas;
        setFullScreenMode(true);

        form.addCommand(this.doneCommand);
        form.setCommandListener(this);
        layout();
        startTimer();
    }

    /**
     * Ticks since the last ad refresh.
     */
    private int frameCount = 0;

    /**
     * Counts ticks and reloads the ads when the count reaches AdManager.refreshInterval(); with
     * one tick per second, an interval of 30 refreshes about every 30 seconds. serviceRepaints
     * makes the pending paint run before tick returns, so the list and ads are redrawn on each
     * tick.
     */
    public void tick() {


        frameCount++;
        // reload the ads after a fixed number of timer ticks
        if (frameCount == AdManager.refreshInterval()) {
            AdManager.refreshAds();
            frameCount = 0;
            System.out.println("ADDS UPDATED ###################################");
        }

        repaint();
        serviceRepaints();

    }

    /**
     * Creates the timer only if none is running, so repeated showNotify calls do not stack
     * schedules; the first run comes after 1 ms.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TickTask(this), 1, TIMER_PERIOD);
        }
    }

    /**
     * Places the list below the header bar, adding the top ad height when one is shown, and
     * reserves two header-font lines plus a margin at the bottom. Example: height 320, header bar
     * 30, header font 16 and no ad give listTop 40, listHeight 320-(40+32+10) = 238 and
     * visibleRows 238/23 = 10, which is more than the five rows, so no scrolling is needed.
     */
    private void layout() {
        rowGap = 2;
        sideGap = 2;
        leftMargin = rowGap;

        listTop = UiResources.headerBarHeight + 10;
         if (AdManager.isEnabled() && AdManager.hasTopAd()) {
             listTop = UiResources.headerBarHeight + 10 + AdManager.topAdHeight();
         }
        listHeight = getHeight() - (listTop + 2 * UiResources.headerFontHeight + 10);

        visibleRows = (byte) (listHeight / (UiResources.headerFontHeight + 7));
        System.out.println("no. of vertical items: " + visibleRows);

        // Any relayout returns to the first row; sizeChanged scrolls again afterwards.
        scrollIndex = 0;
    }

    /**
     * Records the orientation in Prefs by comparing the width with the design width, then rebuilds
     * the layout and scrolls so the selected row stays in view.
     */
    public void sizeChanged(int w, int h) {
        if (Prefs.designWidth != getWidth()) {
            Prefs.isLandscape = true;
        } else {
            Prefs.isLandscape = false;
        }
        layout();
        // Example: selectedRow 4 and visibleRows 2 give scrollIndex 3.
        if (this.selectedRow > this.visibleRows) {
            this.scrollIndex = (byte) (this.selectedRow - this.visibleRows + 1);
        }
        if (scrollIndex < 0) {
            scrollIndex = 0;
        }

        repaint();

    }
    /**
     * Last pointer position, which drawEntryList uses to find the selected row; it is set
     * off-screen after an editor opens so the next paint selects nothing.
     */
    private int pointerX, pointerY;
 /**
  * lskEnabled gates the Save button and is cleared once Back is pressed, rskEnabled gates Back,
  * and saveDone marks that No was chosen in the Save? dialog.
  */
 private boolean saveDone ,lskEnabled = true,rskEnabled = true; 
 /**
  * Set after a successful save, so a later Save tap goes to the message handling instead of saving
  * again.
  */
 private boolean saved;
 /**
  * States of the bottom-bar interaction held in action: nothing pending, Save pressed, Back
  * pressed, or waiting on a message box.
  */
 private int actionNone = 0,actionLsk = 1,actionRsk = 2,actionDone=3;
 /**
  * Kept from one pointer release to the next, so a tap on a dialog is handled by the branch of the
  * button that opened it.
  */
 private int action = actionNone;
    /**
     * Draws the background, header, entry list, Save/Back bar, any message box, any Save? dialog
     * and the ads in that order, so later items cover earlier ones.
     */
    public void paint(Graphics g) {

        // On that device model in a wide view only a notice is drawn. landscape makes all three
        // pointer handlers ignore input until a paint outside this case clears it.
        if (getWidth() > 400 && AdManager.deviceModel().equals("J205")) {
            landscape = true;
            g.setColor(0x00000000);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(255, 255, 255);
            Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(font);
            g.drawString("Landscape view", getWidth() / 2 - font.stringWidth("Landscape view") / 2, getHeight() / 2 - 30, Graphics.TOP | Graphics.LEFT);


            g.drawString("is not supported.", getWidth() / 2 - font.stringWidth("is not supported.") / 2, getHeight() / 2 - 15, Graphics.TOP | Graphics.LEFT);

            g.drawString("Please switch back", getWidth() / 2 - font.stringWidth("Please switch back") / 2, getHeight() / 2 + 15, Graphics.TOP | Graphics.LEFT);
            g.drawString(" to Portrait mode.", getWidth() / 2 - font.stringWidth(" to Portrait mode.") / 2, getHeight() / 2 + 30, Graphics.TOP | Graphics.LEFT);
            return;
        }

        landscape = false;

        setFullScreenMode(true);

        int w = getWidth();

        g.setGrayScale(255);
        g.fillRect(0, 0, w, getHeight());

        // draw the header and menu strip
        UiResources.drawHeader(g, getWidth());

        g.setFont(UiResources.headerFont);


// Also recomputes selectedRow from the pointer position.
this.drawEntryList(g, w, listTop, sideGap,this);




        // draw the buttons
        g.setColor(0x00ffffff);
        g.setFont(UiResources.bodyFont);

        // The half under the last press or drag is drawn with the selected image.
        if (pressX > 0 && pressX < getWidth() / 2 && pressY > getHeight() - UiResources.headerImage.getHeight() && pressY < getHeight()) {
            g.drawImage(UiResources.selectedHeaderImage, 0, getHeight() - UiResources.headerImage.getHeight(), 0);
        } else {
            g.drawImage(UiResources.headerImage, 0, getHeight() - UiResources.headerImage.getHeight(), 0);
        }

        if (pressX < getWidth() && pressX > getWidth() / 2 && pressY > getHeight() - UiResources.headerImage.getHeight() && pressY < getHeight()) {
            g.drawImage(UiResources.selectedHeaderImage, getWidth() / 2, getHeight() - UiResources.headerImage.getHeight(), 0);
        } else {
            g.drawImage(UiResources.headerImage, getWidth() / 2, getHeight() - UiResources.headerImage.getHeight(), 0);
        }

        g.drawLine(getWidth() / 2, getHeight() - UiResources.headerImage.getHeight(), getWidth() / 2, getHeight());
        g.drawString("Back", getWidth() / 2 + getWidth() / 4, getHeight() - UiResources.headerImage.getHeight() / 2 + UiResources.headerFont.getHeight() / 4, Graphics.BASELINE | Graphics.HCENTER);
        // Save sits in the left half and Back in the right, matching the halves tested in
        // pointerReleased.
        g.drawString("Save", getWidth() / 4, getHeight() - UiResources.headerImage.getHeight() / 2 + UiResources.headerFont.getHeight() / 4, Graphics.BASELINE | Graphics.HCENTER);



        // saveData and handleConfirm set showMessage to open this box.
        if (showMessage) {

            String s = "";
            int j1 = 0;
            switch (messageCode) {
                case 0:
                    s = "Date not Entered ";
                    j1 = 1;
                    break;

                case 1:
                    s = "Temp. not Entered";
                    j1 = 1;
                    break;

                case 2:
                    s = "Symptoms not Entered ";
                    j1 = 1;
                    break;

                case 3:
                    s = "Medicine used not Entered ";
                    j1 = 1;
                    break;

                case 4:
                    s = "Note is not Entered ";
                    j1 = 1;
                    break;

                case 5:
                    s = "Record saved !";
                    j1 = 0;
                    break;

                case 6:
                    s = "Database Full, Delete some Logs";
                    j1 = 0;
                    break;

                case 7:
                    s = "Record Not Saved !";
                    j1 = 0;
            }
            // a missing field becomes the selected row
            if (j1 != 0) {
                selectedRow = messageCode;

                // Scrolls so the missing row is the last visible one; for example, code 4 with
                // visibleRows 3 gives scrollIndex 2, and a row that already fits resets it to 0.
                if (selectedRow >= visibleRows) {
                    scrollIndex = (byte) ((selectedRow - visibleRows) + 1);
                } else {
                    scrollIndex = 0;
                }
            }
            g.setFont(UiResources.titleFont);
            g.setColor(255, 255, 255);
            // The box spans the middle two thirds of the width and a sixth of the height around
            // the center, and pointerReleased uses the same bounds for taps. Example: a 240x320
            // screen gives x 40..200 and y 134..186.
            g.fillRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12, getWidth() - getWidth() / 3, getHeight() / 6);
            g.setColor(14, 88, 1);
            g.drawRoundRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12, getWidth() - getWidth() / 3, getHeight() / 6, 30, 30);
            g.drawRoundRect(getWidth() / 6 - 1, getHeight() / 2 - getHeight() / 12 - 1, getWidth() - getWidth() / 3 + 2, getHeight() / 6 + 2, 32, 32);
            g.setColor(0);
            g.drawString(s, getWidth() / 2, getHeight() / 2, Graphics.BASELINE | Graphics.HCENTER);
            if (messageCode >= 0 || messageCode <= 7) {
                g.drawString("OK", getWidth() / 2, getHeight() / 2 + UiResources.titleFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
            }
        }

        // Yes and No sit left and right of a vertical line, under a horizontal divider 1.5
        // body-font heights below the box top; pointerReleased tests the same regions.
        if (confirmState == 1) {

            g.setFont(UiResources.bodyFont);
            g.setColor(255, 255, 255);

            g.fillRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12, getWidth() - getWidth() / 3, getHeight() / 6);
            g.setColor(14, 88, 1);
            g.drawRoundRect(getWidth() / 6, getHeight() / 2 - getHeight() / 12, getWidth() - getWidth() / 3, getHeight() / 6, 30, 30);
            g.drawRoundRect(getWidth() / 6 - 1, getHeight() / 2 - getHeight() / 12 - 1, getWidth() - getWidth() / 3 + 2, getHeight() / 6 + 2, 32, 32);


            g.setColor(0);
            g.drawString("Save ?", getWidth() / 2, getHeight() / 2 - getHeight() / 12 + UiResources.bodyFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("Yes", getWidth() / 6 + (getWidth() / 2 - getWidth() / 6) / 2, getHeight() / 2 + UiResources.bodyFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);
            g.drawString("No", getWidth() / 2 + (getWidth() / 2 - getWidth() / 6) / 2, getHeight() / 2 + UiResources.bodyFont.getHeight(), Graphics.BASELINE | Graphics.HCENTER);

            g.setColor(14, 88, 1);
            g.drawLine(getWidth() / 2, getHeight() / 2 - getHeight() / 12 + (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2), getWidth() / 2, getHeight() / 2 + getHeight() / 12);
            g.drawLine(getWidth() / 6, getHeight() / 2 - getHeight() / 12 + (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2), getWidth() - getWidth() / 6, getHeight() / 2 - getHeight() / 12 + (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2));

        }
        // Resets the clip and gives AdManager the band between the title line and the button bar
        // before the ads are drawn.
        g.setClip(0, 0, getWidth(), getHeight());
        AdManager.setArea(getWidth(), getHeight(), Layout.adsTop + 15 + UiResources.headerFontHeight, getHeight() - UiResources.headerImage.getHeight() - 3);

        if (AdManager.isEnabled()) {
            // Both ad slots are held at a minimum of 250 by 40.
            if (AdManager.topAdHeight() < 40) {
                AdManager.setTopAdSize(AdManager.topAdWidth(), 40);
            }
            if (AdManager.topAdWidth() < 250) {
                AdManager.setTopAdSize(250, AdManager.topAdHeight());
            }
            if (AdManager.bottomAdWidth() < 250) {
                AdManager.setBottomAdSize(250, AdManager.bottomAdHeight());
            }
            if (AdManager.bottomAdHeight() < 40) {
                AdManager.setBottomAdSize(AdManager.bottomAdWidth(), 40);
            }
            AdManager.drawBottomAd(g);
            AdManager.drawTopAd(g);
        }
    }

    /**
     * Draws the title and the rows from scrollIndex on, each Layout.rowHeight tall with
     * Layout.rowGap between them, and sets selectedRow to the last row whose band contains the
     * pointer. A row is highlighted only when it is selected and neither a message nor the dialog
     * is shown.
     */
    private void drawEntryList(Graphics g, int w, int top, int sideGap,LogScreen screen ) {


        g.setColor(14, 88, 1);

        g.setFont(UiResources.headerFont);

        final int STRING_ALIGNMENT = Graphics.TOP | Graphics.LEFT;

        // With ads enabled, the title is drawn only when a top ad exists, at a fixed offset below
        // the header bar.
        if (AdManager.isEnabled()) {
            if (AdManager.hasTopAd()) {
                g.drawString("New Log Entry", getWidth() / 2 - UiResources.headerFont.stringWidth("New Log Entry") / 2,UiResources.headerBarHeight+20, STRING_ALIGNMENT );

            }
        } else {
            g.drawString("New Log Entry", getWidth() / 2 - UiResources.headerFont.stringWidth("New Log Entry") / 2, top + UiResources.headerBarHeight + 10 + 10, STRING_ALIGNMENT);
        }

        int y = top + UiResources.headerFontHeight + 55;
        // Stops at the last label, so scrollIndex 3 with visibleRows 10 draws two rows.
        int n = Math.min(visibleRows, labels.length - scrollIndex);


        // Example: width 240, sideGap 2, leftMargin 2 and an 'a' 6 pixels wide give (240-2-0)/6 =
        // 39 characters.
        charsPerLine = (w - sideGap - (2 * leftMargin - 4)) / UiResources.headerFont.charWidth('a');
        // Cleared first, so a pointer outside every row leaves nothing selected.
        selectedRow = -1;


        for (int i = scrollIndex; i < scrollIndex + n; i++) {

            // A row's hit band starts 20 pixels above its top, so a tap just above a row still
            // selects it.
            if (pointerX > 0 && pointerX < getWidth() && pointerY > y - 20 && pointerY < y + Layout.rowHeight) {
                selectedRow = (byte) i;
            }

            String temperatureUnit = "";

            if (selectedRow == i && !showMessage && confirmState != 1) {

                g.setColor(255, 225, 253);
                g.fillRoundRect(leftMargin - 2, y, w - sideGap - (2 * leftMargin - 4), Layout.rowHeight - 4, 6, 6);

                g.setColor(255, 136, 247);
                g.drawRoundRect(leftMargin - 2, y, w - sideGap - (2 * leftMargin - 4), Layout.rowHeight - 4, 6, 6);

                g.setColor(121, 0, 112);
                g.drawRoundRect(leftMargin, y - 2, w - sideGap - 2 * leftMargin, Layout.rowHeight, 8, 8);
                g.drawRoundRect(leftMargin - 1, y - 1, w - sideGap - (2 * leftMargin - 2), Layout.rowHeight - 2, 10, 10);
            } else {

                g.setColor(240, 255, 236);
                g.fillRoundRect(leftMargin - 2, y, w - sideGap - (2 * leftMargin - 4), Layout.rowHeight - 4, 6, 6);

                g.setColor(28, 177, 1);
                g.drawRoundRect(leftMargin - 2, y, w - sideGap - (2 * leftMargin - 4), Layout.rowHeight - 4, 6, 6);

                g.setColor(14, 88, 1);
                g.drawRoundRect(leftMargin, y - 2, w - sideGap - 2 * leftMargin, Layout.rowHeight, 8, 8);
                g.drawRoundRect(leftMargin - 1, y - 1, w - sideGap - (2 * leftMargin - 2), Layout.rowHeight - 2, 10, 10);

            }

            // Only the temperature row gets the unit suffix.
            if (i == 1) {
                temperatureUnit = " " + units[unitIndex];
            }

            String string = labels[i] + values[i] + temperatureUnit;

            // shorten rows that do not fit the width
            if (string.length() > charsPerLine) {
                // Cuts the row to charsPerLine-5 characters and adds three dots, so a 50-character
                // row with charsPerLine 39 becomes 34+3 = 37 characters.
                string = string.substring(0, charsPerLine - 5);
                string = string + "...";

                System.out.println("No of Chars set :" + string.length());
            }
            g.drawString(string, leftMargin + 2, y + Layout.rowHeight / 2 - UiResources.headerFont.getHeight() / 2, STRING_ALIGNMENT);


            y += Layout.rowHeight + Layout.rowGap;
        }
    }

    /**
     * Fills the shared form with the editor for row i and shows it; the required date and
     * temperature rows are marked with *, and editRow records the row for commandAction.
     */
    private void showEditor(int i) {
        form.deleteAll();
        editRow = (byte) i;

        switch (i) {

            case 0:

                dateField = new DateField("* Date & Time : ", DateField.DATE_TIME);

                // timeMillis is only ever set from a Date's millisecond value, so it parses as a
                // long.
                long l = Long.parseLong(timeMillis);

                dateField.setDate(new Date(l));

                form.append(dateField);

                break;

            case 1:

                // Uses DECIMAL input with a five-character limit, prefilled with the text typed
                // before.
                inputField = new TextField("* Enter the Temperature : ", values[i], 5, TextField.DECIMAL);

                unitChoice = new ChoiceGroup("Unit: ", ChoiceGroup.EXCLUSIVE);
                unitChoice.append("°F", null);
                unitChoice.append("°C", null);

                // When no unit has been chosen yet, °F is preselected.
                if (unitIndex == 2) {
                    unitIndex = 0;
                }

                unitChoice.setSelectedIndex(unitIndex, true);

                form.append(inputField);

                form.append(unitChoice);

                form.append(unitHint);

                break;

            case 2:

                inputField = new TextField("Enter the Symptoms : ", values[i], 100, TextField.ANY);

                form.append(inputField);

                break;

            case 3:

                inputField = new TextField("Enter the Medicine used : ", values[i], 100, TextField.ANY);

                form.append(inputField);

                break;

            case 4:

                inputField = new TextField("Enter the Note : ", values[i], 50, TextField.ANY);
                form.append(inputField);

                break;
        }

        // The form is not shown while an ad is open.
        if (!AdManager.isTopAdOpen() && !AdManager.isBottomAdOpen()) {
            UiResources.display.setCurrent(form);
        }
    }

    private void saveData() {

        // only date and temperature are required
        for (byte b = 0; b < (this.values.length - 3); b++) {
            // The first empty one becomes messageCode and stops the save.
            if (values[b].length() <= 0) {
                showMessage = true;
                messageCode = b;
                return;
            }
        }

        System.out.println("SAVE DATA METHOD CALLED ===============");
        boolean flag1;
        // the record is stored as '@'-separated fields
        String t = "";
        for (int i = 0; i < records.length; i++) {
            t += records[i] + "@";
            System.out.println("str:" + t);
        }
        flag1 = UiResources.section.addRecord(t);

        if (flag1 == true) {

            showMessage = true;
            messageCode = 6;
        } else {
            showMessage = true;
            messageCode = 5;

            saved = true;

            System.out.println("DATA HAS SAVED =====================");
        }
        System.gc();
    }

    /**
     * Applies the Save? dialog choice: 0 saves and 1 shows the not-saved message, and either one
     * closes the dialog. Other values change nothing.
     */
    private void handleConfirm(int i) {
        System.out.println("Into handle confirmation");
        if (i == 0) {
            saveData();
            confirmState = 0;
            return;
        }
        if (i == 1) {
            showMessage = true;
            messageCode = 7;
            confirmState = 0;
        }
    }

    
    /**
     * Restores the full-height ad area and clears both pressed flags, calls refresh on the
     * MIDlet's splashScreen, then shows parentCanvas.
     */
    private void leaveToParent() {
           AdManager.setArea(getWidth(), getHeight(), Layout.adsTop,getHeight()-3);
    AdManager.setTopAdPressed(false);
         AdManager.setBottomAdPressed(false);
            System.out.println("BACK NEW LOG ENTRY CANVAS========");
            UiResources.midlet.splashScreen.refresh();

            UiResources.display.setCurrent(parentCanvas);
    }

    /**
     * Cancels the timer while the screen is hidden; showNotify starts a new one.
     */
    protected void hideNotify() {

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        System.out.println("HIDE NOTIFY CALLED ==================");
    }

    /**
     * Works as a state machine over action. A release on the Save or Back half of the bottom bar
     * sets the action, and the branch for the current action then handles this same release.
     * Because action persists, the release after Back opens the Save? dialog is handled as Back
     * too. Releases on the ad bands open the ad pressed there.
     */
    public void pointerReleased(int px, int py) {
         if (!landscape) {
        // Once saved is set, Save leads to actionDone, which handles the message box instead of
        // saving again.
        if (px > 0 && px < getWidth() / 2 && py > getHeight() - UiResources.headerImage.getHeight() && py < getHeight()&&lskEnabled) {
            System.out.println("erererr===== LSK CLICKED =====");
              if (saved){
              action = actionDone;
              
            }else if (!saved){
            action = actionLsk;
            }

        } else if (px > getWidth() / 2 && px < getWidth() && py > getHeight() - UiResources.headerImage.getHeight() && py < getHeight()&&rskEnabled&&messageCode!=5) {

            
             // Back is ignored while messageCode is 5. Once Back is pressed, Save stays disabled
             // until Yes is chosen.
             action = actionRsk;
             lskEnabled = false;


        }

            if (action == actionNone) {
                // Relies on selectedRow from the paint after pointerPressed; moving pointerX
                // off-screen keeps the next paint from selecting the row again.
                if (selectedRow >= 0) {

                    showEditor(selectedRow);
                    pointerX = -10;

                }
            }else if (action == actionLsk){

                // After the save, the next release handles the resulting message box.
                saveData();
                action = actionDone;
           
            
            }
             else if (action == actionDone) {
                // Codes 5 to 7 leave the screen on a tap inside the box, while codes 0 and 1
                // reopen the missing row's editor.
                if (messageCode >= 5 && showMessage) {
                   
                    if (px > getWidth() / 6 && px < getWidth() - getWidth() / 6 && py > getHeight() / 2 - getHeight() / 12 && py < (getHeight() / 2 + getHeight() / 12)) {
                        leaveToParent();
                    }
                } else if (messageCode < 2 && showMessage) {
                    if (px > getWidth() / 6 && px < getWidth() - getWidth() / 6 && py > getHeight() / 2 - getHeight() / 12 && py < (getHeight() / 2 + getHeight() / 12)) {
                        showEditor(messageCode);
                         showMessage = false;
                         pointerX = -100;
                         action = actionNone;
                        
                        
                        }
                }

            }else if (action == actionRsk) {
               System.out.println("Entered into RSK =============");
                if (!saveDone) {
                boolean ch = false;

                // ask before leaving only when something was entered
                for (int i = 0; i < this.values.length; i++) {

                    if (!this.values[i].equalsIgnoreCase("")) {

                        ch = true;
                        break;
                    }

                }

                 // With data present, the dialog opens, and the choice is read from this and later
                 // releases while action stays actionRsk.
                 if (ch) {

                        confirmState = 1;

                        // Yes is the left half of the box below the divider, and No is the right
                        // half.
                        if (px > getWidth() / 6 && px < getWidth() / 2

                                && py > getHeight() / 2 - getHeight() / 12 + (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2) && py < (getHeight() / 2 + getHeight() / 12)) {

                            action = actionDone;
                            lskEnabled = true;

                            handleConfirm(0);

                        } else if (px > getWidth() / 2 && px < getWidth() / 2 + (getWidth() / 2 - getWidth() / 6)

                                && py > getHeight() / 2 - getHeight() / 12 + (UiResources.bodyFont.getHeight() + UiResources.bodyFont.getHeight() / 2) && py < (getHeight() / 2 + getHeight() / 12)) {

                            handleConfirm(1);
                            // After No, the not-saved message shows, and a tap inside it leaves
                            // through the saveDone branch below.
                            saveDone = true;

                        }
                    }else leaveToParent();
                }else if (messageCode >= 5 && showMessage) {
                   
                    if (px > getWidth() / 6 && px < getWidth() - getWidth() / 6 && py > getHeight() / 2 - getHeight() / 12 && py < (getHeight() / 2 + getHeight() / 12)) {
                        saveDone = false;
                        leaveToParent();
                    }
                }

            }



        // The ad bands match those tested in pointerPressed, and the top band is checked first.
        if (px > 0 && px < getWidth() && py > Layout.adsTop + 15 + UiResources.headerFontHeight && py < Layout.adsTop + 20 + UiResources.headerFontHeight + AdManager.topAdHeight()) {
            if (AdManager.isEnabled()) {
                if (AdManager.hasTopAd()) {
                    AdManager.openTopAd();
                    AdManager.setBottomAdPressed(false);
                }
            }

        } else if (px > 0 && px < getWidth() && py > getHeight() - AdManager.bottomAdHeight() - UiResources.headerImage.getHeight() - 3 && py < getHeight() - UiResources.headerImage.getHeight() - 3) {

            if (AdManager.isEnabled()) {
                if (AdManager.hasBottomAd()) {
                    AdManager.openBottomAd();
                    AdManager.setTopAdPressed(false);
                }
            }
        }

         }

        repaint();
    }

    /**
     * Records the press for row selection and the button highlight. It marks an ad as pressed when
     * the press falls in that ad's band and clears both flags otherwise.
     */
    public void pointerPressed(int px, int py) {
        if (!landscape) {
            pointerX = px;
            pressX = px;
            pointerY = py;
            pressY = py;

            if (px > 0 && px < getWidth() && py > Layout.adsTop + 15 + UiResources.headerFontHeight && py < Layout.adsTop + 20 + UiResources.headerFontHeight + AdManager.topAdHeight()) {

                if (AdManager.isEnabled()) {


                    if (AdManager.hasTopAd()) {

                        AdManager.setTopAdPressed(true);

                    }
                }
            } else if (px > 0 && px < getWidth() && py > getHeight() - AdManager.bottomAdHeight() - UiResources.headerImage.getHeight() - 3 && py < getHeight() - UiResources.headerImage.getHeight() - 3) {

                if (AdManager.isEnabled()) {


                    if (AdManager.hasBottomAd()) {

                        AdManager.setBottomAdPressed(true);

                    }
                }
            } else {
                AdManager.setTopAdPressed(false);
                AdManager.setBottomAdPressed(false);
            }
        }
        repaint();
    }

    /**
     * Clears both pressed flags, then sets the one under the current point, so dragging off an ad
     * unmarks it; the position is tracked as for a press.
     */
    public void pointerDragged(int px, int py) {
       if (!landscape) {
        AdManager.setTopAdPressed(false);
        AdManager.setBottomAdPressed(false);

        if (px > 0 && px < getWidth() && py > Layout.adsTop + 15 + UiResources.headerFontHeight && py < Layout.adsTop + 20 + UiResources.headerFontHeight + AdManager.topAdHeight()) {

            if (AdManager.isEnabled()) {
                if (AdManager.hasTopAd()) {
                    AdManager.setTopAdPressed(true);
                }
            }
        } else if (px > 0 && px < getWidth() && py > getHeight() - AdManager.bottomAdHeight() - UiResources.headerImage.getHeight() - 3 && py < getHeight() - UiResources.headerImage.getHeight() - 3) {

            if (AdManager.isEnabled()) {
                if (AdManager.hasBottomAd()) {
                    AdManager.setBottomAdPressed(true);
                }
            }
        }

        pointerX = px;
        pressX = px;
        pointerY = py;
        pressY = py;}

        repaint();
    }
    /**
     * Last press or drag position, used only for the button highlight.
     */
    private int pressX, pressY;

    /**
     * Restarts the timer that hideNotify cancels.
     */
    protected void showNotify() {
        startTimer();
        System.out.println("SHOW NOTIFY CALLED ==============");
    }
}

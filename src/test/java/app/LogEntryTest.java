/*
 * Drives the Log Entry screen opened from the main menu. Each row opens its own editor Form, whose
 * items the tests set directly and confirm with the Done command. Save then writes one @-separated
 * record to the store. The tests cover saving, Celsius conversion, refusal of out-of-range
 * temperatures and future dates, the missing-temperature prompt and the Save ? question on Back.
 */
package app;

import static org.junit.Assert.*;

import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class LogEntryTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void openLogEntry() throws Exception {
        Phone.reset();
        Phone.tap(180, 142); // menu row "Log Entry"
        assertTrue(Phone.current() instanceof LogScreen);
    }

    private static Form edit(int row, String text) throws Exception {
        // Rows begin at 42 plus the header font height plus 55 and are 75 px apart; the +30 taps
        // inside the row. A null text confirms the editor unchanged, which for row 0 keeps its
        // preset date.
        Phone.tap(180, 42 + UiResources.headerFontHeight + 55 + 75 * row + 30);
        Form form = (Form) Phone.current();
        if (text != null) {
            ((TextField) form.get(0)).setString(text);
        }
        Phone.done();
        return form;
    }

    @Test
    public void savesTheReadingAsDateTemperatureSymptomsMedicineAndNotes() throws Exception {
        long before = System.currentTimeMillis();
        edit(0, null);
        edit(1, "100.4");
        edit(2, "cough");
        edit(3, "Paracetamol");
        edit(4, "rest");
        Phone.tap(90, 625); // Save
        String[] saved = Phone.records();
        assertEquals(1, saved.length);
        String[] fields = saved[0].split("@");
        // The stored timestamp must fall within a minute of the time taken before the edits.
        assertTrue(Math.abs(Long.parseLong(fields[0]) - before) < 60000);
        // The record is date millis, temperature, symptoms, medicine and note, each followed by @.
        assertEquals(fields[0] + "@100.4@cough@Paracetamol@rest@", saved[0]);
        Phone.tap(180, 320); // OK of "Record saved !"
        assertSame(UiResources.midlet.view, Phone.current());
    }

    @Test
    public void aCelsiusReadingIsStoredInFahrenheit() throws Exception {
        edit(0, null);
        // Opens row 1, the temperature editor, so its unit choice can be set as well as the text.
        Phone.tap(180, 42 + UiResources.headerFontHeight + 55 + 75 + 30);
        Form form = (Form) Phone.current();
        ((TextField) form.get(0)).setString("38");
        ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true); // °C
        Phone.done();
        Phone.tap(90, 625);
        // 38 °C is stored as 38 * 9 / 5 + 32 = 100.4 °F.
        assertEquals("100.4", Phone.records()[0].split("@")[1]);
    }

    @Test
    public void aPaintWhileTheEditorOpensKeepsTheEditedRow() throws Exception {
        LogScreen log = (LogScreen) Phone.current();
        Phone.tap(180, 42 + UiResources.headerFontHeight + 55 + 75 + 30);
        Form form = (Form) Phone.current();
        log.paint(Image.createImage(360, 640).getGraphics()); // a timer tick's paint, the pointer already off the row
        ((TextField) form.get(0)).setString("100.4");
        Phone.done();
        // The value still lands in row 1 even though a paint ran between opening the editor and
        // pressing Done.
        assertEquals("100.4", ((String[]) Phone.field(log, "values"))[1]);
    }

    @Test
    public void saveWithoutATemperatureAsksForIt() throws Exception {
        edit(0, null);
        Phone.tap(90, 625);
        assertEquals(Boolean.TRUE, Phone.field(Phone.current(), "showMessage"));
        assertEquals((byte) 1, Phone.field(Phone.current(), "messageCode")); // "Temp. not Entered"
        assertEquals(0, Phone.records().length);
        Phone.tap(180, 320); // OK opens the temperature editor
        assertEquals("* Enter the Temperature : ", ((Form) Phone.current()).get(0).getLabel());
    }

    @Test
    public void aTemperatureOutside93To105FahrenheitOrAFutureDateIsRefused() throws Exception {
        LogScreen log = (LogScreen) Phone.current();
        String[] values = (String[]) Phone.field(log, "values");
        // 106 is above the accepted range, so an Alert appears and row 1 stays empty.
        Form form = edit(1, "106");
        assertTrue(Phone.current() instanceof Alert);
        assertEquals("", values[1]);
        Phone.done(); // dismissing the alert returns to the form, not to the log
        ((TextField) form.get(0)).setString("");
        // Confirming an emptied field with Done leaves the editor without an alert and returns to
        // the log.
        Phone.done();
        assertSame(log, Phone.current());

        // Row 0, with no 75 px step, is the date editor. A date one day ahead is refused the same
        // way.
        Phone.tap(180, 42 + UiResources.headerFontHeight + 55 + 30);
        ((DateField) ((Form) Phone.current()).get(0)).setDate(new Date(System.currentTimeMillis() + 86400000L));
        Phone.done();
        assertTrue(Phone.current() instanceof Alert);
        assertEquals("", values[0]);
    }

    @Test
    public void backWithDataEnteredAsksSaveAndNoKeepsTheStore() throws Exception {
        // Once a temperature is entered, Back asks Save ? instead of leaving at once.
        edit(1, "99");
        Phone.tap(270, 625); // Back
        assertEquals((byte) 1, Phone.field(Phone.current(), "confirmState")); // "Save ?"
        Phone.tap(240, 355); // No
        assertEquals((byte) 7, Phone.field(Phone.current(), "messageCode")); // "Record Not Saved !"
        Phone.tap(180, 320);
        assertSame(UiResources.midlet.view, Phone.current());
        // Answering No writes nothing to the store.
        assertEquals(0, Phone.records().length);
    }
}

/*
 * Tests the My Details screen and its five row editors for name, age, sex, height and weight. The
 * screen is reached by dragging the main menu up, because its sixth row starts below the list.
 * Values go to the MyPerDetailRecordOne store, one record per field, and are read back here
 * straight from RecordStore. The tests cover saving and reloading, range checks, the prompt for an
 * empty field and Back with unsaved changes.
 */
package app;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class MyDetailsTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void openMyDetails() throws Exception {
        Phone.reset();
        Phone.drag(180, 500, 180, 110, 8); // the menu's sixth row is below the list: drag it up
        // After the drag the sixth row sits at y 490.
        Phone.tap(180, 490);
        assertTrue(Phone.current() instanceof PersonalDetailsCanvas);
    }

    /** Opens a row's editor and fills its fields (a ChoiceGroup takes the index). */
    private static Form edit(int row, Object... entries) throws Exception {
        // Rows start at 92 plus the header font height and are 75 px apart; the +30 taps inside
        // the row.
        Phone.tap(180, 92 + UiResources.headerFontHeight + 75 * row + 30);
        Form form = (Form) Phone.current();
        for (int i = 0; i < entries.length; i++) {
            // Strings go to TextFields and Integers pick a ChoiceGroup entry, matched to the
            // form's items by position.
            if (entries[i] instanceof String) {
                ((TextField) form.get(i)).setString((String) entries[i]);
            } else {
                ((ChoiceGroup) form.get(i)).setSelectedIndex((Integer) entries[i], true);
            }
        }
        Phone.done();
        return form;
    }

    private static String[] stored() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("MyPerDetailRecordOne", false);
        String[] values = new String[rs.getNumRecords()];
        for (int i = 0; i < values.length; i++) {
            // Record ids start at 1, so field i is record i+1; a null record reads as an empty
            // string.
            byte[] data = rs.getRecord(i + 1);
            values[i] = data == null ? "" : new String(data);
        }
        rs.closeRecordStore();
        return values;
    }

    @Test
    public void savedDetailsAreStoredAndLoadedAgain() throws Exception {
        edit(0, "Ann");
        edit(1, "34");
        edit(2, 1);
        edit(3, "5", "6");
        // Weight 70.5 with unit index 1 is stored as "70.5 kgs"; index 0 gives lbs, as the range
        // test shows.
        edit(4, "70.5", 1);
        Phone.tap(90, 625); // Save
        // Sex index 1 shows as Female, and height is written as feet then inches.
        String[] details = {"Ann", "34", "Female", "5 Feet 6 Inches", "70.5 kgs"};
        assertArrayEquals(details, stored());
        Phone.tap(180, 320); // OK of "Details Saved !"
        assertSame(UiResources.midlet.view, Phone.current());
        Phone.tap(180, 490);
        assertArrayEquals(details, (String[]) Phone.field(Phone.current(), "values"));
    }

    @Test
    public void outOfRangeValuesRaiseIncorrectValueAndAreNotTaken() throws Exception {
        PersonalDetailsCanvas details = (PersonalDetailsCanvas) Phone.current();
        String[] values = (String[]) Phone.field(details, "values");
        // Each entry is a row followed by that editor's inputs: age 131, 11 feet, 13 inches and
        // 260 kg, each of which is refused.
        Object[][] refused = {{1, "131"}, {3, "11", "0"}, {3, "5", "13"}, {4, "260", 1}};
        for (Object[] entry : refused) {
            Form form = edit((Integer) entry[0], java.util.Arrays.copyOfRange(entry, 1, entry.length));
            assertEquals("Incorrect value", ((Alert) Phone.current()).getString());
            Phone.done(); // dismissing the alert returns to the form, not to My Details
            assertSame(form, Phone.current());
            // The alert hands back the editor form, so My Details is put back and awaited before
            // the next entry.
            UiResources.display.setCurrent(details);
            Phone.waitFor(() -> Phone.current() == details);
        }
        // Neither of the refused heights nor the refused weight reached the values.
        assertEquals("", values[3]);
        assertEquals("", values[4]);
        edit(4, "500", 0); // 500 lbs is 227 kg
        // The value keeps the unit that was chosen, lbs here.
        assertEquals("500 lbs", values[4]);
    }

    @Test
    public void saveWithAFieldEmptyPromptsForIt() throws Exception {
        edit(0, "Ann");
        Phone.tap(90, 625);
        assertEquals((byte) 1, Phone.field(Phone.current(), "showPrompt")); // "Please Enter Age"
        Phone.tap(180, 320); // OK opens the age editor
        assertEquals("Age : ", ((Form) Phone.current()).get(0).getLabel());
        // Save stops at the first empty field and writes nothing, so all five stored fields stay
        // empty.
        assertArrayEquals(new String[] {"", "", "", "", ""}, stored());
    }

    @Test
    public void backAfterAChangeAsksSaveAndNoKeepsTheStore() throws Exception {
        edit(0, "Ann");
        Phone.tap(270, 625); // Back
        assertEquals((byte) 1, Phone.field(Phone.current(), "confirmAction")); // "Save ?"
        Phone.tap(240, 355); // No
        assertEquals((byte) 6, Phone.field(Phone.current(), "showPrompt")); // "Details Not Saved !"
        Phone.tap(180, 320);
        assertSame(UiResources.midlet.view, Phone.current());
        // Answering No leaves the store as it was.
        assertArrayEquals(new String[] {"", "", "", "", ""}, stored());
    }
}

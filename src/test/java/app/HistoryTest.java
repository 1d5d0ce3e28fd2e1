/*
 * Exercises the History list over two seeded logs: selecting a row, double-tapping it, the Options
 * strip (Details, Graph, Delete, Delete All) and the Yes/No confirmation. Each test then checks
 * what the store keeps. The @Before seeds the store and opens History, so every test starts on
 * that canvas.
 */
package app;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class HistoryTest {

    static final long FIRST = 1764583200000L; // 2025-12-01 10:00 UTC
    /**
     * One day after FIRST, so the SECOND record is the later reading.
     */
    static final long SECOND = FIRST + 86400000L;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void openHistoryWithTwoLogs() throws Exception {
        Phone.reset();
        // the store lists the newest record first
        UiResources.section.addRecord(SECOND + "@99.0@chills@none@sleep@");
        // Added last, so this record is listed first and becomes log 0, as the double-tap test
        // shows with FIRST's details.
        UiResources.section.addRecord(FIRST + "@100.4@cough@Paracetamol@rest@");
        Phone.tap(180, 232); // menu row "History"
    }

    static void tapLog(int index) throws Exception {
        // Rows start at 92 plus the header font height and are 90 px apart; the +40 taps inside
        // the row, so log 1 lies 90 px below log 0.
        Phone.tap(180, 92 + UiResources.headerFontHeight + 90 * index + 40);
    }

    /** Selects a log, opens Options and taps one of them: 0 Details, 1 Graph, 2 Delete, 3 Delete All. */
    static void option(int log, int option) throws Exception {
        tapLog(log);
        // The left soft key opens Options.
        Phone.tap(90, 625);
        // The choices sit 89 px apart starting at x 45, so option 2 (Delete) is tapped at x 223.
        Phone.tap(45 + 89 * option, 580);
    }

    @Test
    public void listsTheLogsAndADoubleTapShowsTheDetailsWithCelsius() throws Exception {
        LogCanvas history = (LogCanvas) Phone.current();
        assertEquals(2, ((String[]) Phone.field(history, "logRecords")).length); // "Total Logs: 2"
        tapLog(0);
        assertSame(history, Phone.current());
        // A second tap on the row that is already selected opens its details screen.
        tapLog(0);
        String text = (String) Phone.field(Phone.current(), "text");
        assertTrue(text, text.contains("Date: " + new Date(FIRST)));
        // The Celsius figure is (100.4 - 32) * 5 / 9 = 38.0, shown to two places. In the next test
        // 99.0 gives 37.222, shown as 37.22.
        assertTrue(text, text.contains("Temperature: 100.4 \u00b0F ( 38.00 \u00b0C )"));
        assertTrue(text, text.contains("Symptoms: cough"));
        assertTrue(text, text.contains("Medicine Used: Paracetamol"));
        assertTrue(text, text.contains("Note: rest"));
        Phone.tap(270, 625); // Back
        assertSame(history, Phone.current());
        Phone.tap(270, 625);
        assertSame(UiResources.midlet.view, Phone.current());
    }

    @Test
    public void optionsDetailsShowsTheSelectedLog() throws Exception {
        option(1, 0);
        String text = (String) Phone.field(Phone.current(), "text");
        assertTrue(text, text.contains("Temperature: 99.0 \u00b0F ( 37.22 \u00b0C )"));
    }

    @Test
    public void deleteAsksAndRemovesOnlyThatLog() throws Exception {
        option(1, 2);
        Phone.tap(240, 355); // No
        assertEquals(2, Phone.records().length);
        option(1, 2);
        // Yes deletes only log 1, the SECOND record, and leaves FIRST intact.
        Phone.tap(120, 355); // Yes
        assertArrayEquals(new String[] {FIRST + "@100.4@cough@Paracetamol@rest@"}, Phone.records());
    }

    @Test
    public void deleteAllEmptiesTheStore() throws Exception {
        option(0, 3);
        Phone.tap(120, 355);
        assertEquals(0, Phone.records().length);
        assertEquals(Boolean.TRUE, Phone.field(Phone.current(), "noData")); // "No Data Available"
        Phone.tap(270, 625);
        assertSame(UiResources.midlet.view, Phone.current());
    }
}

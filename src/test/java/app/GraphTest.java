/*
 * Drives the graph screen through the emulated phone. Each test empties the store and seeds
 * temperature records whose first field is a day's millisecond timestamp. It then opens the graph
 * from the main menu, or from History's Options, and reads the canvas's date and value vectors by
 * reflection. Pages hold six readings, and a left-to-right drag moves to the next page of later
 * readings.
 */
package app;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class GraphTest {

    static final long DEC_1 = 1764590400000L; // 2025-12-01 12:00 UTC
    /**
     * Milliseconds in one day, so reading i lands on day i+1 and shows as "i+1\12".
     */
    static final long DAY = 86400000L;

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void reset() throws Exception {
        Phone.reset();
    }

    /** Adds readings for 1, 2, ... December; the store lists the newest record first, so they are added last day first. */
    private static void readings(String... fahrenheit) {
        for (int i = fahrenheit.length - 1; i >= 0; i--) {
            // Each record is timestamp@fahrenheit followed by four more separators, which leaves
            // symptoms, medicine and note empty.
            UiResources.section.addRecord((DEC_1 + i * DAY) + "@" + fahrenheit[i] + "@@@@");
        }
    }

    private static TemperatureCanvas openGraph() throws Exception {
        Phone.tap(180, 322); // menu row "Graph"
        return (TemperatureCanvas) Phone.current();
    }

    @Test
    public void plotsTheReadingsByDateInStoreOrder() throws Exception {
        readings("100.4", "99.0", "101.2");
        TemperatureCanvas graph = openGraph();
        // Dates come out day first with a backslash before the month, in the order the readings
        // were given rather than the store's newest-first order.
        assertEquals(new Vector<>(java.util.Arrays.asList("1\\12", "2\\12", "3\\12")), Phone.field(graph, "dateData"));
        assertEquals(new Vector<>(java.util.Arrays.asList("100.4", "99.0", "101.2")), Phone.field(graph, "valueData"));
        Phone.tap(270, 625); // Back
        assertSame(UiResources.midlet.view, Phone.current());
    }

    @Test
    public void withoutRecordsItShowsNoData() throws Exception {
        assertEquals(Boolean.TRUE, Phone.field(openGraph(), "noData")); // "No Data Available"
    }

    @Test
    public void draggingSidewaysPagesThroughTheRecords() throws Exception {
        readings("98", "98", "98", "98", "98", "98", "99", "100");
        TemperatureCanvas graph = openGraph();
        // Eight readings: the first page takes six, and the last two wait for the next page.
        assertEquals(6, ((Vector) Phone.field(graph, "dateData")).size());
        // A one-step rightward drag turns to the next page, which here holds only readings seven
        // and eight.
        Phone.drag(100, 300, 200, 300, 1);
        assertEquals(new Vector<>(java.util.Arrays.asList("99", "100")), Phone.field(graph, "valueData"));
        Phone.drag(100, 300, 200, 300, 1); // no further page: stays
        assertEquals(new Vector<>(java.util.Arrays.asList("7\\12", "8\\12")), Phone.field(graph, "dateData"));
        // A leftward drag goes back a page, which starts again at the first day.
        Phone.drag(200, 300, 100, 300, 1);
        assertEquals(6, ((Vector) Phone.field(graph, "dateData")).size());
        assertEquals("1\\12", ((Vector) Phone.field(graph, "dateData")).elementAt(0));
    }

    @Test
    public void aSwipeOfManyDragEventsTurnsOnePage() throws Exception {
        readings("98", "98", "98", "98", "98", "98", "99", "99", "99", "99", "99", "99", "100");
        TemperatureCanvas graph = openGraph();
        // The four steps of one press count as a single swipe. With thirteen readings the view
        // moves only to the second page (days 7 to 12), not on to the third.
        Phone.drag(100, 300, 200, 300, 4);
        Vector dates = (Vector) Phone.field(graph, "dateData");
        assertEquals(6, dates.size());
        assertEquals("7\\12", dates.elementAt(0));
    }

    @Test
    public void historyOptionsGraphOpensItAndBackReturnsToHistory() throws Exception {
        readings("100.4");
        Phone.tap(180, 232); // menu row "History"
        LogCanvas history = (LogCanvas) Phone.current();
        // Option 1 on log 0 is Graph. The graph then holds that single reading, and Back returns
        // to the same History canvas rather than to the menu.
        HistoryTest.option(0, 1);
        assertEquals(new Vector<>(java.util.Arrays.asList("100.4")), Phone.field(Phone.current(), "valueData"));
        Phone.tap(270, 625);
        assertSame(history, Phone.current());
    }
}

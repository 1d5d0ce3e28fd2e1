/*
 * Checks start-up and the main menu. After the splash the menu shows six rows, and a resume after
 * a pause keeps that same menu without a splash. The arrow and select keys open History. A
 * MatchList with one row more than fits scrolls when dragged up.
 */
package app;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class StartTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void splashHandsOverToTheMainMenuWithItsSixRows() throws Exception {
        assertSame(UiResources.midlet.view, Phone.current());
        assertArrayEquals(new String[] {"Log Entry", "History", "Graph", "Body Temperature", "Types Of Fever", "My Details"},
                (String[]) Phone.field(Phone.current(), "menuLabels"));
    }

    @Test
    public void resumingAfterAPauseKeepsTheMenuAndShowsNoSplash() throws Exception {
        Phone.reset();
        Layout menu = UiResources.midlet.view;
        MIDletAccess access = MIDletBridge.getMIDletAccess(UiResources.midlet);
        // pauseApp then startApp imitates a resume; the same Layout must stay in the midlet and on
        // screen.
        access.pauseApp();
        access.startApp();
        Phone.settle();
        assertSame(menu, UiResources.midlet.view);
        assertSame(menu, Phone.current());
    }

    @Test
    public void theSelectKeyOpensTheMenuRowChosenWithTheArrowKeys() throws Exception {
        Phone.reset();
        Phone.access().keyPressed(-2); // down to "History"
        Phone.access().keyPressed(-5); // select
        Phone.settle();
        assertTrue(Phone.current() instanceof LogCanvas);
    }

    @Test
    public void aMenuWithOneRowMoreThanFitsScrolls() throws Exception {
        MatchList list = new MatchList(UiResources.midlet.view);
        list.configure(new String[] {"Log Entry", "History", "Graph"}, 0, 200, 360, 640); // rows of 90 px: two fit
        list.press(180, 150);
        // Dragging 100 px upward moves the list so that its offset goes below zero.
        list.drag(180, 50);
        assertTrue((Integer) Phone.field(list, "scrollOffset") < 0);
    }
}

/*
 * Tests the text screens: Body Temperature and Types Of Fever from the menu, and the menu help
 * from the middle soft key. Each is a TextViewCanvas that wraps its text into lines narrower than
 * the screen and scrolls them with vertical drags.
 */
package app;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class TextScreensTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Before
    public void reset() throws Exception {
        Phone.reset();
    }

    private static TextViewCanvas shown(String text) throws Exception {
        TextViewCanvas screen = (TextViewCanvas) Phone.current();
        assertEquals(text, Phone.field(screen, "text"));
        return screen;
    }

    @Test
    public void bodyTemperatureIsWrappedToTheScreenScrollsAndGoesBack() throws Exception {
        Phone.tap(180, 412); // menu row "Body Temperature"
        TextViewCanvas screen = shown(HelpTexts.bodyTemperatureText);
        Vector lines = (Vector) Phone.field(screen, "lines");
        // The heading is the second wrapped line and keeps its trailing space.
        assertEquals("BODY TEMPERATURE ", lines.elementAt(1));
        assertTrue(lines.size() > (Integer) Phone.field(screen, "visibleLines"));
        for (int i = 0; i < lines.size(); i++) {
            // Each wrapped line is measured in the title font and must be narrower than the screen
            // width less 10 px.
            assertTrue(UiResources.titleFont.stringWidth((String) lines.elementAt(i)) < screen.getWidth() - 10);
        }
        // A 100 px upward drag scrolls by one line, and the matching downward drag returns to the
        // top.
        Phone.drag(180, 400, 180, 300, 1);
        assertEquals(1, Phone.field(screen, "firstLine"));
        Phone.drag(180, 300, 180, 400, 1);
        assertEquals(0, Phone.field(screen, "firstLine"));
        Phone.tap(270, 625); // Back
        assertSame(UiResources.midlet.view, Phone.current());
    }

    @Test
    public void theLastWordOfATextIsKept() throws Exception {
        TextViewCanvas screen = UiResources.midlet.helpCanvas;
        // setText rewraps at once, and the last word must survive even though no space follows it.
        screen.setText("Drink plenty of fluids");
        assertEquals("Drink plenty of fluids", ((Vector) Phone.field(screen, "lines")).lastElement());
    }

    @Test
    public void typesOfFeverShowsItsText() throws Exception {
        Phone.tap(180, 502); // menu row "Types Of Fever"
        shown(HelpTexts.feverTypesText);
    }

    @Test
    public void theSoftKeyStripsHelpKeyShowsTheMenuHelp() throws Exception {
        Phone.tap(182, 612); // second of the three keys
        shown(HelpTexts.menuHelpText);
    }
}

package app;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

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
}

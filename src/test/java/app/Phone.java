package app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator's headless launcher and drives it as the emulator's window does. */
final class Phone {

    static void start() throws Exception {
        // With in-memory RMS the stores are not written to disk, so reset clears them by deleting
        // them.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--device", "device/phone.xml",
                "app.StartMidlet"});
        // The splash screen hands over to the Layout menu; tests start only once that menu is
        // shown.
        waitFor(() -> UiResources.display != null && current() instanceof Layout);
    }

    /** Empty stores and the main menu before each test. */
    static void reset() throws Exception {
        // MIDP refuses to delete a record store that is still open, so the section's store is
        // closed first.
        UiResources.section.store.closeRecordStore();
        for (String name : new String[] {"Temperature", "MyPerDetailRecordOne"}) {
            try {
                RecordStore.deleteRecordStore(name);
            } catch (Exception absent) {
            }
        }
        // Gives the section a fresh store after the deletion.
        UiResources.createTemperatureSection();
        UiResources.display.setCurrent(UiResources.midlet.view);
        waitFor(() -> current() == UiResources.midlet.view);
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(UiResources.midlet).getDisplayAccess();
    }

    static Displayable current() {
        return UiResources.display.getCurrent();
    }

    /** Lets the emulator's event thread handle what is queued, and the paints that it queues in turn. */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            UiResources.display.callSerially(done::countDown);
            // After 10 s the wait returns even if the event thread is still busy; it does not fail
            // the test.
            done.await(10, TimeUnit.SECONDS);
        }
    }

    static void tap(int x, int y) throws Exception {
        drag(x, y, x, y, 0);
    }

    /** Presses, drags in steps and releases; a screen's own timer ticks 1 ms after it is shown, so that tick goes first. */
    static void drag(int x, int y, int toX, int toY, int steps) throws Exception {
        // Waits well past a freshly shown screen's 1 ms timer tick, so the tick does not land
        // between press and release.
        Thread.sleep(100);
        settle();
        access().pointerPressed(x, y);
        settle();
        for (int i = 1; i <= steps; i++) {
            // Intermediate points use integer division: from 100 to 200 in 4 steps gives 125, 150,
            // 175 and 200. With 0 steps (a tap) the loop does not run.
            access().pointerDragged(x + (toX - x) * i / steps, y + (toY - y) * i / steps);
            settle();
        }
        access().pointerReleased(toX, toY);
        settle();
    }

    /** The "Done" command of the current Form. */
    static void done() throws Exception {
        Displayable form = current();
        // getCommands is not public in MicroEmulator's Displayable, so reflection reaches it; the
        // first command is taken as Done.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        access().commandAction((Command) ((Vector) commands.invoke(form)).elementAt(0), form);
        settle();
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; current screen: " + current());
            }
            Thread.sleep(50);
        }
        settle();
    }

    static Object field(Object target, String name) throws Exception {
        // getDeclaredField finds only fields declared by the exact class, not by its superclasses.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    static String[] records() {
        String[] all = UiResources.section.readAllRecords();
        // A null result from readAllRecords is treated as no records.
        return all == null ? new String[0] : all;
    }
}

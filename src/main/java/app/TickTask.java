/*
 * TimerTask that forwards each Timer firing to tick() on the LogScreen it holds.
 */
package app;

import java.util.TimerTask;

final class TickTask extends TimerTask {
    private LogScreen target;

    public TickTask(LogScreen screen) {
        target = screen;
    }

    public final void run() {
        target.tick();
    }
}

/*
 * TimerTask that calls tick() on the PersonalDetailsCanvas it was built with, each time its Timer
 * fires.
 */
package app;

import java.util.TimerTask;

final class DetailsTickTask extends TimerTask {
    private PersonalDetailsCanvas target;

    public DetailsTickTask(PersonalDetailsCanvas pdcanvas) {
        target = pdcanvas;
    }

    public final void run() {
        target.tick();
    }
}

/*
 * TimerTask that forwards each Timer firing to tick() on the LogCanvas it holds.
 */
package app;

import java.util.TimerTask;

final class HistoryRefreshTask extends TimerTask {
    private LogCanvas target;

    public HistoryRefreshTask(LogCanvas canvas) {
        target = canvas;
    }

    public final void run() {
        target.tick();
    }
}

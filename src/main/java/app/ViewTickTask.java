/*
 * TimerTask that Layout.startTimer schedules once a second to run that Layout's tick().
 */
package app;

import java.util.TimerTask;

final class ViewTickTask extends TimerTask {
    private Layout target;

    public ViewTickTask(Layout controller) {
        target = controller;
    }

    public final void run() {
        target.tick();
    }
}

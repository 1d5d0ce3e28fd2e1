/*
 * TimerTask that forwards each Timer firing to refresh() on the SplashScreen it holds.
 */
package app;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {
    private SplashScreen target;

    public RefreshTask(SplashScreen screen) {
        target = screen;
    }

    public final void run() {
        target.refresh();
    }
}

package app;

import java.util.TimerTask;

final class RefreshTask3 extends TimerTask {
    private LogCanvas target;

    public RefreshTask3(LogCanvas canvas) {
        target = canvas;
    }

    public final void run() {
        target.tick();
    }
}

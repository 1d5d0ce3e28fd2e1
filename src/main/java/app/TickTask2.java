package app;

import java.util.TimerTask;

final class TickTask2 extends TimerTask {
    private PersonalDetailsCanvas target;

    public TickTask2(PersonalDetailsCanvas pdcanvas) {
        target = pdcanvas;
    }

    public final void run() {
        target.tick();
    }
}

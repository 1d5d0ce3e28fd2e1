package app;

import java.util.TimerTask;

final class ViewTickTask extends TimerTask {
    private ViewController target;

    public ViewTickTask(ViewController controller) {
        target = controller;
    }

    public final void run() {
        target.tick();
    }
}

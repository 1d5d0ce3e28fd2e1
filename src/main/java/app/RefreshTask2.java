package app;

import java.util.TimerTask;

final class RefreshTask2 extends TimerTask {
    private TemperatureCanvas target;

    public RefreshTask2(TemperatureCanvas temperaturecanvas) {
        target = temperaturecanvas;
    }

    public final void run() {
        target.onTick();
    }
}

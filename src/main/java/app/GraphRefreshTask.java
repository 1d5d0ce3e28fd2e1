/*
 * TimerTask that calls onTick() on the TemperatureCanvas it was built with, each time its Timer
 * fires.
 */
package app;

import java.util.TimerTask;

final class GraphRefreshTask extends TimerTask {
    private TemperatureCanvas target;

    public GraphRefreshTask(TemperatureCanvas temperaturecanvas) {
        target = temperaturecanvas;
    }

    public final void run() {
        target.onTick();
    }
}

/*
 * TimerTask that forwards each Timer firing to tick() on the TextViewCanvas it holds.
 */
package app;

import java.util.TimerTask;

final class TextTickTask extends TimerTask {
    private TextViewCanvas target;

    public TextTickTask(TextViewCanvas view) {
        target = view;
    }

    public final void run() {
        target.tick();
    }
}

/*
 * Shows one startup image, then a second, then hands over to the main view, advancing once per
 * paint. The constructor loads the images and starts a timer that runs a RefreshTask for this
 * canvas every second. showNotify and hideNotify start and stop that timer. When paint reaches
 * frame 6, it stops the timer, initialises ads, updates the view's images and makes the view
 * current.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

public final class SplashScreen extends Canvas {

	/**
	 * Counts paint calls, including repaints not caused by the timer.
	 */
	private int frame = 0;
	private Image splashTopImage;

	private Image sfcImage;
	private Image flashImage;

	private StartMidlet midlet;
	private Timer timer;

	public SplashScreen(StartMidlet midlet) {
		System.out.println("SplashScreen Constructor =======");
		try {
			setFullScreenMode(true);
			this.midlet = midlet;
			// A failed load ends the constructor before startTimer runs; paint skips null images,
			// and showNotify can still start the timer.
			splashTopImage = Image.createImage("/splash_top.png");

			sfcImage = Image.createImage("/sfc.jpg");
			flashImage = Image.createImage("/applicationFlasScreen.png");

			startTimer();

		} catch (Exception ex) {
			System.out.println("Exception in SplashScreen Class-------");
			ex.printStackTrace();
		}
	}

	public final void paint(Graphics g) {

		// set background color
		g.setColor(0x00000000);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());

		// set text color to white
		g.setColor(0xffffff);

		// pick the splash image by the number of frames shown so far
		if (frame >= 0 && frame < 3  ) {
			if (AdManager.getPlatformCode().equals("J216")) {
				if (sfcImage != null)
					g.drawImage(sfcImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			} else {
				if (splashTopImage != null)
					g.drawImage(splashTopImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
			}

		} else if (frame >= 3 && frame < 6) {
			if (flashImage != null)
				g.drawImage(flashImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

		} else if (frame >= 6) {
			// stop the timer and move on to the main view
			stopTimer();
			StartMidlet.initAds();
			midlet.view.updateImages();
			UiResources.display.setCurrent(midlet.view);
		}
		frame++;
	}

	public final void refresh() {
		this.repaint();
		this.serviceRepaints();
	}

	/**
	 * The null check stops repeated showNotify calls from creating a second timer.
	 */
	private void startTimer() {
		if (timer == null) {
			timer = new Timer();

			timer.schedule(new RefreshTask(this), 1, 1000);
		}
	}

	private void stopTimer() {
		if (timer != null) {
			// A cancelled java.util.Timer cannot be scheduled again, so it is dropped and
			// startTimer builds a new one.
			timer.cancel();
			timer = null;
		}
	}

	protected final void showNotify() {
		startTimer();
	}

	protected final void hideNotify() {
		stopTimer();
	}
}

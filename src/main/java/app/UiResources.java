/*
 * Holds app-wide UI state in static fields: the midlet and its Display, the header images, five
 * numbered icons, shared fonts and the record store section. It also draws the common header bar.
 * The static initializer loads the arrow and app icon when the class loads. The constructor loads
 * them again along with the rest and copies the midlet's display, so code that uses display or
 * icons needs the constructor to have run first.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UiResources {

	public static StartMidlet midlet;
	public static Display display;
	public static Image headerImage;
	public static Image selectedHeaderImage;
	private static Image leftArrowImage;
	private static Image appIconImage;

	public static Image icons[];
	public static Font bodyFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final Font headerFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static final short titleFontHeight = (short) titleFont.getHeight();
	public static final short headerFontHeight = (short) headerFont.getHeight();
	private static String appTitle = "Fever Tracker";

	static RecordStoreWrapper section;
	static byte headerBarHeight; // larger of the header font height and the app icon height

	static {
		try {
			leftArrowImage = Image.createImage("/leftArrow.png");
			appIconImage = Image.createImage("/appIcon.png");
			// The cast to byte keeps a height unchanged only up to 127.
			if (headerFontHeight > appIconImage.getHeight()) {
				headerBarHeight = (byte) headerFontHeight;
			} else {
				headerBarHeight = (byte) appIconImage.getHeight();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each call replaces section with a new RecordStoreWrapper named "Temperature".
	 */
	static void createTemperatureSection() {
		section = new RecordStoreWrapper("Temperature");
	}

	public UiResources(StartMidlet midlet) {
		this.midlet = midlet;
		display = midlet.display;
		try {

			headerImage = Image.createImage("/header.png");
			selectedHeaderImage = Image.createImage("/selectedHeader.png");
			leftArrowImage = Image.createImage("/leftArrow.png");
			appIconImage = Image.createImage("/appIcon.png");

			icons = new Image[5];
			for (int i = 0; i < icons.length; i++) {
				// Loads /icons/0.png to /icons/4.png by index; a failure leaves the remaining
				// entries null and skips the height calculation below.
				icons[i] = Image.createImage(new StringBuffer("/icons/").append(i).append(".png").toString());
			}
			if (headerFontHeight > appIconImage.getHeight()) {
				headerBarHeight = (byte) headerFontHeight;
			} else {
				headerBarHeight = (byte) appIconImage.getHeight();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("EXCEPTION IN LOADING IMAGE IN UTILITY CLASS ====");
		}
	}

	/**
	 * Fills a band headerBarHeight + 4 px tall and draws two dark green lines just under it. The
	 * app icon goes at the left and the title 4 px to the right of the icon. It relies on
	 * appIconImage, which the static initializer loads.
	 */
	static void drawHeader(Graphics g, int width) {

		g.setColor(240, 255, 236);
		g.fillRect(0, 0, width, (headerBarHeight + 4));

		g.setColor(14, 88, 1);
		g.drawLine(0, headerBarHeight + 4, width, headerBarHeight + 4);
		g.drawLine(0, headerBarHeight + 5, width, headerBarHeight + 5);

		g.drawImage(appIconImage, 1, 0, Graphics.TOP | Graphics.LEFT);

		g.setFont(headerFont);

		g.drawString(appTitle, appIconImage.getWidth() + 4, 2, Graphics.TOP | Graphics.LEFT);
	}

}

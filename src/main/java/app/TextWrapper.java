/*
 * Splits text at single spaces into lines that fit a pixel width in a given font. Each wrap call
 * resets the state and fills a new Vector, which getLines then returns; before any wrap, getLines
 * returns null. A word that is exactly the newline string "\n", set off by spaces, ends the
 * current line.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper {
    private String text;
    private Font font;
    private int maxWidth;
    private Vector lines;

    public TextWrapper() {
        text = "";
    }

    public final void wrap(String str, int wrapWidth, Font f) {
        text = str;
        maxWidth = wrapWidth;
        font = f;
        System.gc();
        lines = new Vector();

        int idx = text.indexOf(' ');
        String res = "";

        while (idx != -1) {
            String word = text.substring(0, idx);
            text = text.substring(idx + 1);
            if (word.equalsIgnoreCase("\n")) {
                lines.addElement(res);
                res = "";
            } else if (font.stringWidth(new StringBuffer(String.valueOf(res)).append(word).append(" ").toString()) < maxWidth) {
                res = new StringBuffer(String.valueOf(res)).append(word).append(" ").toString();
            } else {
                if (res.length() > 0) {
                    lines.addElement(res);
                }
                res = "";
                // a word wider than a line still gets a line of its own
                res = new StringBuffer(String.valueOf(res)).append(word).append(" ").toString();
            }

            idx = text.indexOf(' ');
        }
        // the last word has no space after it; the last line is still pending
        if (res.length() > 0 && font.stringWidth(res + text) >= maxWidth) {
            lines.addElement(res);
            res = "";
        }
        res = res + text;
        if (res.length() > 0) {
            lines.addElement(res);
        }
    }

    public final Vector getLines() {
        return lines;
    }
}

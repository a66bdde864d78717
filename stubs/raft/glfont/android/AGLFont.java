// Stand-in for the GL font helper class raft.glfont.android.AGLFont: measures with the Paint, hands drawn strings to the FrameBuffer.
package raft.glfont.android;

import android.graphics.Paint;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;

public class AGLFont {

    private final Paint paint;

    public AGLFont(Paint paint) {
        this.paint = paint;
    }

    /** Fills and returns store: the string's pixel width and the font's line height. */
    public Rectangle getStringBounds(String s, Rectangle store) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        store.width = (int) Math.ceil(paint.measureText(s));
        store.height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        return store;
    }

    /**
     * Position, transparency and colour are ignored here; the real font draws glyphs at x, y.
     */
    public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor color) {
        if (fb != null) {
            fb.addString(s);
        }
    }

    public void blitString(FrameBuffer fb, String s, int x, int y, int transparency, RGBColor color, boolean additive) {
        blitString(fb, s, x, y, transparency, color);
    }
}

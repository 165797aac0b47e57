package app.prisabex;

import android.graphics.Typeface;

/**
 * Turns a text style attribute value (flags normal 0, bold 1, italic 2) into a Typeface style.
 * Bits beyond bold and italic are dropped.
 */
public class TextStyleDescriptor {
    public final int textStyle;

    public TextStyleDescriptor(int value) {
        this.textStyle = value & Typeface.BOLD_ITALIC;
    }
}

/*
 * Derives a background color or a blurred copy from an image. Drawables become bitmaps through
 * imageView2Bitmap, which only succeeds for BitmapDrawable. getDominantColor shrinks the bitmap to
 * 2×2 and reads one pixel, falling back to COLOR_DEFAULT for very light or mostly transparent
 * results. The blur path downsamples through a JPEG round trip before running a RenderScript blur.
 */
package com.solbenia.equalizer.bassbooster.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class ColorAppUtil {
    private static final int COLOR_DEFAULT = 0xFF515153;

    public static Bitmap imageView2Bitmap(Drawable drawable) {
        if (null == drawable) {
            return null;
        }

        try {
            // Any other drawable type fails the cast; the exception is printed and null is
            // returned.
            return ((BitmapDrawable) drawable).getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static int getDominantColor(Bitmap bitmap) {
        // Filtered scaling to 2×2 blends the image into four quadrants, and only the top-left one
        // is read.
        Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, 2, 2, true);
        int color;

        color = smallBitmap.getPixel(0, 0);
        smallBitmap.recycle();

        // Colors are signed ARGB ints: opaque white is -1 and is replaced by the default, opaque
        // black is -16777216 and is kept, and any alpha below 0x80 gives a non-negative int, which
        // is also replaced.
        return color > -500000 ? COLOR_DEFAULT : color;
    }

    public static int getDominantColor(Drawable drawable) {
        Bitmap bitmap = imageView2Bitmap(drawable);
        // Null drawables and drawables that are not BitmapDrawable both give COLOR_DEFAULT.
        if (bitmap == null) {
            return COLOR_DEFAULT;
        }

        Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, 2, 2, true);
        int color;

        color = smallBitmap.getPixel(0, 0);
        smallBitmap.recycle();

        if (color > -500000) {
            color = COLOR_DEFAULT;
        }

        return color;
    }

    public static Drawable createBlurredImageFromBitmap(Context context, Drawable drawable, int inSampleSize) {
        Bitmap bitmap = imageView2Bitmap(drawable);
        if (bitmap != null) {
            return createBlurredImageFromBitmap(context, bitmap, inSampleSize);
        }
        return null;
    }

    public static Drawable createBlurredImageFromBitmap(Context context, Bitmap bmp, int inSampleSize) {
        RenderScript rs = RenderScript.create(context);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize of 4 decodes at a quarter of the width and height, so the blur runs on
        // far fewer pixels.
        options.inSampleSize = inSampleSize;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is written as full-quality JPEG only so it can be decoded again with the
        // sample size; transparency is lost on the way.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);

        byte[] imageInByte = stream.toByteArray();
        ByteArrayInputStream bis = new ByteArrayInputStream(imageInByte);


        Bitmap blurTemplate = BitmapFactory.decodeStream(bis, null, options);
        // A failed decode still destroys the RenderScript context before returning null.
        if (blurTemplate == null) {
            rs.destroy();
            return null;
        } else {
            final Allocation input = Allocation.createFromBitmap(rs, blurTemplate);
            final Allocation output = Allocation.createTyped(rs, input.getType());
            // U8_4 matches the four 8-bit channels of the decoded bitmap, and the radius of 8
            // pixels applies at the reduced size.
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(8f);
            script.setInput(input);
            script.forEach(output);
            // The blurred pixels overwrite blurTemplate, which then backs the returned drawable;
            // the RenderScript objects are destroyed only after this copy.
            output.copyTo(blurTemplate);
            script.destroy();
            input.destroy();
            output.destroy();
            rs.destroy();

            return new BitmapDrawable(context.getResources(), blurTemplate);
        }
    }
}

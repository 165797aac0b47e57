/*
 * Holds optional image and scale-type settings for an image view, on top of the view settings
 * inherited from ViewOptions, and each setter returns the receiver so calls chain. The three image
 * sources exclude one another: every image setter first clears the bitmap, drawable and resource,
 * so only the last one called survives. Readers use the overloads that take a default to tell an
 * explicit setting from the constructor's preset.
 */
package app.prisabex;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public class ImageViewOptions<T extends ImageViewOptions<T>> extends ViewOptions<T> {
    /**
     * An unset bitmap or drawable is null; only the resource id needs its own set flag, because
     * its unset value 0 is also an int.
     */
    private Bitmap imageBitmap;
    private Drawable imageDrawable;
    @DrawableRes
    private int imageRes;
    private boolean isSetImageRes;

    private ImageView.ScaleType scaleType;
    private boolean isSetScaleType;

    protected ImageViewOptions() {
        resetImage();

        // CENTER_CROP is only what the plain getter returns; the flag stays false, so
        // getScaleType(default) returns the caller's default until setScaleType runs.
        scaleType = ImageView.ScaleType.CENTER_CROP;
        isSetScaleType = false;
    }

    public static ImageViewOptions<?> create() {
        return new ImageViewOptions<>();
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public @DrawableRes
    int getImageRes() {
        return imageRes;
    }

    public @DrawableRes
    int getImageRes(@DrawableRes int defaultValue) {
        return isSetImageRes ? imageRes : defaultValue;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public ImageView.ScaleType getScaleType(ImageView.ScaleType defaultValue) {
        return isSetScaleType ? scaleType : defaultValue;
    }

    public boolean isSetImageRes() {
        return isSetImageRes;
    }

    public boolean isSetScaleType() {
        return isSetScaleType;
    }

    /**
     * Shared clearing step for all three image setters; calling it drops whichever image was set.
     */
    protected void resetImage() {
        isSetImageRes = false;
        imageRes = 0;
        imageDrawable = null;
        imageBitmap = null;
    }

    public T setImageBitmap(Bitmap image) {
        resetImage();
        this.imageBitmap = image;

        // Unchecked cast to the self type, so a subclass X declared as X extends
        // ImageViewOptions<X> gets X back for chaining.
        return (T) this;
    }

    public T setImageDrawable(Drawable imageDrawable) {
        resetImage();
        this.imageDrawable = imageDrawable;

        return (T) this;
    }

    public T setImageRes(@DrawableRes int image) {
        resetImage();
        this.isSetImageRes = true;
        this.imageRes = image;

        return (T) this;
    }

    public T setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        this.isSetScaleType = true;

        return (T) this;
    }
}

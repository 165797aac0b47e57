package com.calrevel.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Media area of a native ad: holds either a network's own media view or a banner image.
 */
public class MatrixNativeAdMediaView extends FrameLayout {

    public MatrixNativeAdMediaView(@NonNull Context context) {
        super(context);
    }

    public MatrixNativeAdMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the content with an image that fills the area, which the loader fills from url.
     */
    public void setImageUrl(String url, ImageLoader loader) {
        removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loader.load(url, imageView);
    }

    public void reset() {
        removeAllViews();
    }

    public void destroy() {
        removeAllViews();
    }

    public interface ImageLoader {
        void load(String url, ImageView imageView);
    }
}

package valvinex.message;

import android.widget.ImageView;

/**
 * Fills an ImageView from an image URL, with separate methods for message icons and banners.
 */
public interface MessageImageLoader {
    void inflateIcon(ImageView imageView, String url);
    void inflateBanner(ImageView imageView, String url);
}

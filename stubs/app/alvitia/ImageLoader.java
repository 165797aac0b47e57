// Stand-in for the AlviTia house-ad SDK's image loader, which the app supplies.
package app.alvitia;

import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void load(String url, int placeholder, ImageView imageView);
}

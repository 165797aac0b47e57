// Stand-in for the AlviTia house-ad SDK's entry point: holds the app's image loader.
package app.alvitia;

public final class AlviTia {
    private static final AlviTia instance = new AlviTia();
    private ImageLoader imageLoader;

    private AlviTia() {
    }

    public static AlviTia get() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }
}

package app.proto;

/**
 * The size an image is loaded at (0: its own size), for ImageManager's loads.
 */
public class DisplayOptions {
    private int width;
    private int height;

    public static DisplayOptions create() {
        return new DisplayOptions();
    }

    public DisplayOptions width(int width) {
        this.width = width;
        return this;
    }

    public DisplayOptions height(int height) {
        this.height = height;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

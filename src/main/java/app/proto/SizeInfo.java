/*
 * Mutable width and height pair with an attached Padding. TemplateElement keeps two of these, and
 * the parser passes a group's size spec down as its children's layout spec. toString prints only
 * the two dimensions, e.g. width 320 and height 50 give "320*50".
 */
package app.proto;

public class SizeInfo {

    private int width;

    private int height;

    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Starts as all-zero padding, so getPadding returns null only after setPadding(null).
     */
    private Padding padding = new Padding(0, 0, 0, 0);

    public Padding getPadding() {
        return padding;
    }

    public void setPadding(Padding padding) {
        this.padding = padding;
    }

    /**
     * Mutable four-edge padding. Unlike Insets, each edge has a setter, so a Padding shared by
     * several SizeInfo objects changes for all of them.
     */
    public static class Padding{
        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        private int left;

        private int top;

        private int right;

        private int bottom;

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getBottom() {
            return bottom;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }
    }

    @Override
    public String toString() {
        return width+"*"+height;
    }
}

/*
 * Holds a rectangle's position and size; left can be reassigned after construction, the other
 * three cannot.
 */
package live;

public final class Viewport {
    public int left;
    public final int top;
    public final int width;
    public final int height;

    public Viewport(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}

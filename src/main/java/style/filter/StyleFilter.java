/*
 * Lazily creates a shared StyleFilter on the first getInstance call, then returns that same
 * object.
 */
package style.filter;

public final class StyleFilter extends StyleFilterBase {
    public static StyleFilter instance;

    public static StyleFilter getInstance() {
        if (instance == null) {
            instance = new StyleFilter();
        }
        return instance;
    }
}

/*
 * Holds the single shared cache manager, created when this class initializes.
 */
package app.resourcecache;

public abstract class ResourceCacheHolder {
    public static final ResourceCacheManager manager = new ResourceCacheManager();
}

/*
 * Final class with no fields, methods or constructors declared.
 */
package media.asset;

public final class AssetConstants {
}

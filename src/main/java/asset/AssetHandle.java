/*
 * Empty marker interface for asset holders that declares no methods.
 */
package asset;

public abstract interface AssetHandle {
}

/*
 * Type returned by PlayerConfig.getModelKeyPointProvider; it declares no methods.
 */
package app.player.params;

public interface ModelKeyPointProvider {
}

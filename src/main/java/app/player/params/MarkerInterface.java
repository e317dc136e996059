/*
 * Root marker interface; it declares no methods.
 */
package app.player.params;

public interface MarkerInterface {
}

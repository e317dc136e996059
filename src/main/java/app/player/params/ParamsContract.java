/*
 * Empty contract interface; it declares no methods for implementers.
 */
package app.player.params;

public interface ParamsContract {
}

/*
 * Empty marker interface with no methods to implement.
 */
package app.player.config;

public interface RectCalculatorMarker {
}

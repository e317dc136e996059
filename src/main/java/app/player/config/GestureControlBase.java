/*
 * Empty abstract base type; it declares no state or methods.
 */
package app.player.config;

public abstract class GestureControlBase {
}

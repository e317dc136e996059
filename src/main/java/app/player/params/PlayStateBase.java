/*
 * Empty abstract base type; it declares no state or methods.
 */
package app.player.params;

public abstract class PlayStateBase {
}

/*
 * Empty abstract base type declaring no fields or methods.
 */
package app.player.params;

public abstract class AbstractParams {
}

/*
 * Empty abstract base whose only content is the Cloneable marker.
 */
package app.player.params;

public abstract class CloneableParams implements Cloneable {
}

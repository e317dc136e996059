package app.player.params;

/**
 * Kinds of markers a player's params can carry.
 */
public enum MarkerType {
    /**
     * The only constant, so every MarkerType value is NONE.
     */
    NONE
}

package Ilil;

/**
 * Marker interface with no methods.
 */
public interface TranscodeListener {
}

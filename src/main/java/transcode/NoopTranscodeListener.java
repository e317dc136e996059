/*
 * Listener that declares no members, usable wherever a TranscodeListener is required.
 */
package transcode;

public final class NoopTranscodeListener implements TranscodeListener {
}

/*
 * Empty interface with no methods, implemented by NoopTranscodeListener.
 */
package transcode;

public interface TranscodeListener {
}

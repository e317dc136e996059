/*
 * Receives the path of a finished template image from TemplateBlenderRunnable after a successful
 * blend.
 */
package processing.task;

public interface TemplateBlenderCallback {
    void onOutputReady(String outputPath);
}

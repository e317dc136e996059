/*
 * A FileMan fixed to the AutoPanoFront algorithm key, adding two named output files.
 */
package com.melsatra.algorithm.fileman;

public class FileManHighLight extends FileMan {
    public FileManHighLight(String tagDir) {
        super(tagDir, FileManAlgo.AutoPanoFront);
    }

    public FileManHighLight(String tagDir, int segmentIndex, int segmentCount) {
        super(tagDir, FileManAlgo.AutoPanoFront, segmentIndex, segmentCount);
    }

    // Output files
    public String editorOutputFile() {
        return outputFile("editor.bin");
    }

    public String forwardOutputFile() {
        return outputFile("forward.bin");
    }

    /**
     * Replaces the native output-directory lookup with the output-file path built for an empty
     * name.
     */
    @Override
    public String outputDir() {
        return outputFile("");
    }
}

package com.melsatra.sdkmedia.export;

import com.melsatra.sdkmedia.params.MediaParamsBuilder;

/**
 * Parameters of one image export: how the image is laid out and where it is written.
 */
public class ExportImageParamsBuilder extends MediaParamsBuilder<ExportImageParamsBuilder> {

    /**
     * PANORAMA by default, the enum's only value.
     */
    public ExportUtils.ExportMode exportMode = ExportUtils.ExportMode.PANORAMA;
    public String targetPath;

    @Override
    public final Object getSelf() {
        return this;
    }

    public ExportUtils.ExportMode getExportMode() {
        return exportMode;
    }

    public ExportImageParamsBuilder setExportMode(ExportUtils.ExportMode exportMode) {
        this.exportMode = exportMode;
        return this;
    }

    public String getTargetPath() {
        return targetPath;
    }

    /**
     * The file the exported image is written to.
     */
    public ExportImageParamsBuilder setTargetPath(String targetPath) {
        // Required: exportImage fails at once when this is null or empty. Missing parent folders
        // are created when the export runs, and an existing file at this path is replaced.
        this.targetPath = targetPath;
        return this;
    }
}

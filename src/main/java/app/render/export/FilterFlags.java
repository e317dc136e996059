package app.render.export;

/**
 * Two boolean flags passed to a {@link FilterStage}.
 */
public final class FilterFlags {

    /**
     * Both flags start false and are read by a FilterStage, so a fresh instance means both options
     * are off.
     */
    public boolean primaryFlag;
    public boolean secondaryFlag;

    public FilterFlags() {
        this.primaryFlag = false;
        this.secondaryFlag = false;
    }
}

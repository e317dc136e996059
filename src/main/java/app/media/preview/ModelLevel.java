package app.media.preview;

/**
 * Display names of the de-fringe model levels (1 = HR, 2 = LR).
 */
public abstract class ModelLevel {

    /**
     * Any other level maps to the text "null", not a null reference.
     */
    public static String levelName(int level) {
        switch (level) {
            case 1:
                return "HR";
            case 2:
                return "LR";
            default:
                return "null";
        }
    }

}

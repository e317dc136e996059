package media.asset;

/**
 * Maps a de-purple-fringe model level (1 high resolution, 2 low resolution) to the model kind the
 * DeFringeContextHolder switches on: 0 HR, 1 LR, -1 for any other level (no model).
 */
public abstract class EmPlaylistAssetHolder {
    /**
     * Level 0, negative levels and anything above 2 all fall through to -1.
     */
    public static int resolveKind(int level) {
        switch (level) {
            case 1:
                return 0;
            case 2:
                return 1;
            default:
                return -1;
        }
    }
}

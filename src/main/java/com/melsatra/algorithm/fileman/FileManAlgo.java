/*
 * Algorithm key strings passed to FileMan as its algo argument; FileManHighLight, for example,
 * passes AutoPanoFront.
 */
package com.melsatra.algorithm.fileman;

public interface FileManAlgo {
    String AutoEditorV35 = "auto_editor_v35";

    String AutoPanoFront = "auto_pano_front";
    String AutoPanoFilter = "auto_pano_filter";
    String Apei = "apei";

    String ForwardDirection = "forward_direction";

    String HeroV2Follow = "hero_v2_follow";

    String HybridEdit = "hybrid_edit";
    String AutoPanoFrame = "AutoFrame";
}

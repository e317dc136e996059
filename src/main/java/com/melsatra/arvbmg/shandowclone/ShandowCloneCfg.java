/*
 * Plain public-field settings bundle with no logic; no field has an initialiser, so anything left
 * unset stays null, zero or false.
 */
package com.melsatra.arvbmg.shandowclone;

import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.graphicpath.render.util.Stabilizer;

public class ShandowCloneCfg {

    /**
     * 模型路径,废弃不用
     */
    @Deprecated
    public String modelPath;


    /**
     * 模型信息
     */
    public ModelIDPath[] modelIDPathList;

    /**
     * 锚点信息
     */
    public String anchorFilePath;


    /**
     * Width and height have no default here, so a caller that never sets them leaves both at 0.
     */
    public int flatImgWidth;
    public int flatImgHeight;
    public float thickThr;
    public String cacheDir;
    public Stabilizer stabilizer;

    /**
     * 偏移
     */
    public String offset;
}

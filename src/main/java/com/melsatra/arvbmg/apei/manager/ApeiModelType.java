/*
 * Model kinds whose ordinals ApeiModelManager sends to native code.
 */
package com.melsatra.arvbmg.apei.manager;

public enum ApeiModelType {
    BEST_VIEW,
}

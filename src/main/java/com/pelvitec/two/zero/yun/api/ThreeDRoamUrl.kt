/*
 * Holds mutable 3D VR endpoint URLs built from Constants.URL_3DVR_DOMAIN.
 */
package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.costant.Constants

object ThreeDRoamUrl {

    var baseUrl = Constants.URL_3DVR_DOMAIN

    /**
     * Both paths are built once at init, so reassigning baseUrl later leaves them unchanged.
     */
    var URL_3DVR_INFO = "$baseUrl/othink/project_info"

    var URL_3DVR_LIST = "$baseUrl/othink/project_list"
}

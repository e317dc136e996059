/*
 * Holds one banner's id, name, image and url as Serializable strings.
 */
package com.pelvitec.two.zero.yun.bean

import java.io.Serializable

class BannerBean : Serializable {
    var id: String = ""
    var name: String = ""
    var image: String = ""
    var url: String = ""
}

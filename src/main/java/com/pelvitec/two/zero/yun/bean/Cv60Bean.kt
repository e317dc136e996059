/*
 * Holds a cv60 flag together with a path and its pathType string.
 */
package com.pelvitec.two.zero.yun.bean

class Cv60Bean {
    var cv60 = false
    var pathType: String = ""
    var path: String = ""
}

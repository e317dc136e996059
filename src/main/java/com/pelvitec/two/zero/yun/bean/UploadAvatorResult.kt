/*
 * Upload result holding a hash and a key, both mutable and empty by default.
 */
package com.pelvitec.two.zero.yun.bean

class UploadAvatorResult {
    var hash: String = ""
    var key: String = ""
}

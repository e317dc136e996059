/*
 * Models an upload-credential response: status fields plus a nested Data holding access keys, a
 * security token, region, endpoint and bucket name.
 */
package com.pelvitec.two.zero.yun.bean

class UploadToken {
    /**
     * message :
     * success : 1
     */

    val data: Data = Data()
    val message: String = ""
    var success: Int = 0

    class Data {
        val accessKeyId: String = ""
        val accessKeySecret: String = ""
        val securityToken: String = ""
        val region: String = ""
        val endpointO: String = ""
        val bucketName: String = ""
    }
}

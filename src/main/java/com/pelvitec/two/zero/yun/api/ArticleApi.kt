/*
 * Builds paged article-list URLs on Constants.URL_BBS_HOST, e.g. (3, 1, 20) gives
 * "article/page/data?categoryId=3&pageNo=1&pageSize=20" after the host.
 */
package com.pelvitec.two.zero.yun.api

import com.pelvitec.two.zero.yun.basiclib.costant.Constants

class ArticleApi private constructor() {
    companion object {

        /**
         * 用户协议链接
         */
        val URL_USER_AGREEMENT =
            { categoryId: Int, pageNo: Int, pageSize: Int -> Constants.URL_BBS_HOST + "article/page/data?categoryId=" + categoryId + "&pageNo=" + pageNo + "&pageSize=" + pageSize }
    }
}

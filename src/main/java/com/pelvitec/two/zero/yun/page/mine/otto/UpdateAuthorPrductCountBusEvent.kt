package com.pelvitec.two.zero.yun.page.mine.otto

/**
 * des:作者作品数量更新
 */
class UpdateAuthorPrductCountBusEvent(var count:Long) {
}

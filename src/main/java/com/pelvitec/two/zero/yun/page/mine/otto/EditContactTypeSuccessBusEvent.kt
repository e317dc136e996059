package com.pelvitec.two.zero.yun.page.mine.otto

/**
 * des: 修改联系方式成功
 */
class EditContactTypeSuccessBusEvent {
}

package com.pelvitec.two.zero.yun.page.mine.otto

/**
 * des: toolRights 保存完成后发送的 event
 */
class ExchangeCodeSuccessBusEvent {
}

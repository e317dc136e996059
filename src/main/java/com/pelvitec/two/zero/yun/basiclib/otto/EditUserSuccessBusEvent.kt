package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * 编辑修改成功
 */
class EditUserSuccessBusEvent() {}

package com.pelvitec.two.zero.yun.basiclib.otto

/**
 * OTTO：更新产品显示空数据视图事件
 */
class UpdateProductsEmptyPopupBusEvent(val show: Boolean)

/*
 * Wraps one DeliveryAddressBean in a read-only property; it has no other state.
 */
package com.pelvitec.two.zero.yun.page.vip.event

import com.pelvitec.two.zero.yun.page.vip.bean.DeliveryAddressBean

class UpdateDeliveryAddressBusEvent(val deliveryAddressBean: DeliveryAddressBean)

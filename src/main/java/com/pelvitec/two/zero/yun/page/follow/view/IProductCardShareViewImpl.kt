/*
 * View contract for the product card share page; it adds nothing to IBaseViewImpl.
 */
package com.pelvitec.two.zero.yun.page.follow.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl

interface IProductCardShareViewImpl : IBaseViewImpl {
}

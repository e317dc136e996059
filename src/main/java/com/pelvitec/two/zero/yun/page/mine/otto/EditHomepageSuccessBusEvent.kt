package com.pelvitec.two.zero.yun.page.mine.otto

import com.pelvitec.two.zero.yun.bean.AuthorRoam

/**
 * des:商家主页设置成功
 */
class EditHomepageSuccessBusEvent(var data: AuthorRoam.Data?) {
}

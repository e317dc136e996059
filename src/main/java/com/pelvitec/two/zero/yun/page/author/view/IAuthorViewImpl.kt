/*
 * User-aware view contract through which a presenter reads the author uid and id, and passes back
 * the loaded Author and RoamBean results.
 */
package com.pelvitec.two.zero.yun.page.author.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.Author
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

interface IAuthorViewImpl : IBaseUserViewImpl {

    fun getAuthorUId(): String

    fun getAuthorId(): Int

    fun updateAuthorInfo(author: Author)

    fun getRoamDataSuccess(roam: RoamBean)

}

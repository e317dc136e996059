/*
 * View contract through which a presenter reads the author uid, author id, page number and getSotr
 * value, and passes each AuthorRoam back.
 */
package com.pelvitec.two.zero.yun.page.author.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.bean.AuthorRoam

interface IAuthorRoamsViewImpl : IBaseViewImpl {

    fun getAuthorUid(): String

    fun getAuthorId(): Int

    fun getPageNo(): Int

    fun getSotr(): Int

    fun updateRoamItem(roam: AuthorRoam)

}

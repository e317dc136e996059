/*
 * View contract through which a presenter reads the author uid, author id and page number, and
 * passes each AuthorVideo back via updateProductItem.
 */
package com.pelvitec.two.zero.yun.page.author.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.bean.AuthorVideo

/**
 * <p>Package: com.pelvitec.two.zero.yun.page.author.view
 */
interface IAuthorVideosViewImpl : IBaseViewImpl {

    fun getAuthorUid(): String

    fun getAuthorId(): Int

    fun getPageNo(): Int

    fun updateProductItem(video: AuthorVideo)

}

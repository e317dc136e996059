package com.pelvitec.two.zero.yun.page.login.view

/**
 *  注册登录
 */
interface IRegisterLoginViewImpl : IRegisterViewImpl {

}

package com.pelvitec.two.zero.yun.basiclib.base

/**
 * The set-up hooks of a page, run in this order once its view exists.
 */
interface IBaseInitImpl {
    /**
     * initData runs first, so the fields it sets are ready for initView.
     */
    fun initData()
    fun initView()
    fun initListener()
    fun loadData()
}

/*
 * Serializable data class wrapping a mutable list of RoamBean products; equality compares that
 * list.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean

import java.io.Serializable
import java.util.ArrayList

data class LocalProductsBean(var products:ArrayList<RoamBean>):Serializable

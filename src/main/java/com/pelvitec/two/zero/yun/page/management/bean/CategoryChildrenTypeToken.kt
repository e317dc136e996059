/*
 * Gson type token that carries the generic type ArrayList of RoamBean.CategoryBean.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import com.google.gson.reflect.TypeToken

class CategoryChildrenTypeToken : TypeToken<ArrayList<RoamBean.CategoryBean>>() {
}

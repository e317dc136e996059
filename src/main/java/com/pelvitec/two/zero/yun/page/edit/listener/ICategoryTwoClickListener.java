/*
 * Callback for a category click that reports only the id.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

public interface ICategoryTwoClickListener {
    void onCategoryClick(String id);
}

/*
 * Callback for a category click, given its id and a path list.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

import java.util.ArrayList;

public interface ICategoryClickListener {
    void onCategoryClick(String id, ArrayList<String> path);
}

/*
 * Callback reporting the list position of a clicked effect item.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

public interface IEffectItemClickListener {
    void onItemClickListener(int position);
}

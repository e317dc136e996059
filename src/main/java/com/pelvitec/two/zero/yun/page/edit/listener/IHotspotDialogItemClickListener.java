/*
 * Callback reporting the position of an item clicked in a hotspot dialog.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

public interface IHotspotDialogItemClickListener {
    void onItemClickListener(int position);
}

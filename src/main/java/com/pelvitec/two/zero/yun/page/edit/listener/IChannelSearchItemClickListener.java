/*
 * Callback reporting the position of a clicked channel search result.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

public interface IChannelSearchItemClickListener {
    void onSearchItemClick(int position);
}

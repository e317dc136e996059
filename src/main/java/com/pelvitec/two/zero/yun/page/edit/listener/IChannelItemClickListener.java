/*
 * Callback for a channel item click at a position, flagged for delete.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

public interface IChannelItemClickListener {
    void onChannelItemClick(int position, boolean isDelete);
}

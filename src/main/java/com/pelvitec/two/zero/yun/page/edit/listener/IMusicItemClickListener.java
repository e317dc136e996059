/*
 * Callbacks from the music list: play or choose a listed track, play or choose custom music, and
 * enable music.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

import com.pelvitec.two.zero.yun.page.edit.bean.MusicBean;

public interface IMusicItemClickListener {
    void onClickPlayMusic(MusicBean.DataBean.ListBean musicBean);

    void onClickCheckedMusic(MusicBean.DataBean.ListBean musicBean);

    void onClickPlayCustomizeMusic();

    void onClickCustomizeMusic();

    void onClickEnableMusic();

}

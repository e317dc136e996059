/*
 * Serializable channel record with id, name, thumbnail, tags and input details.
 */
package com.pelvitec.two.zero.yun.page.roam.bean

import java.io.Serializable
import java.util.ArrayList

class RoamChannelsBean: Serializable   {
    var channelId = 0
    /**
     * Outside code can read isInput but cannot assign it.
     */
    var isInput = false
        private set
    /**
     * inputName and dictionaryType are val, so code cannot reassign them.
     */
    val inputName = ""
    var channelName = ""
    var channelThumb = ""
    val dictionaryType = ""
    var tags = ArrayList<String>()
}

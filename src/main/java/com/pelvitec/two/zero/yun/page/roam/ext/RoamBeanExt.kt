/*
 * Extension functions on RoamBean keep its category tree and its scene list in step when
 * categories or scenes are added, removed or reordered, and add up the local size of its media.
 * Categories are numbered depth-first: each parent takes the next id and its children follow it,
 * so a parent with n children owns ids id to id+n. Scenes point at categories through categoryId.
 * Every mutating function ends by saving the bean through HawkUtil.editProduct, and the move and
 * add functions also post ChangeRoamContentSuccessEvent.
 */
package com.pelvitec.two.zero.yun.page.roam.ext

import android.util.Log
import com.pelvitec.two.zero.yun.basiclib.util.ImageUtils
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.event.ChangeRoamContentSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import java.util.Collections
import org.greenrobot.eventbus.EventBus

/**
 * Renumbers the tree, then moves every scene at or after categoryId up by one so it follows its
 * category past the newly inserted id; with ids 1 to 4 and a new child at 3, scenes at 3 and 4
 * become 4 and 5.
 */
fun RoamBean.creatSceondCategorySort(categoryId:Int){
    var i =0
    category.forEach {parentItem->
        ++i
        parentItem.id=i
        parentItem.children?.let {
            if(it.isNotEmpty()){
                it.forEach {subItem->
                    ++i
                    subItem.id=i
                }
            }
        }
    }
    scenes.forEach {
        if(it.categoryId>=categoryId){
            it.categoryId++
        }
    }
    HawkUtil.editProduct(this)
}
/**
 * When isOnly is true, the category's scenes are handed to parentCategoryId; otherwise they are
 * dropped. The tree is not renumbered here, and other scenes keep their categoryId.
 */
fun RoamBean.deleteSceondCategorySort(categoryId:Int,isOnly:Boolean,parentCategoryId:Int){
    if(isOnly){
        var scenesList =scenes.filter { it.categoryId == categoryId }
        scenesList.forEach {
            it.categoryId=parentCategoryId
        }
    }else{
        var scenesList = scenes.filter { it.categoryId == categoryId }
        scenes.removeAll(scenesList)
    }

    HawkUtil.editProduct(this)
}
/**
 * count is the number of child categories. Their ids follow categoryId (see moveFirstCategorySort),
 * so the scenes of the category and of its children, categoryId to categoryId + count, are removed.
 */
fun RoamBean.deleteFirstCategorySort(categoryId:Int,count:Int){
    var scenesList = scenes.filter { it.categoryId >= categoryId && it.categoryId <= categoryId + count }
    scenes.removeAll(scenesList)
    HawkUtil.editProduct(this)
}
fun RoamBean.moveFirstCategorySort(fromPosition: Int, toPosition: Int){
    var fromCategory = category.get(fromPosition)
    var toCategory = category.get(toPosition)
    Log.e("一级排序","$fromPosition=$toPosition")
    var fromCategorySize: Int =
        if (fromCategory.children?.size == null) 0 else fromCategory.children?.size!!
    var toCategorySize: Int =
        if (toCategory.children?.size == null) 0 else toCategory.children?.size!!


    // Moving a parent later makes the two id blocks trade places. With from at ids 1-2 (one child)
    // and to at ids 3-5 (two children), from's scenes shift by 3 to 4-5 and to's shift back by 2
    // to 1-3.
    if (fromPosition < toPosition) {
        var i = 0
        scenes.forEach {
            i++
            if (it.categoryId >= fromCategory.id && it.categoryId <= fromCategory.id + fromCategorySize) {
                it.categoryId =
                    it.categoryId + 1 + toCategorySize
            } else if (it.categoryId >= toCategory.id && it.categoryId <= toCategory.id + toCategorySize) {
                it.categoryId = it.categoryId - 1 - fromCategorySize
            }
            // sort becomes the scene's position in the whole list.
            it.sort = i
        }

    }

    // This is the mirror case: the moved block shifts back and the target block shifts forward,
    // each by the other block's size plus one.
    if (fromPosition > toPosition) {
        var i = 0
        scenes.forEach {
            i++
            if (it.categoryId >= fromCategory.id && it.categoryId <= fromCategory.id + fromCategorySize) {
                it.categoryId =
                    it.categoryId - 1 - toCategorySize
            } else if (it.categoryId >= toCategory.id && it.categoryId <= toCategory.id + toCategorySize) {
                it.categoryId = it.categoryId + 1 + fromCategorySize
            }
            it.sort = i
        }


    }
    // The swap and the renumbering must follow the scene remapping, because the blocks above were
    // read from the ids before the move.
    Collections.swap(category, fromPosition, toPosition)
    var i = 0
    category.forEach {parentItem->
        ++i
        parentItem.id=i
        parentItem.children?.let {
            if(it.isNotEmpty()){
                it.forEach {subItem->
                    ++i
                    subItem.id=i
                }
            }
        }
    }
    HawkUtil.editProduct(this)
    EventBus.getDefault().post(ChangeRoamContentSuccessEvent())

}

fun RoamBean.moveSecondCategorySort(
    parentPosition: Int,
    fromPosition: Int,
    toPosition: Int
){
    // The `!!` throws when the parent has no children list.
    var fromCategory = category.get(parentPosition).children!!.get(fromPosition)
    var toCategory = category.get(parentPosition).children!!.get(toPosition)
    var i = 0
    // The two children trade places and keep their ids after renumbering, so their scenes trade
    // categoryId.
    scenes.forEach {
        i++
        if(it.categoryId==fromCategory.id){
            it.categoryId=toCategory.id
        }else if(it.categoryId==toCategory.id){
            it.categoryId=fromCategory.id
        }
        it.sort = i
    }
    Collections.swap(category.get(parentPosition).children!!, fromPosition, toPosition)
    var m = 0
    category.forEach {parentItem->
        ++m
        parentItem.id=m
        parentItem.children?.let {
            if(it.isNotEmpty()){
                it.forEach {subItem->
                    ++m
                    subItem.id=m
                }
            }
        }
    }
    HawkUtil.editProduct(this)
    EventBus.getDefault().post(ChangeRoamContentSuccessEvent())
}

/**
 * The scenes parameter hides the property. Positions index into it, and its items are found in
 * this.scenes by identity.
 */
fun RoamBean.moveSceneSort(scenes: ArrayList<RoamBean.ScenesBean>,fromPosition: Int, toPosition: Int){
    var moveScenes = scenes.get(fromPosition)
    var targetScenes = scenes.get(toPosition)
    // positions in this.scenes of the moved scene and of its target, which trade places
    val fromIndex = this.scenes.indexOfFirst { it === moveScenes }
    val index = this.scenes.indexOfFirst { it === targetScenes }
    // If either scene is not in this.scenes, the function returns with no save and no event.
    if (fromIndex < 0 || index < 0) return
    Collections.swap(this.scenes, fromIndex, index)
    var i = 0
    this.scenes.forEach {
        i++
        it.sort=i
    }
    HawkUtil.editProduct(this)
    EventBus.getDefault().post(ChangeRoamContentSuccessEvent())
}

/**
 * The scene's sort becomes the count of listed scenes sharing its categoryId, and scenes in later
 * categories move up by one. The scene is not added to the list here.
 */
fun RoamBean.addSceneSort(scene: RoamBean.ScenesBean){
    var i = 0
    scenes.forEach {
        if(it.categoryId==scene.categoryId){
            scene.sort = ++i
        }else if(it.categoryId>scene.categoryId){
            it.sort=it.sort+1
        }
    }
    HawkUtil.editProduct(this)
    EventBus.getDefault().post(ChangeRoamContentSuccessEvent())
}

/**
 * For each scene, sums ImageUtils.getBitmapSizeMB of its path and of its audio, image and video
 * hotspot media; other hotspot codes add nothing.
 */
fun RoamBean.getLoacalSizeMB():Double{
    var total=0.0
    scenes.forEach { it->
        total=total+ImageUtils.getBitmapSizeMB(it.path)
        it.hotspot.forEach { hotspot->
            if(hotspot.code==RoamHotspotType.AUDIO.type){
                total=total+ImageUtils.getBitmapSizeMB(hotspot.audioBean.musicMediaUrl)
            }else if(hotspot.code==RoamHotspotType.IMAGE.type){
                hotspot.imagebean.imgs.forEach {imageInfo->
                    total=total+ImageUtils.getBitmapSizeMB(imageInfo.mediaUrl)
                }
            }else if(hotspot.code==RoamHotspotType.VIDEO.type){
                hotspot.videoBean.videos.forEach {videoInfo->
                    total=total+ImageUtils.getBitmapSizeMB(videoInfo.mediaUrl)
                }
            }
        }
    }
    return total
}

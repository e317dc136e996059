/*
 * Reads the device's images and videos from MediaStore through the Activity's LoaderManager and
 * groups them into date buckets for a gallery. loadImages starts a loader, and its callbacks walk
 * the cursor on a background thread. They fill timeItemBeans with date groups and
 * allImageTimeItemBeans with a flat list, record folder names, then pass the groups to
 * onGetImagesListener on the UI thread. In IMAGE_AND_VIDEO mode the image pass only collects
 * items, then restarts the same loader id with the video callbacks, which merge, sort and group
 * both kinds. getLocalAlbumsWithAlbumName later filters those same shared groups by folder name.
 */
package com.talbemex.grallerylib.utils

import android.app.Activity
import android.app.LoaderManager
import android.content.Context
import android.content.CursorLoader
import android.content.Loader
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore

import com.talbemex.grallerylib.bean.ImageTimeItemBean
import com.talbemex.grallerylib.bean.ImgFolderBean
import com.talbemex.grallerylib.bean.TimeItemBean

import java.io.File

import kotlin.concurrent.thread

import org.jetbrains.anko.runOnUiThread

class AlbumUtils {

    /**
     * Set by loadImages before any loader starts; the callbacks use it to build loaders, reach the
     * UI thread and restart the loader.
     */
    private lateinit var mContext: Context
    private lateinit var mAlbumUtils: AlbumUtils
    var mOnGetImagesListener: onGetImagesListener? = null
    /**
     * Replaced by the id given to loadImages; the video pass in IMAGE_AND_VIDEO mode reuses this
     * id, so the image loader is replaced rather than kept beside it.
     */
    private var mLoadId = 0x18B
    /**
     * Read on the callbacks' background threads to choose between per-pass grouping and the
     * combined merge in the video pass.
     */
    private var mType: HCMediaType = HCMediaType.IMAGE_AND_VIDEO
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this object, so posts
     * from getLocalAlbumsWithAlbumName run back on that thread.
     */
    val handle: Handler = object : Handler() {}

    /**
     * Date groups handed to the listener; each holds one date string and the items that share it.
     */
    var timeItemBeans: MutableList<TimeItemBean> = mutableListOf<TimeItemBean>()
    /**
     * Every accepted item in one list; in combined mode it carries the images from the image pass
     * into the video pass.
     */
    var allImageTimeItemBeans: MutableList<ImageTimeItemBean> = mutableListOf<ImageTimeItemBean>()

    /**
     * Unique parent-folder names; nothing here clears it, so names from earlier loads stay.
     */
    private var mFolderBeans = ArrayList<ImgFolderBean>()


    /**
     * The context must be an Activity, because it is cast to one to reach loaderManager.
     * IMAGE_AND_VIDEO starts with the image loader, and that loader later restarts the same id
     * with the video callbacks. Each call restarts the loader, so a re-created activity walks a
     * fresh cursor rather than the one an earlier callback already walked to its end.
     */
    fun loadImages(context: Context, loadId: Int, type: HCMediaType): AlbumUtils {
        this.mContext = context
        this.mLoadId = loadId
        this.mType = type
        this.mAlbumUtils = this
        val activity = mContext as Activity
        // IMAGE and IMAGE_AND_VIDEO share the image callbacks; they differ only in what those
        // callbacks do once the cursor is read.
        when (type) {
            HCMediaType.IMAGE_AND_VIDEO -> {
                activity.loaderManager.restartLoader(mLoadId, null, mImgLoader)
            }
            HCMediaType.IMAGE -> {
                activity.loaderManager.restartLoader(mLoadId, null, mImgLoader)
            }
            HCMediaType.VIDEO -> {
                activity.loaderManager.restartLoader(mLoadId, null, mVideoLoader)
            }
        }

        // Returns the instance itself so calls can be chained.
        return mAlbumUtils
    }

    var mImgLoader: LoaderManager.LoaderCallbacks<Cursor> = object : LoaderManager.LoaderCallbacks<Cursor> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            // Images.Media.DATA and MediaColumns.DATA name the same _data column, so the thumbnail
            // path and the image path below receive the same file path.
            val projection = arrayOf(
                MediaStore.Images.Media.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATA,
                MediaStore.Images.ImageColumns.WIDTH
            )
            // No selection and no sort order: every external image row arrives in the provider's
            // default order, and the grouping below follows that order as it walks.
            return CursorLoader(
                mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null
            )
        }

        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
            // A redelivery (the media changed) builds the lists anew, so no group is listed twice.
            timeItemBeans.clear()
            allImageTimeItemBeans.clear()
            Thread {
                // On a fresh cursor the first moveToNext lands on row one; an empty cursor takes
                // the else branch, which still moves on to videos in combined mode.
                if (data!!.moveToNext()) {
                    var timeItemBean = TimeItemBean()
                    val index = data.getColumnIndex(MediaStore.Images.Media.DATA)
                    val timeIndex = data.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED)
                    val mimeIndex = data.getColumnIndex(MediaStore.MediaColumns.DATA)
                    val widthIndex = data.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)
                    do {
                        // DATE_ADDED holds seconds: 1,000,000,000 becomes 1,000,000,000,000 ms,
                        // which has 13 digits and is kept. A millisecond value times 1000 has 16
                        // digits and is divided back.
                        val timestamp: Long = data.getLong(timeIndex) * 1000
                        var timestampLong = timestamp
                        //已是毫秒的时间戳不再放大
                        if (timestampLong.toString().length > 13) {
                            timestampLong /= 1000
                        }
                        // Items join a group only when this string equals the group's date, so the
                        // format decides how coarse the buckets are.
                        val date = DateUtils.formatDate(timestampLong)

                        //宽度为空的图片不计入
                        val imgType = data.getString(widthIndex)
                        // In combined mode no groups are built here; the video pass builds them
                        // after it merges both kinds.
                        if (mType == HCMediaType.IMAGE_AND_VIDEO) {

                        } else {
                            // A change of date opens a new group inserted at index 0, so dates A,
                            // A, B in the cursor list as [B, A]. Items inside a group are reversed
                            // the same way.
                            if (date != timeItemBean.date && timeItemBean.date != null) {
                                timeItemBean = TimeItemBean()
                                timeItemBean.date = date
                                if (!imgType.isNullOrEmpty()) {
                                    timeItemBeans.add(0, timeItemBean)
                                }
                            } else if (timeItemBean.date == null) {
                                timeItemBean.date = date
                                if (!imgType.isNullOrEmpty()) {
                                    timeItemBeans.add(0, timeItemBean)
                                }
                            }
                        }

                        val imageItemBean = ImageTimeItemBean()
                        val firstImg = data.getString(index)
                        val imgPath = data.getString(mimeIndex)
                        // The File is used only for its name; the file is never opened.
                        val imgFile = File(imgPath)
                        imageItemBean.setThumbnailPath(firstImg)
                        imageItemBean.setImagePath(imgPath)
                        imageItemBean.setName(imgFile.getName())
                        imageItemBean.setChecked(false)
                        imageItemBean.setDate(date)
                        // Keeps the millisecond timestamp, which the combined merge sorts by.
                        imageItemBean.setSubclassDate(timestampLong)
                        // Type 0 marks an image; the video pass sets 1 and removes only type-1
                        // items on a redelivery.
                        imageItemBean.setType(0)

                        // The extension check runs on the file path, not on a MIME column.
                        val mimeLowerCase = imageItemBean.getImagePath()!!.lowercase()
                        if (mimeLowerCase.endsWith(".heic") || mimeLowerCase.endsWith(".heif") || mimeLowerCase.endsWith(
                                ".webp"
                            )
                        ) {
                            // In a do-while, continue jumps to the moveToNext condition, so the
                            // row is left out of every list while the loop still advances.
                            continue
                        } else {
                            if (!imgType.isNullOrEmpty()) {
                                timeItemBean.itemList.add(0, imageItemBean)
                                setFolders(imgPath!!)
                                //获取全部图片
                                allImageTimeItemBeans.add(imageItemBean)
                            }
                        }
                    } while (data.moveToNext())
                    // Both outcomes touch the loaderManager or the listener, so they are posted to
                    // the UI thread.
                    mContext.runOnUiThread {
                        if (mType == HCMediaType.IMAGE_AND_VIDEO) {
                            (mContext as Activity).loaderManager.restartLoader(mLoadId, null, mVideoLoader)
                        } else {
                            if (mOnGetImagesListener != null) {
                                mOnGetImagesListener!!.onGetImagesListener(timeItemBeans)
                            }
                        }
                    }
                } else {
                    mContext.runOnUiThread {
                        if (mType == HCMediaType.IMAGE_AND_VIDEO) {
                            (mContext as Activity).loaderManager.restartLoader(mLoadId, null, mVideoLoader)
                        } else {
                            // Unlike the branch above, this one asserts the listener is set, so
                            // set it before loadImages.
                            mOnGetImagesListener!!.onGetImagesListener(timeItemBeans)
                        }
                    }
                }
            }.start()
        }

        override fun onLoaderReset(loader: Loader<Cursor>) {
        }
    }


    var mVideoLoader: LoaderManager.LoaderCallbacks<Cursor> = object : LoaderManager.LoaderCallbacks<Cursor> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            val projection = arrayOf(
                MediaStore.Video.Media.DATA,
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATA,
                MediaStore.Video.VideoColumns.DURATION
            )
            return CursorLoader(
                mContext, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null
            )
        }

        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
            // A redelivery builds the groups anew; the images of the image pass stay, the videos
            // of an earlier delivery go.
            timeItemBeans.clear()
            // Only videos are dropped; clearing everything here would lose the images that the
            // image pass just collected.
            allImageTimeItemBeans.removeAll { it.getType() == 1 }
            Thread {
                if (data!!.moveToNext()) {
                    var timeItemBean = TimeItemBean()
                    // getColumnIndexOrThrow throws IllegalArgumentException if DATA or DURATION is
                    // missing from the projection.
                    val index = data.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    val timeIndex = data.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED)
                    val mimeIndex = data.getColumnIndex(MediaStore.MediaColumns.DATA)
                    val durationIndex =
                        data.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)
                    do {
                        val timestamp: Long = data.getLong(timeIndex) * 1000
                        var timestampLong = timestamp
                        //已是毫秒的时间戳不再放大
                        if (timestampLong.toString().length > 13) {
                            timestampLong /= 1000
                        }
                        val date = DateUtils.formatDate(timestampLong)

                        // Videos whose duration reads back null or empty are left out of the lists
                        // below.
                        val duration = data.getString(durationIndex)
                        if (mType == HCMediaType.IMAGE_AND_VIDEO) {

                        } else {
                            // The same per-date grouping as the image pass, used only when videos
                            // are loaded alone.
                            if (date != timeItemBean.date && timeItemBean.date != null) {
                                timeItemBean = TimeItemBean()
                                timeItemBean.date = date
                                if (!duration.isNullOrEmpty()) {
                                    timeItemBeans.add(0, timeItemBean)
                                }
                            } else if (timeItemBean.date == null) {
                                timeItemBean.date = date
                                if (!duration.isNullOrEmpty()) {
                                    timeItemBeans.add(0, timeItemBean)
                                }
                            }
                        }
                        val imageItemBean = ImageTimeItemBean()
                        val firstImg = data.getString(index)
                        val imgPath = data.getString(mimeIndex)
                        val imgFile = File(imgPath)
                        imageItemBean.setThumbnailPath(firstImg)
                        imageItemBean.setImagePath(imgPath)
                        imageItemBean.setName(imgFile.getName())
                        imageItemBean.setChecked(false)
                        imageItemBean.setDate(date)
                        imageItemBean.setSubclassDate(timestampLong)
                        imageItemBean.setType(1)

                        if (!duration.isNullOrEmpty()) {
                            // MediaStore stores the duration in milliseconds; toLong throws if the
                            // string is not a whole number.
                            imageItemBean.setTime(duration.toLong())
                            timeItemBean.itemList.add(0, imageItemBean)
                            setFolders(imgPath!!)
                            //获取全部图片
                            allImageTimeItemBeans.add(imageItemBean)
                        }
                    } while (data.moveToNext())

                    // Combined mode rebuilds the groups from the merged flat list instead of from
                    // the cursor.
                    if (mType == HCMediaType.IMAGE_AND_VIDEO) {
                        if (allImageTimeItemBeans.size > 1) {
                            // Sorts newest first by millisecond timestamp, so equal date strings
                            // sit next to each other.
                            allImageTimeItemBeans.sortByDescending { it.subclassDate }
                        }
                        // The fresh group has a null date, so the first item always opens a group.
                        // Dates A, A, B give [A: 2 items], [B: 1 item], appended in order.
                        timeItemBean = TimeItemBean()
                        for (imageItemBean in allImageTimeItemBeans) {
                            if (timeItemBean.date != imageItemBean.getDate()) {
                                timeItemBean = TimeItemBean()
                                timeItemBean.date =
                                    imageItemBean.getDate()!!
                                timeItemBean.itemList.add(imageItemBean)
                                timeItemBeans.add(timeItemBean)
                            } else {
                                timeItemBean.itemList.add(imageItemBean)
                            }
                            // Folders are recorded again for every item; setFolders skips names it
                            // already holds.
                            setFolders(imageItemBean.getImagePath()!!)
                        }
                    }

                    mContext.runOnUiThread {
                        if (mOnGetImagesListener != null) {
                            mOnGetImagesListener!!.onGetImagesListener(timeItemBeans)
                        }
                    }
                } else if (mType == HCMediaType.IMAGE_AND_VIDEO) {
                    if (allImageTimeItemBeans.size > 1) {
                        allImageTimeItemBeans.sortByDescending { it.subclassDate }
                    }
                    var timeItemBean = TimeItemBean()
                    for (imageItemBean in allImageTimeItemBeans) {
                        if (timeItemBean.date != imageItemBean.getDate()) {
                            timeItemBean = TimeItemBean()
                            timeItemBean.date =
                                imageItemBean.getDate()!!
                            timeItemBean.itemList.add(imageItemBean)
                            timeItemBeans.add(timeItemBean)
                        } else {
                            timeItemBean.itemList.add(imageItemBean)
                        }
                        setFolders(imageItemBean.getImagePath()!!)
                    }

                    mContext.runOnUiThread {
                        mOnGetImagesListener!!.onGetImagesListener(timeItemBeans)
                    }
                } else {
                    mContext.runOnUiThread {
                        mOnGetImagesListener!!.onGetImagesListener(timeItemBeans)
                    }
                }
            }.start()
        }

        override fun onLoaderReset(loader: Loader<Cursor>) {
        }

    }

    /**
     * Returns the internal list itself, not a copy, so it grows as later loads add folders.
     */
    public fun getLocalFolder(): List<ImgFolderBean> {
        return mFolderBeans
    }

    /**
     * Filters the last delivered groups down to items whose parent folder is albumName and keeps
     * their dates.
     */
    public fun getLocalAlbumsWithAlbumName(
        albumName: String?,
        onGetLocalAlbumsWithAlbumNameCallBack: onGetLocalAlbumsWithAlbumNameCallBack
    ) {
        // The all-images label returns the full group list at once, on the calling thread, without
        // a copy.
        if (albumName == "所有图片") {
            onGetLocalAlbumsWithAlbumNameCallBack.callBack(timeItemBeans)
            return
        }
        val timeItemBeanNames = mutableListOf<TimeItemBean>()
        // The filter runs on a new thread and its result comes back through handle.
        thread {
            for (timeItemBean in timeItemBeans) {
                val timeItemBeanName = TimeItemBean()
                timeItemBeanName.date = timeItemBean.date
                for (imageItemBean in timeItemBean.itemList) {
                    val imgPath = imageItemBean.getImagePath()!!
                    val strs = imgPath.split("/")
                    // The parent folder is the second-to-last path segment, as in setFolders: a
                    // path ending in Camera/a.jpg matches the album Camera.
                    if (strs[strs.size - 2] == albumName) {
                        timeItemBeanName.itemList.add(imageItemBean)
                    }
                }
                // Groups with no matching item are dropped, so only dates that contain the album
                // appear.
                if (timeItemBeanName.itemList.size > 0) {
                    timeItemBeanNames.add(timeItemBeanName)
                }
            }

            handle.post(object : Runnable {
                override fun run() {
                    if (onGetLocalAlbumsWithAlbumNameCallBack != null && onGetLocalAlbumsWithAlbumNameCallBack != null) {
                        onGetLocalAlbumsWithAlbumNameCallBack.callBack(timeItemBeanNames)
                    }
                }
            })
        }
    }

    /**
     * Records the parent folder of imgPath, for example Camera for a path ending in Camera/a.jpg;
     * a path with no slash gives photo.
     */
    private fun setFolders(imgPath: String) {
        val strings = imgPath.split("/")
        val folderName: String = if (strings.size >= 2) {
            strings[strings.size - 2]
        } else "photo"
        // A linear scan by name keeps each folder name once, even though both passes call this for
        // the same files.
        if (mFolderBeans.filter {
                it.name == folderName
            }.isEmpty()) {
            val imgFolderBean = ImgFolderBean()
            imgFolderBean.name = folderName
            mFolderBeans.add(imgFolderBean)
        }
    }

    /**
     * Receives the filtered groups on the thread that built this object.
     */
    interface onGetLocalAlbumsWithAlbumNameCallBack {
        fun callBack(timeItemBeans: List<TimeItemBean>)
    }

    /**
     * Stores the listener that both loader passes deliver their groups to.
     */
    fun setOnGetImagesClickListener(onGetImagesListener: onGetImagesListener) {
        this.mOnGetImagesListener = onGetImagesListener
    }

    /**
     * Called on the UI thread with the date groups once loading finishes.
     */
    interface onGetImagesListener {
        fun onGetImagesListener(timeItemBeans: List<TimeItemBean>)
    }
}

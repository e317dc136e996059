/*
 * Reads the device's MediaStore for images and videos and turns the rows into folder summaries
 * (ImgFolderBean) or date groups of ImageTimeItemBean entries. The private constructor leaves
 * getInstance as the only way to get an instance, and that call also stores the ContentResolver
 * that every query uses. The folder scans build and return new lists, while getImages fills and
 * returns the companion list mTimeItemBeans. getFloders, getVideos and getTimeBeans return
 * companion lists directly, so all callers share the same list objects. A failed query is printed,
 * and whatever was gathered so far is returned.
 */
package com.talbemex.grallerylib.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.util.Log
import com.talbemex.grallerylib.bean.ImageTimeItemBean
import com.talbemex.grallerylib.bean.ImgFolderBean
import com.talbemex.grallerylib.bean.TimeItemBean
import java.io.File
import java.io.FilenameFilter

class FileManager private constructor(context: Context, type: HCMediaType) {
    /**
     * Returns one ImgFolderBean per directory that holds a jpeg, bmp or png image known to
     * MediaStore. Rows come sorted by file path in ascending order, so a folder's firstImgPath is
     * the path that sorts first among its images.
     */
    public fun getImageFolders() :List<ImgFolderBean>  {
        var list: ArrayList<ImgFolderBean> = arrayListOf();
        var folderBean: ImgFolderBean? = null;
        val images = arrayOf("image/jpeg", "image/bmp", "image/png")
        var listPaths: ArrayList<String>? = arrayListOf();

        var mCursor: Cursor? = null
        try {
            // The three placeholders in the selection are bound in order to the three MIME types
            // in images, so a row matches any one of them.
            mCursor = mContentResolver!!.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA),
                /* 查询条件 */
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                /* 查询参数 */
                images,/* 排序 */MediaStore.Images.Media.DATA + " asc"
            )

            while (mCursor!!.moveToNext()) {
                var path: String =
                    mCursor!!.getString(mCursor!!.getColumnIndex(MediaStore.Images.Media.DATA))
                // A file at the filesystem root has no parent, so it is skipped.
                var parentFile: File = File(path).getParentFile() ?: continue
                var dir: String = parentFile.getAbsolutePath()
                Log.e("xxxxname", path)
                // listPaths records each directory already seen, so a directory is handled only on
                // its first row.
                if (listPaths!!.contains(dir)) {
                    continue;
                } else {
                    listPaths?.add(dir);
                    folderBean = ImgFolderBean();
                    folderBean?.dir = dir;

                    // The name is the last path segment. For example,
                    // "/storage/emulated/0/DCIM/Camera" gives "Camera", and a dir without "/"
                    // gives index -1 and so keeps the whole string.
                    var start = dir.lastIndexOf("/");
                    var name = dir.substring(start + 1);
                    folderBean?.name = name;
                    folderBean?.firstImgPath = path;
                }
                // When the directory can't be listed, the folder is not added. Its path is already
                // in listPaths, so later rows from it don't retry.
                if (parentFile!!.list() == null) continue
                // The count comes from the directory on disk, not from MediaStore. It matches
                // names ending in .jpeg, .jpg or .png, case-sensitively, and doesn't search
                // subdirectories.
                var picSize: Int =
                    parentFile!!.list(FilenameFilter { dir, filename ->
                        filename.endsWith(".jpeg") || filename.endsWith(".jpg") || filename.endsWith(".png")
                    })!!.size
                folderBean?.count = picSize;
                // Two directories with the same last segment are both kept, so folders are
                // unique by path, not by name.
                if (list!!.filter { it.dir.equals(folderBean?.dir) }.isEmpty()!!) {
                    list.add(folderBean!!);
                }
                folderBean = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing the cursor in finally releases it after both completed and failed scans.
            mCursor?.close()
        }
        return list
    }

    /**
     * Runs the same scan as getImageFolders, but only for video/mp4 rows, and counts files ending
     * in .mp4. firstImgPath then holds the first video's path.
     */
    public fun getVideoFolders() :List<ImgFolderBean>  {
        var list: ArrayList<ImgFolderBean> = arrayListOf();
        var folderBean: ImgFolderBean? = null;
        val projection = arrayOf("video/mp4")
        var listPaths: ArrayList<String>? = arrayListOf();

        var mCursor: Cursor? = null
        try {
            mCursor = mContentResolver!!.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA),
                /* 查询条件 */
                MediaStore.Video.Media.MIME_TYPE + "=?" ,
                /* 查询参数 */
                projection,/* 排序 */MediaStore.Video.Media.DATA + " asc"
            )
            while (mCursor!!.moveToNext()) {
                var path: String = mCursor!!.getString(mCursor!!.getColumnIndex(MediaStore.Video.Media.DATA))
                var parentFile: File = File(path).getParentFile() ?: continue
                var dir: String = parentFile.getAbsolutePath()
                if (listPaths!!.contains(dir)) {
                    continue;
                } else {
                    listPaths?.add(dir);
                    folderBean = ImgFolderBean();
                    folderBean?.dir = dir;

                    var start = dir.lastIndexOf("/");
                    var name = dir.substring(start + 1);
                    folderBean?.name = name;
                    folderBean?.firstImgPath = path;
                }
                if (parentFile!!.list() == null) continue
                var picSize: Int = parentFile!!.list(FilenameFilter { dir, filename ->
                    filename.endsWith(".mp4")
                })!!.size
                folderBean?.count = picSize;
                if (list!!.filter { it.dir.equals(folderBean?.dir) }.isEmpty()!!) {
                    list.add(folderBean!!);
                }
                folderBean = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mCursor?.close()
        }
        return list
    }

    /**
     * Returns the companion mFolderBeans list itself rather than a copy, so changes made through
     * it are seen by every caller.
     */
    fun getFloders(type: HCMediaType): ArrayList<ImgFolderBean> {
        var list: ArrayList<ImgFolderBean> = arrayListOf();
        list = mFolderBeans
        return list
    }

    /**
     * Builds date groups from all jpeg, bmp and png images. Each row's add time is formatted by
     * DateUtils.formatDate, and the image becomes an ImageTimeItemBean in a TimeItemBean. Groups
     * go into the shared mTimeItemBeans, which is not cleared first, so a second call adds to the
     * groups already held.
     */
    private fun getImages(type: HCMediaType): ArrayList<TimeItemBean> {
        val images = arrayOf("image/jpeg", "image/bmp", "image/png")
        var mCursor: Cursor? = null

        try {
            mCursor = mContentResolver!!.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(
                    MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.DATE_ADDED
                ),
                /* 查询条件 */
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                /* 查询参数 */
                images,/* 排序 */MediaStore.Images.Media.DATA + " asc"
            )
            var timeBean = TimeItemBean()
            while (mCursor!!.moveToNext()) {
                var path: String =
                    mCursor!!.getString(mCursor!!.getColumnIndex(MediaStore.Images.Media.DATA))
                // DATE_ADDED holds seconds, so multiplying by 1000 gives milliseconds. For
                // example, 1700000000 becomes 1700000000000, which has 13 digits.
                var date: Long =
                    mCursor!!.getLong(mCursor!!.getColumnIndex("date_added")) * 1000L
                // A value already stored in milliseconds grows to 16 digits after the multiply.
                // Anything longer than 13 digits is therefore divided back by 1000.
                if (date.toString().length > 13) {
                    date /= 1000
                }
                var formatDate = DateUtils.formatDate(date)
                // A new group is created and appended only when no group in mTimeItemBeans has
                // this formatted date yet.
                if (mTimeItemBeans.filter { it.date.equals(formatDate) }.isEmpty()) {
                    timeBean = TimeItemBean()
                    timeBean.date = formatDate
                    mTimeItemBeans.add(timeBean)
                } else {
                    timeBean.date = formatDate
                }
                var bean = ImageTimeItemBean()
                val file = File(path)
                bean.imagePath = path
                bean.name = file.name
                bean.isChecked = false
                bean.date = timeBean.date
                bean.type = 0
                // The item joins whichever group timeBean currently holds, and bean.date was
                // copied from that group.
                timeBean.itemList.add(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            mCursor?.close()
        }
        // Returns the companion list itself, the same object that getTimeBeans returns.
        return mTimeItemBeans
    }

    private fun getVideos(type: HCMediaType): ArrayList<ImageTimeItemBean> {
        return mImageTimeItemBeans
    }

    private fun getTimeBeans(type: HCMediaType): ArrayList<TimeItemBean> {
        return mTimeItemBeans
    }

    /**
     * These fields belong to the class, not to an instance, so one copy is shared by every caller
     * in the process.
     */
    companion object {
        private var mInstance: FileManager? = null
        private var mContentResolver: ContentResolver? = null
        private var mTimeItemBeans = arrayListOf<TimeItemBean>()
        private var mImageTimeItemBeans = arrayListOf<ImageTimeItemBean>()
        private var mFolderBeans = arrayListOf<ImgFolderBean>()
        /**
         * Double-checked locking creates the instance only once. Later calls return that same
         * instance and keep the first call's ContentResolver, even when they pass another context
         * or type.
         */
        fun getInstance(context: Context, type: HCMediaType): FileManager {
            if (mInstance == null) {
                synchronized(FileManager::class) {
                    if (mInstance == null) {
                        mInstance = FileManager(context, type)
                        mContentResolver = context.contentResolver
                    }
                }
            }
            return mInstance!!
        }
    }
}

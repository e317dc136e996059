/*
 * Builds and launches the gallery picker. The with overloads store a weak reference to the caller,
 * and type and maxSelectable record the options. show then starts GralleryActivity for a result,
 * passing the type and count as extras. The caller reads the chosen paths back from the returned
 * Intent with obtainPathResult.
 */
package com.talbemex.grallerylib.activity

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.talbemex.grallerylib.utils.HCMediaType

import java.lang.ref.WeakReference

class GralleryManager {
    private var mContext: WeakReference<Activity>? = null
    private var mFragment: WeakReference<Fragment>? = null
    private var mtype: HCMediaType = HCMediaType.IMAGE_AND_VIDEO
    /**
     * Sent under KEY_COUNT and stays 0 unless maxSelectable is called.
     */
    private var mCount: Int = 0

    companion object {
        val KEY_TYPE = "type"
        val KEY_COUNT = "media_count"
        fun obtainPathResult(data: Intent): List<String> {
            return data.getStringArrayListExtra(GralleryActivity.EXTRA_RESULT_SELECTION_PATH)
                ?: emptyList()
        }
    }

    fun with(activity: Activity): GralleryManager{
        mContext = WeakReference(activity)
        return this
    }

    fun with(fragment: Fragment): GralleryManager{
        mFragment = WeakReference(fragment)
        return this
    }

    fun type(type: HCMediaType):GralleryManager{
        mtype = type
        return this
    }

    fun maxSelectable(count: Int):GralleryManager{
        mCount = count
        return this
    }

    fun show(requestCode: Int){
        mContext?.let {
            val intent = Intent(it.get(), GralleryActivity::class.java)
            intent.putExtra(KEY_TYPE, mtype.TYPE)
            intent.putExtra(KEY_COUNT, mCount)
            mContext?.get()?.startActivityForResult(intent, requestCode)
        }
        mFragment?.let {
            // The fragment must still be alive here, because a cleared reference makes get()!!
            // throw.
            val context = it.get()!!.context
            val intent = Intent(context, GralleryActivity::class.java)
            intent.putExtra(KEY_TYPE, mtype.TYPE)
            intent.putExtra(KEY_COUNT, mCount)
            it.get()!!.startActivityForResult(intent, requestCode)
        }
    }
}

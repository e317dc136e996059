/*
 * Shows one page per tag in a ViewPager. Each page is a RecyclerView, and all pages share a single
 * MultiTypeAdapter and item list, which notifyRecycleViewAdapter replaces in full. Every page's
 * list uses a MusicSysBinder built around one lazily created MediaPlayer. The binder's selection
 * callback stores the chosen MediaBean and toggles the add button on mCurrentView, and that
 * button's click hands the stored bean to mItemUseClickListener.
 */
package com.pelvitec.two.zero.yun.page.roam.multitype

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.roam.bean.SystemMusicTagsBean

import kotlinx.android.synthetic.main.item_system_music_viewpage.view.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SystemMusicViewPageAdapter(
    var tags: ArrayList<SystemMusicTagsBean>,
    var mItemUseClickListener: (MediaBean) -> Unit
) :
    PagerAdapter() {

    /**
     * Set when a page is inflated and again when ViewPager marks a page primary, so selection
     * callbacks reach the add button of whichever view it last held.
     */
    private lateinit var mCurrentView: View
    private var mContext: Context? = null
    /**
     * One item list and one adapter serve every page, so all pages show the same items.
     */
    private val mItems by lazy { Items() }
    private val mAdapter by lazy { MultiTypeAdapter(mItems) }
    lateinit var mMusicBinder: MusicSysBinder
    private var mSelectedMediaBean: MediaBean? = null
    val mMediaPlayer: MediaPlayer by lazy { MediaPlayer() }


    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page's root view as its key, so comparing by equality is
        // enough.
        return view == obj
    }

    override fun getCount(): Int {
        return tags.size
    }


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        mCurrentView = inflater.inflate(R.layout.item_system_music_viewpage, null)
        mContext = container.context
        mCurrentView.emptyView.bindView(mCurrentView.recycler_view)
        initRecycleView(mCurrentView.recycler_view, position)
        mCurrentView.btn_add?.setOnClickListener {
            // Passes the last selected bean; the button is enabled only after the binder reports a
            // selection.
            mItemUseClickListener.invoke(mSelectedMediaBean!!)
        }
        container.addView(mCurrentView)
        return mCurrentView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        mCurrentView = `object` as View
    }

    fun getPrimaryItem(): View {
        return mCurrentView
    }

    fun initRecycleView(recycler_view: RecyclerView, position: Int) {
        // Each page creates a fresh binder, so mMusicBinder holds the one from the most recently
        // instantiated page.
        mMusicBinder = MusicSysBinder(mMediaPlayer, {}, { mediaBean, b ->
            if (b) {
                mSelectedMediaBean = mediaBean
                mCurrentView.btn_add?.isEnabled = true
            } else {
                //取消选中
                mCurrentView.btn_add?.isEnabled = false
            }
        })
        mAdapter.register(MediaBean::class.java, mMusicBinder)
        // Carries the id of any earlier selection into the new binder.
        mMusicBinder.mSelectedId = mSelectedMediaBean?.id
        recycler_view.adapter = mAdapter
    }

    fun notifyRecycleViewAdapter(items: Items) {
        // Clears the list before adding, so the call replaces the contents rather than appending
        // to them.
        mItems.clear()
        mItems.addAll(items)
        mAdapter.notifyDataSetChanged()
    }
}

/*
 * Lets the user pick local images and videos, shown as time-grouped sections in a three-column
 * grid, and returns the chosen file paths to the caller. onCreate reads the media type and count
 * extras, then initView builds the album popup, wires the buttons and either loads media through
 * AlbumUtils or asks for storage permission first, loading once it is granted. Every load or album
 * switch clears and refills mTimeItemBeans, the list the grid adapter was built from, then
 * notifies the adapter. The adapter reports check changes to selectImageTimeItemBeans, and the
 * upload button returns those items' imagePath values with RESULT_OK.
 */
package com.talbemex.grallerylib.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talbemex.grallerylib.R
import com.talbemex.grallerylib.adapter.SelectLocalAlbumAdapter
import com.talbemex.grallerylib.adapter.TimeAlbumLocalAdapter
import com.talbemex.grallerylib.bean.ImageTimeItemBean
import com.talbemex.grallerylib.bean.ImgFolderBean
import com.talbemex.grallerylib.bean.TimeItemBean
import com.talbemex.grallerylib.databinding.ActivityGalleryBinding
import com.talbemex.grallerylib.databinding.ViewPopupAlbumBinding
import com.talbemex.grallerylib.utils.AlbumUtils
import com.talbemex.grallerylib.utils.HCMediaType
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup

import org.jetbrains.anko.dip

class GralleryActivity : BaseActivity() {
    var mTimeAlbumLocalAdapter: TimeAlbumLocalAdapter? = null
    /**
     * Index into mTimeItemBeans that onActivityResult updates; this class only reads it, so it
     * stays 0 unless set from outside.
     */
    var selectSection: Int = 0
    private lateinit var binding: ActivityGalleryBinding
    private lateinit var popupBinding: ViewPopupAlbumBinding
    private lateinit var selectLocalAlbumAdapter: SelectLocalAlbumAdapter
    /**
     * Stays IMAGE_AND_VIDEO when the "type" extra is missing or not 0, 1 or 2, because the when in
     * onCreate has no else branch.
     */
    var mediaType = HCMediaType.IMAGE_AND_VIDEO
    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    var MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7
    var albumUtils = AlbumUtils()
    /**
     * Handed to TimeAlbumLocalAdapter once, when the adapter is created; later refreshes clear and
     * refill this same list in place and then notify.
     */
    var mTimeItemBeans = arrayListOf<TimeItemBean>()
    var selectImageTimeItemBeans = arrayListOf<ImageTimeItemBean>()
    /**
     * Image paths shared with the adapter; onActivityResult adds or removes paths according to the
     * checked flags it receives.
     */
    var mAllImages = arrayListOf<String>()
    var loadId = 101 + 294
    companion object{
        /**
         * Lives in the companion object, so it is shared by all instances; each onCreate
         * overwrites it from GralleryManager.KEY_COUNT, which defaults to 0.
         */
        var mCount = 0
        val EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path"
    }

    /**
     * 下拉相册窗口
     */
    private val mPopup: PopupWindow by lazy {
        // Built lazily on first use, so popupBinding must already be inflated by initPopupView.
        // The popup is 30dp narrower than the screen, wraps its content height and is focusable.
        PopupWindow(
            popupBinding.root,
            QMUIDisplayHelper.getScreenWidth(this@GralleryActivity) - dip(30),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
    }
    /**
     * Given to the grid only when the adapter is first created; this class never assigns it.
     */
    var viewPool: RecyclerView.RecycledViewPool? = null

    //本地相册
    private var imgFolderBeans = arrayListOf<ImgFolderBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        when (intent.getIntExtra("type", 0)) {
            0 -> mediaType = HCMediaType.IMAGE_AND_VIDEO
            1 -> mediaType = HCMediaType.IMAGE
            2 -> mediaType = HCMediaType.VIDEO
        }
        // A missing KEY_COUNT extra gives 0.
        mCount = intent.getIntExtra(GralleryManager.KEY_COUNT, 0)
        initView()
    }

    fun initView() {
        initPopupView()
        setOnClick()
        // Loads at once when write permission is already granted; otherwise loading waits for
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                MY_PERMISSIONS_REQUEST_CALL_PHONE2
            )
        } else {
            loadImages()
        }
        refreshListener()
        // Disables the title button, so the album popup cannot open until hidenLoading runs inside
        // the load callback.
        showLoading()
    }

    /**
     * The first call creates the adapter and grid layout; later calls only notify. Each call
     * installs a new selection listener with its own local section counter.
     */
    fun refeshTimeAlbumAdapter() {
        if (mTimeAlbumLocalAdapter == null) {
            mTimeAlbumLocalAdapter = TimeAlbumLocalAdapter(this, mTimeItemBeans, mAllImages)
            val layoutManager = GridLayoutManager(this, 3)
            // The span lookup is built from the sectioned adapter, so section rows can span
            // differently from the three-column items.
            layoutManager.spanSizeLookup =
                SectionedSpanSizeLookup(mTimeAlbumLocalAdapter, layoutManager)
            binding.rcList.layoutManager = layoutManager
            binding.rcList.adapter = mTimeAlbumLocalAdapter
            binding.rcList.setItemViewCacheSize(200)
            binding.rcList.setHasFixedSize(true)
            binding.rcList.setRecycledViewPool(viewPool)
        } else {
            mTimeAlbumLocalAdapter?.notifyDataSetChanged()
        }

        var section = 0
        mTimeAlbumLocalAdapter?.let {
            it.mOnSelectAllImagesListener = object :
                TimeAlbumLocalAdapter.OnSelectAllImagesListener {
                // Check adds the bean only if absent, and uncheck removes it only if present, so
                // checking the same bean twice still leaves a single entry.
                override fun selectImage(imageTimeItemBean: ImageTimeItemBean) {
                    if (imageTimeItemBean.isChecked) {
                        if (!selectImageTimeItemBeans.contains(imageTimeItemBean))
                            selectImageTimeItemBeans.add(imageTimeItemBean)
                        section++
                    } else {
                        if (selectImageTimeItemBeans.contains(imageTimeItemBean))
                            selectImageTimeItemBeans.remove(imageTimeItemBean)
                    }

                    // Only the button background changes here: gray when nothing is selected, blue
                    // otherwise. The button stays clickable, and uploadImage handles an empty
                    // selection.
                    val isEmpty = selectImageTimeItemBeans.isNullOrEmpty()
                    if (isEmpty) {
                        //灰色
                        (binding.btnUpload.background as QMUIRoundButtonDrawable).setBgData(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    this@GralleryActivity,
                                    R.color.common_gray
                                )
                            )
                        )
                    } else {
                        //蓝色
                        (binding.btnUpload.background as QMUIRoundButtonDrawable).setBgData(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    this@GralleryActivity,
                                    R.color.common_blue
                                )
                            )
                        )
                    }
                }
            }
        }
    }

    fun loadImages() {
        // loadId and mediaType are passed through unchanged; results arrive through the listener
        // registered next.
        albumUtils.loadImages(this, loadId,mediaType)
        albumUtils.setOnGetImagesClickListener(object : AlbumUtils.onGetImagesListener {
            override fun onGetImagesListener(timeItemBeans: List<TimeItemBean>) {
                // An empty result still clears the list and refreshes the grid before the toast
                // tells the user there is no media.
                hidenLoading()
                mTimeItemBeans.clear()
                mTimeItemBeans.addAll(timeItemBeans)
                refeshTimeAlbumAdapter()
                if (timeItemBeans.isEmpty()) {
                    //暂无照片或视频
                    Toast.makeText(
                        this@GralleryActivity,
                        getString(R.string.not_image_or_video),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    fun refreshListener() {
    }

    /**
     * With nothing selected, a toast is shown and the activity stays open. Otherwise paths are
     * returned in selection order, and a null imagePath throws.
     */
    fun uploadImage() {
        if (selectImageTimeItemBeans.size == 0) {
            Toast.makeText(this, "请先勾选图片或视频", Toast.LENGTH_SHORT).show()
        } else {
            val result = ArrayList<String>()
            for (imageTimeItemBean in selectImageTimeItemBeans) {
                result.add(imageTimeItemBean.imagePath!!)
            }
            val intent = Intent()
            intent.putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, result)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    fun startUploadImageListActivity() {
    }

    //***************************本地相册*****************************

    private fun initPopupView() {
        popupBinding = ViewPopupAlbumBinding.inflate(layoutInflater)
        selectLocalAlbumAdapter =
            SelectLocalAlbumAdapter(this, imgFolderBeans)
        popupBinding.lvSelectLocalAlbum.adapter = selectLocalAlbumAdapter
        // When the chosen folder's name already matches the title, the popup only closes.
        // Otherwise the title changes and that album's sections replace mTimeItemBeans. The forced
        // adapter access relies on the first load having created the adapter, which the disabled
        // title button guarantees. The current selection is kept when the album changes.
        popupBinding.lvSelectLocalAlbum.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val mImgFolderBean: ImgFolderBean = imgFolderBeans[position]
                //防止重复加载
                if (!binding.btnNavTitle.text.equals(mImgFolderBean.name)) {
                    binding.btnNavTitle.text = mImgFolderBean.name

                    albumUtils.getLocalAlbumsWithAlbumName(mImgFolderBean.name,object :
                            AlbumUtils.onGetLocalAlbumsWithAlbumNameCallBack{
                        override fun callBack(timeItemBeans: List<TimeItemBean>) {
                            mTimeItemBeans.clear()
                            mTimeItemBeans.addAll(timeItemBeans)
                            mTimeAlbumLocalAdapter!!.notifyDataSetChanged()
                        }

                    })
                }
                mPopup.dismiss()
            }
        popupBinding.lvSelectLocalAlbum?.let {
            it.adapter = selectLocalAlbumAdapter
        }
    }

    /**
     * Rebuilds the folder list each time the popup opens: the folders from getLocalFolder, plus
     * one added entry at index 0 that has only a name set.
     */
    fun selectLoaclAlbum() {
        imgFolderBeans.clear()
        imgFolderBeans.addAll(albumUtils.getLocalFolder())
        var imgFolderBean = ImgFolderBean()
        imgFolderBean.name = "所有图片"
        imgFolderBeans.add(0, imgFolderBean)
        var iterator = imgFolderBeans.iterator()
        // The row whose name equals the current title turns blue and selected, and all other rows
        // turn black. If the title equals the added entry's name, row 0 is highlighted. A folder
        // with a null name throws here.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (next.name!!.equals(binding.btnNavTitle.text)) {
                next.textColor = R.color.common_text_color_blue
                next.isSelected = true
            } else {
                next.textColor = R.color.common_text_color_black
                next.isSelected = false
            }
        }
        selectLocalAlbumAdapter.notifyDataSetChanged()
        // Drops below the top bar, offset 15dp horizontally and 3dp vertically.
        mPopup.showAsDropDown(binding.topBarLayout, dip(15), dip(3), Gravity.CENTER_HORIZONTAL)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the first result is checked. On denial nothing runs, so the loading view stays
            // visible and the title button stays disabled. An empty result array only logs.
            MY_PERMISSIONS_REQUEST_CALL_PHONE2 -> if (grantResults.size > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImages()
                }
            } else {
                Log.e("授权失败。。。", "...")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For result code 3 with data, every item in section selectSection is first unchecked,
        // then rechecked when a checked entry in "selects" has the same thumbnailPath. Example:
        // items A, B and C, with selects holding A checked and B unchecked, end as A checked and B
        // and C unchecked. An empty mTimeItemBeans throws on the index.
        if (requestCode == 3) {
            if (data != null) {
                val selects = data.getSerializableExtra("selects") as ArrayList<ImageTimeItemBean>
                val timeItemBean: TimeItemBean = mTimeItemBeans[selectSection]
                for (itemListBean in timeItemBean.itemList) {
                    itemListBean.isChecked = false
                    for (imageTimeItemBean in selects) {
                        if (itemListBean.thumbnailPath == imageTimeItemBean.thumbnailPath && imageTimeItemBean.isChecked) {
                            itemListBean.isChecked = imageTimeItemBean.isChecked
                            break
                        }
                    }
                }

                // Keeps mAllImages in step with the returned flags, with no duplicates.
                // selectImageTimeItemBeans is not touched here.
                for (imageTimeItemBean in selects) {
                    if (imageTimeItemBean.isChecked) {
                        if (!mAllImages.contains(imageTimeItemBean.imagePath))
                            mAllImages.add(imageTimeItemBean.imagePath!!)
                    } else {
                        if (mAllImages.contains(imageTimeItemBean.imagePath))
                            mAllImages.remove(imageTimeItemBean.imagePath!!)
                    }
                }
                mTimeAlbumLocalAdapter?.let {it.notifyDataSetChanged() }
            }
        }
    }

    fun setOnClick(){
        binding.btnNavReturn.setOnClickListener { finish() }
        binding.btnUpload.setOnClickListener { uploadImage() }
        // The title button opens the album popup; showLoading keeps it disabled until the first
        // load finishes.
        binding.btnNavTitle.setOnClickListener { selectLoaclAlbum() }
    }

    /**
     * Shows the spinner at size 100 with a transparent background and disables the title button.
     */
    fun showLoading() {
        binding.loadingView?.let { it.isVisible=true }
        binding.loadingView?.let { it.setColor(R.color.common_text_color_black) }
        binding.loadingView?.let { it.setBackgroundColor(resources.getColor(R.color.transparent)) }
        binding.loadingView?.let { it.isActivated = true }
        binding.loadingView?.let { it.setSize(100) }
        binding.loadingView?.let { it.start() }
        binding.btnNavTitle.let { it.isEnabled = false }
    }

    /**
     * Hides the spinner with GONE and re-enables the title button.
     */
    fun hidenLoading() {
        binding.loadingView?.let { it.visibility = View.GONE }
        binding.loadingView?.let { it.stop() }
        binding.btnNavTitle.let { it.isEnabled = true }
    }
}

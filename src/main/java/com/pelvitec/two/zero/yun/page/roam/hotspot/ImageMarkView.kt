/*
 * Overlay panel that edits the list of images attached to one hotspot of a panorama scene. The
 * host assigns packageMainFragment, mProductBean, mShowScene, mSelectHostId and webPano, then
 * calls show(), which reloads mImageLists from the scene's hotspot through initData. Images come
 * in through a bottom sheet that leads to the gallery picker or the camera, with results handed
 * back through onActivityResult; removals come from the adapter's delete callback. saveImage asks
 * the PanoView for the hotspot position, writes a copy of the list into the scene, persists it
 * with HawkUtil.editScene and hides the panel, while deleteHotspotImage removes the hotspot from
 * both the panorama and the scene. The top area cl_top can be dragged to resize and snaps back to
 * 54dp or to its first measured height.
 */
package com.pelvitec.two.zero.yun.page.roam.hotspot

import android.Manifest
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbemex.grallerylib.activity.GralleryManager
import com.talbemex.grallerylib.utils.HCMediaType
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.HotspotPreviewFragment
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotIconType
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.ext.checkPermission
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotById
import com.pelvitec.two.zero.yun.page.roam.multitype.ImageMarkAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.baselib.ext.requestPermission
import com.jalvinor.pack.baselib.ext.showOneActionDialog
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.baselib.widget.tool.HorizontalSpacingItemDecoration
import com.jalvinor.pack.playerlib.PanoView
import org.jetbrains.anko.dip
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * isChanged marks edits made since the last load or save, and onBack reads it to decide whether to
 * ask before leaving.
 */
class ImageMarkView (context: Context, attrs: AttributeSet?):ConstraintLayout(context, attrs){

    /**
     * Must be assigned before any button, save, delete or picker path runs; they all dereference
     * it without a check.
     */
    lateinit var packageMainFragment: PackageMainFragment
    /**
     * Id of the hotspot being edited; save, preview, delete and onBack use it with !!, so it must
     * be set before show() is called.
     */
    var mSelectHostId : String? = null
    private lateinit var mImageMarkAdapter: ImageMarkAdapter
    var webPano: PanoView? = null
    var mShowScene : RoamBean.ScenesBean? = null
    private val PERMISSION_IMAGE = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val PERMISSION_CAMERA = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    /**
     * Holds the source the user picked, REQUEST_CODE_PHOTO or REQUEST_CODE_CAMERA, and doubles as
     * the request code for the camera intent and the gallery picker; its starting value of 2
     * equals REQUEST_CODE_CAMERA, so the camera branch is taken until the sheet changes it.
     */
    var PERMISSION_CODE_IMAGE = 2
    val REQUEST_CODE_CAMERA = 2
    val REQUEST_CODE_PHOTO = 3
    /**
     * Upper bound on images: showMoreTenImages blocks adding at this count, and the gallery picker
     * is limited to the slots left.
     */
    private val imageCountMax = 10
    private var isChanged = false
    /**
     * firstHeight is the cl_top height measured once after the first layout and is the upper snap
     * target; moveAfterHeight is the height currently applied; lastY is the touch-down y inside
     * top_move_view; mOffsetY is the latest move delta, whose sign picks the snap direction on
     * release.
     */
    var firstHeight = 0
    var mOffsetY = 0 // 在y轴上的总偏移量
    var lastY = 0
    var moveAfterHeight = 0
    private var mHotspotBean : RoamBean.ScenesBean.HotsoptBean? = null
    private var mImageLists = arrayListOf<RoamBean.ScenesBean.HotsoptBean.ImageBean.ImageInfo>()
    lateinit var mProductBean: RoamBean
    /**
     * Set by saveImage and cleared at the start of onBack, so the onBack dialog callbacks skip
     * deleting a hotspot that was just saved.
     */
    private var isSave = false

    /**
     * Layout is inflated before the helpers run because they all use findViewById; at construction
     * mShowScene is still null, so initData finds no hotspot and the empty state shows.
     * setOnClickListener makes the view clickable again after isClickable = false, so the empty
     * listener consumes taps.
     */
    init {
       LayoutInflater.from(context).inflate(R.layout.view_image_mark,this,true)
        initData()
        initListener()
        initRecycleView()
        moveDown()
        isClickable = false
        isEnabled = false
        // 拦截点击事件，避免传到下层视图
        setOnClickListener {

        }
        findViewById<TextView>(R.id.tv_title)?.text = context.getString(R.string.text_image_mark)
    }

    /**
     * Copies the hotspot's images into mImageLists, which the adapter shares, rather than taking
     * over the scene's list. When mShowScene is null the let block is skipped, so mSelectHostId!!
     * is never evaluated.
     */
    fun initData(){
        //判断当前有无图片热点
        mHotspotBean = mShowScene?.let { it.getHotspotById(mSelectHostId!!) }
        val imgs = mHotspotBean?.imagebean?.imgs
        if(imgs!=null&&imgs.isNotEmpty()){
            mImageLists.clear()
            mImageLists.addAll(imgs)
            setSave()
        }else{
            mImageLists.clear()
            setNoSave()
        }
    }

    /**
     * Save and delete both mark the fragment as changed and refresh its hotspot selection after
     * the action.
     */
    private fun initListener(){
        findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            onBack()
        }
        findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            saveImage()
            packageMainFragment.isChange = true
            packageMainFragment.refreshHotspotSelectedStatus("",true)
        }
        findViewById<Button>(R.id.btn_please_add_image)?.setOnClickListener {
            showBottomSheet()
        }
        findViewById<Button>(R.id.btn_add)?.setOnClickListener {
            showBottomSheet()
        }
        findViewById<TextView>(R.id.tv_delet)?.setOnClickListener {
            deleteHotspotImage()
            packageMainFragment.isChange = true
            packageMainFragment.refreshHotspotSelectedStatus("",true)
        }
    }

    /**
     * The adapter is given mImageLists itself, so adds and removals made here show up once
     * notifyDataSetChanged runs. The first callback previews: it builds a temporary hotspot from
     * the current, possibly unsaved list, places it at the position the panorama reports and opens
     * HotspotPreviewFragment at the tapped index.
     */
    private fun initRecycleView(){
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recyclerview)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerview)?.addItemDecoration(HorizontalSpacingItemDecoration(context.dip(10), context.dip(10), 0, 0))
        mImageMarkAdapter = ImageMarkAdapter(context,mImageLists,{path,position ->
            webPano?.getHotspotLocation(mSelectHostId!!){ ath,atv ->
                val bean = RoamBean.ScenesBean.HotsoptBean()
                val imageBean = RoamBean.ScenesBean.HotsoptBean.ImageBean()
                imageBean.imgs = mImageLists
                bean.id = mSelectHostId!!
                bean.imageIcon.type = 2
                setAthAtv(bean,ath,atv)
                bean.data = imageBean
                packageMainFragment.start(HotspotPreviewFragment.newInstance(bean,position))
            }

        },{path,position ->
            mImageLists.removeAt(position)
            mImageMarkAdapter.notifyDataSetChanged()
            isChanged = true
            findViewById<Button>(R.id.tv_save).isEnabled = true
            if (mImageLists.isEmpty()){
                setNoSave()
                isChanged = false
            }
        })
        mImageMarkAdapter.also { findViewById<RecyclerView>(R.id.recyclerview)?.adapter = it }
        mImageMarkAdapter.notifyDataSetChanged()
    }


    /**
     * Snapshot the list first. An existing hotspot's imgs must not be the very mImageLists instance,
     * so a new hotspot stores the copy. Clearing imgs would otherwise also empty the source
     * before addAll.
     */
    private fun saveImage(){
        // Flags are set before the location callback, so onBack sees isSave right after this call
        // returns.
        isSave = true
        isChanged = false

        val imgUrl = arrayListOf<RoamBean.ScenesBean.HotsoptBean.ImageBean.ImageInfo>()
        imgUrl.addAll(mImageLists)

        // The hotspot is looked up again inside the callback because it may not be in the scene
        // yet. A new hotspot is appended with the copied list. An existing hotspot keeps its imgs
        // object and has its contents replaced, so other holders of that list see the change. The
        // scene is then persisted under the product tid.
        webPano?.getHotspotLocation(mSelectHostId!!){ ath,atv ->
            //位置创建新的热点
            val hotspotById = mShowScene?.let { it.getHotspotById(mSelectHostId!!) }
            if(hotspotById==null){
                val bean = RoamBean.ScenesBean.HotsoptBean()
                val imageBean = RoamBean.ScenesBean.HotsoptBean.ImageBean()
                imageBean.imgs = imgUrl
                bean.id = mSelectHostId!!
                setAthAtv(bean,ath,atv)
                bean.data = imageBean
                // A new hotspot keeps the imgUrl copy, not a reference to mImageLists itself.
                mShowScene?.hotspot?.add(bean)
                mHotspotBean = bean
            }else{
                hotspotById.imagebean.apply {
                    this.imgs.clear()
                    this.imgs.addAll(imgUrl)
                }
                mHotspotBean = hotspotById
            }
            val tid = mProductBean.tid
            HawkUtil.editScene(tid,mShowScene!!)
            hide()

            packageMainFragment.isChange = true
            packageMainFragment.saveHotspotRefreshSecondMenu(mSelectHostId!!,RoamHotspotType.IMAGE)
        }


    }

    /**
     * A null or empty id returns at once. Otherwise the hotspot is removed from the panorama and
     * then from the scene, the scene is persisted, and the view is reset to its empty state and
     * hidden before the fragment rebuilds its menu.
     */
    private fun deleteHotspotImage(){
        if(mSelectHostId.isNullOrEmpty())return
        //删除全景中的热点
        webPano?.deleteHotspot(mSelectHostId!!)
        //刷新场景数据
        val hotspotById = mShowScene?.let { it.getHotspotById(mSelectHostId!!) }
        mShowScene?.hotspot?.remove(hotspotById)
        val tid = mProductBean.tid
        HawkUtil.editScene(tid,mShowScene!!)
        setNoSave()
        hide()
        isChanged = false
        packageMainFragment.deleteHopspotRefreshSecondMenu(mSelectHostId!!)
    }



    /**
     * Stops at the image cap first, then checks the permission set for the chosen source. If it is
     * granted, startCamera opens that source. Otherwise a dialog explains the need, and confirming
     * asks the fragment to request the permissions with PERMISSION_CODE_IMAGE as the request code.
     */
    fun verifyVideoPermissions(){
        if(showMoreTenImages())return
        if (PERMISSION_CODE_IMAGE== REQUEST_CODE_CAMERA) {
            if (packageMainFragment.activity!!.checkPermission(PERMISSION_CAMERA)) {
                startCamera()
            } else {
                context?.apply{
                    showTwoActionDialog("是否允许720云获取相机权限？","用于拍摄图片，设置图片标注",positiveText = "确定",onConfirmListener = {
                        packageMainFragment.requestPermission(PERMISSION_CAMERA, PERMISSION_CODE_IMAGE)
                    })
                }
            }
        } else {
            if (packageMainFragment.activity!!.checkPermission(PERMISSION_IMAGE)) {
                startCamera()
            } else {
                context?.apply{
                    showTwoActionDialog("是否允许720云访问相册？","用于从相册选择图片，设置图片标注",positiveText = "确定",onConfirmListener = {
                        packageMainFragment.requestPermission(PERMISSION_IMAGE, PERMISSION_CODE_IMAGE)
                    })
                }
            }
        }
    }

    /**
     * In the camera branch the photo is written to the path from newFileName, and the result comes
     * back with request code 2, which onActivityResult matches as REQUEST_CODE_CAMERA; any other
     * selection goes to the gallery.
     */
    fun startCamera() {
        if (PERMISSION_CODE_IMAGE == REQUEST_CODE_CAMERA) {
            // create Intent to take a picture and return control to the calling application
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(newFileName()))) // set the image file name
            packageMainFragment.startActivityForResult(intent, PERMISSION_CODE_IMAGE)
        } else {
            startAlbum()
        }
    }

    private fun startAlbum() {
        // With seven images already listed, the picker allows 10 - 7 = 3 more.
        GralleryManager().with(packageMainFragment).type(HCMediaType.IMAGE).maxSelectable(imageCountMax-mImageLists.size).show(PERMISSION_CODE_IMAGE)
    }

    /**
     * Returns true and shows the limit dialog only when the list holds exactly imageCountMax
     * items.
     */
    private fun showMoreTenImages() : Boolean {
        if (mImageLists.size == imageCountMax) {
            packageMainFragment.activity?.apply {
                showOneActionDialog(context.getString(R.string.dialog_image_more_number), positiveText = context.getString(R.string.dialog_ikonw))
            }
            return true
        }
        return false
    }

    /**
     * Tag "1" selects the album, "2" the camera, and "3" only dismisses the sheet.
     */
    private fun showBottomSheet() {
        QMUIBottomSheet.BottomListSheetBuilder(context)
            .addItem(context.getString(R.string.mine_person_info_avatar_bottomsheet_album), "1")
            .addItem(context.getString(R.string.dialog_camera_photo), "2")
            .addItem(context.getString(R.string.cancel), "3")
            .setOnSheetItemClickListener { dialog, _, _, tag ->
                dialog.dismiss()
                if (tag == "1") {
                    PERMISSION_CODE_IMAGE = REQUEST_CODE_PHOTO
                    verifyVideoPermissions()
                } else if (tag == "2") {
                    // 获取拍照权限
                    PERMISSION_CODE_IMAGE = REQUEST_CODE_CAMERA
                    verifyVideoPermissions()
                }
            }.build().show()
    }


    /**
     * Path of the latest camera output; onActivityResult reads it with !!, so newFileName must run
     * before a camera result arrives.
     */
    var mFileName: String? = null
    fun newFileName(): String {

        var dir: String = Environment.getExternalStorageDirectory().absolutePath


        // The pattern uses hh, the 12-hour field, so a capture at 14:05:09 yields a name ending in
        // _020509.jpg under the external storage root.
        val sdf = SimpleDateFormat("yyyy-MM-dd_hhmmss")
        val date = sdf.format(Date())
        mFileName = "$dir/$date.jpg"
        return mFileName!!

    }


    /**
     * The host has to forward results here. Dispatch uses only requestCode: the camera branch
     * appends mFileName as one entry, and the album branch appends one entry per returned path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE_CAMERA) {
            isChanged = true
            var imageInfo = RoamBean.ScenesBean.HotsoptBean.ImageBean.ImageInfo()
            imageInfo.mediaUrl = mFileName!!
            mImageLists.add(imageInfo)

            setSave()

            mImageMarkAdapter.notifyDataSetChanged()

            val file = File(mFileName)
            val uri = Uri.fromFile(file)
            // 通知图库更新
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scannerIntent.data = uri
            context.sendBroadcast(scannerIntent)
        } else if (requestCode == REQUEST_CODE_PHOTO) {
            // A null result leaves the list and isChanged unchanged.
            if (data != null) {
                isChanged = true
                var path = GralleryManager.obtainPathResult(data)
                path.forEach {
                    var imageInfo = RoamBean.ScenesBean.HotsoptBean.ImageBean.ImageInfo()
                    imageInfo.mediaUrl = it
                    mImageLists.add(imageInfo)
                }

                setSave()
                mImageMarkAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Empty state: hides the list and the small add button, shows the large add button and
     * disables save.
     */
    private fun setNoSave(){
        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btn_add).visibility = View.INVISIBLE
        findViewById<Button>(R.id.btn_please_add_image).visibility = View.VISIBLE
        findViewById<Button>(R.id.tv_save).isEnabled = false
    }

    /**
     * Mirror of setNoSave for a list that holds images.
     */
    private fun setSave(){
        findViewById<RecyclerView>(R.id.recyclerview).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_add).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_please_add_image).visibility = View.INVISIBLE
        findViewById<Button>(R.id.tv_save).isEnabled = true
    }

    /**
     * Reloads from the scene, discarding unsaved edits. Save is disabled after initData because
     * setSave would otherwise leave it enabled before anything changed.
     */
    fun show(){

        this.visibility = View.VISIBLE
        initData()
        mImageMarkAdapter.notifyDataSetChanged()
        findViewById<Button>(R.id.tv_save).isEnabled = false

    }

    /**
     * Disables save so a hidden panel does not keep an enabled save button.
     */
    fun hide(){
        this.visibility = View.GONE
        findViewById<Button>(R.id.tv_save).isEnabled = false
    }

    /**
     * With unsaved changes a dialog offers discard or save. Discard hides the panel and deletes
     * the hotspot if it holds no stored images, since a hotspot can be placed before its first
     * save. Save calls saveImage, which sets isSave at once, so the following !isSave check fails
     * and nothing is deleted. Without changes, a hotspot whose scene entry has no images is
     * deleted.
     */
    fun onBack(): Unit {
        isSave = false
        if (isChanged){
            packageMainFragment.activity?.apply {
                showTwoActionDialog(
                    context.getString(R.string.dialog_no_save_content),
                    negativeText = context.getString(R.string.dialog_no_save_quit),
                    positiveText = context.getString(R.string.dialog_save_quit),
                    onCancelListener = {
                        hide()
                        isChanged = false
                        if(mHotspotBean?.imagebean?.imgs.isNullOrEmpty()&&!isSave){
                            //创建图片热点的时候无论是否保存，都先添加热点，如果没有保存，这里需要删除添加到HOTSPOT中的图片数据
                            deleteHotspotImage()
                        }
                        //恢复上一层状态
                        packageMainFragment.refreshHotspotSelectedStatus("",true)
                    },
                    onConfirmListener = {
                        //保存
                        saveImage()
                        hide()
                        if(mHotspotBean?.imagebean?.imgs.isNullOrEmpty()&&!isSave){
                            //创建图片热点的时候无论是否保存，都先添加热点，如果没有保存，这里需要删除添加到HOTSPOT中的图片数据
                            deleteHotspotImage()
                        }
                        isChanged = false
                        //恢复上一层状态
                        packageMainFragment.isChange = true
                        packageMainFragment.refreshHotspotSelectedStatus("",true)
                    })
            }
        }else{
            val hotspotById = mShowScene?.let { it.getHotspotById(mSelectHostId!!) }
            if(hotspotById?.imagebean?.imgs.isNullOrEmpty()){
                //创建图片热点的时候无论是否保存，都先添加热点，如果没有保存，这里需要删除添加到HOTSPOT中的图片数据
                deleteHotspotImage()
            }
            hide()
            packageMainFragment.refreshHotspotSelectedStatus("",true)
        }
        findViewById<Button>(R.id.tv_save)?.isEnabled = false
    }

    /**
     * The layout listener removes itself on its first call, so firstHeight records only the
     * initial measured height and later resizes do not overwrite it.
     */
    fun moveDown() {
        findViewById<ConstraintLayout>(R.id.cl_top).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                findViewById<ConstraintLayout>(R.id.cl_top).viewTreeObserver.removeOnGlobalLayoutListener(this)
                firstHeight = findViewById<ConstraintLayout>(R.id.cl_top).height //得到初始高度
                moveAfterHeight = firstHeight
            }
        })

        val view = findViewById<View>(R.id.top_move_view)
        //将拖动条置于其他子控件之上
        view?.bringToFront()

        findViewById<View>(R.id.top_move_view)?.setOnTouchListener { _, event ->
            val moveY = event.y.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录触屏的Y轴坐标
                    lastY = moveY
                }
                MotionEvent.ACTION_MOVE -> {
                    // 记录移动后的Y轴坐标
                    val tempY = moveY
                    // 计算移动的距离
                    mOffsetY = tempY - lastY
                    // 向下滑动是正数
                    val offsetY = mOffsetY
                    // Example: with firstHeight 600 and moveAfterHeight 600, dragging down 50px
                    // applies a height of 550. The bounds test looks at the height before this
                    // move, so the new height is applied whenever the current height lies between
                    // 54dp and firstHeight.
                    val layoutParams = findViewById<ConstraintLayout>(R.id.cl_top).layoutParams //得到高度
                    layoutParams.height = moveAfterHeight - offsetY
                    val currentHeight = moveAfterHeight
                    if (currentHeight> firstHeight||currentHeight<QMUIDisplayHelper.dpToPx(54)){ //超出高度范围时不调整

                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_top).layoutParams = layoutParams
                        moveAfterHeight = layoutParams.height
                    }
                }
                MotionEvent.ACTION_UP -> {
                    adsorbAnim(event.rawY,mOffsetY)
                }
            }
            // Returning true consumes ACTION_DOWN, which keeps MOVE and UP events coming to this
            // listener.
            true
        }

    }

    /**
     * A positive last offset, meaning the last move went downward, animates the height to 54dp;
     * otherwise it animates back to firstHeight, over 200ms either way. Each frame sets
     * moveAfterHeight to the target, so later drags start from the snapped height.
     */
    private fun adsorbAnim(y: Float, offsetY: Int) {
        if (offsetY>0){
            val animator1 = ValueAnimator.ofInt(moveAfterHeight, QMUIDisplayHelper.dpToPx(54))
            animator1.addUpdateListener {
                // 获得当前动画的高度值
                val currentValue  = it.animatedValue as Int
                val layoutParams = findViewById<ConstraintLayout>(R.id.cl_top).layoutParams //得到高度
                layoutParams.height = currentValue
                findViewById<ConstraintLayout>(R.id.cl_top).layoutParams = layoutParams
                moveAfterHeight = QMUIDisplayHelper.dpToPx(54)
            }
            animator1.duration = 200
            animator1.start()
        }else{
            val animator1 = ValueAnimator.ofInt(moveAfterHeight, firstHeight)
            animator1.addUpdateListener {
                // 获得当前动画的高度值
                val currentValue  = it.animatedValue as Int
                val layoutParams = findViewById<ConstraintLayout>(R.id.cl_top).layoutParams //得到高度
                layoutParams.height = currentValue
                findViewById<ConstraintLayout>(R.id.cl_top).layoutParams = layoutParams
                moveAfterHeight = firstHeight
            }
            animator1.duration = 200
            animator1.start()
        }

    }

    /**
     * Writes ath and atv into whichever icon object matches iconType; an iconType outside the six
     * listed leaves the hotspot unchanged.
     */
    fun setAthAtv(hotsoptBean: RoamBean.ScenesBean.HotsoptBean, ath: Double, atv: Double){
        hotsoptBean.run {
            if(iconType==RoamHotspotIconType.SYS.type){
                sysIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }else if(iconType==RoamHotspotIconType.TEXT.type){
                iconBean.run {
                    this.ath = ath
                    this.atv = atv
                }
            }else if(iconType==RoamHotspotIconType.IMAGE.type){
                imageIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }else if(iconType==RoamHotspotIconType.FRAME.type){
                frameIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }else if(iconType==RoamHotspotIconType.VIDEO.type){
                videoIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }else if(iconType==RoamHotspotIconType.POLYGON.type){
                polygonIcon.run {
                    this.ath = ath
                    this.atv = atv
                }
            }
        }
    }

}

/*
 * Shows a bottom sheet for renaming a photo, with earlier names kept in Hawk under
 * "key_photo_name" and shown as selectable tags. The photo comes from fragment arguments, and
 * onViewCreated loads the history, fills the views, then attaches listeners, in that order. The
 * title field and the tags stay in step through mSelectedTagName: checking a tag writes the title,
 * and each title change rebuilds every tag so only the matching one is highlighted. Confirm writes
 * the name into the photo bean and adds new names to the front of the history, keeping at most
 * 100.
 */
package com.pelvitec.two.zero.yun.page.photo.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.orhanobut.hawk.Hawk
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.databinding.ViewEditNameBinding
import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean
import com.pelvitec.two.zero.yun.page.photo.bean.PhotoNameBean
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.baselib.widget.EditView

class EditNameBottomSheetDialog() : BottomSheetDialogFragment() {

    /** The photo travels in the arguments, so the system can re-create the dialog. */
    constructor(mContext: Context, mPhotoBean: CameraBean) : this() {
        arguments = Bundle().apply { putSerializable("photo_bean", mPhotoBean) }
    }

    private val mContext: Context get() = requireContext()

    /**
     * Read lazily on first use in onViewCreated, so arguments must already hold "photo_bean";
     * confirm changes this bean in place.
     */
    private val mPhotoBean: CameraBean by lazy { arguments!!.getSerializable("photo_bean") as CameraBean }

    private lateinit var binding: ViewEditNameBinding

    /**
     * Name of the tag to highlight; starts as the photo's current name and then follows each title
     * edit and tag check.
     */
    private var mSelectedTagName = ""

    /**
     * Either loaded from Hawk or empty; initData must run before initView and updateTags read it.
     */
    private lateinit var mPhotoNameBean: PhotoNameBean

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewEditNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mSelectedTagName = mPhotoBean.name

        // The text listener is attached in initListener, after initView has set the first title,
        // so that setText happens before any listener exists.
        initData()
        initView()
        initListener()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundResource(com.talbemex.grallerylib.R.color.transparent)
        dialog?.window?.setBackgroundDrawableResource(com.talbemex.grallerylib.R.color.transparent)

        // Posted so it runs once the sheet has its parent container; the behaviour taken from that
        // parent is opened fully and locked against dragging.
        view?.post {
            val parent = view?.parent as View
            val behavior = BottomSheetBehavior.from(parent)
            behavior.peekHeight = QMUIDisplayHelper.dpToPx(400)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
        }
    }

    private fun initData() {
        mPhotoNameBean = if (Hawk.contains("key_photo_name")) {
            Hawk.get("key_photo_name")
        } else {
            PhotoNameBean(arrayListOf())
        }
    }

    private fun initView() {
        // A photo still carrying the CameraBean default name gets that default plus its creation
        // time as editable text; any other name is shown as it is.
        if (mPhotoBean.name == "未命名") {
            binding.etTitle?.setText("未命名 ${mPhotoBean.timeName}")
        } else {
            binding.etTitle?.setText(mPhotoBean.name)
        }

        if (mPhotoNameBean.list.isEmpty()) {
            binding.tvNull?.visibility = View.VISIBLE
            binding.llTags?.visibility = View.GONE
        } else {
            binding.tvNull?.visibility = View.GONE
            binding.llTags?.visibility = View.VISIBLE
            updateTags()
        }
    }

    private fun initListener() {
        binding.tvCancel?.setOnClickListener {
            dismiss()
        }

        binding.tvConfirm?.setOnClickListener {
            val name = binding.etTitle?.getText()
            // A title equal to the bare default name is accepted without touching the history.
            if (name == "未命名"){
                mPhotoBean.name = name
                dismiss()
                return@setOnClickListener
            }

            if (name.isNullOrBlank()) {
                Toast.makeText(mContext, "图片名称不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            mPhotoBean.name = name

            // With no stored history, a new one-entry list is saved; otherwise the name goes to
            // the front only if absent, so duplicates are never added.
            if (Hawk.contains("key_photo_name")) {

                if (!mPhotoNameBean.list.contains(name)) {

                    mPhotoNameBean.list.add(0, name)
                    // Keeps the newest 100: with 100 stored, inserting makes 101 and the single
                    // oldest entry is dropped.
                    while (mPhotoNameBean.list.size > 100) {
                        mPhotoNameBean.list.removeLast()
                    }

                    Hawk.put("key_photo_name", mPhotoNameBean)
                }
            } else {
                Hawk.put("key_photo_name", PhotoNameBean(arrayListOf(name)))
            }

            dismiss()
        }

        // Each edit re-selects, so typing text equal to a history entry highlights that tag, and
        // any other text clears all highlights.
        binding.etTitle?.setTextChangedListener(object : EditView.TextChangedListener {
            override fun afterTextChanged(text: String) {
                mSelectedTagName = text
                updateTags()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Rebuilds the whole tag row from the list, checking only the tag equal to mSelectedTagName.
     */
    private fun updateTags() {
        binding.llTags?.removeAllViews()
        mPhotoNameBean.list.forEach { tag ->
            addTagToFloatLayout(tag, mSelectedTagName == tag)
        }
    }

    private fun addTagToFloatLayout(tagName: String, isSelected: Boolean) {
        val tagView = CheckBox(mContext)
        tagView.isChecked = isSelected

        // Without the check mark the CheckBox reads as a chip; state is shown by background and
        // text colour instead.
        tagView.buttonDrawable = null

        tagView.setPadding(
            QMUIDisplayHelper.dp2px(mContext, 16),
            QMUIDisplayHelper.dp2px(mContext, 8),
            QMUIDisplayHelper.dp2px(mContext, 16),
            QMUIDisplayHelper.dp2px(mContext, 8)
        )
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

        if (isSelected) {
            tagView.setTextColor(Color.WHITE)
        } else {
            tagView.setTextColor(Color.parseColor("#1A1A1A"))
        }

        tagView.text = tagName
        tagView.setBackgroundResource(if (tagView.isChecked) R.drawable.check_photo_name_bg else R.drawable.uncheck_photo_name_bg)
        tagView.gravity = Gravity.CENTER

        // Only the checked transition is handled: the tag's name becomes the title text, and when
        // the EditView reports that change the tags are rebuilt so the earlier selection clears.
        tagView.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                tagView.setBackgroundResource(R.drawable.check_photo_name_bg)
                tagView.setTextColor(Color.WHITE)
                mSelectedTagName = tagName
                binding.etTitle?.setText(mSelectedTagName)
            }
        }

        // Asks for confirmation, then removes this name from the history, saves it and redraws the
        // tags; returning true consumes the press.
        tagView.setOnLongClickListener {
            mContext.showTwoActionDialog("确认删除?") {
                mPhotoNameBean.list.remove(tagName)
                Hawk.put("key_photo_name", mPhotoNameBean)

                updateTags()
            }
            true
        }

        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.llTags?.addView(tagView, layoutParams)
    }
}

/*
 * Provides a form page for entering a new delivery address: recipient, mobile number, a region
 * picked level by level in a bottom sheet, a detail line and a default flag. The region tree is
 * parsed from an asset JSON in initData, and each time the sheet opens, its top level is fed to
 * the province adapter. Each pick hands the chosen node's children to the next level's adapter
 * until a level has none; then selectedAddress writes the slash-joined path into the address
 * field. Every text change and every completed pick re-runs updateBtnState, whose result both
 * enables the add button and decides whether leaving asks to save. Saving goes through
 * AddressPresenter, which reports back through the IAddressView callbacks; on success the page may
 * hand the address to the order confirm page, and then closes.
 */
package com.pelvitec.two.zero.yun.page.mine

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.isChinaMobile
import com.pelvitec.two.zero.yun.basiclib.util.readAssetsJson
import com.pelvitec.two.zero.yun.databinding.FragmentAddAddressBinding
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.market.OrderConfirmFragment
import com.pelvitec.two.zero.yun.page.mine.bean.AddressBean
import com.pelvitec.two.zero.yun.page.mine.bean.LocalAddressBean
import com.pelvitec.two.zero.yun.page.mine.presenter.AddressPresenter
import com.pelvitec.two.zero.yun.page.mine.view.IAddressView
import com.pelvitec.two.zero.yun.page.roam.ext.updateSubmitButtonEnabled
import com.pelvitec.two.zero.yun.page.vip.multitype.AreaAdapter
import com.pelvitec.two.zero.yun.page.vip.multitype.CityAdapter
import com.pelvitec.two.zero.yun.page.vip.multitype.ProvinceAdapter
import com.pelvitec.two.zero.yun.page.vip.multitype.StreetAdapter
import com.pelvitec.two.zero.yun.page.web.X5WebFragment
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.baselib.widget.EditView

/**
 * The no-argument constructor is the one the system uses to re-create the page, so everything the
 * page needs is read back from the arguments bundle rather than held in constructor fields.
 */
class AddAddressFragment() : BaseFragment(), IAddressView {

    /**
     * The address travels in the arguments, so the system can re-create the page; an order confirm page that asks
     * for the new address back is the page that starts this one.
     */
    constructor(mDeliveryAddress: AddressBean?, mOrderConfirmFragment: OrderConfirmFragment? = null) : this() {
        arguments = Bundle().apply {
            putSerializable("delivery_address", mDeliveryAddress)
            putBoolean("for_order_confirm", mOrderConfirmFragment != null)
        }
    }

    /**
     * Read from the arguments on first use and cached; it is null when the page was opened with no
     * existing address, and then every comparison against it in updateBtnState sees null.
     */
    private val mDeliveryAddress by lazy { arguments!!.getSerializable("delivery_address") as AddressBean? }

    // 订单确认页面引用
    val mOrderConfirmFragment: OrderConfirmFragment?
        get() = if (arguments!!.getBoolean("for_order_confirm")) preFragment as OrderConfirmFragment else null

    private lateinit var binding: FragmentAddAddressBinding
    private lateinit var mAddressBean: ArrayList<LocalAddressBean>
    private lateinit var mCitySelectionView: View
    private lateinit var mCityDialog: DialogPlus
    private lateinit var mProvinceText: TextView
    private lateinit var mCityText: TextView
    private lateinit var mAreaText: TextView
    private lateinit var mStreetText: TextView
    private lateinit var mProvinceView: View
    private lateinit var mCityView: View
    private lateinit var mAreaView: View
    private lateinit var mStreetView: View
    private lateinit var mProvinceListView: RecyclerView
    private lateinit var mCityListView: RecyclerView
    private lateinit var mAreaListView: RecyclerView
    private lateinit var mStreetListView: RecyclerView
    private lateinit var mProvinceAdapter: ProvinceAdapter
    private lateinit var mCityAdapter: CityAdapter
    private lateinit var mAreaAdapter: AreaAdapter
    private lateinit var mStreetAdapter: StreetAdapter

    private val mPresenter by lazy { AddressPresenter(this) }

    private val mLoadingView by lazy { mContext.getLoadingTip() }

    override fun getUi(): Int {
        return R.layout.fragment_add_address
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadData() {
    }

    override fun initData() {
        // The asset holds a nested list: provinces whose children are cities, whose children are
        // areas, whose children are streets, as the adapters' click handlers walk it.
        val jsonString = mContext.readAssetsJson("vip/delivery_address1")
        val gson = Gson()
        val listType = object : TypeToken<List<LocalAddressBean?>?>() {}.type
        // The whole tree is kept in memory, and showCitySelectionBottomSheet hands this same list
        // to the province adapter every time the sheet opens.
        mAddressBean = gson.fromJson(jsonString, listType)
    }

    /**
     * initCitySelectedView must run before initCityDialog, because the dialog is built around
     * mCitySelectionView and its tab views.
     */
    override fun initView() {
        // 创建省市区选择的控件
        initCitySelectedView()
        // 初始化地区的dialog
        initCityDialog()
        // 更新按钮状态
        updateBtnState()
        // 详细地址上移
        binding.etDetailAddr?.findViewById<AppCompatEditText>(com.jalvinor.pack.baselib.R.id.edit_text)?.apply {
            // Aligns the multi-line detail field's text to the top and pushes it 10dp down from
            // the field's top edge.
            gravity = Gravity.TOP
            setPadding(0, QMUIDisplayHelper.dpToPx(10), 0, 0)
        }
    }

    override fun initListener() {
        binding.ivBack?.let {
            it.setOnClickListener {
                setResult()
            }
        }
        // 保存数据
        binding.btnAdd?.let {
            it.setOnClickListener {
                saveData()
            }
        }
        // 收货人
        binding.etUser?.let {
            it.setTextChangedListener(object : EditView.TextChangedListener {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(text: String) {
                    updateBtnState()
                }

            })
        }
        // 手机号码
        binding.etMobile?.let {
            it.setTextChangedListener(object : EditView.TextChangedListener {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(text: String) {
                    updateBtnState()
                    binding.tvMobileErr?.visibility = View.GONE
                }

            })
        }
        // 详细地址
        binding.etDetailAddr?.let {
            it.setTextChangedListener(object : EditView.TextChangedListener {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(text: String) {
                    updateBtnState()
                }

            })
        }
        // 省市区
        binding.etAddress?.let {
            // Opening the picker on focus rather than on click means it also appears when focus
            // moves into the field from another input.
            it.setFocusChangedListener {isFocus ->
                if (isFocus) {
                    showCitySelectionBottomSheet()
                }
            }
        }
        // 隐私页面
        binding.tvPrivacy?.setOnClickListener {
            start(
                X5WebFragment(
                    "https://forum.example/article?id=1003&isApp=1"
                ),
                2
            )
        }

    }

    /**
     * 创建省市区选择的控件
     */
    private fun initCitySelectedView() {
        mCitySelectionView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_delivery_address_selection, null)
        mProvinceText = mCitySelectionView.findViewById(R.id.province_text)
        mCityText = mCitySelectionView.findViewById(R.id.city_text)
        mAreaText = mCitySelectionView.findViewById(R.id.area_text)
        mStreetText = mCitySelectionView.findViewById(R.id.street_text)
        mProvinceView = mCitySelectionView.findViewById(R.id.province_line_view)
        mCityView = mCitySelectionView.findViewById(R.id.city_line_view)
        mAreaView = mCitySelectionView.findViewById(R.id.area_line_view)
        mStreetView = mCitySelectionView.findViewById(R.id.street_line_view)
        mProvinceListView = mCitySelectionView.findViewById(R.id.province_list)
        mCityListView = mCitySelectionView.findViewById(R.id.city_list)
        mAreaListView = mCitySelectionView.findViewById(R.id.area_list)
        mStreetListView = mCitySelectionView.findViewById(R.id.street_list)

        // 设置省市区的Adapter和点击事件,省市区街道逐级显示
        mProvinceAdapter = ProvinceAdapter(onProvinceItemClickListener = {
            mProvinceText.text = it.value
            mProvinceListView.visibility = View.GONE
            mProvinceView.visibility = View.GONE
            mStreetListView.visibility = View.GONE
            mStreetView.visibility = View.GONE
            mCityListView.visibility = View.VISIBLE
            mCityText.text = getString(R.string.layout_city_selection_please_selection_text)
            mCityAdapter.updateList(it.children)
        })
        mProvinceListView.adapter = mProvinceAdapter

        mCityAdapter = CityAdapter(onCityItemClickListener = {
            mCityText.text = it.value
            mCityListView.visibility = View.GONE
            mCityView.visibility = View.GONE
            // 特殊处理一下(直辖市)
            if (it.children.isNullOrEmpty()) {
                mAreaText.text = ""
                selectedAddress()
            } else {
                mAreaListView.visibility = View.VISIBLE
                mAreaView.visibility = View.VISIBLE
                mAreaText.text = getString(R.string.layout_city_selection_please_selection_text)
                mAreaAdapter.updateList(it.children)
            }
        })
        mCityListView.adapter = mCityAdapter

        mAreaAdapter = AreaAdapter(onCityItemClickListener = {
            mAreaText.text = it.value
            mAreaListView.visibility = View.GONE
            mAreaView.visibility = View.GONE
            // 没有街道时直接选中
            if (it.children.isNullOrEmpty()) {
                mStreetText.text = ""
                selectedAddress()
            } else {
                mStreetListView.visibility = View.VISIBLE
                mStreetView.visibility = View.VISIBLE
                mStreetText.text = getString(R.string.layout_city_selection_please_selection_text)
                mStreetAdapter.updateList(it.children)
            }
        })
        mAreaListView.adapter = mAreaAdapter

        // Street is the last level, so any street pick always completes the selection.
        mStreetAdapter = StreetAdapter(onCityItemClickListener = {
            mStreetText.text = it.value
            selectedAddress()
        })
        mStreetListView.adapter = mStreetAdapter
    }

    /**
     * 创建省市区选择的Dialog
     */
    private fun initCityDialog() {
        // 动态设置弹框高度
        val screenHeight = QMUIDisplayHelper.getScreenHeight(mContext)
        // The sheet takes three fifths of the screen height; for example, a 2000px screen gives a
        // 1200px sheet.
        mCityDialog = DialogPlus.newDialog(mContext)
            .setGravity(Gravity.BOTTOM)
            .setContentHeight(screenHeight * 3 / 5)
            .setExpanded(false)
            .setCancelable(true)
            .setContentHolder(ViewHolder(mCitySelectionView))
            .setOnClickListener { dialog: DialogPlus, view: View ->
                when (view.id) {
                    // Tapping a level's tab returns to that level: its list is shown again, every
                    // lower level is hidden and its text cleared, and the lower adapters lose
                    // their highlighted row, so no stale choice from a deeper level survives.
                    R.id.province_text -> {
                        // 展示省列表
                        mProvinceListView.visibility = View.VISIBLE
                        mProvinceView.visibility = View.VISIBLE
                        // 隐藏城市
                        mCityListView.visibility = View.GONE
                        mCityView.visibility = View.GONE
                        mCityText.text = ""
                        // 隐藏区县
                        mAreaListView.visibility = View.GONE
                        mAreaView.visibility = View.GONE
                        mAreaText.text = ""
                        // 隐藏街道
                        mStreetListView.visibility = View.GONE
                        mStreetView.visibility = View.GONE
                        mStreetText.text = ""
                        // 清除状态
                        mCityAdapter.setSelection(-1)
                        mAreaAdapter.setSelection(-1)
                        mStreetAdapter.setSelection(-1)
                    }
                    R.id.city_text -> {
                        // 展示城市列表
                        mCityListView.visibility = View.VISIBLE
                        mCityView.visibility = View.VISIBLE
                        // 隐藏区县
                        mAreaListView.visibility = View.GONE
                        mAreaView.visibility = View.GONE
                        mAreaText.text = ""
                        // 隐藏街道
                        mStreetListView.visibility = View.GONE
                        mStreetView.visibility = View.GONE
                        mStreetText.text = ""
                        // 清除状态
                        mAreaAdapter.setSelection(-1)
                        mStreetAdapter.setSelection(-1)
                    }
                    R.id.area_text -> {
                        // 展示区县列表
                        mAreaListView.visibility = View.VISIBLE
                        mAreaView.visibility = View.VISIBLE
                        // 隐藏街道
                        mStreetListView.visibility = View.GONE
                        mStreetView.visibility = View.GONE
                        mStreetText.text = ""
                        // 清除状态
                        mStreetAdapter.setSelection(-1)
                    }
                }
            }.create()
    }

    /**
     * 选中地址
     */
    private fun selectedAddress() {
        // 判断一下区县，部分情况会没有
        if (mAreaText.text.isNullOrBlank()) {
            // Area is checked before street, so a blank area always yields "province/city"
            // whatever the street tab holds; for example, "A", "B", "" gives "A/B".
            binding.etAddress?.setText("${mProvinceText.text}/${mCityText.text}")
        } else {
            // 判断一下街道，部分情况会没有
            if (mStreetText.text.isNullOrBlank()) {
                binding.etAddress?.setText("${mProvinceText.text}/${mCityText.text}/${mAreaText.text}")
            } else {
                binding.etAddress?.setText("${mProvinceText.text}/${mCityText.text}/${mAreaText.text}/${mStreetText.text}")
            }
        }
        // 设置按钮状态
        updateBtnState()
        // 隐藏弹框
        mCityDialog.dismiss()
        // 清空状态
        mProvinceAdapter.setSelection(-1)
        mCityAdapter.setSelection(-1)
        mAreaAdapter.setSelection(-1)
        mStreetAdapter.setSelection(-1)
        // 设置详细地址焦点
        binding.etDetailAddr?.isFocusable = true
        binding.etDetailAddr?.requestFocus()
    }

    /**
     * 更新按钮状态
     */
    private fun updateBtnState() {
        val user = binding.etUser?.getText()
        val mobile = binding.etMobile?.getText()
        val detail = binding.etDetailAddr?.getText()
        val address = binding.etAddress?.getText()

        // The region field counts as filled only once its text differs from the "please choose"
        // placeholder string, because that placeholder is the field's text until a pick is made.
        val hasInputData = !user.isNullOrBlank()
                && !mobile.isNullOrBlank()
                && !detail.isNullOrBlank()
                && address != getString(R.string.delivery_address_please_choose_address)

        // The region comparison drops slashes from the field and spaces from the stored address,
        // so "A/B/C" and "A B C" both become "ABC" and compare equal.
        val hasChanged = (user == mDeliveryAddress?.name) &&
                (mobile == mDeliveryAddress?.mobile) &&
                (address?.replace("/", "") == mDeliveryAddress?.address?.replace(
                    " ",
                    ""
                )) &&
                (detail == mDeliveryAddress?.address)
        // The button is enabled only when all four inputs are present and the comparison above is
        // false; setResult reads this same enabled state to decide whether to prompt.
        val enabled = hasInputData && !hasChanged
        binding.btnAdd?.updateSubmitButtonEnabled(enabled)
    }

    /**
     * 显示城市选择
     */
    private fun showCitySelectionBottomSheet() {
        // 隐藏键盘
        hideSoftInput()
        // 刷新省份列表
        mProvinceAdapter.updateList(mAddressBean)
        // 清除选中状态
        mProvinceAdapter.setSelection(-1)
        // Resetting all four tabs and lists on every open means the sheet always starts at the
        // province level, whatever was chosen before.
        mProvinceText.text = mContext.getString(R.string.layout_city_selection_please_selection_text)
        mProvinceListView.visibility = View.VISIBLE
        mProvinceView.visibility = View.VISIBLE
        // 隐藏城市
        mCityListView.visibility = View.GONE
        mCityView.visibility = View.GONE
        mCityText.text = ""
        // 隐藏区县
        mAreaListView.visibility = View.GONE
        mAreaView.visibility = View.GONE
        mAreaText.text = ""
        // 隐藏街道
        mStreetListView.visibility = View.GONE
        mStreetView.visibility = View.GONE
        mStreetText.text = ""
        // 展示dialog
        mCityDialog.show()
    }

    /**
     * 添加地址
     */
    private fun saveData() {
        // The number is checked with isChinaMobile before anything is sent; a failing number only
        // shows the error line, which the mobile field's listener hides again on the next edit.
        if (binding.etMobile?.getText()!!.isChinaMobile()) {
            val name = binding.etUser?.getText().toString()
            val mobile = binding.etMobile?.getText().toString()
            // Slashes become spaces and the detail is appended with no separator; for example,
            // "A/B/C" plus "Room 1" gives "A B CRoom 1".
            val address = binding.etAddress?.getText()?.replace("/", " ")
            val addressDetail = "$address${binding.etDetailAddr.getText()}"
            // The default switch is sent as 1 when on and 0 when off.
            val default = if (binding.swDef.isChecked) 1 else 0
            // The result arrives asynchronously through addAddressSuccess or the failure callbacks
            // below; the page stays open until then.
            mPresenter.addAddress(name, mobile, addressDetail, default)
        } else {
            binding.tvMobileErr?.visibility = View.VISIBLE
        }
    }

    override fun addAddressSuccess() {
        if (mOrderConfirmFragment != null) {
            // The bean is rebuilt from the current fields in the same format saveData sent, so the
            // order confirm page receives the same address string that was saved.
            val addressBean: AddressBean = AddressBean()
            addressBean.name = binding.etUser.getText()
            addressBean.mobile = binding.etMobile.getText()
            addressBean.address =
                "${binding.etAddress?.getText()?.replace("/", " ")}${binding.etDetailAddr.getText()}"
            addressBean.defaulted = if (binding.swDef.isChecked) 1 else 0
            mOrderConfirmFragment?.addAddressClick(addressBean)
        }
        // The keyboard is hidden before pop so it does not stay open over the page underneath.
        QMUIKeyboardHelper.hideKeyboard(view)
        pop()
    }

    // 返回时提示是否保存
    private fun setResult() {
        // Leaving without a prompt happens whenever the button is disabled, either because the
        // form is incomplete or because updateBtnState found it matching the passed address.
        if (binding.btnAdd?.isEnabled == true) {
            // 弹框
            mContext.showTwoActionDialog(
                getString(R.string.delivery_address_save_prompt_title),
                "",
                getString(R.string.delivery_address_not_save_and_exit),
                getString(R.string.delivery_address_save_and_exit),
                onConfirmListener = {
                    saveData()
                    QMUIKeyboardHelper.hideKeyboard(view)
                },
                onCancelListener = {
                    QMUIKeyboardHelper.hideKeyboard(view)
                    pop()
                })
        } else {
            QMUIKeyboardHelper.hideKeyboard(view)
            pop()
        }
    }

    override fun showLoading(loading: Boolean) {
        // Both loading callbacks use the same lazily created tip, so show and dismiss act on a
        // single dialog instance.
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {

    }

    override fun noNetHandling() {

    }

    override fun serverUpgradeHandling() {

    }

    override fun loginFailure() {

    }

    override fun errorHandling() {

    }

    override fun getPageName(): String {
        return "添加收货地址"
    }

}

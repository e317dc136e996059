/*
 * Keeps a delivery address in the fragment's argument bundle and, when data is initialised, loads
 * a list of address entries from a bundled JSON asset with Gson. The secondary constructor writes
 * the address once. The mDeliveryAddress property then reads or replaces it under the same
 * "delivery_address" key, so both places must keep that key identical.
 */
package com.pelvitec.two.zero.yun.page.vip

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.dialogplus.DialogPlus
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.readAssetsJson
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.vip.bean.AddressBean
import com.pelvitec.two.zero.yun.page.vip.bean.DeliveryAddressBean
import com.pelvitec.two.zero.yun.page.vip.multitype.AreaAdapter
import com.pelvitec.two.zero.yun.page.vip.multitype.CityAdapter
import com.pelvitec.two.zero.yun.page.vip.multitype.ProvinceAdapter
import com.pelvitec.two.zero.yun.page.vip.multitype.StreetAdapter

class DeliveryAddressFragment() : BaseFragment() {

    /** The address travels in the arguments, so the system can re-create the page. */
    constructor(mDeliveryAddress: DeliveryAddressBean?) : this() {
        // An address of null is stored as well, so the key is present but the value reads back as
        // null.
        arguments = Bundle().apply { putSerializable("delivery_address", mDeliveryAddress) }
    }

    /**
     * No backing field: each read and write goes straight to the bundle, and with the no-arg
     * constructor and no arguments set, arguments!! throws on first access.
     */
    private var mDeliveryAddress: DeliveryAddressBean?
        get() = arguments!!.getSerializable("delivery_address") as DeliveryAddressBean?
        set(value) = arguments!!.putSerializable("delivery_address", value)

    private lateinit var mProvinceView: View
    private lateinit var mCityView: View
    private lateinit var mAreaView: View
    private lateinit var mStreetView: View
    private lateinit var mCitySelectionView: View

    private lateinit var mProvinceText: TextView
    private lateinit var mCityText: TextView
    private lateinit var mAreaText: TextView
    private lateinit var mStreetText: TextView

    private lateinit var mProvinceListView: RecyclerView
    private lateinit var mCityListView: RecyclerView
    private lateinit var mAreaListView: RecyclerView
    private lateinit var mStreetListView: RecyclerView

    private lateinit var mProvinceAdapter: ProvinceAdapter
    private lateinit var mCityAdapter: CityAdapter
    private lateinit var mAreaAdapter: AreaAdapter
    private lateinit var mStreetAdapter: StreetAdapter

    private var mCityDialog: DialogPlus? = null

    /**
     * Filled only by initData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mAddressBean: ArrayList<AddressBean>

    override fun initView() {
    }

    override fun initData() {
        val json = mContext.readAssetsJson("vip/delivery_address")
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds AddressBean objects rather than untyped maps.
        val type = object : TypeToken<List<AddressBean>>() {}.type
        // Gson creates an ArrayList for a List target type, which is why the result fits the
        // ArrayList field.
        mAddressBean = Gson().fromJson<ArrayList<AddressBean>>(json, type)
    }

    override fun getPageName(): String {
        return "收货地址页"
    }

    override fun getUi(): Int {
        return R.layout.fragment_delivery_address
    }
}

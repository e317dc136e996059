/*
 * Shows countries grouped under index headers, read as JSON through readCountryCode and parsed
 * with Gson, and hands the picked entry back to LoginFragment. The adapter must be built before
 * the list is filled. Every exit (tapping a country, the top-bar back button or the system back
 * key) goes through setResult, so the caller always receives a result, with a null country when
 * nothing was picked.
 */
package com.pelvitec.two.zero.yun.page.login

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.qmuiteam.qmui.widget.QMUITopBar
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.readCountryCode
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.login.multitype.CountryBinder
import com.pelvitec.two.zero.yun.page.login.multitype.CountryIndexBinder
import com.pelvitec.two.zero.yun.page.login.type.Country
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.io.Serializable

class CountryFragment : BaseFragment() {

    /**
     * Last country row tapped; it stays null until a row is clicked and is then sent back as is.
     */
    private var mCountry: Country.Data.Country_2? = null
    private lateinit var mAdapter: MultiTypeAdapter
    private lateinit var mItems: Items

    override fun initData() {
        // Order matters: initCountryData adds to mItems, which is only created here.
        initMultitypeADapter()
        initCountryData()
    }

    private fun initMultitypeADapter() {
        mItems = Items()
        mAdapter = MultiTypeAdapter(mItems).apply {
            // Each row class maps to its own binder: Country.Data rows render as index headers,
            // Country_2 rows as tappable countries.
            register(Country.Data::class.java, CountryIndexBinder())
            register(
                Country.Data.Country_2::class.java,
                CountryBinder { it ->
                    mCountry = it
                    setResult()
                }
            )
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }

    private fun initCountryData() {
        val country = readCountryCode(mContext)
        // A result equal to the error message is treated as a failed read, and nothing is parsed.
        if (country != getString(R.string.read_assets_file_error)) {
            val countryList = Gson().fromJson(country, Country::class.java)
            // Flattens the groups into one list: for groups A{x, y} and B{z}, mItems becomes A, x,
            // y, B, z, so each header sits right above its own countries.
            countryList.data.forEach { it ->
                mItems.add(it)
                mItems.addAll(it.countrys)
            }
            mAdapter.notifyItemChanged(mItems.size)
        } else {
            showFailedTip(mContext, getString(R.string.read_assets_file_error))
        }
    }

    override fun initView() {
        setTopBar(requireView().findViewById(R.id.topbar), topBarBackgroundTransparent = true)
        requireView().findViewById<QMUITopBar>(R.id.topbar).addLeftBackImageButton().setOnClickListener {
            setResult()
        }
    }


    override fun onBackPressedSupport(): Boolean {
        setResult()
        // Returning true consumes the back event; setResult has already popped this page.
        return true
    }

    private fun setResult() {
        val bundle = Bundle()
        // mCountry is still null here when the page is left without a pick.
        bundle.putSerializable(LoginFragment.param_country, mCountry as Serializable?)
        setFragmentResult(LoginFragment.country_result_code, bundle)
        pop()
    }

    override fun getPageName(): String {
        return "登录注册地区选择页"
    }

    override fun getUi(): Int {
        return R.layout.fragment_country
    }
}

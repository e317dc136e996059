package com.pelvitec.two.zero.yun.page.roam

import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.view.IPackageMainView
import com.pelvitec.two.zero.yun.page.roam.bean.RoamSecondMenuBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneType
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType
import com.pelvitec.two.zero.yun.page.roam.ext.getSecondMenuHotspotData
import com.jalvinor.pack.playerlib.PanoView

class PackageMainFragment : BaseFragment() , IPackageMainView {
    private var mSecondMenuBeans = java.util.ArrayList<RoamSecondMenuBean>()

    fun initGlobalSecondMenuData(){
        // Every init*SecondMenuData method clears the one shared list first, so only one menu's
        // entries are shown at a time.
        mSecondMenuBeans.clear()
        // The add button is hidden for the global and view menus and shown for the hotspot and
        // effect menus; the mask menu leaves it as it was.
        view?.findViewById<Button>(R.id.iv_second_menu_add)?.visibility = View.GONE
        var secondMenuBeanIntro = RoamSecondMenuBean()
        secondMenuBeanIntro.name =  getString(R.string.product_edit_introduction_title_text)
        secondMenuBeanIntro.image = R.mipmap.ic_product_info
        secondMenuBeanIntro.menuType = RoamSecondMenuType.MENU_INFO
        mSecondMenuBeans.add(secondMenuBeanIntro)

        var secondMenuBeanDurd = RoamSecondMenuBean()
        secondMenuBeanDurd.name =  getString(R.string.logo)
        secondMenuBeanDurd.image = R.mipmap.ic_global_logo
        secondMenuBeanDurd.menuType = RoamSecondMenuType.MENU_LOGO
        mSecondMenuBeans.add(secondMenuBeanDurd)

        var secondMenuBeanAnime = RoamSecondMenuBean()
        secondMenuBeanAnime.name =  getString(R.string.start_animation)
        secondMenuBeanAnime.image = R.mipmap.ic_global_start_anime
        secondMenuBeanAnime.menuType = RoamSecondMenuType.MENU_START_ANIMATION
        mSecondMenuBeans.add(secondMenuBeanAnime)

        var secondMenuBeanSwitch = RoamSecondMenuBean()
        secondMenuBeanSwitch.name =  getString(R.string.product_edit_global_switch_text)
        secondMenuBeanSwitch.image = R.mipmap.ic_global_switch
        secondMenuBeanSwitch.menuType = RoamSecondMenuType.MENU_GLOBAL_SEITCH
        mSecondMenuBeans.add(secondMenuBeanSwitch)

        var secondMenuBeanScene = RoamSecondMenuBean()
        secondMenuBeanScene.name =  getString(R.string.scene_select)
        secondMenuBeanScene.image = R.mipmap.ic_scene_switch
        secondMenuBeanScene.menuType = RoamSecondMenuType.MENU_SCENE_SELECT
        mSecondMenuBeans.add(secondMenuBeanScene)

        var secondMenuBeanLang = RoamSecondMenuBean()
        secondMenuBeanLang.name =  getString(R.string.interface_language)
        secondMenuBeanLang.image = R.mipmap.ic_global_lang
        secondMenuBeanLang.menuType = RoamSecondMenuType.MENU_LANGUAGE
        mSecondMenuBeans.add(secondMenuBeanLang)
        //全局菜单样式配置
        when(mRoamBean.templateId){
            // Empty branch: these templates keep all six global entries in the order they were
            // added.
            TemplateType.CLASSIC_PROFESSIONAL.type, TemplateType.CLASSIC_PROFESSIONAL_1.type->{
                //物流专业
            }

            TemplateType.REFRESHING_CONCISE.type->{
                // Removal is by reference to the bean built above, so only these two entries leave
                // the list and the other four keep their order.
                mSecondMenuBeans.remove(secondMenuBeanDurd)
                mSecondMenuBeans.remove(secondMenuBeanLang)
            }


            // Empty branch: these templates also keep the full six-entry list.
            TemplateType.REFRESHING_ESTATE_A.type,TemplateType.REFRESHING_ESTATE_B.type, TemplateType.REFRESHING_METAVERSE_A.type,TemplateType.ENGINEERING_RECORD.type->{
                //卖房清新
                //元宇宙清新
                //工程纪实
            }

            else -> {
                // Any template id not matched above also drops the logo and language entries, so a
                // new template shows only the four shared entries unless it is added to a branch.
                mSecondMenuBeans.remove(secondMenuBeanDurd)
                mSecondMenuBeans.remove(secondMenuBeanLang)
            }
        }
        // One full refresh after all removals, so the adapter never draws a half-built list.
        mSecondMenuAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化视图二级菜单
     */
    private fun initViewSecondMenuData(){
        mSecondMenuBeans.clear()
        view?.findViewById<Button>(R.id.iv_second_menu_add)?.visibility = View.GONE
        var secondMenuBeanInit = RoamSecondMenuBean()
        secondMenuBeanInit.name =  getString(R.string.package_main_edit_init_view)
        secondMenuBeanInit.image = R.mipmap.ic_init_view
        secondMenuBeanInit.menuType = RoamSecondMenuType.MENU_INIT_VIEW
        mSecondMenuBeans.add(secondMenuBeanInit)

        // In a matrix scene only the init-view entry is listed, so the menu has one item instead
        // of three.
        if(mShowScene.type != SceneType.MATRIX.type){
            //矩阵场景之下不能设置fov
            var secondMenuBeanFov = RoamSecondMenuBean()
            secondMenuBeanFov.name =  getString(R.string.package_main_edit_view_fov)
            secondMenuBeanFov.image = R.mipmap.ic_view_fov
            secondMenuBeanFov.menuType = RoamSecondMenuType.MENU_VIEW_FOV
            mSecondMenuBeans.add(secondMenuBeanFov)

            var secondMenuBeanLimit = RoamSecondMenuBean()
            secondMenuBeanLimit.name =  getString(R.string.package_main_edit_view_limit)
            secondMenuBeanLimit.image = R.mipmap.ic_view_limit
            secondMenuBeanLimit.menuType = RoamSecondMenuType.MENU_VIEW_LIMIT
            mSecondMenuBeans.add(secondMenuBeanLimit)
        }
        mSecondMenuAdapter.notifyDataSetChanged()
    }

    /**
     * 初始化热点二级菜单
     */
    fun initHotspotSecondMenuData(){
        mSecondMenuBeans.clear()
        view?.findViewById<Button>(R.id.iv_second_menu_add)?.visibility = View.VISIBLE
        val data:java.util.ArrayList<RoamSecondMenuBean>? = view?.findViewById<PanoView>(R.id.webPano)?.getSecondMenuHotspotData(mShowScene)
        // data!! throws NullPointerException when the view is detached or has no webPano, since
        // either gives a null list here rather than an empty one.
        mSecondMenuBeans.addAll(data!!)
        mSecondMenuAdapter.notifyDataSetChanged()
    }

    /**
     * Always two entries, top mask then bottom mask, whatever the scene or template.
     */
    private fun initMaskSecondMenuData(){
        mSecondMenuBeans.clear()
        val topBean = RoamSecondMenuBean()
        topBean.name = getString(R.string.top_mask)
        topBean.image = R.mipmap.ic_top_mask
        topBean.menuType = RoamSecondMenuType.MENU_TOP_MASK
        mSecondMenuBeans.add(topBean)

        val bottomBean = RoamSecondMenuBean()
        bottomBean.name = getString(R.string.bottom_mask)
        bottomBean.image = R.mipmap.ic_bottom_mask
        bottomBean.menuType = RoamSecondMenuType.MENU_BOTTON_MASK
        mSecondMenuBeans.add(bottomBean)
        mSecondMenuAdapter.notifyDataSetChanged()
    }


    private fun initEffectSecondMenuData(){
        mSecondMenuBeans.clear()
        view?.findViewById<Button>(R.id.iv_second_menu_add)?.visibility = View.VISIBLE
        val effect = mShowScene.effect
        // The effect's position in the scene list is passed as index, so the bean looked up
        // matches this exact slot even when two effects share a name.
        effect.forEachIndexed { index, name ->
            // 0: sun effect, 1: rain effect
            when(mShowScene.getEffectType(name)){
                0->{
                    val effectBean = mShowScene.getEffectSunBean(name,index)
                    var secondMenuBeanEffect = RoamSecondMenuBean()
                    secondMenuBeanEffect.name = getString(R.string.effect_sun)
                    secondMenuBeanEffect.menuType = RoamSecondMenuType.MENU_EFFECT_SUN
                    // The bean is added before its image is set, so the list holds the same object
                    // that the when below updates.
                    mSecondMenuBeans.add(secondMenuBeanEffect)
                    // Every listed style sets the same sun icon; a style not listed leaves the
                    // bean's default image.
                    when(effectBean.style){
                        "blinkstyle1"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle2"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle3"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle4"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle5"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle6"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle7"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle8"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                        "blinkstyle9"->{
                            secondMenuBeanEffect.image = R.mipmap.ic_effect_sun
                        }
                    }
                }

                1->{
                    val effectBean = mShowScene.getEffectRainBean(name,index)
                    var secondMenuBeanEffect = RoamSecondMenuBean()
                    secondMenuBeanEffect.menuType = RoamSecondMenuType.MENU_EFFECT_RAIN

                    // Added first and filled in afterwards; the list holds this same object, so
                    // the name and image set later still show after the notify below.
                    mSecondMenuBeans.add(secondMenuBeanEffect)
                    effectUpdataSecondMenuDataRain(effectBean,secondMenuBeanEffect)
                }
            }

        }
        mSecondMenuAdapter.notifyDataSetChanged()
    }

    /**
     * Sets the name and icon of a rain menu entry from rainType. Only type 0 (custom) copies
     * mediaUrl. A rainType outside 0 to 9 leaves name and image unset.
     */
    fun effectUpdataSecondMenuDataRain(effectRainBean: RoamBean.ScenesBean.EffectRainBean, secondMenuBeanEffect: RoamSecondMenuBean) {
        when(effectRainBean.rainType){
            0->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_custom)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_custom
                secondMenuBeanEffect.mediaUrl = effectRainBean.mediaUrl
            }
            1->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_rain)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_rain
            }
            2->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_snow)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_snow
            }
            3->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_snowflake)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_snowflakes
            }
            4->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_bubble)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_bubble
            }
            5->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_star)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_star
            }
            6->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_face)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_face
            }
            7->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_heart)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_heart
            }
            8->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_red_envelope)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_red_envelope
            }
            9->{
                secondMenuBeanEffect.name = getString(R.string.rain_style_copper_money)
                secondMenuBeanEffect.image = R.mipmap.ic_effect_copper_money
            }
        }
    }

    override fun initView() {
        // mContext!! throws if the fragment has no context when initView runs.
        view?.findViewById<PanoView>(R.id.webPano)?.setBackgroundColor(ContextCompat.getColor(mContext!!,R.color.app_content_black_bg_color_2))
        // Setup runs in a fixed order: scenes, hotspots, categories, second-level categories, then
        // view binding.
        initRecyclerScenes()

        initHotspotViewAndData()

        initRecyclerCategary()

        initRecycleViewSceondCategory()

        initBindView()

    }



}

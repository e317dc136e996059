/*
 * A panel for editing the current scene's field-of-view limits. A single CenterSeekBar carries the
 * minimum, current and maximum FOV as its left, center and right thumbs. show reloads the bar and
 * its labels from mPackageMainFragment.mShowScene.view. Each drag updates the matching label and
 * pushes the values to the fragment's PanoView for a live preview. save reads the three labels
 * back into the scene's view bean, marks the fragment as changed and hides the panel.
 * mPackageMainFragment is lateinit, so it must be assigned before show, a button press or a drag
 * reaches it.
 */
package com.pelvitec.two.zero.yun.page.roam.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.SceneEditType
import com.jalvinor.pack.playerlib.PanoView
import java.util.Locale

class VideoViews(context:Context, attributeSet: AttributeSet):ConstraintLayout(context,attributeSet)  {
    lateinit var mPackageMainFragment: PackageMainFragment
   init{
       LayoutInflater.from(context).inflate(R.layout.view_video_views, this, true)
       initListener()
       setClickable(false)
       setEnabled(false)
       // Swallow clicks so they don't reach the views underneath
       setOnClickListener {
       }
       findViewById<TextView>(R.id.tv_title)?.text=context.getString(R.string.views_fov)
   }

    private fun initData()

    {
        val view=mPackageMainFragment.mShowScene.view
        // The thumbs are set from fovMin, fovMax and fov in that order. The labels are then read
        // from the bar's own values rather than the bean, so they show whatever the bar accepted.
        findViewById<CenterSeekBar>(R.id.hSeekBar).setProgress(view.fovMin.toFloat())
        findViewById<CenterSeekBar>(R.id.hSeekBar).setRightProgress(view.fovMax.toFloat())
        findViewById<CenterSeekBar>(R.id.hSeekBar).setCenterProgress(view.fov.toFloat())
        findViewById<CenterSeekBar>(R.id.hSeekBar).setCenterModeEnable(false)
        findViewById<TextView>(R.id.tvHLookAtMin).text= formatProgress(findViewById<CenterSeekBar>(R.id.hSeekBar).progress)
        findViewById<TextView>(R.id.tv_fov).text= formatProgress(findViewById<CenterSeekBar>(R.id.hSeekBar).centerProgress)
        findViewById<TextView>(R.id.tvHLookAtMax).text= formatProgress(findViewById<CenterSeekBar>(R.id.hSeekBar).rightProgress)
    }

    private fun initListener() {

        // Quit hides without writing to the bean; the dragged values live only in the preview and
        // labels until show reloads the stored ones.
        findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            val view=mPackageMainFragment.mShowScene.view
            if(findViewById<CenterSeekBar>(R.id.hSeekBar).progress==view.fovMin.toFloat()&&findViewById<CenterSeekBar>(R.id.hSeekBar).centerProgress==view.fov.toFloat()&&
                    findViewById<CenterSeekBar>(R.id.hSeekBar).rightProgress==view.fovMax.toFloat())
            {
                hidden()
            }else{
                hidden()
            }
        }
        findViewById<CenterSeekBar>(R.id.hSeekBar)?.OnSeekBarProgressListener1(object: CenterSeekBar.OnSeekBarProgressListener {
            override fun onProgress(progress: Float) {
                findViewById<TextView>(R.id.tvHLookAtMin).text= formatProgress(progress)
                // The PanoView is looked up on each event, so nothing is sent if the fragment has
                // no view; the center value goes first and this left-thumb value second.
                val view= mPackageMainFragment.view?.findViewById<PanoView>(R.id.webPano)
                view?.updateView(findViewById<CenterSeekBar>(R.id.hSeekBar).centerProgress.toDouble(),progress.toDouble())

            }

            override fun onCenterProgress(progress: Float) {
                findViewById<TextView>(R.id.tv_fov).text= formatProgress(progress)
                val view= mPackageMainFragment.view
                ?.findViewById<PanoView>(R.id.webPano)
                // The center thumb sends only its own value.
                view?.updateView(progress.toDouble())
            }

            override fun onRightProgress(progress: Float) {
                findViewById<TextView>(R.id.tvHLookAtMax).text= formatProgress(progress)
                val view= mPackageMainFragment.view?.findViewById<PanoView>(R.id.webPano)
                // The right thumb passes null in the middle slot, sending the center value and
                // this value.
                view?.updateView(findViewById<CenterSeekBar>(R.id.hSeekBar).centerProgress.toDouble(),null,progress.toDouble())
            }

        })


        findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            save()
        }
    }

    fun formatProgress(progress:Float):String{
        return if (progress %1==0f) progress.toInt().toString() else  String.format(Locale.ROOT,"%.1f",progress)
    }

    private fun save() {
        // Creates an empty view bean when the scene has none, so the three assignments below have
        // a target.
        if(mPackageMainFragment.mShowScene.view==null)
            mPackageMainFragment.mShowScene.view=RoamBean.ScenesBean.ViewBean()
        // Values come from the label text, not the bar, so the saved numbers carry the one-decimal
        // rounding of formatProgress.
        mPackageMainFragment.mShowScene.view.fov=findViewById<TextView>(R.id.tv_fov).getText().toString().toDouble()
        mPackageMainFragment.mShowScene.view.fovMin=findViewById<TextView>(R.id.tvHLookAtMin).getText().toString().toDouble()
        mPackageMainFragment.mShowScene.view.fovMax=findViewById<TextView>(R.id.tvHLookAtMax).getText().toString().toDouble()
        hidden()
        mPackageMainFragment.isChange = true
        // Highlight the preview button
        if(!mPackageMainFragment.isLocal) {
            val view = mPackageMainFragment.view?.findViewById<TextView>(R.id.tv_preview)
            if(view!=null){
                view.background = resources.getDrawable(R.drawable.red_radius5)
            }
        }
        context.showSuccessTip(context.getString(R.string.product_edit_view_settings_success))
    }

    fun show() {
        // initData runs on every show, so drags left unsaved by quit are discarded and the bar
        // matches the stored bean.
        initData()
        visibility = View.VISIBLE
        // For scenes whose type is 0, the play-video icon is hidden while the panel is open and
        // made visible again in hidden.
        if(mPackageMainFragment.mShowScene.type==0)
        {
            val view = mPackageMainFragment.view ?.findViewById<ImageView>(R.id.ivPlayVideo)
            if(view!=null)
            {
                view.visibility = View.GONE
            }
        }
    }

    fun hidden() {
        visibility = View.GONE
        // Every hide, whether from quit or save, sets the fragment's edit mode to VIEWS.
        mPackageMainFragment.mCurrentSceneEditType = SceneEditType.VIEWS
        if(mPackageMainFragment.mShowScene.type==0)
        {
            val view = mPackageMainFragment.view ?.findViewById<ImageView>(R.id.ivPlayVideo)
            if(view!=null)
            {
                view.visibility = View.VISIBLE
            }
        }
    }
}

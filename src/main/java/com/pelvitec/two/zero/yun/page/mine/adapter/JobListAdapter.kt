/*
 * Lists job entries by name in item_job rows and hands a tapped row's entry to the constructor
 * callback. The list starts empty, so no rows show until updateList supplies one, and updateList
 * replaces it whole.
 */
package com.pelvitec.two.zero.yun.page.mine.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.bean.Job

class JobListAdapter(private val onItemCLickListener:(Job.Data.Job)->Unit): RecyclerView.Adapter<JobListAdapter.ViewHolder>() {

    private var mJobList: List<Job.Data.Job> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_job, parent, false))
    }

    override fun getItemCount(): Int {
        return mJobList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.job_name_tv).text = mJobList[position].name
        itemView.findViewById<RelativeLayout>(R.id.item_layout).setOnClickListener {
            // Indexes mJobList at tap time using the position bound earlier, so the entry comes
            // from whatever list is held when the row is tapped.
            onItemCLickListener(mJobList[position])
        }
    }

    /**
     * Swaps the list reference only; this method sends no change notification, so the displayed
     * rows change on the next rebind.
     */
    fun updateList(jobList: List<Job.Data.Job>) {
        mJobList = jobList
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view)
}

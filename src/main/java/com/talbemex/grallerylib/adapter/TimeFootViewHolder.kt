/*
 * Holder for the footer that the sectioned adapter inflates after its last section; it binds no
 * data.
 */
package com.talbemex.grallerylib.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class TimeFootViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

    fun render(string: String) {

    }
}

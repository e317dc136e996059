package com.pelvitec.two.zero.yun.page.roam

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelvitec.two.zero.yun.page.roam.multitype.SceneLibraryAdapter

/**
 * Drag-to-sort for the scene library grid: a long press drags a scene in any direction, the
 * adapter swaps it in the shared scene list, and when the drag ends the fragment writes the new
 * order (sort) back to the tour and saves it.
 */
class ItemTouchHelperCallback(private val fragment: SceneLibraryFragment) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag works in all four directions because the library is a grid. Swipe flags are 0, so
        // onSwiped never fires.
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter as? SceneLibraryAdapter ?: return false
        // adapterPosition can be NO_POSITION (-1), which onItemMove rejects.
        return adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // clearView runs when every drag ends, moved or not, so the order is saved each time.
        fragment.sortProducts()
    }
}

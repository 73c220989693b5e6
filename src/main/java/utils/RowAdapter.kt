/*
 * Base RecyclerView adapter that inflates the shared item_row layout for every item and leaves
 * filling each row to the subclass's bind. setItems swaps in the whole list and redraws every row.
 * The list is kept by reference, so later edits to it need another setItems call.
 */
package utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvato.leomessi.messi.lionel.liomessi.psg.paris.barcelona.argentina.wallpaper.R

abstract class RowAdapter<T>(private val onClick: (T) -> Unit) : RecyclerView.Adapter<RowAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.row_image)
        val title: TextView = view.findViewById(R.id.row_title)
        val fav: CheckBox = view.findViewById(R.id.row_fav)
    }

    private var items: List<T> = emptyList()

    fun setItems(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    abstract fun bind(holder: Holder, item: T)

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        bind(holder, item)
        // Set on every bind, so a recycled row clicks the item now at its position.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}

/*
 * Feeds the navigation drawer's RecyclerView from a list of DrawerItem rows. setItems replaces the
 * whole list and redraws every row. Each row is inflated from item_drawer and shows its name and
 * icon. A tap reports the row's current adapter position to the listener, and getItemName turns
 * that position back into the row's label.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltator.flitrack.vts.models.DrawerItem
import com.taltator.mobitrackvts.vts.R

/**
 * The drawer's rows; a tap on a row is handed to the listener with the row's position.
 */
class DrawerAdapter(
    userName: String?,
    private val context: Context,
    private val listener: DrawerItemClickListener
) : RecyclerView.Adapter<DrawerAdapter.ViewHolder>() {
    /**
     * Empty until setItems is called; getItemCount reads its size, so the drawer shows no rows
     * before then.
     */
    private var items: List<DrawerItem> = emptyList()

    interface DrawerItemClickListener {
        fun onDrawerItemClick(position: Int)
    }

    fun setItems(items: List<DrawerItem>) {
        this.items = items
        // Every row is rebound, because the new list may differ at any position.
        notifyDataSetChanged()
    }

    /**
     * A position outside the current list throws IndexOutOfBoundsException; this includes
     * RecyclerView.NO_POSITION (-1).
     */
    fun getItemName(position: Int): String? = items[position].name

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_drawer, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvDrawerName.text = item.name
        holder.ivDrawerIcon.setImageResource(item.icon)
        // The position is read from the holder when the tap happens, not captured from position,
        // so it stays correct after rows move. It can be RecyclerView.NO_POSITION while the holder
        // is being removed.
        holder.itemView.setOnClickListener { listener.onDrawerItemClick(holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivDrawerIcon: ImageView = view.findViewById(R.id.ivDrawerIcon)
        val tvDrawerName: TextView = view.findViewById(R.id.tvDrawerName)
    }
}

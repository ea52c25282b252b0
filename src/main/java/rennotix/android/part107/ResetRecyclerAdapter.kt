/*
 * Feeds the reset list's rows to a RecyclerView. Each ResetCellDataModel subtype maps to a view
 * type and a layout. The holder binds the switch, title and border of selectable rows, and a tap
 * on any row hands its model and position to clickListener. setData replaces all rows without
 * notifying, so callers must call notifyDataSetChanged afterwards.
 */
package rennotix.android.part107

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ResetRecyclerAdapter(
    val clickListener: (ResetCellDataModel, Int) -> Unit
    ) : RecyclerView.Adapter<ResetRecyclerAdapter.ResetAdapterViewHolder>() {
    /**
     * setData copies rows into this list, so later changes to the caller's list do not reach the
     * adapter.
     */
    private val adapterData = mutableListOf<ResetCellDataModel>()

    companion object {
        // ResetCell and ResetCellAll share the reset_cell layout but keep distinct view types, so
        // a recycled holder is reused only for rows of its own subtype.
        private const val TYPE_RESET_CELL = 0
        private const val TYPE_RESET_CELL_EMPTY = 1
        private const val TYPE_RESET_CELL_ALL = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResetAdapterViewHolder {
        val layoutId = when (viewType) {
            TYPE_RESET_CELL -> R.layout.reset_cell
            TYPE_RESET_CELL_EMPTY -> R.layout.empty_cell
            TYPE_RESET_CELL_ALL -> R.layout.reset_cell
            else -> throw IllegalArgumentException("Invalid view type")
        }

        // attachToRoot is false because the RecyclerView adds the view itself; parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ResetAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResetAdapterViewHolder, position: Int) {
        holder.bind(adapterData[position])
        // The listener is set on each bind and reads adapterData at the bound position only when
        // tapped, so it reports whatever row setData has put there by then.
        holder.itemView.setOnClickListener {
            clickListener.invoke(adapterData[position],position)
        }
    }



    override fun getItemCount(): Int {
        return adapterData.size
    }

    override fun getItemViewType(position: Int): Int {

        // The when has no else branch, so it compiles only if these three cases cover every
        // subtype of ResetCellDataModel.
        return when (adapterData[position]) {
            is ResetCellDataModel.ResetCell -> TYPE_RESET_CELL
            is ResetCellDataModel.ResetCellEmpty -> TYPE_RESET_CELL_EMPTY
            is ResetCellDataModel.ResetCellAll -> TYPE_RESET_CELL_ALL
        }
    }

    fun setData(data: List<ResetCellDataModel>) {
        adapterData.clear()
        adapterData.addAll(data)
    }

    class ResetAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {



        fun bind(dataModel: ResetCellDataModel) {
            // Overload resolution on the smart-cast type sends ResetCell and ResetCellAll to the
            // two bindResetCell methods; the empty row binds nothing.
            when (dataModel) {
                is ResetCellDataModel.ResetCell -> bindResetCell(dataModel)
                is ResetCellDataModel.ResetCellEmpty -> bindResetCellEmpty(dataModel)
                is ResetCellDataModel.ResetCellAll -> bindResetCell(dataModel)
            }
        }

        private fun bindResetCell(item: ResetCellDataModel.ResetCell) {
            itemView.findViewById<Switch>(R.id.reset_switch).isChecked = item.setStroke


            itemView.findViewById<TextView>(R.id.reset_title).text = item.title
            val wrappedDrawable = itemView.findViewById<View>(R.id.view_stroke).background


            // mutate gives this row its own drawable state, so the stroke set below does not
            // change other rows built from the same background resource.
            val mutableDrawableRes = (wrappedDrawable as GradientDrawable).mutate() as GradientDrawable
            mutableDrawableRes.setColor(ContextCompat.getColor(itemView.context, R.color.section_row_item_bg))

            // Selected rows get a 5-pixel accent border; unselected rows get one in the background
            // colour, so it blends in while the width stays the same.
            if (item.setStroke) {
                mutableDrawableRes.setStroke(5, Color.parseColor("#4b56d2"))
            } else {
                mutableDrawableRes.setStroke(5, ContextCompat.getColor(itemView.context, R.color.section_row_item_bg))
            }
        }

        private fun bindResetCell(item: ResetCellDataModel.ResetCellAll) {
            itemView.findViewById<Switch>(R.id.reset_switch).isChecked = item.setStroke


            itemView.findViewById<TextView>(R.id.reset_title).text = item.title
            val wrappedDrawable = itemView.findViewById<View>(R.id.view_stroke).background


            val mutableDrawableRes = (wrappedDrawable as GradientDrawable).mutate() as GradientDrawable
            mutableDrawableRes.setColor(ContextCompat.getColor(itemView.context, R.color.section_row_item_bg))

            if (item.setStroke) {
                mutableDrawableRes.setStroke(5, Color.parseColor("#4b56d2"))
            } else {
                mutableDrawableRes.setStroke(5, ContextCompat.getColor(itemView.context, R.color.section_row_item_bg))
            }

        }

        private fun bindResetCellEmpty(item: ResetCellDataModel.ResetCellEmpty) {

        }
    }


}

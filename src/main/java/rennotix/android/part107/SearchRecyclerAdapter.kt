/*
 * Shows a mixed list of section headers and question rows in a RecyclerView and reports taps on
 * any row through the clickListener passed in. getItemViewType maps each SearchModel subtype to a
 * view type, onCreateViewHolder inflates the matching layout for it, and onBindViewHolder hands
 * the item to the holder. The holder's bind dispatches on the same subtype to fill the views. All
 * callbacks read the one adapterData list, which setData replaces as a whole.
 */
package rennotix.android.part107

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SearchRecyclerAdapter(
    val clickListener: (SearchModel) -> Unit
) : RecyclerView.Adapter<SearchRecyclerAdapter.SearchAdapterViewHolder>() {

    /**
     * Backing list for every adapter callback; its indices are the RecyclerView positions.
     */
    private val adapterData = mutableListOf<SearchModel>()

    companion object {
        // View type codes returned by getItemViewType and decoded by onCreateViewHolder, where any
        // other code throws.
        private const val TYPE_HEADER = 0
        private const val TYPE_QUESTION = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAdapterViewHolder {
        val layout = when (viewType) {
            TYPE_HEADER -> R.layout.section_header
            TYPE_QUESTION -> R.layout.search_item
            else -> throw IllegalArgumentException("Invalid view type")
        }

        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return SearchAdapterViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchAdapterViewHolder, position: Int) {

        holder.bind(adapterData[position])

        holder.itemView.setOnClickListener {
            // Looks up the item by the position captured at bind time once the row is tapped.
            clickListener(adapterData[position])
        }
    }

    override fun getItemCount(): Int = adapterData.size

    override fun getItemViewType(position: Int): Int {
        // The when needs no else because it covers both SearchModel subtypes, so a header yields 0
        // and a question yields 1.
        return when (adapterData[position]) {
            is SearchModel.SearchHeader -> TYPE_HEADER
            is SearchModel.SearchQuestion -> TYPE_QUESTION
        }
    }

    fun setData(data: List<SearchModel>) {
        adapterData.clear()
        adapterData.addAll(data)
    }

    class SearchAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun bindSearchHeader(item: SearchModel.SearchHeader) {

            itemView.findViewById<TextView>(R.id.title).text = item.title

            // The stroke view's background must be a GradientDrawable, or the cast below throws
            // ClassCastException.
            val background: Drawable = itemView.findViewById<View>(R.id.explanViewStroke).background

            // mutate so the color change doesn't affect other views sharing this drawable
            val gradientBackground: GradientDrawable = (background as GradientDrawable).mutate() as GradientDrawable
            gradientBackground.setColor(Color.parseColor("#4b56d2"))
        }

        private fun bindQuestionDescription(item: SearchModel.SearchQuestion) {

            itemView.findViewById<TextView>(R.id.question_title).text = item.question.title
        }

        fun bind(dataModel: SearchModel) {

            when (dataModel) {
                is SearchModel.SearchHeader -> {

                    bindSearchHeader(dataModel)
                }
                is SearchModel.SearchQuestion -> {
                    bindQuestionDescription(dataModel)
                }
            }

        }
    }
}

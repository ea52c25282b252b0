/*
 * Feeds a RecyclerView with a flat list of CategoryDataModel entries, where headers and rows each
 * get their own layout. Each item's type is resolved twice: getItemViewType maps the model's
 * subclass to an int code, and onCreateViewHolder maps that code to a layout. The holder's bind
 * then dispatches on the subclass again to fill that layout's views. The list is filled through
 * setData, and taps are reported to the constructor's callback with the model and its position.
 */
package rennotix.android.part107

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import rennotix.android.part107.CategoryDataModel.CategoryHeader
import rennotix.android.part107.CategoryDataModel.CategoryProgressHeader
import rennotix.android.part107.CategoryDataModel.CategoryRowItem
import rennotix.android.part107.CategoryDataModel.CategoryRowItemProgress
import rennotix.android.part107.CategoryDataModel.CategoryRowItemProgressOnlyTitle

/**
 * The callback receives the tapped model together with the adapter position it had when its row
 * was last bound.
 */
class CategoryRecyclerAdapter(val clickListener: (model: CategoryDataModel, position: Int) -> Unit) :
    RecyclerView.Adapter<CategoryRecyclerAdapter.SectionAdapterViewHolder>() {
    /**
     * getItemViewType and onCreateViewHolder must agree on these codes, so a new model subclass
     * needs an entry in both places.
     */
    companion object {
        private const val TYPE_SECTION_ROW_ITEM = 0
        private const val TYPE_SECTION_ROW_ITEM_PROGRESS = 1
        private const val TYPE_SECTION_HEADER = 2
        private const val TYPE_SECTION_PROGRESS_HEADER = 3
        private const val TYPE_SECTION_ROW_ITEM_PROGRESS_ONLY_TITLE = 4

    }

    /**
     * The adapter owns this list, and setData copies elements into it rather than keeping the
     * caller's list.
     */
    private val adapterData: MutableList<CategoryDataModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionAdapterViewHolder {
        // Inflate the appropriate layout based on the view type

        val viewTypeLayout = when (viewType) {
            TYPE_SECTION_ROW_ITEM -> R.layout.section_row_item
            TYPE_SECTION_ROW_ITEM_PROGRESS -> R.layout.section_row_item_progress
            TYPE_SECTION_HEADER -> R.layout.section_header
            TYPE_SECTION_PROGRESS_HEADER -> R.layout.section_progress_header
            TYPE_SECTION_ROW_ITEM_PROGRESS_ONLY_TITLE -> R.layout.section_row_item_progress_only_title
            else -> throw IllegalArgumentException("Invalid view type")
        }

        // attachToRoot is false because RecyclerView attaches the returned view itself.
        val view = LayoutInflater.from(parent.context).inflate(viewTypeLayout, parent, false)
        return SectionAdapterViewHolder(view)
    }

    /**
     * The listener is set again on every bind, so a recycled view never keeps the click handler of
     * the item it showed before.
     */
    override fun onBindViewHolder(holder: SectionAdapterViewHolder, position: Int) {
        holder.bind(adapterData[position])
        holder.itemView.setOnClickListener {
            clickListener(adapterData[position], position)
        }
    }

    override fun getItemCount(): Int {
        return adapterData.size
    }

    /**
     * For example, a CategoryHeader at position 0 yields code 2 and so inflates section_header,
     * while any subclass not listed falls back to the plain row code 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adapterData[position]) {
            is CategoryRowItem -> TYPE_SECTION_ROW_ITEM
            is CategoryRowItemProgress -> TYPE_SECTION_ROW_ITEM_PROGRESS
            is CategoryHeader -> TYPE_SECTION_HEADER
            is CategoryProgressHeader -> TYPE_SECTION_PROGRESS_HEADER
            is CategoryRowItemProgressOnlyTitle -> TYPE_SECTION_ROW_ITEM_PROGRESS_ONLY_TITLE
            else -> TYPE_SECTION_ROW_ITEM
        }
    }

    class SectionAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This dispatch mirrors getItemViewType, so each holder is filled by the method whose view
         * ids exist in the layout it was inflated with.
         */
        fun bind(dataModel: CategoryDataModel) {
            when (dataModel) {
                is CategoryRowItem -> bindSectionRowItem(dataModel)
                is CategoryRowItemProgress -> bindSectionRowItemProgress(dataModel)
                is CategoryHeader -> bindSectionHeader(dataModel)
                is CategoryProgressHeader -> bindSectionProgressHeader(dataModel)
                is CategoryRowItemProgressOnlyTitle -> bindSectionRowItemProgressOnlyTitle(
                    dataModel
                )
            }
        }

        private fun bindSectionHeader(item: CategoryHeader) {
            itemView.findViewById<TextView>(R.id.title).text = item.title
            // mutate gives this view its own drawable state, so setColor does not also recolor
            // other views whose backgrounds come from the same drawable resource.
            val gradientDrawable = (itemView.findViewById<View>(R.id.explanViewStroke).background as GradientDrawable)
                .mutate() as GradientDrawable

            gradientDrawable.setColor(Color.parseColor("#4b56d2"))
        }

        private fun bindSectionRowItemProgressOnlyTitle(item: CategoryRowItemProgressOnlyTitle) {
            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<LinearProgressIndicator>(R.id.section_row_item_progress_progress_view).progress =
                item.progress
        }


        private fun bindSectionProgressHeader(item: CategoryProgressHeader) {
            println("sticky bindSectionProgressHeader")
            itemView.findViewById<TextView>(R.id.title).text = item.title
            val gradientDrawable = (itemView.findViewById<View>(R.id.explanViewStroke).background as GradientDrawable)
                .mutate() as GradientDrawable

            gradientDrawable.setColor(Color.parseColor("#4b56d2"))
            // The bar takes the model's int progress, while the count and percent labels show the
            // model's strings as given, with no formatting here.
            itemView.findViewById<ProgressBar>(R.id.headerProgressBar).progress =
                item.progress

            itemView.findViewById<TextView>(R.id.left_count_label).text = item.count

            itemView.findViewById<TextView>(R.id.right_percent_label).text = item.percent

        }

        /**
         * This fills the same title, subtitle and image views as bindSectionRowItem, plus the
         * linear progress indicator.
         */
        private fun bindSectionRowItemProgress(item: CategoryRowItemProgress) {
            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<TextView>(R.id.sub_title).text = item.subTitle
            itemView.findViewById<LinearProgressIndicator>(R.id.section_row_item_progress_progress_view).progress =
                item.progress
            val resources: Resources = itemView.resources
            val resourceId: Int = getResourceId(resources, item.imageName)

            // getIdentifier returns 0 when no drawable has that name, and the image view is then
            // cleared.
            if (resourceId != 0){
                itemView.findViewById<ImageView>(R.id.image_view).setImageResource(resourceId)
            } else {
                itemView.findViewById<ImageView>(R.id.image_view).setImageDrawable(null)
            }

        }

        private fun bindSectionRowItem(item: CategoryRowItem) {
            itemView.findViewById<TextView>(R.id.title).text = item.title
            itemView.findViewById<TextView>(R.id.sub_title).text = item.subTitle
            val resources: Resources = itemView.resources
            val resourceId: Int = getResourceId(resources, item.imageName)
            if (resourceId != 0){
                itemView.findViewById<ImageView>(R.id.image_view).setImageResource(resourceId)
            } else {
                itemView.findViewById<ImageView>(R.id.image_view).setImageDrawable(null)
            }
        }


        /**
         * The file extension is dropped before lookup, so "engine.png" is looked up as the
         * drawable "engine" in this app's package. A name without a dot is used whole, and no
         * match gives 0.
         */
        private fun getResourceId(resources: Resources, imageName: String) = resources.getIdentifier(
            imageName.substringBeforeLast("."),
            "drawable",
            itemView.context.packageName
        )
    }


    /**
     * The old contents are cleared before the new ones are added, so after this call the adapter
     * holds exactly the given entries, in their order.
     */
    fun setData(data: List<CategoryDataModel>) {
        adapterData.clear()
        adapterData.addAll(data)
    }

}

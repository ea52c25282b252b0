/*
 * Shows a list of DataModel items in a RecyclerView, with one layout for each sealed subtype.
 * getItemViewType maps each item to an integer code, onCreateViewHolder turns that code into a
 * layout, and the holder's bind dispatches on the same subtype to fill that layout's views, so all
 * three mappings must change together when a subtype is added. The adapter owns its item list,
 * replaces it through setData, and passes every row tap to the constructor callback together with
 * that row's item. Answer and explanation rows recolor their own mutated copy of a shared
 * background shape, and image rows load a file from app storage or fall back to a drawable
 * resource of the same base name.
 */
package rennotix.android.part107

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.github.chrisbanes.photoview.PhotoView

import java.io.File

/**
 * The callback receives the DataModel at the tapped row's position.
 */
class QuestionRecyclerAdapter(val clickListener: (DataModel) -> Unit) : RecyclerView.Adapter<QuestionRecyclerAdapter.QuestionAdapterViewHolder>() {

    /**
     * Each code must match both getItemViewType and onCreateViewHolder, and any other value makes
     * onCreateViewHolder throw.
     */
    companion object{
        private const val TYPE_QUESTION_IMAGE = 0
        private const val TYPE_QUESTION_ANSWER_CHOICE = 1
        private const val TYPE_QUESTION_BOTTOM_VIEW = 2
        private const val TYPE_QUESTION_TITLE = 3
        private const val TYPE_QUESTION_EXPLANATION = 4
        private const val TYPE_QUESTION_DESCRIPTION = 5
        private const val TYPE_EMPTY_CELL = 6
    }

    /**
     * Only setData changes this list, by emptying it and refilling it in place.
     */
    private val adapterData = mutableListOf<DataModel>()

    /**
     * Inflates with attachToRoot set to false because the RecyclerView attaches the returned view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionAdapterViewHolder {
        val layoutVal =
            when (viewType) {
                TYPE_QUESTION_IMAGE -> R.layout.question_image
                TYPE_QUESTION_ANSWER_CHOICE -> R.layout.question_answer_choice
                TYPE_QUESTION_BOTTOM_VIEW -> R.layout.question_bottom_view
                TYPE_QUESTION_TITLE -> R.layout.question_title
                TYPE_QUESTION_EXPLANATION -> R.layout.question_explanation
                TYPE_QUESTION_DESCRIPTION -> R.layout.question_description
                TYPE_EMPTY_CELL -> R.layout.empty_cell
                else -> throw IllegalArgumentException("Invalid view type")
            }
        return QuestionAdapterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(layoutVal, parent, false)
        )
    }

    /**
     * A new listener is set on every bind, which replaces the one left by whatever item this
     * recycled view showed before.
     */
    override fun onBindViewHolder(holder: QuestionAdapterViewHolder, position: Int) {
        holder.bind(adapterData[position])
        holder.itemView.setOnClickListener { clickListener(adapterData[position]) }
    }

    override fun getItemCount(): Int {
        return adapterData.size
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it compiles only while these branches cover every
        // DataModel subtype.
        return when(adapterData[position]){
            is DataModel.QuestionImage -> TYPE_QUESTION_IMAGE
            is DataModel.QuestionAnswerChoice -> TYPE_QUESTION_ANSWER_CHOICE
            is DataModel.QuestionBottomView -> TYPE_QUESTION_BOTTOM_VIEW
            is DataModel.QuestionTitle -> TYPE_QUESTION_TITLE
            is DataModel.QuestionExplanation -> TYPE_QUESTION_EXPLANATION
            is DataModel.QuestionDescription -> TYPE_QUESTION_DESCRIPTION
            is DataModel.EmptyCell -> TYPE_EMPTY_CELL
        }
    }

    /**
     * Nothing here notifies the RecyclerView, so the caller must trigger a refresh after calling
     * it.
     */
    fun setData(data: List<DataModel>) {
        adapterData.clear()
        adapterData.addAll(data)
    }

    fun getBottomItem(): DataModel {
        // On an empty list the index is -1 and the lookup throws IndexOutOfBoundsException.
        return adapterData[adapterData.size - 1]
    }

    /**
     * One holder class serves every layout, and each bind helper looks up ids that exist only in
     * its own layout, so bind must receive the subtype its view was inflated for.
     */
    class QuestionAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(dataModel: DataModel) {
            when (dataModel) {
                is DataModel.QuestionImage -> bindQuestionImageView(dataModel)
                is DataModel.QuestionTitle -> bindQuestionTitle(dataModel)
                is DataModel.QuestionExplanation -> bindQuestionExplanation(dataModel)
                is DataModel.QuestionDescription -> bindQuestionDescription(dataModel)
                is DataModel.QuestionBottomView -> bindQuestionBottomView(dataModel)
                is DataModel.QuestionAnswerChoice -> bindQuestionAnswerChoice(dataModel)
                is DataModel.EmptyCell -> bindEmptyCell(dataModel)
            }
        }

        private fun bindQuestionTitle(item: DataModel.QuestionTitle) {
            itemView.findViewById<TextView>(R.id.questionTitle).text = item.title

        }

        private fun bindQuestionDescription(item: DataModel.QuestionDescription) {
            itemView.findViewById<TextView>(R.id.questionDescription).text =
                item.description
        }

        private fun bindEmptyCell(item: DataModel.EmptyCell){
            //не используется
        }

        private fun bindQuestionAnswerChoice(item: DataModel.QuestionAnswerChoice) {
            val shape = itemView.findViewById<View>(R.id.explanViewStroke)
                .background as GradientDrawable

            // mutate() gives this view its own drawable state, so the color and stroke set below
            // do not spread to other views that share the same background resource.
            val mutateShape = shape.mutate() as GradientDrawable

            itemView.findViewById<TextView>(R.id.question_title)
                .setTypeface(null, Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.question_title).text = item.answerChoice
            mutateShape.setColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.question_answer_bg
                )
            )
            // Both branches draw a 5-pixel stroke: the user's choice gets a fixed literal color
            // and any other choice gets a color resource.
            if (item.isUserChoice) {
                mutateShape.setStroke(5, Color.parseColor("#4b56d2"))
            } else {
                mutateShape.setStroke(
                    5, ContextCompat.getColor(
                        itemView.context,
                        R.color.question_answer_stroke
                    )
                )
            }
        }

        /**
         * A state outside these three leaves whatever text the recycled button already had.
         */
        private fun bindQuestionBottomView(item: DataModel.QuestionBottomView) {
            val mutateButton = itemView.findViewById<Button>(R.id.button2)
            if(item.buttonState == ButtonState.NEXT){
                mutateButton.text = "Next"
            }else if(item.buttonState == ButtonState.ANSWER){
                mutateButton.text = "Give an answer"
            }else if(item.buttonState == ButtonState.FINISH){
                mutateButton.text = "Finish"
            }
            // A non-clickable button does not consume the tap, so it reaches the row's listener
            // set in onBindViewHolder.
            mutateButton.isClickable = false
        }


        private fun bindQuestionExplanation(item: DataModel.QuestionExplanation) {
            val shape = itemView.findViewById<View>(R.id.explanViewStroke)
                .background as GradientDrawable

            val mutateShape = shape.mutate() as GradientDrawable
            mutateShape.setColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.question_answer_bg
                )
            )
            itemView.findViewById<TextView>(R.id.question_title)
                .setTypeface(null, Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.explanationText)
                .setTypeface(null, Typeface.BOLD)
            itemView.findViewById<TextView>(R.id.question_title).text = item.answerChoice
            // There are three outcomes: a right user choice and a non-chosen row share one color,
            // a wrong user choice uses another, and each outcome writes its own banner text.
            if (item.isUserChoice){
                if(item.questionAnswerState == QuestionAnswerState.RIGHT_ANSWER){
                    mutateShape.setStroke(5, Color.parseColor("#5BB318"))
                    val linearLayout = itemView.findViewById<LinearLayout>(R.id.roundedViewLayout)
                    // A fresh drawable with a 16-pixel corner radius replaces the banner
                    // background on every bind, so no state carries over between rows.
                    val newShape = GradientDrawable()
                    newShape.setColor(Color.parseColor("#5BB318"))
                    newShape.cornerRadius = 16f
                    linearLayout.background = newShape
                    itemView.findViewById<TextView>(R.id.explanationText).text = "You answered correctly"
                }else{
                    mutateShape.setStroke(5, Color.parseColor("#E64848"))
                    val linearLayout = itemView.findViewById<LinearLayout>(R.id.roundedViewLayout)
                    val newShape = GradientDrawable()
                    newShape.setColor(Color.parseColor("#E64848"))
                    newShape.cornerRadius = 16f
                    linearLayout.background = newShape
                    itemView.findViewById<TextView>(R.id.explanationText).text = "You answered incorrectly"
                }
            }else{
                mutateShape.setStroke(5, Color.parseColor("#5BB318"))
                val linearLayout = itemView.findViewById<LinearLayout>(R.id.roundedViewLayout)
                val newShape = GradientDrawable()
                newShape.setColor(Color.parseColor("#5BB318"))
                newShape.cornerRadius = 16f
                linearLayout.background = newShape
                itemView.findViewById<TextView>(R.id.explanationText).text = "Correct answer"
            }
        }

        /**
         * First tries a file named imageName under filesDir/images and returns once it is set,
         * otherwise it looks up a drawable resource with the same base name.
         */
        private fun bindQuestionImageView(item: DataModel.QuestionImage): Unit{

            //установка изображения
            val filesDirPath = itemView.context.filesDir
            val dir = File(filesDirPath.path + "/images")
            if(dir.exists()){
                val imgPath = filesDirPath.path + "/images/" + item.imageName
                if(File(imgPath).exists()){
                    val photoView = itemView.findViewById<PhotoView>(R.id.questionImage)
                    // The image is set only while the view has no drawable, so a view that already
                    // shows an image keeps it.
                    if(photoView.drawable == null){
                        photoView.setImageURI(Uri.fromFile(File(imgPath)))
                        return
                    }
                }
            }


            // For example "q12.png" becomes "q12", and a name without a dot is used whole.
            val imgName = item.imageName.substringBeforeLast(".")
            val resources = itemView.resources
            val resourceId = resources.getIdentifier(
                imgName,
                "drawable", itemView.context.packageName)

            // getIdentifier returns 0 when no drawable has that name, and the image is then left
            // unset.
            if(resourceId == 0){
                return
            }

            val photoView = itemView.findViewById<PhotoView>(R.id.questionImage)
            if(photoView.drawable == null){
                photoView.setImageResource(resourceId)

                //настраивание высоты изображения с сохранением масштабов
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                // The resource is decoded in full only to read its pixel width and height.
                val imageBitmap = BitmapFactory.decodeResource(resources, resourceId)
                // This is 20dp on each side converted to pixels, and adding 0.5 before truncating
                // rounds the result, so density 2.0 gives 80.
                val margin = (20 * 2 * resources.displayMetrics.density + 0.5f).toInt()
                val scaledWidth = screenWidth - margin
                val originalWidth = imageBitmap.width
                val originalHeight = imageBitmap.height
                // Multiplying before the integer division keeps the aspect ratio: a 1080 screen
                // with an 80 margin gives 1000, and a 500x300 bitmap then gives 1000*300/500 =
                // 600.
                val scaledHeight = scaledWidth * originalHeight / originalWidth
                photoView.layoutParams.height = scaledHeight
            }
        }
    }

}

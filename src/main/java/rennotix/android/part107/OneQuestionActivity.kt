/*
 * Shows one question, received as the "QUESTION" extra of the launching intent, as a scrolling
 * list of an optional picture, the title, an optional description and lettered answer choices with
 * the right ones marked. onCreate builds that list with getMockData and hands it to a
 * QuestionRecyclerAdapter. It also wraps the question in an AppQuestion kept in currentQuestion
 * and sets the screen title from the question's place in its Storage category. The options menu
 * reads currentQuestion to decide whether the comment item shows and which heart icon to use. Its
 * handlers toggle the favourite in Storage or open the comment in a bottom sheet.
 */
package rennotix.android.part107

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

class OneQuestionActivity : AppCompatActivity() {

    var currentQuestion: AppQuestion? = null
    lateinit var questionAdapter: QuestionRecyclerAdapter

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_one_question)
        val extras: Bundle? = intent.extras
        val element: Question? = extras?.get("QUESTION") as Question
        if (element != null) {
            // Any click reported by the adapter rebuilds the list from the same question and
            // refreshes every row, putting the list back to its first state.
            questionAdapter = QuestionRecyclerAdapter { dataClass ->
                questionAdapter.setData (getMockData(element))
                questionAdapter.notifyDataSetChanged()
            }


            // The rows are filled before the adapter is attached, so the first layout already
            // shows the whole question.
            questionAdapter.setData (getMockData(element))
            val questionRecyclerView = findViewById<RecyclerView>(R.id.one_question_recycler_view)
            questionRecyclerView.layoutManager = LinearLayoutManager(questionRecyclerView.context)
            questionRecyclerView.setHasFixedSize(true)
            questionRecyclerView.adapter = questionAdapter


            // The copy keeps every field except categoryKey, which is passed to AppQuestion
            // separately below.
            val question = Question(
                element.id,
                element.answer_choice,
                element.comment,
                element.description,
                element.picture,element.right_answers,
                element.title,
                null,

                )

            // The same copy serves as both original and mixed question, so the choices keep their
            // given order and either field gives the same comment.
            currentQuestion = AppQuestion(
                originalQuestion = question,
                mixedQuestion = question,
                isLastQuestion = false,
                categoryKey = element.categoryKey,
                isRightAnswered = false

            )

            title = getTitle(element)
        }






    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_test, menu)
        val item = menu?.findItem(R.id.action_comment)
        // When comment is non-null, the second check makes the found item visible as a side
        // effect. It is null only when the item is missing. A null comment short-circuits straight
        // to hiding the item.
        if (currentQuestion?.originalQuestion?.comment == null || item?.setVisible(true) == null) {
            item?.setVisible(false)
        }
        var itemFav: MenuItem? = menu?.findItem(R.id.action_fav)
        currentQuestion?.let {

            // The heart shows the favourite state stored for this question each time the menu is
            // built.
            if (Storage.checkFav(it, this)) {
                itemFav?.setIcon(R.drawable.ic_heart_full)
            } else {
                itemFav?.setIcon(R.drawable.ic_heart_empty)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_fav -> {
                currentQuestion?.let {
                    // Tapping flips the stored state and the icon together, so the icon keeps
                    // matching Storage.
                    if (Storage.checkFav(it, this)) {
                        item.setIcon(R.drawable.ic_heart_empty)
                        Storage.removeFromFavourites(it, this)
                    } else {
                        item.setIcon(R.drawable.ic_heart_full)
                        Storage.addToFavourites(it, this)
                    }

                }
                // Returning true marks the tap as handled, so it is not passed on to the
                // superclass.
                return true
            }

            R.id.action_comment -> {
                if (currentQuestion?.mixedQuestion?.comment != null) {
                    // on below line we are creating a new bottom sheet dialog.
                    val dialog = BottomSheetDialog(this)

                    // on below line we are inflating a layout file which we have created.
                    val view = layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)

                    // on below line we are creating a variable for our button
                    // which we are using to dismiss our dialog.
                    val btnClose = view.findViewById<Button>(R.id.idBtnDismiss)
                    view.findViewById<TextView>(R.id.commentTextView).text =
                        currentQuestion!!.mixedQuestion!!.comment
                    // on below line we are adding on click listener
                    // for our dismissing the dialog button.
                    btnClose.setOnClickListener {
                        // on below line we are calling a dismiss
                        // method to close our dialog.
                        dialog.dismiss()
                    }
                    dialog.setCancelable(false)

                    // on below line we are setting
                    // content view to our view.
                    dialog.setContentView(view)
                    // On the platform Dialog, passing true here turns cancelling back on, so the
                    // sheet also closes on an outside tap, not only through the close button.
                    dialog.setCanceledOnTouchOutside(true)

                    // on below line we are calling
                    // a show method to display a dialog.
                    dialog.show()
                }
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds "prefix #n" from the category whose key matches and the 1-based position of this
     * question's id in it. For example, the third question gives "<title_prefix> #3". The inner
     * return leaves getTitle directly. A missing key, category or match falls through to the fixed
     * title.
     */
    private fun getTitle(question: Question): String {
        question.categoryKey?.let {
            val category = Storage.categories.find { it1 -> it1.key == it }

            category?.questions?.find { q -> q.id == question.id }
                ?.let { q ->
                    val indexOf = category.questions.indexOf(q)
                    return "${category.title_prefix} #${indexOf + 1}"
                }

        }
        return "EPA 608"
    }

    /**
     * Rows come out in display order: picture if present, title, description if present, then one
     * row per answer choice.
     */
    private fun getMockData(element: Question): List<DataModel> {
        val items = mutableListOf<DataModel>()


        element.picture?.let {
            items.add(DataModel.QuestionImage(it))
        }

        items.add(DataModel.QuestionTitle(element.title))


        element.description?.let {
            items.add(DataModel.QuestionDescription(it))
        }

        // Labels are picked by the same zero-based position as the choice, so a question may have
        // at most seven choices.
        val strings = arrayListOf("A) ", "B) ", "C) ", "D) ", "E) ", "F) ", "G) ")


        for (position in 0 until element.answer_choice.size) {
            // right_answers holds zero-based choice indices. With right_answers = [1], choice 1
            // becomes "B) …" as a QuestionExplanation marked RIGHT_ANSWER, while the others stay
            // plain QuestionAnswerChoice rows.
            if(element.right_answers.contains(position)){
                items.add(
                    DataModel.QuestionExplanation(
                        strings[position] + element.answer_choice[position],
                        false,
                        QuestionAnswerState.RIGHT_ANSWER,
                    )
                )
            }
            else{
                items.add(
                    DataModel.QuestionAnswerChoice(
                        strings[position] + element.answer_choice[position],
                        false,
                        false
                    )
                )
            }

        }
        return items
    }
}

/*
 * Shows one quiz question as a RecyclerView list where the user toggles answer choices, submits
 * them, moves on, reads a comment in a bottom sheet and marks the question as a favourite. The
 * question arrives in the argument bundle that newInstance builds. onCreateView turns it into rows
 * with getMockData, and every row tap goes through clickOnChoiceAnswer and reloadTable, which
 * rebuild the rows from the mutated question. getButtonState derives the bottom button's label and
 * action from isAllAnswered, isAnswered and userChoice. Button presses and choice taps are passed
 * to the host activity through QuestionFragmentInterfacer, and currentQuestion and questionAdapter
 * are the state shared by all handlers.
 */
package rennotix.android.part107

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog

class QuestionPageFragment : Fragment() {

    /**
     * Assigned in onAttach and called on every choice tap and every bottom-button press; stays
     * null only before attachment.
     */
    var fragmentInterfacer: QuestionFragmentInterfacer? = null

    /**
     * Mutated in place by the click handlers (userChoice, userAnswers, isAnswered,
     * isCorrectAnswered); onDestroyView nulls it and the adapter, after which every handler that
     * checks them does nothing.
     */
    var currentQuestion: AppQuestion? = null
    var questionAdapter: QuestionRecyclerAdapter? = null

    companion object {

        fun newInstance(question: AppQuestion): QuestionPageFragment {

            val bundle = Bundle()
            // The key "question" must match the key onCreateView reads back with getParcelable.
            bundle.putParcelable("question", question)

            val fragment = QuestionPageFragment()
            fragment.arguments = bundle

            return fragment
        }


    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The unchecked cast throws ClassCastException when the host activity does not implement
        // QuestionFragmentInterfacer.
        fragmentInterfacer = context as QuestionFragmentInterfacer
    }

    override fun onDestroyView() {
        super.onDestroyView()

        questionAdapter = null
        currentQuestion = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreate(savedInstanceState)
        // Inflate the layout for this fragment


        val view = inflater.inflate(R.layout.fragment_question_page, container, false)

        // Hide bottom view if full access is purchased
        context?.let { mContext ->

            if (Storage.isFullAccessPurchased(mContext)) {

                // Zeroing the height collapses the bottom view while leaving its visibility
                // unchanged.
                view.findViewById<View>(R.id.bottom_view).layoutParams.height = 0
            }
        }

        arguments?.let { bundle ->

            val question: AppQuestion? = bundle.getParcelable("question")
            // Stored before the adapter is built, because the adapter's click lambda and every
            // later handler read the field rather than the local.
            currentQuestion = question

            question?.let { _question ->

                questionAdapter = QuestionRecyclerAdapter { dataClass ->

                    currentQuestion?.let {

                        // Only answer-choice rows change the selection, but a tap on any row still
                        // rebuilds the table.
                        if (dataClass is DataModel.QuestionAnswerChoice) {

                            clickOnChoiceAnswer(dataClass)
                        }

                        this.reloadTable()
                    }
                }
                questionAdapter?.setData(getMockData(_question))

                view.findViewById<RecyclerView>(R.id.questionRecycler).apply {

                    layoutManager =
                        androidx.recyclerview.widget.LinearLayoutManager(view.context)

                    hasFixedSize()

                    adapter = questionAdapter
                }
            }
        }

        // Enables the options menu so onCreateOptionsMenu runs, which sets the activity title and
        // refreshes the button label.
        setHasOptionsMenu(true)

        return view
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        activity?.title = getTitle()

        changeButtonState()
    }

    override fun onStart() {
        super.onStart()

        // Refreshes the label on every start; getNextButton, called inside it and again below,
        // also decides which of the two next buttons is visible.
        changeButtonState()

        val nextButton = getNextButton()

        val commentButton = view?.findViewById<ImageButton>(R.id.comment_button)
        val favButton = view?.findViewById<ImageButton>(R.id.like_button)

        commentButton?.setOnClickListener {
            currentQuestion?.let { question ->
                question.mixedQuestion?.comment?.let { comment ->
                    activity?.let {
                        // The sheet's text comes from mixedQuestion.comment, while the button's
                        // visibility below is decided by originalQuestion.comment.
                        val dialog = BottomSheetDialog(it)
                        val view =
                            layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)

                        val closeButton = view.findViewById<Button>(R.id.idBtnDismiss)

                        view.findViewById<TextView>(R.id.commentTextView).apply {

                            text = comment
                        }

                        // The close button dismisses the sheet, and touches outside it also cancel
                        // it.
                        closeButton.setOnClickListener { dialog.dismiss() }

                        dialog.setCancelable(false)
                        dialog.setContentView(view)
                        dialog.setCanceledOnTouchOutside(true)
                        dialog.show()
                    }
                }
            }
        }


        // Each tap flips the stored favourite flag and swaps the heart icon to the new state; the
        // block after the listener sets the starting icon.
        favButton?.let { likeButton ->
            likeButton.setOnClickListener {
                currentQuestion?.let {
                    activity?.let { act ->
                        if (Storage.checkFav(it, act)) {
                            likeButton.setImageResource(R.drawable.ic_heart_empty)

                            Storage.removeFromFavourites(it, act)
                        } else {
                            likeButton.setImageResource(R.drawable.ic_heart_full)

                            Storage.addToFavourites(it, act)
                        }
                    }
                }
            }
            currentQuestion?.let { quest ->

                activity?.let {act ->

                    if(Storage.checkFav(quest, act)) {
                        likeButton.setImageResource(R.drawable.ic_heart_full)
                    } else {
                        likeButton.setImageResource(R.drawable.ic_heart_empty)
                    }
                }
            }
        }

        nextButton?.run {

            setOnClickListener {

                currentQuestion?.let { question ->

                    var buttonState = getButtonState(question)


                    // Only a press in the ANSWER state records the answer; in NEXT or FINISH the
                    // question is passed to the host unchanged.
                    if (buttonState == ButtonState.ANSWER && this@QuestionPageFragment.context != null) {

                        question.userChoice?.let {

                            // Correct only when the two sets are equal. For example, choice {0,2}
                            // against right answers {0,2} is true, while {0} against {0,2} is
                            // false because the right answers are not all contained.
                            question.isCorrectAnswered =
                                it.containsAll(question.mixedQuestion.right_answers) &&
                                        question.mixedQuestion.right_answers.containsAll(it)

                        }
                        // Moves the selection into userAnswers and sets isAnswered, so
                        // getButtonState now yields NEXT (or FINISH) and getMockData switches to
                        // explanation rows.
                        question.userAnswers = question.userChoice
                        question.userChoice = null
                        question.isAnswered = true

                    }

                    // buttonState was captured before the mutation above, so the host receives the
                    // state the press was made in, e.g. ANSWER rather than NEXT.
                    fragmentInterfacer?.clickOnBottomView(question, buttonState)

                    changeButtonState()
                    reloadTable()

                    if (buttonState == ButtonState.FINISH) {
                        activity?.title = "Summary"
                    }

                }
            }

            // The chain yields null when there is no question, no originalQuestion or no comment,
            // and each of those cases hides the button; this runs only when a next button was
            // found.
            currentQuestion?.let { question ->

                question.originalQuestion?.let { orig_question ->

                    orig_question.comment?.let {
                        commentButton?.visibility = View.VISIBLE
                    }
                }
            } ?: run {
                commentButton?.visibility = View.GONE
            }
        }
    }

    /**
     * Shows next_button and hides next_button_full when the original question has a comment, and
     * does the opposite otherwise. Returns whichever is shown, or null when the fragment has no
     * view.
     */
    fun getNextButton(): Button? {

        currentQuestion?.let { question ->

            question.originalQuestion?.let { orig_question ->
                orig_question.comment?.let {
                    view?.findViewById<Button>(R.id.next_button)?.visibility = View.VISIBLE
                    view?.findViewById<Button>(R.id.next_button_full)?.visibility = View.GONE
                    return view?.findViewById(R.id.next_button)
                }
            }
        }
        view?.findViewById<Button>(R.id.next_button)?.visibility = View.GONE
        view?.findViewById<Button>(R.id.next_button_full)?.visibility = View.VISIBLE

        return view?.findViewById(R.id.next_button_full)
    }

    /**
     * Leaves the label untouched when there is no button or no question; the three states cover
     * every value getButtonState returns.
     */
    fun changeButtonState() {

        val nextButton = getNextButton()

        nextButton?.let {

            currentQuestion?.let {

                val buttonState = getButtonState(it)

                if (buttonState == ButtonState.NEXT) {
                    nextButton.text = "Next"


                } else if (buttonState == ButtonState.ANSWER) {
                    nextButton.text = "Answer"


                } else if (buttonState == ButtonState.FINISH) {
                    nextButton.text = "Finish"


                }
            }
        }

    }

    /**
     * Rebuilds the rows from the question and notifies only the answer range, plus the last row
     * when the bottom state has flipped.
     */
    fun reloadTable() {
        questionAdapter?.let { adapter ->

            currentQuestion?.let { question ->

                val isBottomChanged = adapter.getBottomItem()?.let {

                    // The old bottom item is compared against the current selection before setData
                    // replaces the rows.
                    val list = question.userChoice

                    if (it is DataModel.QuestionBottomView) {

                        // Flipped when the bottom showed ANSWER and the selection is now empty, or
                        // showed NEXT and the selection is now non-empty; a null selection counts
                        // as flipped only when the bottom showed ANSWER.
                        if (list != null) {

                            if (it.buttonState == ButtonState.ANSWER) {

                                list.isEmpty()

                            } else it.buttonState == ButtonState.NEXT && list.isNotEmpty()

                        } else {

                            it.buttonState == ButtonState.ANSWER
                        }
                    } else false

                } ?: false

                adapter.setData(getMockData(question))



                // Both branches give itemCount - 2, the index just before the trailing empty cell.
                val viewHolders = question.originalQuestion.picture?.let {

                    adapter.itemCount - 2
                } ?: kotlin.run {

                    adapter.itemCount - 2
                }
                // Skips the image and title rows. Example: a picture, a title, four choices and
                // the empty cell make seven rows, so rows 2 through 5, the four choices, are
                // refreshed.
                val index = if (question.originalQuestion.picture == null) 1 else 2
                for (i in index .. viewHolders) {

                    adapter.notifyItemChanged(i)
                }

                if (isBottomChanged) {

                    adapter.notifyItemChanged(adapter.itemCount - 1)
                }
            }
        }
    }

    /**
     * Strips the letter prefix up to the first space ("B) Paris" becomes "Paris") and finds the
     * choice by its text in mixedQuestion.answer_choice; unknown text or an answered question
     * leaves the selection unchanged.
     */
    fun clickOnChoiceAnswer(dataClass: DataModel) {

        currentQuestion?.let { question ->

            (dataClass as? DataModel.QuestionAnswerChoice)?.let { data ->

                val currentAnswer =
                    data.answerChoice.substring(data.answerChoice.indexOf(" ") + 1)
                currentAnswer.trim()

                if (!question.isAnswered) {

                    val index = question.mixedQuestion.answer_choice.indexOf(currentAnswer)

                    if (index != -1) {

                        val newUserChoice = mutableSetOf<Int>()

                        question.userChoice?.let { prevChoice ->

                            newUserChoice.addAll(prevChoice)

                            // Tapping an already selected choice removes it, which can leave an
                            // empty set and turn the button back to NEXT.
                            if (prevChoice.indexOf(index) != -1) {

                                newUserChoice.remove(index)
                            } else {

                                // With a single right answer the selection acts like a radio group
                                // and replaces the previous choice; otherwise choices accumulate.
                                if (question.mixedQuestion.right_answers.size == 1) {
                                    // one answer too much

                                    newUserChoice.clear()
                                    newUserChoice.add(index)

                                } else {

                                    newUserChoice.add(index)
                                }
                            }

                        } ?: kotlin.run {

                            if (question.mixedQuestion.right_answers.size == 1) {
                                // one answer too much

                                newUserChoice.clear()
                                newUserChoice.add(index)

                            } else {

                                newUserChoice.add(index)
                            }
                        }

                        question.userChoice = newUserChoice
                    }
                }
            }

            // The host is notified and the label refreshed even when the selection did not change.
            fragmentInterfacer?.let {

                it.clickOnChoiceAnswer(question)

                changeButtonState()
            }
        }
    }

    /**
     * Precedence: all answered gives FINISH; this question answered gives NEXT; otherwise a
     * non-empty selection gives ANSWER, and an empty or null one gives NEXT.
     */
    fun getButtonState(question: AppQuestion): ButtonState {

        if (question.isAllAnswered) {

            return ButtonState.FINISH
        } else if (question.isAnswered) {

            return ButtonState.NEXT
        }

        return question.userChoice?.let {

            if (it.isEmpty()) ButtonState.NEXT else ButtonState.ANSWER

        } ?: ButtonState.NEXT
    }

    /**
     * position is an index into answer_choice, the same index space userChoice stores.
     */
    fun getUserChoice(question: AppQuestion, position: Int): Boolean {

        return question.userChoice?.contains(position) ?: false
    }

    /**
     * Builds rows in a fixed order: optional image, title, optional description, a note when
     * several answers are correct, one row per choice, and a trailing empty cell.
     */
    private fun getMockData(question: AppQuestion): List<DataModel> {

        val dataList = mutableListOf<DataModel>()

        question.mixedQuestion.picture?.let {
            dataList.add(DataModel.QuestionImage(it))
        }

        dataList.add(DataModel.QuestionTitle(question.mixedQuestion.title))

        question.mixedQuestion.description?.let {
            dataList.add(DataModel.QuestionDescription(it))
        }

        if (question.mixedQuestion.right_answers.size > 1) {
            dataList.add(DataModel.QuestionDescription("(few correct answers)"))
        }

        // letters[i] is read for every choice index, so a question can have at most seven choices.
        val letters = arrayListOf("A) ", "B) ", "C) ", "D) ", "E) ", "F) ", "G) ")

        for (i in 0 until question.mixedQuestion.answer_choice.size) {

            // Once answered, chosen choices become right or wrong explanations, correct but
            // unchosen ones show as right, and the rest stay choice rows with the third argument
            // true. A null userAnswers produces no choice rows.
            if (question.isAnswered) {

                question.userAnswers?.let {

                    if (it.contains(i)) {

                        if (question.mixedQuestion.right_answers.contains(i)) {

                            dataList.add(
                                DataModel.QuestionExplanation(
                                    "${letters[i]}${question.mixedQuestion.answer_choice[i]}",
                                    true,
                                    QuestionAnswerState.RIGHT_ANSWER
                                )
                            )
                        } else {

                            dataList.add(
                                DataModel.QuestionExplanation(
                                    "${letters[i]}${question.mixedQuestion.answer_choice[i]}",
                                    true,
                                    QuestionAnswerState.WRONG_ANSWER
                                )
                            )
                        }
                    } else {

                        if (question.mixedQuestion.right_answers.contains(i)) {

                            dataList.add(
                                DataModel.QuestionExplanation(
                                    "${letters[i]}${question.mixedQuestion.answer_choice[i]}",
                                    getUserChoice(question, i),
                                    QuestionAnswerState.RIGHT_ANSWER
                                )
                            )
                        } else {

                            dataList.add(
                                DataModel.QuestionAnswerChoice(
                                    "${letters[i]}${question.mixedQuestion.answer_choice[i]}",
                                    getUserChoice(question, i),
                                    true
                                )
                            )
                        }
                    }
                }
            } else {


                // Unanswered questions show every choice as a selectable row, with the third
                // argument false.
                dataList.add(
                    DataModel.QuestionAnswerChoice(
                        "${letters[i]}${question.mixedQuestion.answer_choice[i]}",
                        getUserChoice(question, i),
                        false
                    )
                )
            }
        }

        // The empty cell is the last row, which reloadTable leaves out of its per-row refresh.
        dataList.add(DataModel.EmptyCell(""))

        return dataList
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {


        when(item.itemId) {
            // Shows the same comment sheet as the comment button.
            R.id.action_comment -> {
                currentQuestion?.let { question ->

                    question.mixedQuestion?.comment?.let { comment ->

                        activity?.let {

                            val dialog = BottomSheetDialog(it)
                            val view =
                                layoutInflater.inflate(R.layout.bottom_sheet_dialog, null)

                            val closeButton = view.findViewById<Button>(R.id.idBtnDismiss)

                            view.findViewById<TextView>(R.id.commentTextView).apply {

                                text = comment
                            }

                            closeButton.setOnClickListener { dialog.dismiss() }

                            dialog.setCancelable(false)
                            dialog.setContentView(view)
                            dialog.setCanceledOnTouchOutside(true)
                            dialog.show()
                        }
                    }
                }

            }

            // Toggles the favourite flag and sets the menu icon to the new state.
            R.id.action_fav -> {
                currentQuestion?.let {
                    activity?.let { act ->

                        if (Storage.checkFav(it, act)) {
                            item.setIcon(R.drawable.ic_heart_empty)

                            Storage.removeFromFavourites(it, act)
                        } else {
                            item.setIcon(R.drawable.ic_heart_full)

                            currentQuestion?.let { Storage.addToFavourites(it, act) }
                        }
                    }
                }
            }

            else -> return super.onOptionsItemSelected(item)
        }

        // Both handled ids report the event as consumed; other ids go to the superclass.
        return true
    }

    /**
     * Finds the category by the question's key and numbers the question by its position in that
     * list, e.g. index 4 gives "prefix #5"; a question not in the list gives "#0".
     */
    fun getTitle(): String {

        currentQuestion?.let { question ->

            question.categoryKey?.let { key ->

                Storage.categories.find { it.key == key }?.let { category ->

                    val index = category.questions.indexOf(question.originalQuestion)

                    return "${category.title_prefix} #${index + 1}"
                }
            }

        }

        // Empty when there is no question, no key or no matching category.
        return ""
    }
}

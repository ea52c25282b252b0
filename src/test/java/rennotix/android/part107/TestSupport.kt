package rennotix.android.part107

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Storage and TestStorage are process-wide objects: each test starts from a bank not yet read. */
fun resetApp() {
    Storage.categories = mutableListOf()
    Storage.needToReset = null
    TestStorage.clearAll()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Every row of the list, bound as the list binds it, so its texts and its click listener are there. */
fun rows(list: RecyclerView): List<View> {
    val adapter = list.adapter!!
    return (0 until adapter.itemCount).map { position ->
        @Suppress("UNCHECKED_CAST")
        val typed = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = typed.createViewHolder(list, typed.getItemViewType(position))
        typed.bindViewHolder(holder, position)
        holder.itemView
    }
}

/** The texts a view shows, its own and its children's, in layout order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun row(list: RecyclerView, text: String): View = rows(list).first { texts(it).any { t -> t.contains(text) } }

fun launchHome(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    return activity
}

fun startTest(intent: Intent): TestActivity {
    val activity = Robolectric.buildActivity(TestActivity::class.java, intent).setup().get()
    idle()
    return activity
}

fun startTest(state: TestState, categoryKey: String? = null, questionNumber: Int? = null): TestActivity =
    startTest(Intent(RuntimeEnvironment.getApplication(), TestActivity::class.java).apply {
        putExtra("TEST_STATE", state)
        categoryKey?.let { putExtra("CATEGORY_KEY", it) }
        questionNumber?.let { putExtra("QUESTION_NUMBER", it) }
    })

/** The question page the pager shows now. */
fun page(activity: TestActivity): QuestionPageFragment = activity.supportFragmentManager.fragments
    .filterIsInstance<QuestionPageFragment>().first { it.isMenuVisible && it.view != null }

fun pageTexts(activity: TestActivity): List<String> =
    rows(page(activity).requireView().findViewById(R.id.questionRecycler)).flatMap { texts(it) }

fun choose(activity: TestActivity, text: String) {
    row(page(activity).requireView().findViewById(R.id.questionRecycler), text).performClick()
    idle()
}

/** The bottom button of the page: next_button beside the comment button, or next_button_full. */
fun bottomButton(activity: TestActivity): Button = listOf(R.id.next_button, R.id.next_button_full)
    .map { page(activity).requireView().findViewById<Button>(it) }.first { it.visibility == View.VISIBLE }

fun press(activity: TestActivity) {
    bottomButton(activity).performClick()
    idle()
}

fun pager(activity: TestActivity): ViewPager = activity.findViewById(R.id.viewPager)

fun summary(activity: TestActivity): String? = activity.findViewById<View>(R.id.test_end_layout)
    .takeIf { it.visibility == View.VISIBLE }?.let { activity.findViewById<TextView>(R.id.resultTextView).text.toString() }

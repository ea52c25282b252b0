package rennotix.android.part107

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

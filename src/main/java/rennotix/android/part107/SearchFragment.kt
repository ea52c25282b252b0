/*
 * Shows a search box above a list that is rebuilt on every keystroke from the categories in
 * Storage. Each text change calls getMockData, which filters question titles without regard to
 * case and returns each header followed by its matching questions. The adapter takes the new list
 * and is told that the whole data set changed. Tapping a question row starts OneQuestionActivity
 * with that question as a Parcelable extra under QUESTION; tapping a header does nothing.
 */
package rennotix.android.part107

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Search screen: the questions whose text contains the typed text, under their category titles.
 * A tap opens the question in OneQuestionActivity.
 */
class SearchFragment : Fragment() {

    private var searchAdapter: SearchRecyclerAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        activity?.title = "Search"

        // Kept in a field so the query listener can reach it; the click callback ignores
        // SearchHeader items.
        searchAdapter = SearchRecyclerAdapter { item ->
            if (item is SearchModel.SearchQuestion) {
                Intent(context, OneQuestionActivity::class.java).apply {
                    // The cast selects the Parcelable overload of putExtra.
                    putExtra("QUESTION", item.question as Parcelable)
                }.also { intent ->
                    startActivity(intent)
                }
            }
        }

        view.findViewById<RecyclerView>(R.id.fragment_search_table).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = searchAdapter
        }

        view.findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling, since filtering
            // already runs on each change.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                searchAdapter?.let {
                    it.setData(getMockData(newText))
                    it.notifyDataSetChanged()
                }
                // Returning true marks the change as handled.
                return true
            }
        })

        return view
    }

    /**
     * One header per category that has matches, followed by its matching questions. Blank text
     * matches nothing.
     */
    private fun getMockData(text: String): List<SearchModel> {
        val list = mutableListOf<SearchModel>()
        // Trimmed first so that spaces alone count as blank; for example, "  class g " searches
        // for "class g".
        val query = text.trim()
        if (query.isEmpty()) return list
        // Categories keep Storage order and questions keep bank order, so headers appear in that
        // order and a category with no matches adds nothing.
        Storage.categories.forEach { category ->
            val questions = category.questions.filter { it.title.contains(query, ignoreCase = true) }
            if (questions.isNotEmpty()) {
                list.add(SearchModel.SearchHeader(category.title))
                questions.forEach { list.add(SearchModel.SearchQuestion(it)) }
            }
        }
        return list
    }
}

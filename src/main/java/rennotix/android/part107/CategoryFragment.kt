/*
 * Shows one category's progress and the ways into a test for it. The category is looked up by the
 * navigation-argument key in Storage.categories, and onCreateView builds a RecyclerView adapter
 * from getMockData: a progress header, an "All questions" row, an optional favourites row, and one
 * row per 20-question chunk. onStart rebuilds that list whenever Storage.getInfo returns non-null.
 * Row clicks either start TestActivity with a "TEST_STATE" extra plus category, chunk or question
 * extras, or open a bottom-sheet question picker. The picker is tracked in `dialog`, which is
 * cleared on close, on cancel and in onDestroyView.
 */
package rennotix.android.part107

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bundle key under which newInstance stores the category key.
 */
private const val CATEGORY_KEY = "categoryKey"

class CategoryFragment : Fragment() {
    /**
     * Bottom sheet built by openBottomDialog, or null. While it is non-null, the next
     * openBottomDialog call only clears it instead of opening a sheet.
     */
    private var dialog: BottomSheetDialog? = null

    /**
     * Set by getCategory(String). It stays null when no stored category has the key, and then no
     * adapter is built and every click handler does nothing.
     */
    private var category: Category? = null
    private var categoryKey: String? = null
    /**
     * Created in onCreateView only when category is non-null. onStart replaces its data.
     */
    private var categoryAdapter: CategoryRecyclerAdapter? = null

    private val args: CategoryFragmentArgs by navArgs()

    fun getCategory(): Category? {
        return category
    }

    fun setCategory(category: Category?) {
        this.category = category
    }

    fun getCategoryAdapter(): CategoryRecyclerAdapter? {
        return categoryAdapter
    }

    fun setCategoryAdapter(categoryAdapter: CategoryRecyclerAdapter?) {
        this.categoryAdapter = categoryAdapter
    }

    override fun onStart() {
        super.onStart()

        // Searches this fragment's own view for the bottom navigation. Nothing happens when the
        // view or that widget is absent.
        view?.findViewById<BottomNavigationView>(R.id.bottom_nav_view)?.selectedItemId = R.id.mainFragment

        activity?.baseContext?.let {
            val info = Storage.getInfo(it)

            // The whole list is rebuilt from Storage, so every header and chunk percentage is
            // recomputed. notifyDataSetChanged then redraws all rows.
            if (info != null) { // update data model
                categoryAdapter?.let {
                    category?.let { category ->
                        it.setData(getMockData(category))
                        it.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Resolves the category as early as onCreate. onCreateView repeats the lookup before
        // building the adapter.
        categoryKey =  args.categoryKey
        getCategory(args.categoryKey)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_category, container, false)

        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_android_arrow_back)
        setHasOptionsMenu(true)

        activity?.title = ""

        // getCategory only assigns on a match, so a category found earlier is kept if this lookup
        // finds none.
        getCategory(args.categoryKey)

        category?.let {
            // Set the adapter
            categoryAdapter = CategoryRecyclerAdapter { dataType, viewType ->
                // click on item
                if (dataType is CategoryDataModel.CategoryRowItem){
                    // Header rows fall through both checks and do nothing on click.
                    clickOnSectionRowItem(dataType)
                } else if (dataType is CategoryDataModel.CategoryRowItemProgressOnlyTitle){
                    clickSectionRowItemProgressOnlyTitle(dataType)
                }
            }.apply {
                setData(getMockData(it))
            }

            view.findViewById<RecyclerView>(R.id.fragment_category_table)?.let {
                with(it) {
                    layoutManager = LinearLayoutManager(context)
                    hasFixedSize()
                    adapter = categoryAdapter
                }
            }
            // The title, cleared above, stays empty when no category was found.
            activity?.title = it.title_prefix
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any open picker together with the view and drops the reference, so the next
        // view starts without a held sheet.
        dialog?.dismiss()
        dialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the home/up arrow enabled in onCreateView, pops the
        // navigation back stack.
        findNavController().popBackStack()
        return super.onOptionsItemSelected(item)
    }

    companion object {

        @JvmStatic
        fun newInstance(categoryKey: String) =
            CategoryFragment().apply {
                arguments = Bundle().apply {
                    putString(CATEGORY_KEY, categoryKey)
                }
            }
    }

    /*
    * categoryKey - required argument
    * */
    fun getCategory(categoryKey: String) {
        // Scans every stored category. If keys repeat, the last match wins; with no match or no
        // base context, category is left unchanged.
        if (activity?.baseContext != null) {
            Storage.categories.forEach {
                if (it.key == categoryKey) {
                    category = it
                }
            }
        }
    }

    private fun getMockData(category: Category): MutableList<CategoryDataModel> {
        val list = mutableListOf<CategoryDataModel>()
        // When the fragment has no application, the returned list is empty.
        activity?.application?.let { application ->
            val completedQuestionsIds =
                Storage.getCompletedQuestionIds(category.key, application).size
            // Example: 7 of 40 questions completed gives 0.175, so the header gets 17 (truncated
            // by toInt), "7/40" and "17%". An empty question list gives 0/0 = NaN, which toInt
            // turns into 0.
            val currentProgress = completedQuestionsIds.toFloat() / category.questions.size
            (100 * (currentProgress)).toInt().let {
                list.add(
                    CategoryDataModel.CategoryProgressHeader(
                        category.title,
                        it,
                        "$completedQuestionsIds/${category.questions.size}",
                        "$it%"
                    )
                )
            }
            list.add(
                CategoryDataModel.CategoryRowItem(
                    CategoryRowType.ALL_QUESTIONS,
                    "All questions",
                    "All questions in the initial order. You may choose to start with any question",
                    "ic_category_test"
                )
            )

            // The favourites row appears only when the "fav" preferences hold a non-empty set for
            // this category key.
            if (canOpenFavourites()) {
                list.add(
                    CategoryDataModel.CategoryRowItem(
                        CategoryRowType.FAVOURITES,
                        "Favorites",
                        "Questions that you added to favorites",
                        "ic_fav"
                    )
                )
            }

            // Splits the questions into runs of 20; the last run may be shorter. Example with 45
            // questions: "Questions 1-20", "Questions 21-40", then index 2 gives 60 > 45, so
            // "Questions 41-45".
            category.questions.chunked(20).forEachIndexed { index, ids ->
                val title = if (index * 20 + 20 > category.questions.size) {
                    "Questions ${1 + index * 20}-${category.questions.size}"
                } else {
                    "Questions ${1 + index * 20}-${index * 20 + 20}"
                }
                list.add(
                    CategoryDataModel.CategoryRowItemProgressOnlyTitle(
                        title,
                        index,
                        category.key,
                        "ic_${category.icon_name}",
                        Storage.getPercentInQuestions(ids, category.key, application)
                    )
                )
            }
        }

        return list
    }

    private fun clickSectionRowItemProgressOnlyTitle(dataType: CategoryDataModel) {
        activity?.baseContext?.let {
            (dataType as? CategoryDataModel.CategoryRowItemProgressOnlyTitle)?.let { type ->
                category?.let { category ->
                    Intent(it, TestActivity::class.java).apply {
                        putExtra("CATEGORY_KEY", category.key)
                        // The row's orderNumber is sent as the chunk index, together with the
                        // TEST_CHUNK state.
                        putExtra("CHUNK_INDEX", type.orderNumber)
                        putExtra("TEST_STATE", TestState.TEST_CHUNK)
                    }.also { intent ->
                        startActivity(intent)
                    }
                }
            }
        }
    }

    private fun clickOnSectionRowItem(dataType: CategoryDataModel) {
        activity?.baseContext?.let {
            (dataType as? CategoryDataModel.CategoryRowItem)?.let { type ->
                category?.let { category ->
                    if (type.categoryRowType == CategoryRowType.FAVOURITES) {
                        Intent(it, TestActivity::class.java).apply {
                            putExtra("TEST_STATE", TestState.FAVOURITES_CATEGORY)
                            putExtra("CATEGORY_KEY", category.key)
                        }.also { intent ->
                            startActivity(intent)
                        }
                    } else {
                        openBottomDialog(category)
                    }
                }
            }
        }
    }

    private fun openBottomDialog(category: Category) {
        context?.let { ctx ->
            if (dialog != null) {
                dialog = null
            } else {
                // Labels run from "Question 1" to "Question n", while picker values are
                // zero-based. Choosing "Question 1" therefore sends QUESTION_NUMBER 0.
                val numbers = mutableListOf<String>().apply {
                    for (i in 1..category.questions.size) {
                        add("Question $i")
                    }
                }
                dialog = BottomSheetDialog(ctx)
                val layoutView = layoutInflater.inflate(R.layout.bottom_sheet_picker, null)
                val spinner = layoutView.findViewById<NumberPicker>(R.id.spinner)
                spinner.minValue = 0
                spinner.maxValue = numbers.size - 1
                spinner.displayedValues = numbers.toTypedArray()
                spinner.wrapSelectorWheel = true
                // Close dismisses the sheet and clears the reference, so the next tap builds a new
                // picker.
                layoutView.findViewById<TextView>(R.id.textViewClose).setOnClickListener {
                    dialog?.dismiss()
                    dialog = null
                }
                // Starts the test at the selected zero-based index, then dismisses and clears the
                // sheet.
                layoutView.findViewById<Button>(R.id.idBtnChoice).setOnClickListener {
                    Intent(ctx, TestActivity::class.java).apply {
                        putExtra("CATEGORY_KEY", category.key)
                        putExtra("QUESTION_NUMBER", spinner.value)
                        putExtra("TEST_STATE", TestState.TEST)
                    }.also { intent ->
                        startActivity(intent)
                    }
                    dialog?.dismiss()
                    dialog = null
                }
                dialog?.apply {
                    setCancelable(false)
                    setContentView(layoutView)
                    setCanceledOnTouchOutside(true)
                    // Cancelling by touching outside also clears the reference. Without this, the
                    // next tap would only null it and show nothing.
                    setOnCancelListener {
                        dialog = null
                    }
                }
                dialog?.show()
            }
        }
    }

    private fun canOpenFavourites(): Boolean {
        // Returns true only when a category and base context exist and the stored favourites set
        // is non-empty. A missing key falls back to an empty set, which gives false.
        category?.let { category ->
            activity?.baseContext?.let { ctx ->
                ctx.getSharedPreferences("fav", Context.MODE_PRIVATE)
                    .let { sharedPreferences ->
                        sharedPreferences.getStringSet(category.key, mutableSetOf())?.let { set ->
                            return set.size > 0
                        }

                    }
            }
        }
        return false
    }
}

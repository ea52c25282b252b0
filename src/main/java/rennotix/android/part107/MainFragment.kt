/*
 * Shows the home screen: an overall progress header, fixed Exam and Marathon rows, an optional
 * Favorites row and one progress row per category, all built from Storage. Row taps either start
 * TestActivity with a test mode or navigate to the section screen for a category. A side drawer
 * opened from the action bar holds settings, an auto-scroll switch, a contact link and a rate
 * link. Storage.needToReset is checked on start and before each tap, so a pending progress reset
 * reloads the categories before the table is shown or used.
 */
package rennotix.android.part107

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

import rennotix.android.part107.CategoryDataModel.CategoryRowItem
import rennotix.android.part107.CategoryDataModel.CategoryRowItemProgress

class MainFragment : Fragment() {

    /**
     * Created in installDrawer and registered as the drawer's listener.
     */
    private var toggle: ActionBarDrawerToggle? = null
    /**
     * Null until onCreateView runs, and also stays null when no context is available there;
     * reloadTable then does nothing.
     */
    private var categoryAdapter: CategoryRecyclerAdapter? = null

    override fun onStart() {
        super.onStart()
        // needToReset has three states. When it is null, the table is simply rebuilt. When it is
        // true, resetCheck reloads the categories and rebuilds the table. When it is false,
        // neither step runs.
        if (Storage.needToReset != null) {
            resetCheck()
        } else {
            reloadTable()
        }
    }

    private fun resetCheck() {
        activity?.baseContext?.let {
            if (Storage.needToReset == true) {
                Storage.getCategories(it)
                reloadTable()
                // Clearing the flag makes the reload happen once per reset request.
                Storage.needToReset = null
            }
        }
    }

    fun installDrawer(view: View) {
        val drawerLayout = view.findViewById<DrawerLayout>(
            R.id.drawerLayout)
        val navigationView = view.findViewById<NavigationView>(
            R.id.nav_view)
        toggle = ActionBarDrawerToggle(activity,
            drawerLayout,
            R.string.open,
            R.string.close)

        // toggle was assigned just above, so the non-null assertions cannot fail here.
        drawerLayout.addDrawerListener(toggle!!)
        toggle!!.syncState()

        val version = navigationView.menu.findItem(R.id.app_version)
        // The version entry only displays text, so it is made unselectable.
        version.isEnabled = false

        context?.let { context ->
            val switchMenuItem = navigationView.menu.findItem(R.id.nav_scroll)
            // The switch lives in the menu item's action view. Tapping the switch itself or the
            // menu row both store the new state.
            val s = switchMenuItem.actionView as Switch
            s.isChecked = Storage.getAutoScrollValue(context)

            s.setOnClickListener {
                Storage.setAutoScroll(context, s.isChecked)
            }

            Storage.getInfo(context)?.let {
                version.title = "Version ${it.version}"

            }
            navigationView.setNavigationItemSelectedListener {
                when(it.itemId){
                    R.id.disclaimer->{
                        startActivity(Intent(activity, InformationActivity::class.java))
                    }
                    R.id.reset_progress->{
                        startActivity(Intent(activity, ResetProgressActivity::class.java))
                    }
                    R.id.nav_scroll->{
                        // Tapping the row rather than the switch flips the switch by hand before
                        // saving the value.
                        s.isChecked = !s.isChecked
                        Storage.setAutoScroll(context, s.isChecked)
                    }
                    R.id.nav_contact ->{
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://feedback-portal.example/contacts/p107?platform=android")
                            )
                        )
                    }
                    R.id.nav_rate ->{
                        activity?.packageName?.let { packageName ->
                            val uri: Uri = Uri.parse("market://details?id=$packageName")
                            val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
                            // When nothing can handle the market URI, startActivity throws
                            // ActivityNotFoundException, which is shown as a snackbar instead.
                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                                makeSnack("Impossible to find an app in Google Play")
                            }
                        }
                    }
                }
                // Returning true marks every drawer selection as handled.
                true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreate(savedInstanceState)

        val root = inflater.inflate(R.layout.fragment_main, container, false)

        setHasOptionsMenu(true)
        activity?.title = "Part 107"


            context?.let { context ->
                Storage.getCategories(context)

                categoryAdapter = CategoryRecyclerAdapter { item, tag -> //tag не используется тут, потому что разные строки не отличаются одна от другой за исключением объекта, что там

                    when (item) {
                        is CategoryRowItemProgress -> {
                            clickOnSection(item)
                        }
                        is CategoryRowItem -> {
                            clickOnOtherRow(item)
                        }
                        else -> {}
                    }
                }
                // The list is built before the adapter is attached, so the first layout already
                // has its rows.
                categoryAdapter!!.setData(getMockData())

                root.findViewById<RecyclerView>(R.id.fragment_main_section_table).also {
                    it.layoutManager = LinearLayoutManager(it.context)
                    it.hasFixedSize()
                    it.adapter = categoryAdapter
                }
            }

        // A null activity makes the action-bar steps no-ops.
        val appCompatActivity = activity as AppCompatActivity?
        val actionBar: ActionBar? = appCompatActivity?.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        // The burger icon replaces the up arrow; its tap arrives in onOptionsItemSelected as
        // android.R.id.home.
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_burger)

        installDrawer(root)
        return root
    }


    /**
     * Holds the latest snackbar so that makeSnack can dismiss it before showing a new one.
     */
    private var updateSnackbar: Snackbar? = null


    private fun makeSnack(text: String) {
        // Only one snackbar is visible at a time.
        updateSnackbar?.dismiss()
        activity?.also { activity ->
            activity.runOnUiThread {
                activity.findViewById<View>(android.R.id.content)?.also {
                    // With LENGTH_INDEFINITE, the snackbar stays until its action is tapped or it
                    // is dismissed. Snackbar closes itself when the empty action is tapped.
                    updateSnackbar = Snackbar
                        .make(
                            it,
                            text,
                            Snackbar.LENGTH_INDEFINITE
                        )
                        .setAction("\u0421lose") {

                        }
                    // Raising maxLines keeps long messages from being cut to the default line
                    // count.
                    updateSnackbar?.view?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.maxLines =
                        15
                    updateSnackbar?.show()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val drawerLayout = view?.findViewById<DrawerLayout>(R.id.drawerLayout)
        if (drawerLayout!=null && item.itemId == android.R.id.home){
            if (drawerLayout.isDrawerOpen(GravityCompat.START)){
                drawerLayout.closeDrawer(GravityCompat.START, true)
            }else{
                drawerLayout.openDrawer(GravityCompat.START, true)
            }
        }
        // super is called even after toggling the drawer, so its result decides what is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun reloadTable() {
        categoryAdapter?.let {
            it.setData(getMockData())
            // setData alone does not refresh the RecyclerView, so the adapter is told the whole
            // data set changed.
            it.notifyDataSetChanged()
        }
    }

    private fun clickOnOtherRow(item: CategoryDataModel) {
        // Applies any pending reset first so the chosen test sees the current categories.
        resetCheck()
        // Each row type maps to a TestState passed under "TEST_STATE". Row types other than these
        // three do nothing.
        when (item) {
            is CategoryRowItem -> {
                if (item.categoryRowType == CategoryRowType.FAVOURITES) {
                    val intent = Intent(context, TestActivity::class.java)
                    intent.putExtra("TEST_STATE", TestState.FAVOURITES)
                    startActivity(intent)
                } else if (item.categoryRowType == CategoryRowType.EXAM) {
                    val intent = Intent(context, TestActivity::class.java)
                    intent.putExtra("TEST_STATE", TestState.EXAM)
                    startActivity(intent)
                }else if (item.categoryRowType == CategoryRowType.MARATHON) {
                    val intent = Intent(context, TestActivity::class.java)
                    intent.putExtra("TEST_STATE", TestState.MARATHON)
                    startActivity(intent)
                }
            }
            else -> {}
        }
    }

    private fun clickOnSection(item: CategoryDataModel) {
        resetCheck()
        if (item is CategoryRowItemProgress) {
            // A row without a categoryKey cannot be opened, so the tap is ignored.
            item.categoryKey?.let {
                val action = MainFragmentDirections.actionMainFragmentToSectionFragment(it)
                findNavController().navigate(action)
            }
        }
    }

    /**
     * Rows come in a fixed order: the header, Exam, Marathon, Favorites when any exist, then one
     * row per category in Storage.categories order. Without a context, the list is empty.
     */
    private fun getMockData(): MutableList<CategoryDataModel> {
        val mockData: MutableList<CategoryDataModel> = mutableListOf()


        context?.also { context ->
            var allBookmarks = 0
            var allQuestions=0
            Storage.categories.forEach {category ->
                allBookmarks +=Storage.getCompletedQuestionIds(category.key, context).size
                allQuestions += category.questions.size
            }
            // Integer counts become a float ratio before being scaled. For example, 30 of 120
            // completed gives 0.25 × 100 = 25. With no questions, 0/0f is NaN, and toInt() turns
            // it into 0.
            val percent = ((allBookmarks/allQuestions.toFloat())*100f).toInt()

            mockData.add(
                CategoryDataModel.CategoryProgressHeader(
                    title = "Overall progress",
                    progress = percent,
                    count = "$allBookmarks/$allQuestions",
                    percent = "$percent%"
                )
            )

            mockData.add(
                CategoryDataModel.CategoryRowItem(
                    categoryRowType = CategoryRowType.EXAM,
                    title = "Exam",
                    subTitle = "60 questions as on the actual FAA Exam. You must answer 42 out of 60 questions correctly to pass",
                    imageName = "ic_exam"
                ),
            )

            mockData.add(
                CategoryDataModel.CategoryRowItem(
                    categoryRowType = CategoryRowType.MARATHON,
                    title = "Marathon",
                    subTitle = "100 random questions in random order",
                    imageName = "ic_marathone"
                ),
            )

            if (canOpenFavourites()){
                mockData.add(CategoryDataModel.CategoryRowItem(
                        categoryRowType = CategoryRowType.FAVOURITES,
                        title = "Favorites",
                        subTitle = "Questions that you added to favorites",
                        imageName = "ic_fav"
                    ),
                )
            }

            Storage.categories.forEach { category ->
                mockData.add(
                    CategoryDataModel.CategoryRowItemProgress(
                        title = category.title,
                        subTitle = if (category.questions.size==1) "${category.questions.size} question" else "${category.questions.size} questions",
                        categoryKey = category.key,
                        imageName = "ic_${category.icon_name}",
                        progress = Storage.getPercent(category.key, context)
                    )
                )
            }

        }
        return mockData
    }

    /**
     * Returns true if any category key has a non-empty string set in the "fav" preferences. It
     * returns false when there is no activity or there are no categories. The loop checks every
     * category and does not stop at the first match.
     */
    private fun canOpenFavourites(): Boolean {
        var result = false
        activity?.baseContext?.let { context ->
            Storage.categories.forEach { category ->
                val share =
                    context.getSharedPreferences("fav", Context.MODE_PRIVATE)
                val complete = share.getStringSet(category.key, mutableSetOf())
                if (complete != null && complete.size >0){
                    result = true
                }
            }
        }
        return result
    }

}

/*
 * Shows every category from the non-archived sections of Storage's info as a selectable list and,
 * after a confirmation dialog, writes an empty completion set for each selected key.
 * selectedCategories is the one shared state. The click handlers toggle keys in it and add or drop
 * the key "all". After each change getMockData rebuilds the rows from it and the adapter is
 * refreshed. checkButton keeps the reset button's label and clickability in step with it.
 */
package rennotix.android.part107

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ResetProgressActivity : AppCompatActivity() {
    /**
     * Stays null when Storage.getInfo returns null in onCreate, so every later resetAdapter?. call
     * does nothing and no list is shown.
     */
    var resetAdapter : ResetRecyclerAdapter? =  null
    /**
     * Holds category keys, plus "all" once the click handlers find every listed category selected;
     * getMockData reads it to set each row's setStroke flag.
     */
    var selectedCategories : MutableList<String> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_progress)
        title = "Reset progress"
        val info = Storage.getInfo(this)
        // Captured because inside the Button's apply block below, this means the Button, while the
        // dialog builder and Storage need the activity.
        val activity = this


        // With no info the list is never attached, but the reset button below is still wired.
        if(info != null) {
            // Only ResetCell and ResetCellAll rows react; a click on the ResetCellEmpty row
            // matches neither branch and is ignored.
            resetAdapter = ResetRecyclerAdapter(
                clickListener = { dataClass, position ->
                    if(dataClass is ResetCellDataModel.ResetCell){
                        onListItemClick(dataClass)
                    }else if(dataClass is ResetCellDataModel.ResetCellAll){
                        onAllItemClick()
                    }

                }
            )
            // No notifyDataSetChanged is needed here because the adapter is not yet attached to
            // the RecyclerView.
            resetAdapter?.setData(getMockData(info))
            findViewById<RecyclerView?>(R.id.reset_progress_table)?.apply {
                layoutManager = LinearLayoutManager(context)
                hasFixedSize()
                adapter = resetAdapter
            }

        }

        // Tapping with an empty selection does nothing; otherwise nothing is cleared until the
        // user confirms.
        findViewById<Button>(R.id.reset_progress_button).apply {
            setOnClickListener {
                if (selectedCategories.isNotEmpty()) {
                    val dialogBuilder = AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                    dialogBuilder.setTitle("Reset progress")
                    dialogBuilder.setIcon(R.drawable.ic_warning)
                    dialogBuilder.setMessage("Are you sure you want to reset the progress?")
                    dialogBuilder.setPositiveButton("Reset") { dialog, _ ->
                        val info = Storage.getInfo(activity)
                        if(info != null) {
                            // Clear the stored completion set of every selected category
                            selectedCategories.forEach {
                                println("selectedCategory $it")
                                // Each selected key in the private "completed" preferences file
                                // is overwritten with an empty set. When "all" is
                                // selected, an empty set is also written under the key "all".
                                activity.application.getSharedPreferences("completed",MODE_PRIVATE).edit().also { editor ->
                                    editor.putStringSet(it,setOf())
                                    // Each key gets its own editor; apply updates the in-memory
                                    // preferences at once and writes to disk in the background.
                                    editor.apply()
                                }
                            }

                            // Emptying the selection before rebuilding makes every row render with
                            // setStroke false and lets checkButton switch the button back to its
                            // prompt text.
                            selectedCategories = mutableListOf()
                            resetAdapter?.setData(getMockData(info))
                            resetAdapter?.notifyDataSetChanged()
                            checkButton()

                        }
                    }
                    dialogBuilder.setNegativeButton("Back") { _, _ ->
                        dialogBuilder.setCancelable(true)
                    }

                    dialogBuilder.create()
                    dialogBuilder.show()
                }
            }
        }
    }

    /**
     * An empty selection shows a prompt and marks the button not clickable; any selection shows
     * the action label.
     */
    fun checkButton(){
        findViewById<Button>(R.id.reset_progress_button)?.apply {
            if(selectedCategories.isEmpty()){
                text = "Select categories to reset progress"
                isClickable = false
            }else{
                text = "Reset progress"
                isClickable = true
            }
        }
    }

    /**
     * Walks the same groups, non-archived sections and category keys as getMockData and returns
     * false if any listed category's key is missing from selectedCategories, otherwise true,
     * including when info is null or no key matches a category. Example: listed keys a and b with
     * selection [a] gives false, with [a, b] gives true; "all" in the selection is never checked.
     */
    private fun addAll() : Boolean{
        var answ = true
        val info = Storage.getInfo(this)
        if (info != null) {
            for(group in info.groups) {
                for(section in group.sections) {
                    if(!section.is_archived){
                        for(categoryKey in section.categories_keys) {
                            // Linear search of Storage.categories for the key; keys with no
                            // matching category are skipped, here and in the other two walks.
                            var category: Category? = null
                            for (cat in Storage.categories) {
                                if (cat.key == categoryKey) {
                                    category = cat
                                    break
                                }
                            }
                            if (category != null) {
                                if(!(category.key in selectedCategories)){
                                    answ = false
                                }
                            }

                        }
                    }
                }
            }

        }
        return answ
    }


    /**
     * Toggles the whole selection: if "all" is already selected every key is dropped, otherwise
     * the list is rebuilt with every listed category key followed by "all". Example: listed keys a
     * and b with selection [a] become [a, b, all]; a second click gives an empty list.
     */
    private fun onAllItemClick(){
        val info = Storage.getInfo(this)
        if (info != null) {
            if("all" in selectedCategories){
                selectedCategories = mutableListOf()
                checkButton()
                resetAdapter?.setData(getMockData(info))
                resetAdapter?.notifyDataSetChanged()
            }else{
                // Starting from an empty list keeps already selected keys from being added twice.
                selectedCategories = mutableListOf()
                for(group in info.groups) {
                    for(section in group.sections) {
                        if(!section.is_archived){
                            for(categoryKey in section.categories_keys) {
                                var category: Category? = null
                                for (cat in Storage.categories) {
                                    if (cat.key == categoryKey) {
                                        category = cat
                                        break
                                    }
                                }
                                if (category != null) {
                                    selectedCategories.add(category.key)
                                }
                            }
                        }
                    }
                }
                selectedCategories.add("all")
                checkButton()
                resetAdapter?.setData(getMockData(info))
                resetAdapter?.notifyDataSetChanged()
            }


        }
    }


    /**
     * Toggles one category key, then adds or removes "all" depending on whether addAll now finds
     * every listed category selected, and rebuilds the rows so the cell and the Select-all row
     * both show the new state.
     */
    private fun onListItemClick(dataClass : ResetCellDataModel) {
        if(dataClass is ResetCellDataModel.ResetCell){
            if(dataClass.categoryKey in selectedCategories){
                selectedCategories.remove(dataClass.categoryKey)
            }else{
                selectedCategories.add(dataClass.categoryKey)
            }
            checkButton()

            val info = Storage.getInfo(this)
            if (info != null) {
                // Example: listed keys a and b, selection [a], click on b: the selection becomes
                // [a, b], addAll returns true and it becomes [a, b, all]; clicking a then gives
                // [b, all], addAll is false and "all" is removed.
                if(addAll()){
                    selectedCategories.add("all")
                }else{
                    if("all" in selectedCategories){
                        selectedCategories.remove("all")
                    }
                }
                resetAdapter?.setData(getMockData(info))
                resetAdapter?.notifyDataSetChanged()
            }
        }
    }



    /**
     * Builds the rows in display order: a ResetCellAll row first, then one ResetCell per category
     * key of every non-archived section of every group, then one ResetCellEmpty row. Example: an
     * unarchived section with keys a and b and an archived one with c give four rows, All, a, b
     * and the empty row. A key listed in two sections gives two rows.
     */
    fun getMockData(info: Info): List<ResetCellDataModel> {
        val resetCellList = mutableListOf<ResetCellDataModel>()
        resetCellList.add(
            ResetCellDataModel.ResetCellAll(
                title = "Select all categories",
                setStroke = "all" in selectedCategories
            )
        )

        for (group in info.groups) {
            for(section in group.sections) {
                if(!section.is_archived){
                    for(categoryKey in section.categories_keys) {
                        var category: Category? = null
                        for (cat in Storage.categories) {
                            if (cat.key == categoryKey) {
                                category = cat
                                break
                            }
                        }
                        if (category != null) {
                            resetCellList.add(
                                ResetCellDataModel.ResetCell(
                                    category.title,
                                    category.key,
                                    setStroke = category.key in selectedCategories
                                )
                            )
                        }
                    }
                }
            }
        }
        resetCellList.add(
            ResetCellDataModel.ResetCellEmpty(
                title = ""
            )
        )



        return resetCellList
    }
}

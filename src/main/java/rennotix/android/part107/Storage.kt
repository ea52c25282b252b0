/*
 * Holds app-wide question data and progress in one singleton. getInfo parses the bundled info.json
 * once and caches it. getCategories then loads Category JSON files from the unpacked sources
 * folder in filesDir, and extract copies the bundled sources.zip to the cache directory, unpacks
 * it and rebuilds the categories list. Progress lives in SharedPreferences as per-category string
 * sets of question ids for completed and favourite questions, plus a capped promo counter and
 * settings flags. When the info cache is empty, getCategories only loads info, so it must run
 * again after getInfo succeeds.
 */
package rennotix.android.part107

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import net.lingala.zip4j.ZipFile

object Storage {
    /**
     * Fixed cap for the counter kept by addToFirstQuestions.
     */
    val countPromoQuestions: Int
        get() = 30

    /**
     * Filled by getCategories or extract. The percent methods search it by key, so while it is
     * empty they return 0.
     */
    var categories = mutableListOf<Category>()
    var chosenCategories = mutableListOf<Category>()
    /**
     * Read by activateFull, which does nothing while this is null.
     */
    var context: Context? = null

    /**
     * Preference file and key for the one-time reload flag. The flag defaults to true, so the
     * first getCategories after install unpacks the archive.
     */
    private val reloadPreferences = "reload"
    private val reloadOnceKey = "reload_7"
    var needToReset: Boolean? = null


    /**
     * Counts the given questions whose id is in the completed set for categoryKey and returns that
     * share as a truncated whole percent; for example, 7 of 30 gives 23. It returns 0 when
     * categoryKey is not in categories. An empty list divides 0 by 0, which is NaN, and
     * NaN.toInt() is 0.
     */
    fun getPercentInQuestions(questions: List<Question>, categoryKey: String, application: Application): Int {
        val ids = getCompletedQuestionIds(categoryKey, application)
        var percent = 0f
        val category = categories.firstOrNull { categoryKey == it.key }
        if (category != null) {
            var doneAmount = 0
            for (i in questions) {
                if (ids.contains(i.id)) doneAmount++
            }
            percent = doneAmount.toFloat() / questions.size.toFloat()
        }
        return (100 * percent).toInt()
    }

    fun getMixedQuestion(question: Question, context: Context): Question {
        return question
    }


    /**
     * Returns the cached Info once a read has succeeded; otherwise it parses assets/info.json with
     * Gson and stores the result. A saved server_info file in filesDir is parsed too, but only its
     * version is printed, and the asset copy is what gets returned. A missing or unreadable file
     * is logged and yields null, leaving the cache empty so the next call tries again.
     */
    fun getInfo(context: Context): Info? {
        if (info != null) return info
        return try {
            val ip = context.assets.open("info.json")
            val json = ip.bufferedReader().use {
                it.readText()
            }
            val gson = Gson()
            val item = gson.fromJson(json, Info::class.java)
            if (File(context.filesDir, "server_info").exists()) {
                val br = BufferedReader(InputStreamReader(context.openFileInput("server_info")))
                val json2 = StringBuilder()
                while (true) {
                    val buffer = br.readLine() ?: break
                    json2.append(buffer)
                }
                br.close()
                val item2 = gson.fromJson(json2.toString(), Info::class.java)
                println("item server info (saved in app) version: ${item2.version}")
                println("item app info version: ${item.version}")
            }
            info = item
            item
        } catch (e: FileNotFoundException) {
            Log.e("login activity", "File not found: $e")
            null
        } catch (e: IOException) {
            Log.e("login activity", "Can not read file: $e")
            null
        }
    }

    /**
     * Set only by getInfo; getCategories and extract read it.
     */
    private var info: Info? = null

    /**
     * Returns 0 when no rating has been stored.
     */
    fun getRateValue(context: Context): Int {
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        return prefs.getInt("rate", 0)
    }

    fun setRateValue(context: Context, value: Int) {
        val editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
        editor.putInt("rate", value)
        // commit writes synchronously, while setAutoScroll uses the asynchronous apply.
        editor.commit()
    }

    fun setAutoScroll(context: Context, value: Boolean) {
        val editor = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
        editor.putBoolean("auto_scroll", value)
        editor.apply()
    }

    fun getAutoScrollValue(context: Context): Boolean {
        val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        return prefs.getBoolean("auto_scroll", false)
    }

    /**
     * Reads the flag that activateFull sets; it is false until then.
     */
    fun isFullAccessPurchased(context: Context): Boolean {
        val prefs = context.getSharedPreferences("full", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        return prefs.getBoolean("full_access", false)
    }

    fun activateFull() {
        context?.let {
            val editor = it.getSharedPreferences("full", Context.MODE_PRIVATE).edit()
            editor.putBoolean("full_access", true)
            editor.apply()
        }
    }

    /**
     * True until setReloadOnce has run, which includes a fresh install.
     */
    fun getReloadOnceValue(context: Context): Boolean {
        val prefs = context.getSharedPreferences(reloadPreferences, Context.MODE_PRIVATE)
        return prefs.getBoolean(
            reloadOnceKey,
            true
        )
    }

    fun setReloadOnce(context: Context) {
        val editor = context.getSharedPreferences(reloadPreferences, Context.MODE_PRIVATE).edit()
        editor.putBoolean(reloadOnceKey, false)
        editor.commit()
    }

    /**
     * Loads only when info is cached and the list is empty, so repeat calls cost little. On the
     * first run it clears the reload flag before unpacking, so this branch extracts at most once.
     * Later runs read filesDir/sources/<section key>/<key>.json for each key in every section.
     * They re-extract when no keys were listed or some files are missing.
     */
    fun getCategories(context: Context) {
        if (info != null) {
            if (categories.isEmpty()) {
                if (getReloadOnceValue(context)) {
                    println("item reload")
                    setReloadOnce(context)
                    extract(context)
                } else {
                    println("item NOT reload")
                    println("item getCategories info.verion: ${info!!.version}")
                    var totalCategories = 0
                    if (categories.isEmpty()) try {
                        info!!.groups.forEach { group ->
                            group.sections.forEach { section ->
                                section.categories_keys.forEach { key ->
                                    val path = context.filesDir.path + "/sources/" + section.key + "/" + key + ".json"
                                    println("item ${File(path)}")
                                    // Counted before the existence check, so the total is what
                                    // info lists, not what was found. For example, 12 keys with 11
                                    // files gives 12 against 11 and triggers extract.
                                    totalCategories++
                                    if (File(path).exists()) {
                                        val category =
                                            Gson().fromJson(File(path).readText(Charsets.UTF_8), Category::class.java)
                                        categories.add(category)
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        println("err1 $e")
                    }
                    println("item totalCategories $totalCategories")
                    // Unpacked sources are missing or incomplete, so unpack them again
                    if (totalCategories == 0 || totalCategories != categories.size) {
                        println("item piiiiik")
                        extract(context)
                    }
                }
            }
        } else {
            getInfo(context)
        }
    }

    // Unpacks the bundled sources archive and reloads the categories from it
    fun extract(context: Context) {
        // The asset is copied to a real file because ZipFile works on a File.
        val zipFile = File(context.cacheDir.absolutePath + File.separator + "sources.zip")
        val assetList = context.assets.list("")
        // When the archive is not bundled, nothing happens and categories stay as they were.
        if (assetList?.contains("sources.zip") == true) {

            val inputStream: InputStream = context.assets.open("sources.zip") // might also throw FileNotFoundException
            inputStream.use { input -> zipFile.outputStream().use { input.copyTo(it) } }
            val zip = ZipFile(zipFile, "ZIP_PASSWORD_PLACEHOLDER".toCharArray())
            println("poook 111 ${zip.isValidZipFile}")
            // Old sources are deleted before extraction so stale files do not remain. If
            // extraction then fails, the folder is gone and the list keeps its earlier entries.
            File(context.filesDir.path + "/sources").deleteRecursively()
            try {
                zip.extractAll(context.filesDir.path)
                // Cleared only after a successful extraction; the loop below then appends to it.
                categories = mutableListOf()
            } catch (e: Exception) {
                println("poook $e")
            }
            if (info != null) {
                // Reloads only from the folder named by the first section of the first group.
                // Every file in that folder is parsed as a Category. A missing folder gives a null
                // list, which is treated as empty.
                val path =
                    context.filesDir.path + "/" + info!!.groups[0].sections[0].categories_folder
                val list = File(path).list()
                for (file in list.orEmpty()) {
                    val category =
                        Gson().fromJson(File("$path/$file").readText(Charsets.UTF_8), Category::class.java)
                    categories.add(category)
                }
            }
        }
    }

    /**
     * Adds one per call until the stored count reaches countPromoQuestions; at 30, further calls
     * leave it unchanged.
     */
    fun addToFirstQuestions(context: Context) {
        val totalCount = getFirstQuestionsCount(context)
        if (totalCount < countPromoQuestions) {
            val prefs = context.getSharedPreferences("firstQuestions", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("totalCount", totalCount + 1)
            editor.commit()
        }
    }

    fun getFirstQuestionsCount(context: Context): Int {
        val prefs = context.getSharedPreferences("firstQuestions", Context.MODE_PRIVATE)
        val totalCount = prefs.getInt("totalCount", 0)
        return totalCount
    }

    /**
     * Copies the stored set before adding, because a set returned by getStringSet must not be
     * modified in place. The new set is then written back under the category key. A question
     * without a categoryKey is ignored, and an id already present leaves the set unchanged.
     */
    fun addToCompleted(currentQuestion: AppQuestion, application: Application) {
        currentQuestion.categoryKey?.let {
            val prefs = application.getSharedPreferences("completed", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            val set = prefs.getStringSet(it, mutableSetOf())
            val mutableSet = HashSet<String>(set)
            mutableSet.add(currentQuestion.originalQuestion.id)
            editor.putStringSet(it, mutableSet)
            editor.commit()
        }
    }

    /**
     * Mirrors addToCompleted. Removing an id that is absent still commits an unchanged set.
     */
    fun removeFromCompleted(currentQuestion: AppQuestion, application: Application) {
        currentQuestion.categoryKey?.let {
            val prefs = application.getSharedPreferences("completed", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            val set = prefs.getStringSet(it, mutableSetOf())
            val mutableSet = HashSet<String>(set)
            mutableSet.remove(currentQuestion.originalQuestion.id)
            editor.putStringSet(it, mutableSet)
            editor.commit()
        }
    }

    fun getCompletedQuestionIds(categoryKey: String, context: Context): List<String> {
        val prefs = context.getSharedPreferences("completed", Context.MODE_PRIVATE)
        val mutableSet = prefs.getStringSet(categoryKey, mutableSetOf())
        return mutableSet?.toList() ?: listOf()
    }

    /**
     * Divides the size of the completed set by the category's question count without matching ids
     * to questions; for example, 15 ids over 60 questions gives 25.
     */
    fun getPercent(categoryKey: String, context: Context): Int {
        val ids = Storage.getCompletedQuestionIds(categoryKey, context)
        var percent = 0f
        Storage.categories.firstOrNull { it.key == categoryKey }?.let {
            percent = ids.size.toFloat() / it.questions.size.toFloat()
        }
        return (100 * percent).toInt()
    }

    /**
     * Sums completed counts and question totals over every category whose sections_keys contain
     * sectionKey, then takes one ratio. Larger categories therefore weigh more: 10 of 20 plus 0 of
     * 80 gives 10, not 25. With no match both sums are 0, and the NaN result converts to 0.
     */
    fun getPercentSection(sectionKey: String, application: Application): Int {
        var done = 0
        var total = 0
        for (category in Storage.categories.filter { it.sections_keys.contains(sectionKey) }) {
            done += Storage.getCompletedQuestionIds(category.key, application).size
            total += category.questions.size
        }
        return ((done.toFloat() / total.toFloat()) * 100f).toInt()
    }

    /**
     * Same copy-then-write pattern as addToCompleted, but in the fav preference file.
     */
    fun addToFavourites(currentQuestion: AppQuestion, activity: Activity) {
        currentQuestion.categoryKey?.let {
            val prefs = activity.getSharedPreferences("fav", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            val set = prefs.getStringSet(it, mutableSetOf())
            val mutableSet = HashSet<String>(set)
            mutableSet.add(currentQuestion.originalQuestion.id)
            editor.putStringSet(it, mutableSet)
            editor.commit()
        }
    }

    fun removeFromFavourites(currentQuestion: AppQuestion, activity: Activity) {
        currentQuestion.categoryKey?.let {
            val prefs = activity.getSharedPreferences("fav", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            val set = prefs.getStringSet(it, mutableSetOf())
            val mutableSet = HashSet<String>(set)
            mutableSet.remove(currentQuestion.originalQuestion.id)
            editor.putStringSet(it, mutableSet)
            editor.commit()
        }
    }

    /**
     * Returns false when the question has no categoryKey or its id is not in that category's
     * favourite set.
     */
    fun checkFav(currentQuestion: AppQuestion, activity: Activity): Boolean {
        currentQuestion.categoryKey?.let {
            val prefs = activity.getSharedPreferences("fav", Context.MODE_PRIVATE)
            val set = prefs.getStringSet(it, mutableSetOf())
            return HashSet<String>(set).contains(currentQuestion.originalQuestion.id)
        }
        return false
    }
}

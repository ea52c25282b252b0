/*
 * Singleton holding four nullable question lists as shared mutable state that any code can read or
 * replace.
 */
package rennotix.android.part107

object TestStorage {
    var QUESTIONS: List<Question>? = null
    var APP_QUESTIONS: List<AppQuestion>? = null
    var MISTAKES_QUESTIONS: List<AppQuestion>? = null
    var START_AGAIN_QUESTIONS: List<AppQuestion>? = null

    /**
     * Resets every list to null, so readers must handle null after this call.
     */
    fun clearAll() {
        QUESTIONS = null
        APP_QUESTIONS = null
        MISTAKES_QUESTIONS = null
        START_AGAIN_QUESTIONS = null
    }
}

/*
 * Names five fixed categories, from all questions to favourites.
 */
package rennotix.android.part107

enum class CategoryRowType() {
    ALL_QUESTIONS, PAYMENT, EXAM, MARATHON, FAVOURITES
}

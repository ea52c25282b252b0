/*
 * Immutable row models; because the class is sealed, a `when` over a CategoryDataModel can cover
 * every subclass without an else branch, and each subclass holds only its own fields.
 */
package rennotix.android.part107

sealed class CategoryDataModel {
    data class CategoryHeader(val title: String) : CategoryDataModel()
    /**
     * Count and percent are already strings, so nothing here computes them from progress.
     */
    data class CategoryProgressHeader(
        val title: String,
        val progress: Int,
        val count: String,
        val percent: String
    ) : CategoryDataModel()
    data class CategoryRowItem(
        val categoryRowType: CategoryRowType,
        val title: String,
        val subTitle: String,
        val imageName: String
    ) : CategoryDataModel()
    data class CategoryRowItemProgress(
        val title: String,
        val subTitle: String,
        val categoryKey: String?,
        val imageName: String,
        val progress: Int,
    ) : CategoryDataModel()
    /**
     * Unlike the other rows, imageName may be null here.
     */
    data class CategoryRowItemProgressOnlyTitle(
        val title: String,
        val orderNumber: Int,
        val categoryKey: String?,
        val imageName: String?,
        val progress: Int,
    ) : CategoryDataModel()
}

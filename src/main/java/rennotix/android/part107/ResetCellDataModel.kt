/*
 * A sealed set of three reset-list cells, where ResetCell and ResetCellAll carry a mutable
 * setStroke flag.
 */
package rennotix.android.part107

sealed class ResetCellDataModel(){
    data class ResetCell(
        val title: String,
        var categoryKey: String,
        var setStroke: Boolean): ResetCellDataModel()

    data class ResetCellEmpty(
        val title: String): ResetCellDataModel()

    data class ResetCellAll(
        val title: String,
        var setStroke: Boolean): ResetCellDataModel()

}

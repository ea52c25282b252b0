/*
 * Gathers a list of Section entries under one key and title.
 */
package rennotix.android.part107

data class Group(
    val key: String,
    val sections: List<Section>,
    val title: String)

/*
 * Quiz question data that can travel in an Intent or Bundle either as Parcelable or as
 * Serializable. writeToParcel and createFromParcel must keep one field order: id, choices,
 * comment, description, picture, right-answer count and indices, title, category key.
 */
package rennotix.android.part107

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Question(
    val id: String,
    val answer_choice: List<String>,
    val comment: String?,
    val description: String?,
    val picture: String?,
    val right_answers: List<Int>,
    val title: String,
    val categoryKey: String?,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeStringList(answer_choice)
        parcel.writeString(comment)
        parcel.writeString(description)
        parcel.writeString(picture)

        // The count goes first so the reader knows how many ints follow. For example, [0, 2] is
        // written as 2, 0, 2.
        parcel.writeInt(right_answers.size)
        right_answers.forEach {
            parcel.writeInt(it)
        }

        parcel.writeString(title)
        parcel.writeString(categoryKey)

    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            // id, choices and title are non-null in the constructor, so they are asserted here,
            // while nullable fields are passed on as read.
            val id = parcel.readString()!!
            val answerChoice = parcel.createStringArrayList()!!
            val comment = parcel.readString()
            val description = parcel.readString()
            val picture = parcel.readString()
            val size = parcel.readInt()
            val rightAnswer = arrayListOf<Int>()
            repeat(size) {
               rightAnswer.add( parcel.readInt())
            }
            val title = parcel.readString()!!
            val categoryKey = parcel.readString()

            return Question(
                id, answerChoice, comment, description, picture, rightAnswer, title,categoryKey
            )
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }

}

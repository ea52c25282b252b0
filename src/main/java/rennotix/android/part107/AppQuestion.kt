/*
 * Holds one question of a running test with its answer state and carries it between Android
 * components as a Parcelable. writeToParcel writes the two Question copies through their own
 * writeToParcel, then the constructor flags, then the mutable answer state. createFromParcel reads
 * the same fields in the same order: it rebuilds the object through the constructor and fills the
 * var fields afterwards in an apply block. A set of picked indices travels as a count followed by
 * its elements, with -1 meaning null, so an empty set and a null set stay distinct.
 */
package rennotix.android.part107

import android.os.Parcel
import android.os.Parcelable

/**
 * A question as it stands in a running test: the bank question, the copy that is shown, and the
 * user's answer state. userChoice holds the picks before "Answer", userAnswers the graded ones.
 */
class AppQuestion(
    val originalQuestion: Question,
    val mixedQuestion: Question,
    val isLastQuestion: Boolean = false,
    val categoryKey: String?,
    val isRightAnswered: Boolean = false,
) : Parcelable {
    var isAnswered: Boolean = false
    /**
     * Nullable so it can stay unset before grading; because it has three states it is written with
     * writeValue, not as an int.
     */
    var isCorrectAnswered: Boolean? = null
    var userChoice: Set<Int>? = null
    var userAnswers: Set<Int>? = null
    var isAllAnswered: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        originalQuestion.writeToParcel(parcel, flags)
        mixedQuestion.writeToParcel(parcel, flags)
        // Booleans travel as the ints 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(if (isLastQuestion) 1 else 0)
        parcel.writeString(categoryKey)
        parcel.writeInt(if (isRightAnswered) 1 else 0)
        parcel.writeInt(if (isAnswered) 1 else 0)
        parcel.writeValue(isCorrectAnswered)
        writeSet(parcel, userChoice)
        writeSet(parcel, userAnswers)
        parcel.writeInt(if (isAllAnswered) 1 else 0)
    }

    /**
     * A null set is written as the count -1.
     */
    private fun writeSet(parcel: Parcel, set: Set<Int>?) {
        // Example: {2, 0} writes 2, then 2 and 0 in iteration order; an empty set writes only 0,
        // and null writes only -1.
        parcel.writeInt(set?.size ?: -1)
        set?.forEach { parcel.writeInt(it) }
    }

    companion object CREATOR : Parcelable.Creator<AppQuestion> {
        override fun createFromParcel(parcel: Parcel): AppQuestion {
            // Reads directly through Question.createFromParcel, matching the direct writeToParcel
            // calls, so neither Question can come back null here.
            val originalQuestion = Question.createFromParcel(parcel)
            val mixedQuestion = Question.createFromParcel(parcel)
            val isLastQuestion = parcel.readInt() == 1
            val categoryKey = parcel.readString()
            val isRightAnswered = parcel.readInt() == 1
            // The constructor arguments are read first, then apply reads the remaining fields in
            // the order they were written.
            return AppQuestion(originalQuestion, mixedQuestion, isLastQuestion, categoryKey, isRightAnswered).apply {
                isAnswered = parcel.readInt() == 1
                // readValue gives back the boxed Boolean, or null, exactly as writeValue stored
                // it.
                isCorrectAnswered = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
                userChoice = readSet(parcel)
                userAnswers = readSet(parcel)
                isAllAnswered = parcel.readInt() == 1
            }
        }

        private fun readSet(parcel: Parcel): Set<Int>? {
            val size = parcel.readInt()
            if (size == -1) return null
            // Rebuilt as a mutable set; any other negative count gives an empty set because repeat
            // then runs zero times.
            return mutableSetOf<Int>().apply { repeat(size) { add(parcel.readInt()) } }
        }

        override fun newArray(size: Int): Array<AppQuestion?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Supplies one QuestionPageFragment for each AppQuestion to a ViewPager. saveState drops the saved
 * fragment states, and getItemPosition always reports POSITION_NONE, so fragments are rebuilt from
 * the question list instead of being restored.
 */
package rennotix.android.part107

import android.os.Bundle
import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class QuestionsPagerAdapter(fragmentManager: FragmentManager, val questions: List<AppQuestion>)
    : FragmentStatePagerAdapter(fragmentManager) {
    override fun getCount(): Int = questions.size

    override fun getItem(position: Int): Fragment {
        println("QuestionsPagerAdapter " + questions[position])
        return QuestionPageFragment.newInstance(questions[position])
    }

    override fun saveState(): Parcelable? {
        val bundle = super.saveState() as Bundle?
        bundle?.putParcelableArray("states", null) // Never maintain any states from the base class, just null it out
        return bundle
    }

    /**
     * After notifyDataSetChanged, every page is discarded and recreated through getItem.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}

/*
 * Builds the navigation request for moving from the main fragment to the section fragment,
 * carrying the required "categoryKey" string. The static factory only forwards to the private
 * constructor of the nested action class, which stores the value in a map and rejects null.
 * NavDirections consumers then read getActionId and getArguments, and getArguments packs the value
 * into a new Bundle under the same key.
 */
package rennotix.android.part107;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import java.util.HashMap;

public class MainFragmentDirections {
    private MainFragmentDirections() {
    }

    /**
     * Throws IllegalArgumentException when categoryKey is null, through the constructor.
     */
    public static ActionMainFragmentToSectionFragment actionMainFragmentToSectionFragment(String categoryKey) {
        return new ActionMainFragmentToSectionFragment(categoryKey);
    }

    public static class ActionMainFragmentToSectionFragment implements NavDirections {
        private final HashMap arguments;

        @Override
        public int getActionId() {
            return R.id.action_mainFragment_to_sectionFragment;
        }

        private ActionMainFragmentToSectionFragment(String categoryKey) {
            this.arguments = new HashMap();
            if (categoryKey != null) {
                this.arguments.put("categoryKey", categoryKey);
                return;
            }
            throw new IllegalArgumentException("Argument \"categoryKey\" is marked as non-null but was passed a null value.");
        }

        /**
         * Overwrites the stored value and returns this for chaining; null is rejected, so the
         * argument stays non-null.
         */
        public ActionMainFragmentToSectionFragment setCategoryKey(String categoryKey) {
            if (categoryKey != null) {
                this.arguments.put("categoryKey", categoryKey);
                return this;
            }
            throw new IllegalArgumentException("Argument \"categoryKey\" is marked as non-null but was passed a null value.");
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // Builds a fresh Bundle on each call, so callers may modify it without changing this
            // object.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("categoryKey")) {
                __result.putString("categoryKey", (String) this.arguments.get("categoryKey"));
            }
            return __result;
        }

        public String getCategoryKey() {
            return (String) this.arguments.get("categoryKey");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionMainFragmentToSectionFragment that = (ActionMainFragmentToSectionFragment) object;
            if (this.arguments.containsKey("categoryKey") != that.arguments.containsKey("categoryKey")) {
                return false;
            }
            if (getCategoryKey() != null) {
                if (!getCategoryKey().equals(that.getCategoryKey())) {
                    return false;
                }
            } else if (that.getCategoryKey() != null) {
                return false;
            }
            // Matching argument values are not enough: both objects must also report the same
            // action id.
            return getActionId() == that.getActionId();
        }

        public int hashCode() {
            int keyHash;
            int result = 31;
            if (getCategoryKey() != null) {
                keyHash = getCategoryKey().hashCode();
            } else {
                keyHash = 0;
            }
            // Example: a null key gives ((31 + 0) * 31) + actionId, that is 961 plus the action
            // id.
            return ((result + keyHash) * 31) + getActionId();
        }

        public String toString() {
            return "ActionMainFragmentToSectionFragment(actionId=" + getActionId() + "){categoryKey=" + getCategoryKey() + "}";
        }
    }
}

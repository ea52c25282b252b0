/*
 * Holds the one required string argument "categoryKey" for a navigation destination in a private
 * map under that key. Instances come from fromBundle or fromSavedStateHandle, which reject a
 * missing or null value, or from the nested Builder, whose build copies its map into a new
 * instance. toBundle and toSavedStateHandle write the value back under the same key.
 */
package rennotix.android.part107;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CategoryFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by the argument name; values are read back with a String cast, so only strings
     * belong here.
     */
    private final HashMap arguments;

    private CategoryFragmentArgs() {
        this.arguments = new HashMap<>();
    }

    /**
     * Copies the entries rather than keeping argumentsMap, so a Builder reused after build cannot
     * change this instance.
     */
    private CategoryFragmentArgs(HashMap argumentsMap) {
        this.arguments = new HashMap<>();
        this.arguments.putAll(argumentsMap);
    }

    public static CategoryFragmentArgs fromBundle(Bundle bundle) {
        CategoryFragmentArgs result = new CategoryFragmentArgs();
        // Sets the bundle's class loader to this class's loader before any value is read from it.
        bundle.setClassLoader(CategoryFragmentArgs.class.getClassLoader());
        // Presence is checked before the value, so a missing key and a key mapped to null raise
        // different exceptions.
        if (bundle.containsKey("categoryKey")) {
            String categoryKey = bundle.getString("categoryKey");
            if (categoryKey != null) {
                result.arguments.put("categoryKey", categoryKey);
                return result;
            }
            throw new IllegalArgumentException("Argument \"categoryKey\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"categoryKey\" is missing and does not have an android:defaultValue");
    }

    public static CategoryFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        CategoryFragmentArgs result = new CategoryFragmentArgs();
        // Same checks as fromBundle, reading from the SavedStateHandle instead; there is no class
        // loader step here.
        if (savedStateHandle.contains("categoryKey")) {
            String categoryKey = savedStateHandle.get("categoryKey");
            if (categoryKey != null) {
                result.arguments.put("categoryKey", categoryKey);
                return result;
            }
            throw new IllegalArgumentException("Argument \"categoryKey\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"categoryKey\" is missing and does not have an android:defaultValue");
    }

    public String getCategoryKey() {
        return (String) this.arguments.get("categoryKey");
    }

    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes the value only when the key is present; otherwise the returned Bundle is empty.
        if (this.arguments.containsKey("categoryKey")) {
            __result.putString("categoryKey", (String) this.arguments.get("categoryKey"));
        }
        return __result;
    }

    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("categoryKey")) {
            __result.set("categoryKey", (String) this.arguments.get("categoryKey"));
        }
        return __result;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        CategoryFragmentArgs that = (CategoryFragmentArgs) object;
        // Presence must match first, so an instance holding the key and one without it are unequal
        // even if both would return null.
        if (this.arguments.containsKey("categoryKey") != that.arguments.containsKey("categoryKey")) {
            return false;
        }
        // Null-safe comparison: two nulls are equal, otherwise String.equals decides.
        if (getCategoryKey() != null) {
            if (getCategoryKey().equals(that.getCategoryKey())) {
                return true;
            }
        } else if (that.getCategoryKey() == null) {
            return true;
        }
        return false;
    }

    /**
     * Adds the key's hash to the seed 31; a null key yields exactly 31, which matches equals
     * treating two null keys as equal.
     */
    public int hashCode() {
        int keyHash = 0;
        int result = 31;
        if (getCategoryKey() != null) {
            keyHash = getCategoryKey().hashCode();
        }
        return result + keyHash;
    }

    public String toString() {
        return "CategoryFragmentArgs{categoryKey=" + getCategoryKey() + "}";
    }

    public static final class Builder {
        private final HashMap arguments;

        /**
         * Copies the original's map so that edits through setCategoryKey leave the original
         * unchanged.
         */
        public Builder(CategoryFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        public Builder(String categoryKey) {
            this.arguments = new HashMap();
            if (categoryKey != null) {
                this.arguments.put("categoryKey", categoryKey);
                return;
            }
            throw new IllegalArgumentException("Argument \"categoryKey\" is marked as non-null but was passed a null value.");
        }

        public CategoryFragmentArgs build() {
            return new CategoryFragmentArgs(this.arguments);
        }

        /**
         * Rejects null like the other entry points, and returns this so calls can be chained
         * before build.
         */
        public Builder setCategoryKey(String categoryKey) {
            if (categoryKey != null) {
                this.arguments.put("categoryKey", categoryKey);
                return this;
            }
            throw new IllegalArgumentException("Argument \"categoryKey\" is marked as non-null but was passed a null value.");
        }

        public String getCategoryKey() {
            return (String) this.arguments.get("categoryKey");
        }
    }
}

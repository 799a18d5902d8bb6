package android.databinding;

/**
 * Unboxing helpers the bindings call on nullable wrapper values: null reads as the type's default.
 */
public class DynamicUtil {
    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean) boxed;
    }
}

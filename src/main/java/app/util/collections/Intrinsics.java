/*
 * Static null and equality checks with fixed messages. The throw methods always throw, and
 * checkExpressionValueIsNotNull throws only for a null value.
 */
package app.util.collections;

/**
 * The null and equality checks that the app's code calls.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, a null against a value is not, and otherwise
        // first.equals(second) decides.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void throwParameterIsNullException(String paramName) {
        throw new IllegalArgumentException("Parameter specified as non-null is null: " + paramName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }
}

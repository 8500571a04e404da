/*
 * Provides null-tolerant case-insensitive equality, literal substring replacement built on
 * StringSearch.indexOf, and a prefix check.
 */
package unnamed;

public abstract class StringUtils extends BaseStringUtils
{
    public static boolean equalsIgnoreCase(String first, String second) {
        // Two nulls are equal, and a null first argument never equals a non-null second.
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    // Replaces every literal occurrence of oldValue with newValue.
    public static String replaceAll(String source, String oldValue, String newValue) {
        int i = StringSearch.indexOf(source, oldValue, 0, false);
        if (i < 0) {
            return source;
        }
        int length = oldValue.length();
        // With an empty oldValue the length is 0, so step stays 1 to move each search forward past
        // the last match.
        int step = 1;
        if (length >= 1) {
            step = length;
        }
        // The capacity is sized for a single replacement; only int overflow can make it negative.
        int capacity = newValue.length() + (source.length() - length);
        if (capacity < 0) {
            throw new OutOfMemoryError();
        }

        StringBuilder builder = new StringBuilder(capacity);
        int j = 0;
        // For example, replaceAll("a.b.c", ".", "-") first finds index 1, appends "a-" and sets j
        // to 2. It then finds 3, appends "b-" and sets j to 4. The next search finds nothing, the
        // tail "c" is appended, and the result is "a-b-c".
        do {
            builder.append(source, j, i);
            builder.append(newValue);
            j = i + length;
            if (i < source.length()) {
                i = StringSearch.indexOf(source, oldValue, i + step, false);
            } else {
                i = -1;
            }
        } while (i > 0);
        builder.append(source, j, source.length());
        return builder.toString();
    }

    public static boolean startsWith(String source, String prefix) {
        return source.startsWith(prefix);
    }
}

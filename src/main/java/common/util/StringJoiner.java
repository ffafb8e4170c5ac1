/*
 * Puts the separator only between elements, so one element gives no separator and an empty array
 * an empty string.
 */
package common.util;

/**
 * Joins the string forms of an array's elements.
 */
public final class StringJoiner {

    public static String join(final Object[] parts, final String separator) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }
}

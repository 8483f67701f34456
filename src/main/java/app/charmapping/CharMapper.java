/*
 * Applies a function to one character of a sequence and returns its result.
 */
package app.charmapping;

import kotlin.jvm.functions.Function1;

public final class CharMapper {
    public static Object mapCharAt(final CharSequence charSequence, final int n, final Function1 function1) {
        return function1.invoke(charSequence.charAt(n));
    }
}

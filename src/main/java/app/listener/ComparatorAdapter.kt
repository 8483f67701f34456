/*
 * Adapts a two-argument lambda to Comparator, returning its result unchanged.
 */
package app.listener

import java.util.Comparator

class ComparatorAdapter(private val function: (a: Any?, b: Any?) -> Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = function(a, b)
}

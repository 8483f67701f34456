/*
 * No-argument callback fired once a move has been completed.
 */
package com.alnotia.showa.listener

interface OnMovedCompletionListener {
    fun onMovedCompletion()
}

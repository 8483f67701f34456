/*
 * Function object that runs the weak-reference queue cleaning loop until interrupted.
 */
package app.debug

import kotlinx.coroutines.debug.internal.DebugProbesImpl

object WeakRefCleanerTask : () -> Unit {
    override fun invoke() {
        DebugProbesImpl.j.runWeakRefQueueCleaningLoopUntilInterrupted()
    }
}

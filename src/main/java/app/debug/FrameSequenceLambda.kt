package app.debug

import kotlin.sequences.SequenceScope
import kotlinx.coroutines.debug.internal.DebugCoroutineInfoImpl
import kotlinx.coroutines.debug.internal.StackTraceFrame

/**
 * Sequence body that yields the stack frames lying above [frame] into the receiving scope.
 */
class FrameSequenceLambda(
    private val coroutineInfo: DebugCoroutineInfoImpl,
    private val frame: StackTraceFrame
) : suspend SequenceScope<Any>.() -> Unit {

    /**
     * Iteration starts at the caller of frame, so frame itself is never yielded into scope.
     */
    override suspend fun invoke(scope: SequenceScope<Any>) {
        val caller = frame.callerFrame
        coroutineInfo.yieldFrames(scope, caller)
    }
}

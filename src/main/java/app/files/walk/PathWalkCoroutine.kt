package app.files.walk

import java.nio.file.FileSystemLoopException
import java.nio.file.LinkOption
import java.nio.file.Path
import kotlin.collections.ArrayDeque
import kotlin.io.path.ExperimentalPathApi
import kotlin.io.path.PathTreeWalk
import kotlin.io.path.createsCycle
import kotlin.io.path.exists
import kotlin.io.path.isDirectory
import kotlin.io.path.keyOf
import kotlin.io.path.pathString
import kotlin.sequences.SequenceScope

/**
 * 코루틴에서 TreeWalk를 통해 파일 목록을 가져옴
 */
@OptIn(ExperimentalPathApi::class) suspend fun SequenceScope<Path>.PathWalkCoroutine(walk: PathTreeWalk) {
    /**
     * Stack that keeps track of visited parent directories.
     */
    val visitedStack = ArrayDeque<WalkEntry>()
    /**
     * Reads the entries of a directory.
     */
    val children = DirectoryChildren(walk.followLinks)
    /**
     * Entry of the start path.
     */
    var currentEntry: WalkEntry? = WalkEntry(walk.start, walk.start.keyOf(walk.linkOptions), null)

    // 초기 `currentEntry`의 path가 디렉토리일 경우 -> 자식들도 순회 해야함
    if (currentEntry!!.path.isDirectory(*walk.linkOptions)) {
        // A directory whose key already appears among its ancestors would be walked forever, so
        // the walk stops with that path instead.
        if (currentEntry!!.createsCycle()) {
            throw FileSystemLoopException(currentEntry!!.path.pathString)
        } else {
            if (walk.includeDirectories) {
                yield(currentEntry!!.path)
            }
            if (currentEntry!!.path.isDirectory(*walk.linkOptions)) {
                // The children iterator is attached before the push, so every entry on the stack
                // has a non-null iterator for the loop below.
                currentEntry!!.iterator = children.children(currentEntry!!).iterator()
                visitedStack.addLast(currentEntry!!)
            }
        }
    } else {            // currentEntry가 디렉토리가 아니더라도 파일이 존재하면 그 파일은 탐색해야함
        // A non-directory start is yielded only if it exists without following links; the stack
        // stays empty, so the loop is skipped.
        if (currentEntry!!.path.exists(LinkOption.NOFOLLOW_LINKS)) {
            yield(currentEntry!!.path)
        }
    }

    // Depth-first: each pass takes one child from the deepest open directory, and an exhausted
    // directory is popped so its parent resumes.
    while (visitedStack.isNotEmpty()) {
        // 더이상 CurrentEntry의 자식들을 순회 하지 않음
        if (!visitedStack.last().iterator!!.hasNext()) {
            visitedStack.removeLast()
            continue
        }

        val next = visitedStack.last().iterator!!.next()

        if (next.path.isDirectory(*walk.linkOptions)) {
            if (next.createsCycle()) {
                // 폴더 Cycle이 생기면 에러 일으킴
                throw FileSystemLoopException(next.path.pathString)
            }
            if (walk.includeDirectories) {
                yield(next.path)
            }
            // 첫 탐색 때와 동일, 디렉토리면 내부 항목도 순회함
            if (next.path.isDirectory(*walk.linkOptions)) {
                next.iterator = children.children(next).iterator()
                visitedStack.addLast(next)
            }
        } else if (next.path.exists(LinkOption.NOFOLLOW_LINKS)) {
            yield(next.path)
        }
    }

}

// Stand-in for Kakao AdFit's ViewabilityChecks: whether enough of a view is on screen and not covered.
package com.kakao.adfit.viewability

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

internal object ViewabilityChecks {

    /**
     * True when [view] is shown in a visible window, is at least [minWidth] x [minHeight] pixels
     * large and at least [minRatio] of its area is visible on screen. Views drawn above it (later
     * siblings of it or of an ancestor) that are more opaque than [overlayMaxAlpha] count as
     * covering the part of it they overlap; overlaps between two such views count twice.
     */
    fun isViewable(view: View, minWidth: Int, minHeight: Int, minRatio: Float, overlayMaxAlpha: Float): Boolean {
        if (!view.isShown || view.windowVisibility != View.VISIBLE) return false
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0 || width < minWidth || height < minHeight) return false

        val visible = Rect()
        if (!view.getGlobalVisibleRect(visible)) return false
        var visibleArea = visible.width().toLong() * visible.height()

        var child: View = view
        var parent = view.parent
        while (parent is ViewGroup) {
            for (i in parent.indexOfChild(child) + 1 until parent.childCount) {
                val over = parent.getChildAt(i)
                if (!over.isShown || over.alpha <= overlayMaxAlpha) continue
                val covered = Rect()
                if (over.getGlobalVisibleRect(covered) && covered.intersect(visible)) {
                    visibleArea -= covered.width().toLong() * covered.height()
                }
            }
            child = parent
            parent = parent.parent
        }
        return visibleArea >= minRatio * width.toLong() * height
    }
}

package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Animation that passes its interpolated time to the
 * {@link SwipeRefreshLayout} as the animation progress.
 */
public class SwipeProgressAnimation extends Animation {
    public final SwipeRefreshLayout mSwipeLayout;

    /**
     * The constructor for {@link SwipeProgressAnimation}.
     *
     * @param layout The {@link SwipeRefreshLayout} to apply the transformation later.
     */
    public SwipeProgressAnimation(SwipeRefreshLayout layout) {
        mSwipeLayout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Progress follows the interpolated time directly, from 0 at the start to 1 at the end.
        // The Transformation is not used.
        mSwipeLayout.setAnimationProgress(interpolatedTime);
    }

}

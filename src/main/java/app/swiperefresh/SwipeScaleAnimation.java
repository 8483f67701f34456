package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Animation that takes the {@link SwipeRefreshLayout}'s animation progress
 * from its stored value down to zero.
 */
public class SwipeScaleAnimation extends Animation {
    public final SwipeRefreshLayout mSwipeLayout;

    /**
     * The constructor for {@link SwipeScaleAnimation}.
     *
     * @param layout The {@link SwipeRefreshLayout} to apply the transformation later.
     */
    public SwipeScaleAnimation(SwipeRefreshLayout layout) {
        mSwipeLayout = layout;
    }

    /**
     * With a stored value of 0.8, the progress is 0.4 halfway through and 0 at the end.
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Equivalent to v * (1 - interpolatedTime).
        mSwipeLayout.setAnimationProgress(-mSwipeLayout.v * interpolatedTime + mSwipeLayout.v);
        mSwipeLayout.e(interpolatedTime);
    }

}

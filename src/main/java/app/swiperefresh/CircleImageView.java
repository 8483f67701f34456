/*
 * Shows an image over a solid-colored oval background with elevation, and relays its own animation
 * start and end to an optional listener. The constructor derives the shadow radius and elevation
 * from screen density. It also installs the ShapeDrawable that setBackgroundColor later recolors.
 */
package app.swiperefresh;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

/**
 * An {@link ImageView} with an elevated, colored oval background.
 */
public class CircleImageView extends ImageView {

    /**
     * May be null; when set, it receives the view's current animation at start and at end.
     */
    public Animation.AnimationListener mListener;
    public int mShadowRadius;

    /**
     * The constructor for {@link CircleImageView}.
     *
     * @param context The context the view runs in.
     * @param color The fill color for the circle.
     */
    public CircleImageView(Context context, int color) {
        super(context);

        final float density = getContext().getResources().getDisplayMetrics().density;

        ShapeDrawable circle;
        // Truncated to whole pixels: density 1.5 gives 5 and density 2 gives 7, with elevation 6
        // and 8 respectively.
        mShadowRadius = (int) (3.5F * density);
        circle = new ShapeDrawable(new OvalShape());
        ViewCompat.setElevation(this, density * 4.0F);

        circle.getPaint().setColor(color);
        ViewCompat.setBackground(this, circle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (mListener != null) {
            mListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (mListener != null) {
            mListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the oval in place rather than replacing it; if the background is not a
        // ShapeDrawable, the call does nothing.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

}

/*
 * Animates a view's LinearLayout weight from startWeight to endWeight over one second, growing or
 * shrinking it within its parent. The view must sit in a LinearLayout, or the cast fails on the
 * first frame.
 */
package co.belnodex.android.milyonerlehce;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class WeightAnimation extends Animation {

    private View view;
    private float startWeight;
    private float endWeight;

    public WeightAnimation(View view, float startWeight, float endWeight) {
        this.view = view;
        this.startWeight = startWeight;
        this.endWeight = endWeight;
        setDuration(1000);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = startWeight + (endWeight - startWeight) * interpolatedTime;
        // Setting the weight alone does not re-measure, so a layout pass is requested each frame.
        // From 0 to 0.6, half way gives 0.3.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework each frame changes the view's size, not just how it is drawn.
        return true;
    }
}

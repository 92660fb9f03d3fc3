// Stand-in for SwipeBackLayout's me.imid.swipebacklayout.lib.app.SwipeBackActivity (not served on
// Maven Central): an AppCompatActivity that finishes when the user swipes right from the left edge,
// unless setSwipeBackEnable(false) was called.
package me.imid.swipebacklayout.lib.app;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unlike SwipeBackLayout, whose page follows the finger, nothing moves here: the activity just
 * finishes when a touch from the left edge is released a third of the width further right.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private boolean swipeBackEnable = true;
    private boolean trackingEdge;
    private float downX;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            int width = getWindow().getDecorView().getWidth();
            float edge = 20 * getResources().getDisplayMetrics().density;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    trackingEdge = downX <= edge;
                    break;
                case MotionEvent.ACTION_UP:
                    if (trackingEdge && width > 0 && ev.getX() - downX > width / 3f) {
                        trackingEdge = false;
                        finish();
                        return true;
                    }
                    trackingEdge = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    trackingEdge = false;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * A horizontal scroller that shows or hides two shadow views by whether it can scroll further left
 * or right, rechecking after each scroll and each layout.
 */
package belvira.demos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

// Shows each shadow only while there is more to scroll that way.
public class ShadowedScrollView extends HorizontalScrollView {
    private View _left, _right;

    public ShadowedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowViews(View left, View right) {
        _left = left;
        _right = right;
        updateShadows();
    }

    private void updateShadows() {
        // Both views are set together, so checking one covers both; before setShadowViews is
        // called, nothing happens.
        if (_left != null) {
            _left.setVisibility(canScrollHorizontally(-1) ? VISIBLE : INVISIBLE);
            _right.setVisibility(canScrollHorizontally(1) ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShadows();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The content size is known only after layout, so the first correct state comes from here.
        updateShadows();
    }
}

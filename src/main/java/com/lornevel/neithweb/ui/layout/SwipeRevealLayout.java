package com.lornevel.neithweb.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row that slides aside to reveal its buttons. The first child holds the buttons and lies at the
 * end edge, under the second child, the row itself, which a horizontal drag moves to the start by
 * at most the buttons' width. Released past half the way, the row stays open; otherwise it closes.
 */
public class SwipeRevealLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    /** Décalage courant de la ligne : 0 fermé, -largeur des boutons ouvert */
    private int decalage = 0;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                return child == getLigne();
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                // La liste ne défile plus pendant que la ligne glisse
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getBoutons().getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                return Math.max(getPaddingLeft() - getBoutons().getWidth(), Math.min(getPaddingLeft(), left));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                decalage = left - getPaddingLeft();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                int largeur = getBoutons().getWidth();
                boolean ouvrir = xvel < 0 || (xvel == 0 && decalage < -largeur / 2);
                dragHelper.settleCapturedViewAt(getPaddingLeft() + (ouvrir ? -largeur : 0), releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
            }
        });
    }

    private View getBoutons() {
        return getChildAt(0);
    }

    private View getLigne() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) {
            return;
        }
        // Les boutons contre le bord de fin, la ligne à son décalage courant
        View boutons = getBoutons();
        int largeur = getWidth() - getPaddingRight();
        boutons.layout(largeur - boutons.getMeasuredWidth(), boutons.getTop(), largeur, boutons.getBottom());
        getLigne().offsetLeftAndRight(decalage);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}

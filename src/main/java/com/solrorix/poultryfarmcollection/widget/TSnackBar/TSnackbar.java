package com.solrorix.poultryfarmcollection.widget.TSnackBar;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A snackbar that shows its message at the top of the window content instead of the bottom.
 * The view is built in code and added to a FrameLayout parent (the window's content frame,
 * android.R.id.content), so its layout params are FrameLayout.LayoutParams. It is removed again
 * once its duration has passed.
 */
public final class TSnackbar {

    /**
     * Same duration codes as Snackbar: -1 is short, 0 is long, a positive value is milliseconds.
     */
    private static final int LENGTH_SHORT = -1;
    private static final int LENGTH_LONG = 0;
    private static final int SHORT_DURATION_MS = 1500;
    private static final int LONG_DURATION_MS = 2750;

    private static final int DEFAULT_BACKGROUND = 0xFF323232;

    private final ViewGroup mParent;
    private final FrameLayout mView;
    private final TextView mMessageView;
    private int mDuration;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private TSnackbar(ViewGroup parent) {
        mParent = parent;
        Context context = parent.getContext();

        mView = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP);
        mView.setLayoutParams(params);
        mView.setBackgroundColor(DEFAULT_BACKGROUND);
        // keeps it above content views that have their own elevation
        mView.setElevation(dpToPx(context, 6));
        mView.setClickable(true);

        mMessageView = new TextView(context);
        int horizontal = dpToPx(context, 16);
        int vertical = dpToPx(context, 14);
        mMessageView.setPadding(horizontal, vertical, horizontal, vertical);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        mView.addView(mMessageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Makes a snackbar for the window that holds the given view. Throws
     * IllegalArgumentException when the view is null or no FrameLayout parent is found.
     */
    public static TSnackbar make(View view, String text, int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view.");
        }
        TSnackbar snackbar = new TSnackbar(parent);
        snackbar.mMessageView.setText(text);
        snackbar.mDuration = duration;
        return snackbar;
    }

    /**
     * Walks up from the view to the window's content frame (android.R.id.content). When that is
     * not reached, the outermost FrameLayout on the way is used.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return fallback;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        try {
            if (mView.getParent() == null) {
                mParent.addView(mView);
            }
            mView.bringToFront();
            mHandler.removeCallbacks(mHideRunnable);
            mHandler.postDelayed(mHideRunnable, getDurationMs());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismiss() {
        try {
            ViewParent parent = mView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getDurationMs() {
        if (mDuration > 0) {
            return mDuration;
        } else if (mDuration == LENGTH_LONG) {
            return LONG_DURATION_MS;
        } else {
            return SHORT_DURATION_MS;
        }
    }

    private static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}

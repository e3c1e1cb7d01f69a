/*
 * Adds a 48dp button, with a 10dp red dot at its top right, to the activity's decor view and keeps
 * one shared instance. The touch listener consumes every event: a drag moves the layout, and a
 * release without movement becomes a click for FloatMenuOnClick. After a drag, or after a handler
 * message, the button docks against its side. A posted Runnable then tucks it half out of view 3 s
 * later unless a new touch or dock cancels it. The touch listener, dock and the handler share
 * mLayout, mParent and mLeft.
 */
package com.zennolio.gamesdk.floatView;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.TurnHideSensorUtils;
import com.zennolio.gamesdk.utils.XxUtils;

// Float button on the game activity's decor view: drag, snap to the nearer side, tap for the menu, tuck half away when idle.
public class XxFloatView {
    private static XxFloatView mInstance;
    private FrameLayout mParent;
    private FrameLayout mLayout;
    private View mRedDot;
    private FloatMenuOnClick mMenuOnClick;
    /**
     * Starts true to match the LEFT gravity used in startFloatView and is recomputed on each drag
     * release.
     */
    private boolean mLeft = true;
    /**
     * mDx and mDy are the finger's offset from the layout's top-left at touch down, so a drag
     * keeps the button from jumping under the finger; mDownX and mDownY are where the touch began.
     */
    private float mDx, mDy, mDownX, mDownY;
    /**
     * Once set it stays true until the next down, so a drag that comes back near its start is
     * still not a click.
     */
    private boolean mMoved;
    /**
     * One shared Runnable, so dock can cancel a pending half-tuck with removeCallbacks.
     */
    private final Runnable mHalf = () -> dock(true);
    /**
     * Handed to FloatMenuOnClick. Message 10020 brings the button fully out at once, and 10025
     * schedules the half-tuck after 3 s.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10020) {
                dock(false);
            } else if (msg.what == 10025) {
                postDelayed(mHalf, 3000);
            }
        }
    };

    public static XxFloatView getInstance() {
        if (mInstance == null) {
            mInstance = new XxFloatView();
        }
        return mInstance;
    }

    // The caller (XxConnectSDK.getConfig) removes the previous button first.
    public void startFloatView(Activity activity) {
        mParent = (FrameLayout) activity.getWindow().getDecorView();
        mLayout = new FrameLayout(activity);
        final ImageButton button = new ImageButton(activity);
        button.setBackgroundResource(XxUtils.addRInfo("drawable", "xinxin_float_button"));
        int size = XxUtils.dip2px(activity, 48);
        mLayout.addView(button, new FrameLayout.LayoutParams(size, size));
        mRedDot = new View(activity);
        mRedDot.setBackgroundResource(XxUtils.addRInfo("drawable", "xinxin_red_dot"));
        // The dot is visible only when GIFT_RED_TIP_SWITCH() returns 1; hideRedDot can hide it
        // later.
        mRedDot.setVisibility(DataUtil.getInstance().GIFT_RED_TIP_SWITCH() == 1 ? View.VISIBLE : View.GONE);
        size = XxUtils.dip2px(activity, 10);
        mLayout.addView(mRedDot, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        // Starts on the left edge, vertically centred; setX and setY later move it from this spot.
        mParent.addView(mLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
        mLeft = true;
        mMenuOnClick = new FloatMenuOnClick(activity, mHandler, button, mParent);
        button.setOnClickListener(mMenuOnClick);
        final int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Returning true for every action keeps the OnClickListener from firing by itself,
                // so a tap needs the explicit performClick.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Brings the button fully out before the offsets are taken, so a drag
                        // starts from the docked spot; this also cancels any pending half-tuck.
                        dock(false);
                        mDownX = e.getRawX();
                        mDownY = e.getRawY();
                        mDx = mDownX - mLayout.getX();
                        mDy = mDownY - mLayout.getY();
                        mMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Distance from the down point. With a slop of 24 px, a move of (10, 20)
                        // gives about 22.4 and starts no drag, while (20, 20) gives about 28.3 and
                        // does.
                        mMoved |= Math.hypot(e.getRawX() - mDownX, e.getRawY() - mDownY) > slop;
                        if (mMoved) {
                            mLayout.setX(e.getRawX() - mDx);
                            mLayout.setY(e.getRawY() - mDy);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!mMoved) {
                            v.performClick();
                            break;
                        }
                        // The side follows the button's centre. For example, with a parent 1080 px
                        // wide and a 144 px layout at x 400, 400 + 72 = 472 < 540, so it docks
                        // left.
                        mLeft = mLayout.getX() + mLayout.getWidth() / 2f < mParent.getWidth() / 2f;
                        // Clamps the top into 0 .. parentHeight - layoutHeight so the button stays
                        // fully on screen vertically.
                        mLayout.setY(Math.max(0, Math.min(mLayout.getY(), mParent.getHeight() - mLayout.getHeight())));
                        dock(false);
                        // Tells the menu the new side: 10026 for left, 10022 for right.
                        mMenuOnClick.setPosition(mLeft ? 10026 : 10022);
                        mHandler.postDelayed(mHalf, 3000);
                        break;
                }
                return true;
            }
        });
        // When the HIDEFLOAT preference is set, the button starts hidden and TurnHideSensorUtils
        // then shows or hides it through onReverseUp.
        if ((Boolean) SPUtils.get(activity, "HIDEFLOAT", false)) {
            setHideShow(true);
            TurnHideSensorUtils.getInstance().setHideValue(true);
            TurnHideSensorUtils.getInstance().registerSensor(new TurnHideSensorUtils.SensorCallback() {
                @Override
                public void onReverseUp(boolean isHide) {
                    setHideShow(isHide);
                }
            });
        }
    }

    // Against its side: fully visible, or (half) with half the button past the edge.
    void dock(boolean half) {
        // Drops any pending half-tuck first, so an old timer can't undo a full dock.
        mHandler.removeCallbacks(mHalf);
        if (mLayout != null) {
            int w = mLayout.getWidth();
            int off = half ? w / 2 : 0;
            // On the left, x is 0, or -w/2 when half. On the right, x is parentWidth - w, plus w/2
            // when half. With w 144 and a parent 1080 wide: left half gives -72, right full 936,
            // right half 1008.
            mLayout.setX(mLeft ? -off : mParent.getWidth() - w + off);
        }
    }

    public void setHideShow(boolean hide) {
        // mLayout is null before startFloatView and after onDestroyFloatView, so these calls then
        // do nothing.
        if (mLayout != null) {
            mLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void hideRedDot() {
        if (mRedDot != null) {
            mRedDot.setVisibility(View.GONE);
        }
    }

    public void onDestroyFloatView() {
        if (mLayout != null) {
            // Runs only while a button exists: it tears down the menu, detaches the layout, nulls
            // it and stops the hide sensor.
            mMenuOnClick.destory();
            mParent.removeView(mLayout);
            mLayout = null;
            TurnHideSensorUtils.getInstance().unRegisterSensor();
        }
        // Runs even without a button, dropping pending half-tucks and menu messages.
        mHandler.removeCallbacksAndMessages(null);
    }
}

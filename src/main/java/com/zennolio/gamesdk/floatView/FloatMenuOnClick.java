/*
 * Handles taps on the floating button. Some flavors open a user-center dialog or web page
 * directly; the rest toggle a FloatMenu popup beside the button. One menu per side is created on
 * first use and cached, and setPosition chooses which side the next tap uses. A tap on the popup
 * path reads the button's screen position, shows or dismisses the chosen menu, and sends a handler
 * message. destory and setPopToHint dismiss whichever menu is open.
 */
package com.zennolio.gamesdk.floatView;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import com.zennolio.gamesdk.dialog.XxUserCenterDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.redpacket.XxWebActivity_redpacket;
import com.zennolio.gamesdk.utils.NotchUtils;
import com.zennolio.gamesdk.utils.Rom;
import com.zennolio.gamesdk.utils.ScreenUtils;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.mr.dialog.XxUserCenterDialog_mr;
import com.zennolio.mx.dialog.XxUserCenterDialog_mx;

/**
 * 浮动按钮dialog的开关
 */
public class FloatMenuOnClick implements View.OnClickListener {
    //context
    private Context mContext;
    //引用handler
    private Handler mHandler;
    //是否有弹出窗口(默认浮动按钮有popwindow隐藏)，用于做标记
    private boolean mIsPopShow = false;
    //布局view
    private FloatMenu mViewLeft;
    /**
     * Each side's menu is built once and reused, so the switches read in FloatMenu's constructor
     * are not read again on later taps.
     */
    private FloatMenu mViewRight;
    //初始位置
    private int mPosition = 10026;
    //布局布局view
    private View mParentView;
    //浮动按钮view
    private ImageButton mFloatView;
    //浮动按钮位置
    private int[] v_XY;

    /**
     * The context is cast to Activity when dialogs are shown. parentLayout serves as the parent
     * view for showAtLocation.
     */
    public FloatMenuOnClick(Context context, Handler handler, ImageButton floatView, View parentLayout) {
        mContext = context;
        mHandler = handler;
        mFloatView = floatView;
        mParentView = parentLayout;
    }

    /**
     * Only 10022 (right) and 10026 (left) show a menu in onClick; any other value just sends the
     * handler message.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Fills v_XY with the button's screen coordinates. In portrait on a notched device where
     * Rom.isOppo() is false, the status bar height is subtracted from y; for example, y 300 with a
     * 80px bar gives 220.
     */
    private void getPoint() {
        v_XY = new int[2];
        mFloatView.getLocationOnScreen(v_XY);
        if (ScreenUtils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) { //判断是否是竖屏幕
            if (NotchUtils.hasNotch(mContext) && !Rom.isOppo()) {
                v_XY[1] = v_XY[1] - NotchUtils.getStatusBarHeight(mContext);
            }
        }
    }

    /**
     * 重复调用时销毁对应popwindow弹窗
     */
    public void destory() {
        // Each menu is dismissed only if it exists and is showing, so calling this twice is
        // harmless.
        if (mViewLeft != null && mViewLeft.isShowing()) {
            mViewLeft.dismiss();
        }
        if (mViewRight != null && mViewRight.isShowing()) {
            mViewRight.dismiss();
        }
    }

    /**
     * 切换窗口(取消显示窗口->显示窗口)
     *
     * @param view 当前的view，
     */
    @Override
    public void onClick(View view) {
        // ui_gaoda, ui_maoxian and ui_mori open their own user-center dialog and return without
        // touching the popups. ui_sanguo with SDK_ENTER_BY_URL opens MIXED_SDK_URL directly.
        // Without that flag, control falls through to default and the popup path runs.
        switch (XxBaseInfo.gFlavorName) {
            case "ui_gaoda":
                XxUserCenterDialog dialog = new XxUserCenterDialog();
                dialog.show(((Activity) mContext).getFragmentManager(), "XxUserCenterDialog");
                return;
            case "ui_maoxian":
                XxUserCenterDialog_mx dialog_mx = new XxUserCenterDialog_mx();
                dialog_mx.show(((Activity) mContext).getFragmentManager(), "XxUserCenterDialog");
                return;
            case "ui_mori":
                XxUserCenterDialog_mr dialog_mr = new XxUserCenterDialog_mr();
                dialog_mr.show(((Activity) mContext).getFragmentManager(), "XxUserCenterDialog");
                return;
            case "ui_sanguo":
                if (XxBaseInfo.SDK_ENTER_BY_URL) {
                    //三国的sdk 直接打开页面 SDK_URL 把$rpId设为空字符串
                    XxWebActivity_redpacket.startAct(mContext, XxBaseInfo.MIXED_SDK_URL, "");
                    return;
                }
            default:
                break;
        }

        //获取float按钮在 x y坐标位置
        getPoint();
        // The message is sent in every case. Showing a menu sets what to 10020 and obj to true.
        // Dismissing, or an unknown position, leaves the values from obtainMessage, and dismissing
        // also triggers FloatMenu's 10025 message.
        Message msg = mHandler.obtainMessage();
        switch (mPosition) {
            //浮窗显示在右边
            case 10022:
                if (mViewRight == null) {
                    mViewRight = new FloatMenu(mContext, mHandler, mFloatView, FloatMenu.RIGHT);
                }
                if (mViewRight != null && mViewRight.isShowing()) {
                    mViewRight.dismiss();
                } else {
                    LogReportUtils.getDefault().onIntervalReport("150");
                    // Measuring with unspecified specs yields the content width. x = button x +
                    // half the button width − menu width then puts the menu's right edge at the
                    // button center; for example, a button at 1000 with width 60 and a 300-wide
                    // menu gives x 730.
                    mViewRight.getContentView().measure(0, 0);
                    mViewRight.showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, v_XY[0] + mFloatView.getWidth() / 2 - mViewRight.getContentView().getMeasuredWidth(), v_XY[1]);
                    msg.obj = true;
                    msg.what = 10020;
                }
                break;
            //浮窗显示在左边
            case 10026:
                if (mViewLeft == null) {
                    mViewLeft = new FloatMenu(mContext, mHandler, mFloatView, FloatMenu.LEFT);
                }
                if (mViewLeft != null && mViewLeft.isShowing()) {
                    mViewLeft.dismiss();
                } else {
                    LogReportUtils.getDefault().onIntervalReport("150");
                    Log.e("", "" + v_XY[1]);
                    // The left menu's x is half the button width from the screen edge, whatever
                    // the button's own x. Its y is the adjusted top of the button.
                    mViewLeft.showAtLocation(mParentView, Gravity.TOP | Gravity.LEFT, (mFloatView.getWidth() / 2), v_XY[1]);
                    msg.obj = true;
                    msg.what = 10020;
                }
                break;
            default:
        }
        //发送指令控制FloatView 的隐藏显示
        mHandler.sendMessage(msg);
    }

    /**
     * 切换显示方法
     */
    public void setPopToHint(boolean flag) {
        // Any open menu is dismissed whatever the flag; a true flag also resets mIsPopShow to
        // false.
        if (flag) {
            mIsPopShow = false;
        }
        if (mViewLeft != null && mViewLeft.isShowing()) {
            mViewLeft.dismiss();
        }
        if (mViewRight != null && mViewRight.isShowing()) {
            mViewRight.dismiss();
        }
    }

}

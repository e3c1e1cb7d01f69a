/*
 * Shows a logging-in dialog that greets the user by name and counts down about two seconds. When
 * the countdown ends it dismisses itself and reports a timeout through the callback, unless the
 * user presses the switch-account button first. A java.util.Timer fires every second on its own
 * thread and only posts message 1 to a Handler, so the countdown and the dismissal run on the
 * handler's thread. setAccountCallBack must be called before the view is built. The layout and the
 * window size depend on the global flavor name.
 */
package com.zennolio.gamesdk.dialog;

import android.app.FragmentManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.gamesdk.callback.XxSwiAccountCallBack;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.NotchUtils;
import com.zennolio.gamesdk.utils.ScreenUtils;
import com.zennolio.gamesdk.utils.XxUtils;

import java.util.Timer;
import java.util.TimerTask;

public class XxSwiAccountLoadingDialog extends BaseDialogFragment implements View.OnClickListener {
    private LinearLayout ll_top;
    private Button xinxin_btn_swi_account;
    private TextView xinxin_tv_loading_text;
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * Remaining countdown in milliseconds, starting at AUTO_LOGIN_DELAY. startTimer does not reset
     * it, so a second start continues from the already decremented value.
     */
    private long duration = AUTO_LOGIN_DELAY;
    private static final long AUTO_LOGIN_DELAY = 1000 * 2;
    private XxSwiAccountCallBack twSwiAccountCallBack;
    private String name;

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that constructs the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            duration = duration - 1000;
            Log.i("startTimer", "startTimer" + duration);
            // Ticks arrive at 0, 1000 and 2000 ms, taking duration from 2000 to 1000, 0 and then
            // -1000, so the timeout fires on the third tick, about two seconds after startTimer;
            // reaching exactly 0 does not end it because the test is strictly below zero.
            if (duration < 0) {
                // Stopping first removes any queued tick, so the timeout callback cannot run a
                // second time.
                stopTimer();
                dismissAllowingStateLoss();
                if (twSwiAccountCallBack != null) {
                    twSwiAccountCallBack.timeOutLogin();
                }
            }
        }
    };

    @Override
    public String getLayoutId() {
        String gFlavorName = XxBaseInfo.gFlavorName;
        // Switching on a null String throws NullPointerException, so gFlavorName must be set
        // before the dialog is shown; any unmatched flavor gets the default layout.
        switch (gFlavorName) {
            case "ui_maoxian":
                return "mx_xinxin_dialog_swiaccountloading";
            case "ui_mori":
                return "mr_xinxin_dialog_swiaccountloading";
        }
        return "xinxin_dialog_swiaccountloading";
    }

    @Override
    public void initView(View view) {
        ll_top = view.findViewById(XxUtils.addRInfo("id", "ll_top"));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_top.getLayoutParams();
        String gFlavorName = XxBaseInfo.gFlavorName;
        switch (gFlavorName) {
            case "ui_maoxian":
            case "ui_mori":
            case "ui_gaoda":
                // These three flavors get no background dimming and keep the layout's own top
                // margin.
                getDialog().getWindow().setDimAmount(0.0f);
                break;
            default:
                // Margins here are in pixels; in portrait on a notched screen the status bar
                // height is added, e.g. a status bar of 80 gives 80 + 16 = 96.
                if (mContext != null && ScreenUtils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT && NotchUtils.hasNotch(mContext)) {
                    layoutParams.topMargin = NotchUtils.getStatusBarHeight(mContext) + 16;
                } else {
                    layoutParams.topMargin = 16;
                }
                break;
        }
        ll_top.setLayoutParams(layoutParams);
        xinxin_btn_swi_account = view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_swi_account"));
        xinxin_btn_swi_account.setVisibility(View.VISIBLE);
        xinxin_btn_swi_account.setOnClickListener(this);
        xinxin_tv_loading_text = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_loading_text"));
        // If setAccountCallBack was not called first, name is null and string concatenation puts
        // the text "null" into the greeting.
        xinxin_tv_loading_text.setText("亲爱的" + name + "，登陆中");
        startTimer();
    }


    @Override
    public void onClick(View v) {
        // Stopping before the callback ensures the timeout cannot also fire after the user has
        // chosen to switch accounts.
        stopTimer();
        if (twSwiAccountCallBack != null) {
            twSwiAccountCallBack.swiAccount();
        }
        dismiss();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Any failure here, such as no activity or dialog yet, is only printed and leaves the
        // window at its default size.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            int windowWidth;
            int windowHeight;
            String gFlavorName = XxBaseInfo.gFlavorName;
            switch (gFlavorName) {
                case "ui_maoxian":
                case "ui_mori":
                case "ui_gaoda":
                    windowWidth = dm.widthPixels;
                    windowHeight = WindowManager.LayoutParams.MATCH_PARENT;
                    break;
                default:
                    windowWidth = (int) (dm.widthPixels * 0.8);
                    windowHeight = dm.heightPixels;
                    break;
            }
            // Landscape ignores the flavor, so a 2340×1080 screen gives a 1170×1080 window; in
            // portrait the default flavor on 1080×2340 gets 864×2340.
            if (dm.widthPixels > dm.heightPixels) {
                getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.5), dm.heightPixels);
            } else {
                getDialog().getWindow().setLayout(windowWidth, windowHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void setAccountCallBack(XxSwiAccountCallBack callBack, String name) {
        this.twSwiAccountCallBack = callBack;
        this.name = name;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }

    public void startTimer() {
        mTimer = new Timer();
        mTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        };

        // A delay of 0 makes the first tick arrive at once, then one every 1000 ms.
        mTimer.schedule(mTask, 0, 1000);
    }

    private void stopTimer() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Removes ticks already posted but not yet handled; nulling the fields makes repeated
        // calls do nothing further.
        mHandler.removeMessages(1);
    }
}

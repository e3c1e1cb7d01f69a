/*
 * Shows the account center: the current user name, entries for account settings, gifts, customer
 * service and an official web page, plus an optional red-packet event entry. Clicks go through one
 * onClick that sends a numeric report code and opens the matching dialog or activity. The official
 * page address comes from login configuration JSON read from preferences when the view is built.
 * The dialog registers on the EventBus in initView and unregisters in onDestroyView, and closes
 * itself when an account upgrade or password change event arrives.
 */
package com.zennolio.gamesdk.dialog;

import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.activity.XxDialogWebActivity;
import com.zennolio.gamesdk.callback.LogOutListern;
import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.mobile.eventbus.AccountUpgradeEvent;
import com.zennolio.mobile.eventbus.ChangePasswordEvent;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.xx.commom.glide.Glide;
import com.xx.commom.glide.load.engine.DiskCacheStrategy;

public class XxUserCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView xinxin_account;
    private TextView xinxin_user_name;
    private TextView xinxin_kefu;
    private TextView xinxin_gift;
    private TextView xinxin_web;
    private ImageView xinxin_iv_close_dia;
    private LinearLayout ll_redpacket;
    private ImageView iv_redpacket;
    /**
     * Parsed from the stored INITLOGINDATA JSON; it stays null when that preference is empty, and
     * the web entry then passes an empty address.
     */
    private LoginConfigBean.DataBean initBean;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_account_center";
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister in onDestroyView, so events reach this dialog only while its
        // view exists.
        EventBus.getDefault().register(this);
        xinxin_iv_close_dia = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close_dia"));
        xinxin_iv_close_dia.setOnClickListener(this);

        xinxin_user_name = view.findViewById(XxUtils.addRInfo("id", "xinxin_user_name"));
        // Falls back to an empty name when there is no user or the username is empty, so the label
        // never reads "null".
        String userName = (XXSDK.getInstance().getUser() != null && !TextUtils.isEmpty(XXSDK.getInstance().getUser().getUsername())) ? XXSDK.getInstance().getUser().getUsername() : "";
        xinxin_user_name.setText("账号:" + userName);
        xinxin_account = view.findViewById(XxUtils.addRInfo("id", "xinxin_account"));
        xinxin_gift = view.findViewById(XxUtils.addRInfo("id", "xinxin_gift"));
        xinxin_kefu = view.findViewById(XxUtils.addRInfo("id", "xinxin_kefu"));
        xinxin_account.setOnClickListener(this);
        xinxin_gift.setOnClickListener(this);
        xinxin_kefu.setOnClickListener(this);
        xinxin_web = view.findViewById(XxUtils.addRInfo("id", "xinxin_web"));
        xinxin_web.setOnClickListener(this);



        String initLoginData = (String) SPUtils.get(mContext, "INITLOGINDATA", "");
        if (!TextUtils.isEmpty(initLoginData)) {
            initBean = JsonUtils.fromJson(initLoginData, LoginConfigBean.DataBean.class);
        }

        initRedpacket(view);


    }

    private void initRedpacket(View view){
        // The red-packet entry is only made visible and given a click handler when the login
        // activity switch is on.
        if (DataUtil.getInstance().LOGIN_ACTIVITY_SWITCH()){
            ll_redpacket = view.findViewById(XxUtils.addRInfo("id", "xinxin_hongbao"));
            ll_redpacket.setVisibility(View.VISIBLE);
            iv_redpacket = view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_hongbao"));
            // If the configured icon fails to load, Glide shows the bundled red-packet drawable
            // instead.
            Glide.with(mContext).load(DataUtil.getInstance().getLoginConfig().getEventInfo().getIcon()).error(XxUtils.addRInfo("drawable", "xinxin_redpacket_icon")).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_redpacket);

            ll_redpacket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String gameInfo = (String) SPUtils.get(mContext, "game_usr_info","");
                    // The game_usr_info preference must be non-empty before the event page opens;
                    // otherwise only a toast is shown.
                    if (TextUtils.isEmpty(gameInfo)){
                        ToastUtils.toastShow(mContext,"请先进入游戏");
                        return;
                    }
                    XxDialogWebActivity.startAct(mContext,DataUtil.getInstance().getLoginConfig().getEventInfo().getAddress());
                }
            });
        }
    }

    private void startWeb(String webUrl) {
        // The report is sent before the address check, so a click with an empty address is still
        // reported.
        LogReportUtils.getDefault().onIntervalReport("380");
        if (TextUtils.isEmpty(webUrl)) {
            ToastUtils.toastShow(mContext, "地址为空");
            return;
        }
        Intent intent = new Intent(mContext, XxCommonWebActivity.class);
        // Passes the address and the action code 390 to the web activity as intent extras.
        intent.putExtra("url", webUrl);
        intent.putExtra("action", "390");
        mContext.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v == xinxin_kefu) {
            LogReportUtils.getDefault().onIntervalReport("530");
            XxContactCustomerServicesDialog twContactCustomerServicesDialog = new XxContactCustomerServicesDialog();
            twContactCustomerServicesDialog.show(mContext.getFragmentManager(), "XxContactCustomerServicesDialog");
        } else if (v == xinxin_account) {
            LogReportUtils.getDefault().onIntervalReport("190");
            XxAccountDialog accountDialog = new XxAccountDialog();
            // Logging out in the account dialog also closes this center.
            accountDialog.setLogOutListern(new LogOutListern() {
                @Override
                public void logOut() {
                    dismissAllowingStateLoss();
                }
            });
            accountDialog.show(getFragmentManager(), "XxUserCenterDialog");
        } else if (v == xinxin_gift) {
            LogReportUtils.getDefault().onIntervalReport("400");
            GiftBagDialog giftBagDialog = new GiftBagDialog();
            if (!giftBagDialog.isAdded() && !giftBagDialog.isVisible()
                    && !giftBagDialog.isRemoving()
                    && giftBagDialog.getTag() == null) {
                // Committing with state loss allowed keeps the click from throwing if the activity
                // state has already been saved.
                FragmentTransaction transaction = mContext.getFragmentManager().beginTransaction();
                transaction.add(giftBagDialog, "xxGiftBagDialog");
                transaction.commitAllowingStateLoss();
            }
        }else if (v == xinxin_iv_close_dia){
            dismissAllowingStateLoss();
        }else if (v == xinxin_web){
            // With no parsed config, the empty address makes startWeb show its empty-address toast
            // and return.
            startWeb(initBean == null ? "" : initBean.getOfficial_url());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    /**
     * An account upgrade event closes the center; dismissAllowingStateLoss avoids an exception if
     * the state is already saved.
     */
    public void onEvent(AccountUpgradeEvent event) {
        dismissAllowingStateLoss();
    }

    /**
     * A password change closes the center in the same way.
     */
    public void onEvent(ChangePasswordEvent event) {
        dismissAllowingStateLoss();
    }

}

/*
 * Account dialog for the signed-in user. It shows the user name, and shows the upgrade section
 * only while XxBaseInfo.isHaveAccountUpgrade is 1. Logout calls XxConnectSDK.sdkLogout and the
 * listener. The other three buttons go through post with the user's token and the typed fields.
 * Password change and account upgrade post an EventBus event and close the dialog on success,
 * while sending a code keeps it open so the code can be typed in.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.callback.LogOutListern;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.mobile.eventbus.AccountUpgradeEvent;
import com.zennolio.mobile.eventbus.ChangePasswordEvent;
import com.zennolio.mobile.eventbus.event.EventBus;

// Account dialog: user name, change password, account upgrade (bind a phone), logout.
public class XxAccountDialog extends BaseDialogFragment implements View.OnClickListener {
    private LogOutListern mLogOutListern;
    private View mView;

    public void setLogOutListern(LogOutListern listern) {
        mLogOutListern = listern;
    }

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_account";
    }

    @Override
    public void initView(View view) {
        mView = view;
        ((TextView) find("xinxin_account_name")).setText("账号:" + XXSDK.getInstance().getUsername());
        // Any value other than 1 hides the upgrade fields.
        find("xinxin_ll_upgrade").setVisibility(XxBaseInfo.isHaveAccountUpgrade == 1 ? View.VISIBLE : View.GONE);
        for (String id : new String[]{"xinxin_btn_change_pwd", "xinxin_btn_send_code", "xinxin_btn_upgrade", "xinxin_btn_logout"}) {
            find(id).setOnClickListener(this);
        }
    }

    private View find(String id) {
        return mView.findViewById(XxUtils.addRInfo("id", id));
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity with the views found by id, so these ids must match the
        // ones wired in initView.
        if (v == find("xinxin_btn_logout")) {
            // sdkLogout runs before the listener, and the dialog closes afterwards even when no
            // listener was set.
            XxConnectSDK.getInstance().sdkLogout(mContext);
            if (mLogOutListern != null) {
                mLogOutListern.logOut();
            }
            dismissAllowingStateLoss();
        } else if (v == find("xinxin_btn_change_pwd")) {
            post("changePwd", "密码修改成功", new ChangePasswordEvent(), "oldpwd", text("xinxin_et_old_pwd"), "newpwd", text("xinxin_et_new_pwd"));
        } else if (v == find("xinxin_btn_send_code")) {
            post("sendCode", "验证码已发送", null, "phone", text("xinxin_et_phone"));
        } else if (v == find("xinxin_btn_upgrade")) {
            post("upgradeAccount", "账号升级成功", new AccountUpgradeEvent(), "phone", text("xinxin_et_phone"), "code", text("xinxin_et_code"));
        }
    }

    // Posts action with the user's token and the key/value pairs; on success toasts ok, and with an event posts it and closes.
    private void post(String action, final String ok, final Object event, String... kv) {
        XxHttpUtils.Builder builder = XxHttpUtils.getInstance().postBASE_URL().addDo(action)
                .addParams("token", XXSDK.getInstance().getToken())
                .isShowprogressDia(true, mContext);
        // kv must hold an even count, key then value; for example, "oldpwd", a, "newpwd", b adds
        // two params.
        for (int i = 0; i < kv.length; i += 2) {
            builder.addParams(kv[i], kv[i + 1]);
        }
        builder.build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        // A failure only toasts the message, and the dialog stays open for another
                        // try.
                        ToastUtils.toastShow(mContext, msg);
                    }

                    @Override
                    protected void onNext(BaseData bean) {
                        ToastUtils.toastShow(mContext, ok);
                        if (event instanceof AccountUpgradeEvent) {
                            // Cleared so that the next opening of the dialog hides the upgrade
                            // section.
                            XxBaseInfo.isHaveAccountUpgrade = 0;
                        }
                        // A null event, as for sendCode, only shows the toast and keeps the dialog
                        // open.
                        if (event != null) {
                            EventBus.getDefault().post(event);
                            dismissAllowingStateLoss();
                        }
                    }
                });
    }
}

/*
 * Signs a player in to the platform and hands the result to XXSDK. login chooses between a loading
 * dialog that auto-signs in with the saved user name and token and the account/password dialog.
 * Both paths end in request, which posts signin or register, stores the session and the XxUser,
 * saves the credentials for the next auto-login and calls XXSDK.onAuthResult. A failed auto-login
 * falls back to the dialog, and closing the dialog reports a null user.
 */
package com.zennolio.gamesdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.callback.XxSwiAccountCallBack;
import com.zennolio.gamesdk.dialog.BaseDialogFragment;
import com.zennolio.gamesdk.dialog.XxSwiAccountLoadingDialog;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.LoginReturn;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.LogReportUtils;

// Own-platform sign-in: auto-login with the saved account, or the login dialog.
public class XxLoginControl {
    private static XxLoginControl mInstance;

    public static XxLoginControl getInstance() {
        if (mInstance == null) {
            mInstance = new XxLoginControl();
        }
        return mInstance;
    }

    /**
     * Auto-login needs the isautologin flag and a non-empty saved name and token, all three
     * written by a successful request; otherwise the dialog opens at once.
     */
    public void login(final Activity activity, boolean isSwitch, String msg) {
        final String uname = (String) SPUtils.get(activity, "XX_LAST_UNAME", "");
        final String token = (String) SPUtils.get(activity, "XX_LAST_TOKEN", "");
        if ((Boolean) SPUtils.get(activity, "isautologin", false) && !TextUtils.isEmpty(uname) && !TextUtils.isEmpty(token)) {
            XxSwiAccountLoadingDialog loadingDialog = new XxSwiAccountLoadingDialog();
            // timeOutLogin signs in with the saved token instead of a password. swiAccount opens
            // the dialog without clearing the saved values, so a later login call still tries
            // them.
            loadingDialog.setAccountCallBack(new XxSwiAccountCallBack() {
                @Override
                public void timeOutLogin() {
                    request(activity, null, "signin", uname, "token", token);
                }

                @Override
                public void swiAccount() {
                    showLoginDialog(activity);
                }
            }, uname);
            loadingDialog.show(activity.getFragmentManager(), "XxSwiAccountLoadingDialog");
        } else {
            showLoginDialog(activity);
        }
    }

    private void showLoginDialog(Activity activity) {
        new LoginDialog().show(activity.getFragmentManager(), "XxLoginDialog");
    }

    // dialog is null for the auto-login; a failed auto-login falls back to the login dialog.
    private void request(final Activity activity, final BaseDialogFragment dialog, final String action, String uname, String key, String value) {
        // key is "pwd" for dialog sign-in and registration and "token" for auto-login, so one
        // request serves both paths, with uname always sent as well.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo(action)
                .addParams("uname", uname)
                .addParams(key, value)
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        // Every failure toasts the server message; when the login dialog made the
                        // request it stays open so the player can correct the input and retry.
                        ToastUtils.toastShow(activity, msg);
                        if ("register".equals(action)) {
                            LogReportUtils.getDefault().onRegisterErrorReport(code, msg);
                        }
                        if (dialog == null) {
                            showLoginDialog(activity);
                        }
                    }

                    @Override
                    protected void onNext(LoginReturn bean) {
                        XxBaseInfo.gSessionObj = bean;
                        XxUser user = new XxUser();
                        user.setUserID(Integer.parseInt(bean.uid));
                        user.setUsername(bean.uname);
                        user.setToken(bean.token);
                        user.setSuc(true);
                        // The user is stored before onAuthResult so the listener can read the
                        // token and name at once.
                        XXSDK.getInstance().setUser(user);
                        // Saving these three values turns on auto-login for the next login call.
                        SPUtils.put(activity, "XX_LAST_UNAME", bean.uname);
                        SPUtils.put(activity, "XX_LAST_TOKEN", bean.token);
                        SPUtils.put(activity, "isautologin", true);
                        if ("register".equals(action)) {
                            LogReportUtils.getDefault().onRegisterSuccReport(bean);
                        }
                        LogReportUtils.getDefault().onLoginReport(bean);
                        // dialog is null on auto-login; on the dialog path the dialog closes only
                        // after a success.
                        if (dialog != null) {
                            dialog.dismissAllowingStateLoss();
                        }
                        XXSDK.getInstance().onAuthResult(user);
                    }
                });
    }

    // Account/password dialog: sign in, register, or close (no sign-in).
    public static class LoginDialog extends BaseDialogFragment implements View.OnClickListener {
        private EditText etAccount;
        private EditText etPassword;

        @Override
        public String getLayoutId() {
            return "xinxin_dialog_login";
        }

        @Override
        public void initView(View view) {
            // Not cancelable, so back and outside taps do nothing; the close icon is the only way
            // out without signing in.
            setCancelable(false);
            etAccount = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_account"));
            etPassword = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_password"));
            view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_login")).setOnClickListener(this);
            view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_register")).setOnClickListener(this);
            view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close")).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Ids are compared with addRInfo lookups by name, the same lookups initView used to
            // wire the clicks.
            if (v.getId() == XxUtils.addRInfo("id", "xinxin_iv_close")) {
                dismissAllowingStateLoss();
                // A null user tells the listener that the player left without signing in.
                XXSDK.getInstance().onAuthResult(null);
                return;
            }
            // Only the account is trimmed; the password is sent as typed, spaces included.
            String uname = etAccount.getText().toString().trim();
            String pwd = etPassword.getText().toString();
            if (TextUtils.isEmpty(uname) || TextUtils.isEmpty(pwd)) {
                ToastUtils.toastShow(mContext, "账号或密码不能为空");
                return;
            }
            // Any click other than register or close, which means the login button, signs in.
            String action = v.getId() == XxUtils.addRInfo("id", "xinxin_btn_register") ? "register" : "signin";
            // mContext is the host activity set in onAttach. Passing this dialog keeps a failed
            // request from opening a second login dialog.
            getInstance().request(mContext, this, action, uname, "pwd", pwd);
        }
    }
}

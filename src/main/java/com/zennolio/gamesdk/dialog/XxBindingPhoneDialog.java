/*
 * One dialog drives both steps of phone binding. The send-code button posts sendCode and the bind
 * button posts bindPhone, each with the token, the phone and the typed code. Only the bind step
 * and the close icon report to XxConnectSDK; a sent code only shows a toast, so the game hears one
 * result per bind try or cancel.
 */
package com.zennolio.gamesdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.BaseData;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.XxUtils;

// Phone binding: send a code, then bind; reported to the game's BindPhoneCallBack.
public class XxBindingPhoneDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_bind_phone";
    }

    @Override
    public void initView(View view) {
        setCancelable(false);
        etPhone = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_phone"));
        etCode = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_code"));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_send_code")).setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_bind")).setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == XxUtils.addRInfo("id", "xinxin_iv_close")) {
            dismissAllowingStateLoss();
            XxConnectSDK.getInstance().setBindPhoneFail(0, "用户取消");
            return;
        }
        // Every click that is neither the close icon nor bind is taken as the send-code button,
        // the only other listener set in initView.
        final boolean bind = v.getId() == XxUtils.addRInfo("id", "xinxin_btn_bind");
        String phone = etPhone.getText().toString().trim();
        String smsCode = etCode.getText().toString().trim();
        // && binds tighter than ||, so the phone is always required and the code only for bind.
        // For example, a send-code click with the phone filled and the code empty goes ahead.
        if (TextUtils.isEmpty(phone) || bind && TextUtils.isEmpty(smsCode)) {
            ToastUtils.toastShow(mContext, bind ? "手机号或验证码不能为空" : "手机号不能为空");
            return;
        }
        // The code field is sent with sendCode too, whether it is empty or not.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo(bind ? "bindPhone" : "sendCode")
                .addParams("token", XXSDK.getInstance().getToken())
                .addParams("phone", phone)
                .addParams("code", smsCode)
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                        // Send-code errors are only shown in a toast; the game is not told.
                        if (bind) {
                            XxConnectSDK.getInstance().setBindPhoneFail(code, msg);
                        }
                    }

                    @Override
                    protected void onNext(BaseData bean) {
                        if (bind) {
                            // After a successful bind the dialog reports and closes. A sent code
                            // keeps it open so the code can be typed.
                            XxConnectSDK.getInstance().setBindPhoneSucc(1, bean.msg);
                            dismissAllowingStateLoss();
                        } else {
                            ToastUtils.toastShow(mContext, "验证码已发送");
                        }
                    }
                });
    }
}

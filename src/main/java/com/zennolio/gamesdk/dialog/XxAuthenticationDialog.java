/*
 * Collects a name and an ID number and posts them with the session token as the realName action.
 * The outcome goes to XxConnectSDK in one of three ways: success with code 1 and the server
 * message, failure with the server code and message, or code 0 when the close icon is tapped. View
 * ids are looked up by name through XxUtils.addRInfo, both when listeners are wired in initView
 * and when onClick tells the clicks apart.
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

// Real-name verification: name + ID number, reported to the game's AuthenticationCallBack.
public class XxAuthenticationDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText etName;
    private EditText etIdCard;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_authentication";
    }

    @Override
    public void initView(View view) {
        // Back presses and outside taps can't dismiss it. The close icon is the only way out
        // without a server answer, and it always reports a failure.
        setCancelable(false);
        etName = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_name"));
        etIdCard = view.findViewById(XxUtils.addRInfo("id", "xinxin_et_idcard"));
        view.findViewById(XxUtils.addRInfo("id", "xinxin_btn_submit")).setOnClickListener(this);
        view.findViewById(XxUtils.addRInfo("id", "xinxin_iv_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == XxUtils.addRInfo("id", "xinxin_iv_close")) {
            dismissAllowingStateLoss();
            XxConnectSDK.getInstance().setAuthenticationFail(0, "用户取消");
            return;
        }
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        // Blank fields, checked after trimming, only show a toast; nothing is sent and the dialog
        // stays open.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            ToastUtils.toastShow(mContext, "姓名或身份证号不能为空");
            return;
        }
        // XxHttpUtils puts appid, platform, time, sign and version ahead of these three fields
        // before posting to the /api URL.
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("realName")
                .addParams("token", XXSDK.getInstance().getToken())
                .addParams("name", name)
                .addParams("idcard", idCard)
                .build()
                .execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(mContext, msg);
                        XxConnectSDK.getInstance().setAuthenticationFail(code, msg);
                    }

                    @Override
                    protected void onNext(BaseData bean) {
                        // Reports success before closing, passing the server's msg along with code
                        // 1.
                        XxConnectSDK.getInstance().setAuthenticationSucc(1, bean.msg);
                        dismissAllowingStateLoss();
                    }
                });
    }
}

/*
 * Connects a game to its login, payment and reporting services through a single shared instance,
 * branching between an in-house path and a channel plugin (XinxinUser, XinxinPay) according to
 * isXinxin(). The game calls initSDK first, which registers mSDKListener with XXSDK and starts an
 * asynchronous chain: getDomain, checkAgreement, getOaid, initPermission or requestPermission,
 * then sdkInit. Each step starts the next one from its callback, so initialization finishes long
 * after initSDK returns. Later results come back as numeric codes through XXSDK into mSDKListener,
 * which turns them into calls on the game's XxSDKCallBack. State is shared through static fields
 * of XxBaseInfo, BaseService and Constants and through this instance's flags, and the lifecycle
 * methods forward Activity events to XXSDK and LogReportUtils.
 */
package com.zennolio.game.sdk.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hardy.safeverify.SafeManager;
import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.game.sdk.XXSDKListener;
import com.zennolio.game.sdk.XXSDKTools;
import com.zennolio.game.sdk.XxSDKCallBack;
import com.zennolio.game.sdk.order.Order;
import com.zennolio.game.sdk.order.XXOrderUtils;
import com.zennolio.game.sdk.plugin.XinxinPay;
import com.zennolio.game.sdk.plugin.XinxinUser;
import com.zennolio.game.sdk.utils.XXHttpUtils;
import com.zennolio.game.sdk.utils.XXRSAUtils;
import com.zennolio.game.sdk.verify.XxUser;
import com.zennolio.gamesdk.XxAPI;
import com.zennolio.gamesdk.XxControlCenter;
import com.zennolio.gamesdk.XxLoginControl;
import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.callback.AgreementCheckCallBack;
import com.zennolio.gamesdk.callback.AuthenticationCallBack;
import com.zennolio.gamesdk.callback.BindPhoneCallBack;
import com.zennolio.gamesdk.callback.ClickCallback;
import com.zennolio.gamesdk.callback.UnLoginServiceCallback;
import com.zennolio.gamesdk.dialog.DialogManager;
import com.zennolio.gamesdk.dialog.XxAuthenticationDialog;
import com.zennolio.gamesdk.dialog.XxBindingPhoneDialog;
import com.zennolio.gamesdk.dialog.XxNoticeBeforeLoginDialog;
import com.zennolio.gamesdk.floatView.XxFloatView;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.Callback;
import com.zennolio.gamesdk.net.http.XxHttpUtils;
import com.zennolio.gamesdk.net.model.ChackAccountUpgradeBean;
import com.zennolio.gamesdk.net.model.DomainConfigBean;
import com.zennolio.gamesdk.net.model.LoginConfigBean;
import com.zennolio.gamesdk.net.model.PaySwtichBean;
import com.zennolio.gamesdk.net.model.ShowPopImgData;
import com.zennolio.gamesdk.net.model.WxPlatform;
import com.zennolio.gamesdk.net.service.BaseService;
import com.zennolio.gamesdk.net.service.DomainUtils;
import com.zennolio.gamesdk.net.service.SystemService;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.net.utilss.MD5;
import com.zennolio.gamesdk.redpacket.XxWebActivity_redpacket;
import com.zennolio.gamesdk.redpacket.constant.MethodConstant;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.statistics.util.Util;
import com.zennolio.gamesdk.utils.Constants;
import com.zennolio.gamesdk.utils.IsFastClickUtils;
import com.zennolio.gamesdk.utils.JsonUtils;
import com.zennolio.gamesdk.utils.LogUtil;
import com.zennolio.gamesdk.utils.MDIDHelper;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.ServicesUtil;
import com.zennolio.gamesdk.utils.XinxinManage;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.gamesdk.utils.permissions.PermissionTools;
import com.zennolio.gamesdk.utils.permissions.PermissionUtil;
import com.zennolio.gamesdk.utils.permissions.callback.XxPermissionCallbackAdapter;
import com.zennolio.gamesdk.versionupdate.versionupdates.VersionUpdateManager;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.logreport.PointUtils;
import com.zennolio.mobile.eventbus.PayResultEvent;
import com.zennolio.mobile.eventbus.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK方法都需要初始化后才能调用
 */
public class XxConnectSDK {
    /**
     * Built from Class.toString(), so the tag reads "class " followed by the full class name; it
     * labels the error and info strings uploaded through SystemService.
     */
    private final String TAG = this.getClass().toString();
    /**
     * Created lazily by getInstance; the constructor is public as well, so getInstance is what
     * keeps callers on this one shared object.
     */
    private static XxConnectSDK mInstance;
    /**
     * Static and set only by initSDK. Every branch of mSDKListener calls it without a null check,
     * so initSDK must run before XXSDK reports any result.
     */
    private static XxSDKCallBack mSDKCallBack;
    /**
     * Upper bound checked in doPay against XXPayParams.getPrice(): a price of 10000 passes, while
     * 10000.5 is rejected with a toast and no payment starts.
     */
    private final int mMaxPrice = 10000;
    /**
     * Platform value that, when the server returns it for a pay request on a non-in-house channel,
     * sends the payment to XinxinPay instead of tanwanPay.
     */
    private final String THIRDPLATFORM = "0";   //三方
    /**
     * When mLoginPlatformFlag equals this value, isXinxin() returns true even on a third-party
     * channel id.
     */
    private final String TWPLATFORM = "1";      //玩家平台
    /**
     * Empty until a login starts. xxLogin sets it to THIRDPLATFORM, and getLoginType stores the
     * server's platform value. Because isXinxin() checks it, a login reply of "1" moves later pay,
     * logout, exit and verify calls onto the in-house path.
     */
    private String mLoginPlatformFlag = "";
    /**
     * Holds the parameters of the latest sdkPay or doPay call so that other code can read them
     * through getPayParams.
     */
    private XXPayParams mPayParams;
    private AuthenticationCallBack authenticationCallBack;
    private BindPhoneCallBack bindPhoneCallBack;

    /**
     * Blocks a second order request while one is in flight. It is set true before
     * XXOrderUtils.getOrder and cleared in each of the three order callbacks; until one of them
     * runs, sdkPay only shows a toast.
     */
    private boolean isGetOreder = false;
    private boolean isGetLoginType = false;
    private boolean isLoginAfter = false;

    /**
     * Receives every result that XXSDK reports and maps codes to the game callback: 1 and 2 for
     * init, 8 for logout, 10, 11 and 33 for pay, and 34 for exit. Other codes are logged and
     * dropped.
     */
    private XXSDKListener mSDKListener = new XXSDKListener() {
        @Override
        public void onResult(int code, String msg) {
            Log.i("xinxin", "code : " + code + ",message : " + msg);
            // On the in-house path, once Constants.ISPAYCALLBACK is true, pay codes 10, 11 and 33
            // stop here. This keeps a repeated pay result from reaching the game while the flag
            // stays true.
            if (isTanwanPayCallBack(code)) {
                Log.e("xinxin", "isPayCallBack");
                return;
            }
            switch (code) {
                case 1:
                case 2:
                    // Codes 1 and 2 are passed through unchanged; sdkInit produces code 1 on the
                    // in-house path.
                    mSDKCallBack.onInitResult(code);
                    break;
                case 8:
                    // gContext is set only by setAppInfo during the init chain, so this check
                    // covers a logout reported before that step ran.
                    if (XxBaseInfo.gContext != null) {
                        SPUtils.put(XxBaseInfo.gContext, "isautologin", false);
                    }
                    // Removes the floating view and reports the logout before clearing the user,
                    // and only then tells the game, so the game sees an already emptied session.
                    XxFloatView.getInstance().onDestroyFloatView();
                    LogReportUtils.getDefault().onLogoutResult();
                    setUserInfoNull();
                    mSDKCallBack.onLogoutResult(code);
                    break;

                // Codes 10 and 11 have no break, so they fall through into 33: all three set
                // ISPAYCALLBACK and reach onPayResult with their own code.
                case 10:
                case 11:

                case 33:
                    Constants.ISPAYCALLBACK = true;

                    mSDKCallBack.onPayResult(code);
                    break;
                case 34:
                    // An exception thrown by the game's onExitResult is caught and logged here so
                    // it does not propagate back into XXSDK.
                    try {
                        mSDKCallBack.onExitResult(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("xinxin", "退出异常");
                    }
                    break;
            }

        }

        @Override
        public void onAuthResult(final XxUser user) {
            if (user != null && user.isSuc()) {
                mSDKCallBack.onLoginResult(user, true);
                if (isXinxin()) {
                    chackAccountUpgrade();
                    getConfig((Activity) XxBaseInfo.gContext);
                } else {
                    getConfig((Activity) XxBaseInfo.gContext);
                }
                startAnnouncementDia();
            } else {
                // A null or unsuccessful user is reported as a failed login with no user object,
                // and the failure is uploaded to the server.
                mSDKCallBack.onLoginResult(null, false);
                //玩家账号获取失败统计
                SystemService.getInstance().upErrorToServerThread(TAG, "onAuthResult(final XinxinUToken authResult) get Token fail !");
            }
        }
    };

    public static XxConnectSDK getInstance() {
        if (mInstance == null) {
            mInstance = new XxConnectSDK();
        }
        return mInstance;
    }

    /**
     * Takes no arguments and sets nothing; all setup happens in initSDK.
     */
    public XxConnectSDK() {
    }

    /**
     * 框架初始化，SDK各种方法使用前都需要优先调用
     *
     * @param context
     * @param bundle
     * @param sdkCallBack
     */
    public void initSDK(Activity context, Bundle bundle, XxSDKCallBack sdkCallBack) {
        // The callback is stored before the listener is registered and before XXSDK.onCreate runs,
        // so any result reported during setup already has a target.
        mSDKCallBack = sdkCallBack;
        XXSDK.getInstance().setSDKListener(mSDKListener);
        onCreate(bundle);
        LogUtil.init();
        // Starts the asynchronous init chain; the game learns that init succeeded only through
        // onInitResult, not when this method returns.
        getDomain(context, bundle);//初始化sdk
    }

    /**
     * Posts loginInitConfig with the session user name, or an empty string when there is no
     * session. Errors are ignored. When float_window is 1 the returned data is saved as JSON under
     * INITLOGINDATA and the floating view is started for this Activity.
     */
    private void getConfig(final Activity activity) {
        if (activity != null) {
            XxHttpUtils.getInstance().postBASE_URL()
                    .addDo("loginInitConfig")
                    .addParams("uname", XxBaseInfo.gSessionObj != null && XxBaseInfo.gSessionObj.getUname() != null ? XxBaseInfo.gSessionObj.getUname() : "")
                    .build()
                    .execute(new CallBackAdapter<LoginConfigBean>(LoginConfigBean.class) {
                        @Override
                        protected void onError(int code, String msg) {
                        }

                        @Override
                        protected void onNext(LoginConfigBean bean) {
                            //开启悬浮窗
                            if (bean.getData().getFloat_window() == 1) {
                                SPUtils.put(activity, "INITLOGINDATA", JsonUtils.toJson(bean.getData()));
                                // Called right before startFloatView so that a floating view left
                                // from an earlier login is torn down before a new one starts.
                                XxFloatView.getInstance().onDestroyFloatView();
                                XxFloatView.getInstance().startFloatView(activity);
                            }
                        }
                    });
        }
    }

    /**
     * Chooses the base domain and requests the "update" config. On failure it moves to the next
     * domain in a de-duplicated list and calls itself again; when it runs out of domains it
     * continues to checkAgreement with a null bean. Example: with domains [a, b, c] and a failing,
     * the index goes to 1 and b is tried; if c also fails, 2 is not below 2, so initialization
     * continues without server config.
     */
    private void getDomain(final Activity context, final Bundle savedInstanceState) {
        boolean net = XXSDKTools.isNetworkAvailable(context);
        if (!net) {
            // With no network the chain never starts; the dialog's only button finishes the
            // Activity and ends the process.
            showErrorDialog(context, "温馨提示", "网络异常，请检查网络");
            return;
        }
        String savedDomain = (String) SPUtils.get(context, "DOMAIN_ONLINE", "");

        // Applies only on the first attempt (index 0). It prefers the domain saved as
        // DOMAIN_ONLINE and otherwise uses the first built-in domain. On retries, onError has
        // already set DOMAIN, so it is left alone.
        if (TextUtils.isEmpty(savedDomain) && DOMAINS_CURRENT_INDEX == 0) {
            BaseService.getInstance().DOMAIN = BaseService.getInstance().getDOMAINS().get(0);
        } else if (DOMAINS_CURRENT_INDEX == 0) {
            BaseService.getInstance().DOMAIN = savedDomain;
        }
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("update", false)
                .isShowprogressDia(true, context, "初始化中....")
                .build().execute(new CallBackAdapter<DomainConfigBean>(DomainConfigBean.class) {
            @Override
            protected void onError(int code, String msg) {

                // The cached DOMAIN_LIST takes priority over DomainUtils' list as the extra
                // failover candidates. Either one is appended to BaseService's shared list on each
                // failure, which is why the list is de-duplicated below.
                if (SPUtils.getList(context, "DOMAIN_LIST") != null && SPUtils.getList(context, "DOMAIN_LIST").size() > 0) {
                    BaseService.getInstance().getDOMAINS().addAll(SPUtils.getList(context, "DOMAIN_LIST"));
                } else if (DomainUtils.getDomainUrls(context) != null && DomainUtils.getDomainUrls(context).size() > 0) {
                    BaseService.getInstance().getDOMAINS().addAll(DomainUtils.getDomainUrls(context));
                }
                //请求转移
                final ArrayList<String> doMainUrls = BaseService.getInstance().getDOMAINS();

                //去重，比如自己设置的和默认的相同，要去重
                LinkedHashSet<String> set = new LinkedHashSet<>(doMainUrls);
                ArrayList<String> listWithoutDuplicates = new ArrayList<>(set);
                // The index counts positions in the de-duplicated list, and the retry happens only
                // while another entry remains after the current one.
                if (listWithoutDuplicates.size() > 0 && DOMAINS_CURRENT_INDEX < listWithoutDuplicates.size() - 1) {
                    DOMAINS_CURRENT_INDEX++;
                    BaseService.getInstance().DOMAIN = listWithoutDuplicates.get(DOMAINS_CURRENT_INDEX);
                    BaseService.getInstance().GAMEDOMAIN = listWithoutDuplicates.get(DOMAINS_CURRENT_INDEX);
                    getDomain(context, savedInstanceState);
                    Log.e("xinxin", "doMainUrls:" + listWithoutDuplicates.get(DOMAINS_CURRENT_INDEX));
                } else {
                    checkAgreement(context, savedInstanceState, null);
                }

            }

            @Override
            protected void onNext(DomainConfigBean bean) {
                //更新ip列表
                if (bean.getDomain_list() != null) {
                    // A status of 1 accepts the current domain and continues. Any other status
                    // saves the first listed domain as DOMAIN_ONLINE and reruns getDomain; with
                    // the index still 0, the rerun reads that saved value and queries the new
                    // domain.
                    if (bean.getDomain_status() == 1) {
                        checkAgreement(context, savedInstanceState, bean);//开启协议
                    } else {
                        SPUtils.put(context, "DOMAIN_ONLINE", bean.getDomain_list().get(0));
                        BaseService.getInstance().DOMAIN = bean.getDomain_list().get(0);
                        BaseService.getInstance().GAMEDOMAIN = bean.getDomain_list().get(0);
                        getDomain(context, savedInstanceState);
                    }

                    // The returned list is cached in two places so that a later failure in onError
                    // can fall back to it on this or a future launch.
                    DomainUtils.setDomainUrls(context, bean.getDomain_list());
                    SPUtils.putList(context, "DOMAIN_LIST", bean.getDomain_list());
                } else {
                    checkAgreement(context, savedInstanceState, bean);//开启协议
                }

                //混合SDK域名
                XxBaseInfo.MIXED_SDK_URL = bean.getMixed_sdk_url();
                //是否需要同意协议
                XxBaseInfo.gAgreementChecked = bean.getAgreement_checked();
                //协议接口
                if (!TextUtils.isEmpty(bean.getAgreement_url())) {
                    BaseService.USER_AGREEMENTURL = bean.getAgreement_url();
                }
                //获取上传参数
                try{
                    // use_heart equal to 1 turns the session switch off. heart_time is in seconds
                    // and is reported in milliseconds, so 30 becomes 30000.
                    boolean Switch=true;
                    if(bean.getUse_heart()==1){
                        Switch=false;
                    }
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("SDK_SESSION_SWITCH",Switch);
                    jsonObject.put("SDK_SESSION_TIME",bean.getHeart_time()*1000L);
                    LogReportUtils.getDefault().onReport("SDK_SESSION_SWITCH", jsonObject);
                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Returns the XX_WX_APPID string resource when addRInfo finds a positive resource id for it in
     * the application, and an empty string otherwise.
     */
    public String getWxAppId(Context mContext) {
        String WxAppId = "";
        if (XxUtils.addRInfo(XXSDK.getInstance().getApplication(), "string", "XX_WX_APPID") > 0) {
            WxAppId = mContext.getString(XxUtils.addRInfo("string", "XX_WX_APPID"));
        }
        return WxAppId;
    }

    /**
     * Shows the agreement dialog only when the server sent a bean, gamenotice is 1, and nothing is
     * stored under INSTALL_TREATY. Otherwise it goes straight to getOaid. After a domain failure
     * the bean is null, so the dialog is always skipped.
     */
    private void checkAgreement(final Activity context, final Bundle savedInstanceState, DomainConfigBean bean) {
        if (bean != null && bean.getGamenotice() == 1 && TextUtils.isEmpty((String) SPUtils.get(context, "INSTALL_TREATY", ""))) {
            DialogManager.getDefault().showAgreementDialog(context, bean.getGamedict(), new AgreementCheckCallBack() {
                @Override
                public void agreeClick() {
                    // The chain continues only from the agree button; this callback handles
                    // nothing else.
                    getOaid(context, savedInstanceState);
                }

            });
        } else {
            getOaid(context, savedInstanceState);
        }

    }

    /**
     * Index of the domain currently being tried in getDomain; 0 marks the first attempt. In the
     * shown code it is only ever increased.
     */
    private int DOMAINS_CURRENT_INDEX = 0;

    //获取oaid
    private void getOaid(final Activity context, final Bundle savedInstanceState) {
        // OAID lookup runs only on Android 10 (Q) and above. Older versions, or a failure while
        // creating or starting MDIDHelper, continue the chain without setting gOAId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                MDIDHelper mdidHelper = new MDIDHelper(context, new MDIDHelper.MDIDCallBack() {
                    @Override
                    public void MDIDValid(String oaId, String vaid, String aaid) {
                        XxBaseInfo.gOAId = oaId;
                        // Moves back to the UI thread so that initPermission and any permission
                        // dialog it opens run on the main thread, whichever thread delivers
                        // MDIDValid.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initPermission(context, savedInstanceState);
                            }
                        });
                    }
                });
                mdidHelper.start();
            } catch (Exception e) {
                initPermission(context, savedInstanceState);
            }
        } else {
            initPermission(context, savedInstanceState);
        }
    }

    /**
     * Posts accountUp with type 1, the user's token and id, and sends empty strings when there is
     * no user. The returned state is stored in XxBaseInfo.isHaveAccountUpgrade; errors are only
     * logged.
     */
    protected void chackAccountUpgrade() {
        String token = "";
        String userID = "";
        if (XXSDK.getInstance().getUser() != null) {
            userID = XXSDK.getInstance().getUser().getUserID() + "";
            if (!TextUtils.isEmpty(XXSDK.getInstance().getUser().getToken())) {
                token = XXSDK.getInstance().getUser().getToken();
            }
        }


        XxHttpUtils.getInstance().postBASE_URL().addDo("accountUp")
                .addParams("type", "1")
                .addParams("phpsessid", token)
                .addParams("uid", userID)
                .build()
                .execute(new Callback<ChackAccountUpgradeBean>(ChackAccountUpgradeBean.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        Log.e("xinxin", "chackAccountUpgrade onError： " + msg);
                    }

                    @Override
                    protected void onNext(ChackAccountUpgradeBean bean) {
                        XxBaseInfo.isHaveAccountUpgrade = bean.getState();
                    }
                });
    }

    private void initPermission(final Activity context, final Bundle savedInstanceState) {
        // Must run first in this step, because isXinxin(), the reports in sdkInit and the
        // listener's logout branch all read the gAppId, gChannelId and gContext it sets.
        setAppInfo(context);
        Log.i("xinxin", "sdkversion: " + XxBaseInfo.gVersion);
        // Permissions are skipped when the device uses the old permission system, when no
        // permission is needed, or when the manifest meta-data XINXIN_CHANNEL_NOT_PERMISSION is
        // true.
        if (PermissionTools.isOldPermissionSystem(context) || !PermissionUtil.checkNeedPermission() || XXHttpUtils.getBooleanFromMateData(context, "XINXIN_CHANNEL_NOT_PERMISSION")) {
            //无需申请权限，直接初始化SDK
            sdkInit(context, savedInstanceState);
        } else {
            //申请读取手机状态
            requestPermission(context, savedInstanceState);
        }
    }

    /**
     * Only hasPermission is handled, so sdkInit runs only once the requested permissions are
     * granted.
     */
    private void requestPermission(final Activity context, final Bundle savedInstanceState) {
        XxAPI.getInstance().requestPermissions(context, PermissionUtil.perms, new XxPermissionCallbackAdapter() {
            @Override
            public void hasPermission() {
                sdkInit(context, savedInstanceState);
            }

        });
    }

    private void sdkInit(Activity context, Bundle savedInstanceState) {
        // The in-house path has no plugin to initialize, so it reports code 1 through XXSDK, and
        // mSDKListener passes that on as onInitResult(1). Other channels initialize their plugin
        // instead.
        if (isXinxin()) {
            XXSDK.getInstance().onResult(1, "init success");
        } else {
            XXSDK.getInstance().init(context);
        }
        //获取gDes
        initSafeManager(context);
        XinxinManage.getInstance().activateReport(context);//激活上报
        XinxinManage.getInstance().updataLog(context);//上传屏幕宽高dpi等信息
        LogReportUtils.getDefault().onCreateReport(context, savedInstanceState);//上报日志初始化
        VersionUpdateManager.getDefault().checkVersion(context);
    }

    /**
     * Collects an environment JSON from SafeManager, RSA-encrypts it with the default key and
     * URL-encodes it into XxBaseInfo.gDes. Until onComplete runs, gDes keeps whatever value it had
     * before. Failures are only logged.
     */
    private void initSafeManager(Context context) {
        try {
            SafeManager.env(context, new SafeManager.CallBack() {
                @Override
                public void onComplete(JSONObject paramJSONObject) {
                    Log.i("xinxin", "onComplete:" + paramJSONObject.toString());
                    String encrypted = XXRSAUtils.encryptWithDefault(paramJSONObject.toString());
                    try {
                        XxBaseInfo.gDes = URLEncoder.encode(encrypted, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 判断某个渠道是否支持exit回调
     *
     * @return true： 支持， false： 不支持
     */
    private boolean isSupportExit() {
        if (!isXinxin()) {
            return XinxinUser.getInstance().isSupport("exit");
        } else {
            return false;
        }
    }

    private void setAppInfo(Activity context) {
        //通过manifest的meta-data获取应用信息
        //获取appId，key="XINXIN_GAME_ID"，Value = int
        XxBaseInfo.gAppId = "" + XXHttpUtils.getIntFromMateData(context, "XINXIN_GAME_ID");
        XxBaseInfo.gAppKey = XXHttpUtils.getStringFromMateData(context, "XINXIN_APP_KEY");
        XxBaseInfo.gContext = context;
        //获取渠道代码，key="XINXIN_CHANNELID",value=int，未配置时默认67
        XxBaseInfo.gChannelId = XXHttpUtils.getIntFromMateData(context, "XINXIN_CHANNELID") == 0 ? "" + 67 : "" + XXHttpUtils.getIntFromMateData(context, "XINXIN_CHANNELID");

        // Clears any earlier session object on each init, so getConfig sends an empty uname until
        // a new session is set.
        XxBaseInfo.gSessionObj = null;
        int ids = XxUtils.addRInfo(context, "string", "XX_SDK_ENTER_BY_URL");
        // Only ever switches SDK_ENTER_BY_URL on; when the resource is missing the flag keeps its
        // earlier value.
        if (ids > 0) {
            XxBaseInfo.SDK_ENTER_BY_URL = true;
        }
        LogUtil.i("gAppId " + XxBaseInfo.gAppId);
        LogUtil.i("gChannelId " + XxBaseInfo.gChannelId);

    }

    public void sdkLogin(Activity activity) {
        // Calls within 300 ms of the previous check are dropped.
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e("xinxin", "多次点击，返回...................");
            return;
        }
        // In-house channels log in directly. Other channels first ask the server which platform to
        // use.
        if (isXinxin()) {
            xxLogin(activity);
        } else {
            getLoginType(activity);

        }
    }

    private void getLoginType(final Activity activity) {
        // Time is in whole seconds, and the sign is MD5 of appId, time and channel id joined as
        // text; for example appId "100", time "5000" and channel "7" sign the string "10050007".
        String time = "" + System.currentTimeMillis() / 1000;
        XxHttpUtils.getInstance().post().url(BaseService.getInstance().Login_Pay_Type())
                .addDo("login")
                .overWriteSign(MD5.getMD5String("" + XxBaseInfo.gAppId + time + "" + XxBaseInfo.gChannelId))
                .overWriteTime(time)
                .isShowprogressDia(true, activity, "初始化中...")
                .addParams("json", "1")
                .addParams("platform", "" + XxBaseInfo.gChannelId)
                .build()
                .execute(new CallBackAdapter<WxPlatform>(WxPlatform.class) {
                    @Override
                    protected void onError(int code, String msg) {
                        Log.e("xinxin", "getLoginType" + msg + "ret" + code);
                        SystemService.getInstance().upInfoToServerThread(TAG, "getlogin type fail" + code + msg);
                        // On failure the user only sees a tip dialog, and no login starts.
                        showTipDialog(activity);
                    }

                    @Override
                    protected void onNext(WxPlatform wxPlatform) {
                        startAnnouncementDia();
                        // The flag is stored before isXinxin() is evaluated, so a reply of "1"
                        // routes this login to the in-house flow even on a third-party channel.
                        mLoginPlatformFlag = wxPlatform.getPlatform();
                        if (isXinxin()) {
                            xinxinLogin(activity);
                        } else {
                            XinxinUser.getInstance().login();
                        }
                    }
                });
    }

    /**
     * Shows any announcement and marks the platform as third-party before opening the in-house
     * login; isXinxin() still holds through the channel id.
     */
    private void xxLogin(final Activity activity) {
        startAnnouncementDia();
        mLoginPlatformFlag = THIRDPLATFORM;
        xinxinLogin(activity);
    }

    private void xinxinLogin(final Activity activity) {
        XxLoginControl.getInstance().login(activity, false, "");
    }

    /**
     * Runs when a login starts and again after each successful auth. When show is 1 it opens
     * either the web page at MIXED_SDK_URL, if SLG_SDK_URL() is true, or a notice dialog for the
     * returned URL hosted on gContext's FragmentManager.
     */
    private void startAnnouncementDia() {
        XxHttpUtils.getInstance().postBASE_URL()
                .addDo("news")
                .addParams("device_id", Util.getDeviceParams(XXSDK.getInstance().getContext()))
                .addParams("userName", XXSDK.getInstance().getUser() == null ? "" : XXSDK.getInstance().getUser().getUsername())
                .build().execute(new CallBackAdapter<ShowPopImgData>(ShowPopImgData.class) {
            @Override
            protected void onNext(ShowPopImgData bean) {
                if (bean.getShow() == 1) {
                    if (MethodConstant.SLG_SDK_URL()) {
                        XxWebActivity_redpacket.startAct(XxBaseInfo.gContext, XxBaseInfo.MIXED_SDK_URL, MethodConstant.NOTIC);
                    } else {
                        XxNoticeBeforeLoginDialog xxNoticeBeforeLoginDialog = new XxNoticeBeforeLoginDialog();
                        xxNoticeBeforeLoginDialog.show(((Activity) XxBaseInfo.gContext).getFragmentManager(), bean.getUrl());
                    }
                }
            }
        });
    }

    /**
     * 调起支付
     *
     * @param activity
     * @param xxPayParams
     */
    public void sdkPay(final Activity activity, final XXPayParams xxPayParams) {
        // Calls within 1000 ms of the previous check are dropped before anything is logged or
        // requested.
        if (IsFastClickUtils.isFastClick(1000)) {
            Log.e("xinxin", "多次点击，返回...................");
            return;
        }
        Log.d("xinxin", "XXPayParams" + "=sdkPay=" + xxPayParams.toString());
        if (!isGetOreder) {
            mPayParams = xxPayParams;
            isGetOreder = true;
            XXOrderUtils.getdefault().getOrder(activity, xxPayParams, new XXOrderUtils.OrderCallback() {
                @Override
                public void getOrderSuccess(Order order) {
                    isGetOreder = false;
                    // When is_sm_pop is 1 the server's tips dialog is shown and no payment is
                    // started. Otherwise the order id, extension, notify URL, discount and display
                    // fields are copied onto the game's XXPayParams before paying.
                    if (order.getData().getIs_sm_pop() == 1) {
                        DialogManager.getDefault().showPreventIndulgenceTipsDialog(activity, order.getData().getSm_buttons(), order.getData().getSm_message());
                    } else {
                        xxPayParams.setOrderID(order.getData().getOi());
                        xxPayParams.setExtension(order.getData().getExtension());
                        xxPayParams.setNtfUrl(order.getData().getNtfUrl());
                        xxPayParams.setDiscount(order.getData().getDiscount());
                        xxPayParams.setShowObj(order.getData().getShowObj());
                        doPay(activity, xxPayParams);
                        PointUtils.getBurialPonit("get_oi_success", "");
                    }
                }

                @Override
                public void getOrderFail(int code, String msg) {
                    isGetOreder = false;
                    try {
                        // The toast is posted to the UI thread because this callback may run on
                        // another thread; an exception while posting is caught so the already
                        // cleared flag stays cleared.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.toastShow(activity, "下单失败，请重试");
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorBySm(Order order) {
                    isGetOreder = false;
                    if (order.getData().getIs_sm_pop() == 1) {
                        DialogManager.getDefault().showPreventIndulgenceTipsDialog(activity, order.getData().getSm_buttons(), order.getData().getSm_message());
                    }
                }

            });
        } else {
            ToastUtils.toastShow(activity, "订单获取中，请勿重复下单");
        }


    }

    private void doPay(final Activity activity, final XXPayParams params) {
        // The sign is MD5 of the app key followed by the time in seconds. The request asks the
        // server which platform this payment should use.
        mPayParams = params;//订单号
        long time = System.currentTimeMillis() / 1000;
        final String sign = MD5.getMD5String(XxBaseInfo.gAppKey + time);
        XxHttpUtils.getInstance().post()
                .url(BaseService.getInstance().Login_Pay_Type())
                .isShowprogressDia(true, activity)
                .addDo("pay")
                .addParams("json", "1")
                .addParams("appid", XxBaseInfo.gAppId)
                .addParams("platform", XxBaseInfo.gChannelId)
                .addParams("time", time + "")
                .addParams("sign", sign)
                .addParams("version", XxBaseInfo.gVersion)
                .addParams("agent_id", CommonFunctionUtils.getAgentId(activity))
                .addParams("site_id", CommonFunctionUtils.getSiteId(activity))
                .addParams("uname", XXSDK.getInstance().getUser().getUsername())
                .build()
                .execute(new CallBackAdapter<PaySwtichBean>(PaySwtichBean.class) {
                    @Override
                    protected void onNext(PaySwtichBean bean) {
                        float price = params.getPrice();
                        // An amount above the limit returns before the payment point is recorded,
                        // so get_pay_success is logged only when a payment is actually started.
                        if (price > mMaxPrice) {
                            ToastUtils.toastShow(activity, "充值金额过大，请重新选择");
                            return;
                        } else {
                            // On the in-house path, or when the server names any platform other
                            // than "0", XxControlCenter handles the payment. Only a third-party
                            // channel that gets "0" uses XinxinPay. For example, channel 12 with
                            // platform "3" goes to tanwanPay.
                            if (isXinxin() || !THIRDPLATFORM.equals(bean.getPlatform()))
                                tanwanPay(activity, params, bean.getPlatform());
                            else
                                XinxinPay.getInstance().pay(params);
                        }
                        PointUtils.getBurialPonit("get_pay_success", "");
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        ToastUtils.toastShow(activity, msg);
                        PointUtils.getBurialPonit("get_pay_failed", "");
                    }
                });

    }

    private void tanwanPay(final Activity mContext, final XXPayParams payInfo,
                           String platform) {
        XxControlCenter.getInstance().pay(mContext, payInfo, platform);
    }

    /**
     * 注销登陆
     *
     * @param activity
     */
    public void sdkLogout(final Activity activity) {
        Log.i("xinxin", "logout");
        if (!isXinxin()) {
            XinxinUser.getInstance().logout();
        } else {
            ServicesUtil.unLogin(activity, new UnLoginServiceCallback() {
                @Override
                public void onNext() {
                    XXSDK.getInstance().onResult(8, "logout success");
                    SPUtils.remove(activity, "game_usr_info");
                    setUserInfoNull();
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.toastShow(activity, msg);
                }
            });
        }
    }

    public void sdkExit(final Activity activity) {
        Log.i("xinxin", "exit");
        // isSupportExit() is false on the in-house path, so the test reduces to the channel:
        // plugin channels always call XinxinUser.exit, and the in-house path reports code 34
        // directly.
        if (!isXinxin() || isSupportExit()) {
            Log.i("xinxin", "isSupportExit");

            XinxinUser.getInstance().exit();
        } else {
            Log.i("xinxin", "onResultExit");

            XXSDK.getInstance().onResult(34, "exit success");
        }

    }

    /**
     * The in-house path adds a new verification dialog with commitAllowingStateLoss, which does
     * not throw if the Activity has already saved its state; plugin channels use forceVerify. The
     * callback is stored afterwards and is reached through setAuthenticationSucc and
     * setAuthenticationFail.
     */
    public void sdkForceVerify(Activity activity, AuthenticationCallBack authenticationCallBack) {
        if (isXinxin()) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            XxAuthenticationDialog authenticationDialog = new XxAuthenticationDialog();
            if (!authenticationDialog.isAdded()
                    && !authenticationDialog.isVisible()
                    && !authenticationDialog.isRemoving()
                    && authenticationDialog.getTag() == null) {
                fragmentManager.beginTransaction().add(authenticationDialog, "XxAuthenticationDialog").commitAllowingStateLoss();
            }
        } else {
            XinxinUser.getInstance().forceVerify();
        }
        setAuthenticationCallBack(authenticationCallBack);
    }

    /**
     * Same flow as sdkForceVerify for phone binding; the callback is reached later through
     * setBindPhoneSucc and setBindPhoneFail.
     */
    public void sdkBindPhone(Activity activity, BindPhoneCallBack bindPhoneCallBack) {
        if (isXinxin()) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            XxBindingPhoneDialog bindingPhoneDialog = new XxBindingPhoneDialog();
            if (!bindingPhoneDialog.isAdded()
                    && !bindingPhoneDialog.isVisible()
                    && !bindingPhoneDialog.isRemoving()
                    && bindingPhoneDialog.getTag() == null) {
                fragmentManager.beginTransaction().add(bindingPhoneDialog, "XxBindingPhoneDialog").commitAllowingStateLoss();
            }
        } else {
            XinxinUser.getInstance().bindPhone();
        }
        setBindPhoneCallBack(bindPhoneCallBack);
    }

    /**
     * Used by mSDKListener to drop repeated pay codes; all three conditions must hold.
     */
    private boolean isTanwanPayCallBack(final int code) {
        return (isXinxin()
                && (code == 10 || code == 33 || code == 11)
                && Constants.ISPAYCALLBACK);

    }

    /**
     * 渠道是否走玩家平台（不考虑登录时返回的平台标识）
     *
     * @return
     */
    public boolean isXinXin() {
        // Fills gChannelId when this runs before setAppInfo, using the same default of 67.
        if (TextUtils.isEmpty(XxBaseInfo.gChannelId)) {
            int xinxinChanel = XXHttpUtils.getIntFromMateData(XXSDK.getInstance().getApplication(), "XINXIN_CHANNELID");

            XxBaseInfo.gChannelId = xinxinChanel == 0 ? "" + 67 : Integer.toString(xinxinChanel);
        }
        int cannel = XxUtils.addRInfo(XXSDK.getInstance().getApplication(), "string", "CHANNEL_SDK_USE_XINXIN");
        return XxBaseInfo.gChannelId.equals("1") || XxBaseInfo.gChannelId.equals("67") || cannel > 0;
    }

    /**
     * 渠道是否走玩家平台（true：走我们平台，false：走三方）
     *
     * @return
     */
    public boolean isXinxin() {
        // Same lazy channel fill as isXinXin, so it can be called before init without a null
        // channel id.
        if (TextUtils.isEmpty(XxBaseInfo.gChannelId)) {
            int xinxinChanel = XXHttpUtils.getIntFromMateData(XXSDK.getInstance().getApplication(), "XINXIN_CHANNELID");

            XxBaseInfo.gChannelId = xinxinChanel == 0 ? "" + 67 : Integer.toString(xinxinChanel);
        }
        int cannel = XxUtils.addRInfo(XXSDK.getInstance().getApplication(), "string", "CHANNEL_SDK_USE_XINXIN");
        // True for channel "1" or "67", when the CHANNEL_SDK_USE_XINXIN string resource exists, or
        // when login returned platform "1".
        return XxBaseInfo.gChannelId.equals("1") || XxBaseInfo.gChannelId.equals("67") || cannel > 0 || mLoginPlatformFlag.equals(TWPLATFORM);
    }

    public void setAuthenticationCallBack(AuthenticationCallBack authenticationCallBack) {
        this.authenticationCallBack = authenticationCallBack;
    }

    /**
     * Does nothing when no callback was registered through sdkForceVerify or
     * setAuthenticationCallBack.
     */
    public void setAuthenticationSucc(int ret, String msg) {
        if (authenticationCallBack != null)
            authenticationCallBack.realNameAuthenticatSucc(ret, msg);
    }

    public void setAuthenticationFail(int ret, String msg) {
        if (authenticationCallBack != null)
            authenticationCallBack.realNameAuthenticatError(ret, msg);
    }

    public AuthenticationCallBack getAuthenticationCallBack() {
        return authenticationCallBack;
    }

    public void setBindPhoneCallBack(BindPhoneCallBack bindPhoneCallBack) {
        this.bindPhoneCallBack = bindPhoneCallBack;
    }

    public BindPhoneCallBack getBindPhoneCallBack() {
        return bindPhoneCallBack;
    }

    /**
     * Does nothing when no callback was registered through sdkBindPhone or setBindPhoneCallBack.
     */
    public void setBindPhoneSucc(int code, String msg) {
        if (bindPhoneCallBack != null)
            bindPhoneCallBack.bindPhoneSucc(code, msg);
    }

    public void setBindPhoneFail(int code, String msg) {
        if (bindPhoneCallBack != null)
            bindPhoneCallBack.bindPhoneError(code, msg);
    }

    public XXPayParams getPayParams() {
        return mPayParams;
    }

    /**
     * The pay result is parsed before forwarding, so the game's onPayResult fires before XXSDK
     * sees the same Activity result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        payActivityResult(requestCode, resultCode, data);
        //将回到页面交给SDK,在页面部分SDK部分界面需要获取回调才能正常运行
        XXSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        //屏幕方向改变时调用
        XXSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Private overload reached only from initSDK; the public Activity overload below only logs.
     */
    private void onCreate(Bundle savedInstanceState) {
        //生命周期相关方法
        XXSDK.getInstance().onCreate(savedInstanceState);
    }

    public void onCreate(Activity activity) {
        Log.i("xinxin", "LogReportSDK: onCreate");
    }

    /**
     * Tears down XXSDK before stopping log reporting.
     */
    public void onDestroy() {
        XXSDK.getInstance().onDestroy();
        LogReportUtils.getDefault().onDestroyReport();
    }

    public void onNewIntent(Intent intent) {
        //生命周期相关方法
        XXSDK.getInstance().onNewIntent(intent);
    }

    public void onPause() {
        XXSDK.getInstance().onPause();
        LogReportUtils.getDefault().onPauseReport();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        XXSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRestart() {
        //生命周期相关方法
        XXSDK.getInstance().onRestart();
    }

    public void onResume() {
        XXSDK.getInstance().onResume();
        LogReportUtils.getDefault().onResumeReport();
    }

    public void onSaveInstanceState(Bundle outState) {
        //生命周期相关方法
        XXSDK.getInstance().onSaveInstanceState(outState);
    }

    public void onStart() {
        //生命周期相关方法
        XXSDK.getInstance().onStart();
    }

    public void onStop() {
        //生命周期相关方法
        XXSDK.getInstance().onStop();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        //生命周期相关方法
        XXSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Each field is cleared on the existing user object before XXSDK drops it, so code still
     * holding that object sees it emptied.
     */
    public void setUserInfoNull() {
        //清空用户信息
        if (XXSDK.getInstance().getUser() != null) {
            XXSDK.getInstance().getUser().setExtension(null);
            XXSDK.getInstance().getUser().setSdkUserID(null);
            XXSDK.getInstance().getUser().setSdkUsername(null);
            XXSDK.getInstance().getUser().setSuc(false);
            XXSDK.getInstance().getUser().setToken(null);
            XXSDK.getInstance().getUser().setUserID(0);
            XXSDK.getInstance().getUser().setUsername(null);

            XXSDK.getInstance().setUserNull();
        }

    }

    /**
     * Acts only while Constants.TWPAYDIALOGSHOWING is true on the in-house path and data is
     * present. It reads the resultCode extra and falls back to pay_result. The value maps to 10
     * for success, 33 for cancel, empty or NOTPAY, and 11 for fail, with the first three compared
     * ignoring case. Any other value reports no code but still posts the event with an empty
     * message.
     */
    private void payActivityResult(int requestCode, int resultCode, Intent data) {
        if (!Constants.TWPAYDIALOGSHOWING) {
            return;
        }
        if (!isXinxin()) {
            return;
        }
        String msg = "";
        String respCode;
        if (data == null) {
            Log.i("xinxin", "data == null");
            return;
        }
        respCode = data.getStringExtra("resultCode");
        Log.i("xinxin", "requestCode : " + requestCode);
        Log.i("xinxin", "resultCode : " + resultCode);
        Log.i("xinxin", "respCode : " + respCode);
        if (TextUtils.isEmpty(respCode)) {
            respCode = data.getStringExtra("pay_result");
        }
        // For example, "SUCCESS" matches here because of equalsIgnoreCase, while "notpay" matches
        // none of the tests because NOTPAY is compared with equals.
        if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("success")) {
            msg = "支付成功";
            XXSDK.getInstance().onResult(10, "pay success");
        } else if ((!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("cancel")) || TextUtils.isEmpty(respCode) || respCode.equals("NOTPAY")) {
            XXSDK.getInstance().onResult(33, "pay cancel");
            msg = "支付取消";
        } else if (!TextUtils.isEmpty(respCode) && respCode.equalsIgnoreCase("fail")) {
            XXSDK.getInstance().onResult(11, "pay fail");
            msg = "支付失败";
        }
        // Posted for every result that reaches this point, so listeners on 10032 see the message
        // even when no pay code was reported.
        EventBus.getDefault(
        ).post(new PayResultEvent(10032, msg));

    }

    /**
     * The only button finishes the Activity and then calls System.exit(0), ending the whole
     * process.
     */
    private void showErrorDialog(final Activity context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.finish();
                        System.exit(0);
                    }
                })
                .show();
    }

    private void showTipDialog(Activity activity) {
        // isDestroyed exists only from API 17, so older devices skip this check and show the
        // dialog regardless.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // Both buttons do nothing; the dialog only informs the user, and login has to be started
        // again by the game.
        DialogManager.getDefault().showCommonDialog(activity, "登录提示", "登录异常，请稍后再试", true,false, true, new ClickCallback() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {

            }
        });


    }
}

/*
 * Builds and runs the popup menu that opens beside the floating button. It picks a left- or
 * right-anchored layout, and for the "ui_sanguo" flavor a separate layout that adds a news entry
 * and a coupon frame. The constructor inflates the layout once, finds each entry by resource name,
 * and shows or hides it from switches read through DataUtil. Every click goes through onClick,
 * which opens the matching dialog fragment or web activity, then dismisses the popup and calls
 * FloatViewOntouch.isFloatHint. Every dismissal, whatever its source, posts message 10025 with obj
 * false to the handler the caller supplied.
 */
package com.zennolio.gamesdk.floatView;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zennolio.game.sdk.connect.XxConnectSDK;
import com.zennolio.gamesdk.activity.XxCommonWebActivity;
import com.zennolio.gamesdk.activity.XxDialogWebActivity;
import com.zennolio.gamesdk.callback.LogOutListern;
import com.zennolio.gamesdk.dialog.CouponDialog;
import com.zennolio.gamesdk.dialog.GiftBagDialog;
import com.zennolio.gamesdk.dialog.XxAccountDialog;
import com.zennolio.gamesdk.dialog.XxContactCustomerServicesDialog;
import com.zennolio.gamesdk.dialog.XxTurnHideDialog;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.statistics.util.ToastUtils;
import com.zennolio.gamesdk.utils.DataUtil;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.zennolio.logreport.LogReportUtils;
import com.zennolio.mobile.eventbus.event.EventBus;
import com.zennolio.slg.dialog.XxAccountCenterDialog_slg;
import com.zennolio.slg.dialog.XxContactCustomerServicesDialog_slg;
import com.zennolio.slg.dialog.XxCouponDialog_slg;
import com.zennolio.slg.dialog.XxGiftBagDialog_slg;
import com.zennolio.slg.dialog.XxNewsDialog_slg;
import com.xx.commom.glide.Glide;
import com.xx.commom.glide.RequestBuilder;
import com.xx.commom.glide.load.engine.DiskCacheStrategy;
import com.xx.commom.glide.request.target.SimpleTarget;
import com.xx.commom.glide.request.transition.Transition;

public class FloatMenu extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    /**
     * LEFT and RIGHT are the values expected for leftOrRight; any value other than LEFT selects
     * the right-hand layouts in initMenu.
     */
    public static int LEFT = 0;
    public static int RIGHT = 1;
    public int leftOrRight = LEFT;
    private Context mContext;
    private View mMeunView;//填充的自定义布局
    /**
     * Receives message 10025 on every dismissal; it must be non-null because onDismiss calls
     * obtainMessage on it.
     */
    private Handler mHandler;
    /**
     * The floating button; onTouch compares the touch x against its left edge.
     */
    private ImageButton mFloatView;
    /**
     * xinxin_tv_redpacket and xinxin_rbtn_float_quanzi are looked up only when their switches are
     * on, so otherwise they stay null and onClick's comparisons against them never match.
     */
    private TextView xinxin_tv_account, xinxin_tv_customer_service,xinxin_tv_gift, xinxin_tv_redpacket,xinxin_tv_official_website,xinxin_tv_hide_eye,xinxin_rbtn_float_quanzi;
    private LinearLayout ll_other;
    private ImageView ivRedDot;
    /**
     * The coupon frame, coupon red dot and news entry are looked up only in the ui_sanguo branch,
     * so they stay null for other flavors.
     */
    private FrameLayout fl_coupon_slg;
    private TextView xinxin_tv_coupon,xinxin_tv_news;
    private ImageView xinxin_red_dot_coupon;

    /**
     * The popup is fully built inside the constructor, so leftOrRight is assigned before initMenu
     * runs. The context is later cast to Activity in onClick to reach the fragment manager.
     */
    public FloatMenu(Context context, Handler handler, ImageButton imageView, int leftOrRight) {
        mContext = context;
        mHandler = handler;
        mFloatView = imageView;
        this.leftOrRight = leftOrRight;
        initMenu();
    }

    /**
     * 根据位置初始化菜单
     */
    private void initMenu() {
        // The flavor picks the layout family: ui_sanguo uses the slg_ layouts plus the news and
        // coupon views, and every other flavor uses the plain layouts. In both cases LEFT picks
        // the left variant and anything else picks the right one.
        switch (XxBaseInfo.gFlavorName) {
            case "ui_sanguo":
                mMeunView = LayoutInflater.from(mContext).inflate(XxUtils.addRInfo("layout", leftOrRight == LEFT ? "slg_xinxin_floatview_left_bg" : "slg_xinxin_floatview_right_bg"), null, false);
                xinxin_tv_news = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_tv_news"));
                xinxin_tv_news.setOnClickListener(this);

                fl_coupon_slg = mMeunView.findViewById(XxUtils.addRInfo("id", "fl_coupon_slg"));
                xinxin_red_dot_coupon = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_red_dot_coupon"));
                // The coupon frame shows only when COUPON_SWITCH is 1, and its red dot only when
                // COUPON_RED_TIP_SWITCH is also 1. For example, switches 1 and 0 show the frame
                // without the dot.
                if (DataUtil.getInstance().COUPON_SWITCH() == 1) {
                    fl_coupon_slg.setVisibility(View.VISIBLE);
                    if (DataUtil.getInstance().COUPON_RED_TIP_SWITCH() == 1) {
                        xinxin_red_dot_coupon.setVisibility(View.VISIBLE);
                    } else {
                        xinxin_red_dot_coupon.setVisibility(View.GONE);
                    }
                } else {
                    fl_coupon_slg.setVisibility(View.GONE);
                }
                break;
            default:
                mMeunView = LayoutInflater.from(mContext).inflate(XxUtils.addRInfo("layout", leftOrRight == LEFT ? "xinxin_floatview_left_bg" : "xinxin_floatview_right_bg"), null, false);
                break;
        }

        // Looked up in every layout, so it is null-checked. It gets a listener only when coupons
        // are switched on.
        xinxin_tv_coupon = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_rbtn_float_coupon"));
        if(DataUtil.getInstance().COUPON_SWITCH()==1 && xinxin_tv_coupon != null){
            xinxin_tv_coupon.setVisibility(View.VISIBLE);
            xinxin_tv_coupon.setOnClickListener(this);
        }

        xinxin_tv_account = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_tv_account"));
        xinxin_tv_customer_service = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_tv_customer_service"));
        xinxin_tv_gift = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_rbtn_float_gif"));
        xinxin_tv_official_website = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_tv_official_website"));
        ivRedDot = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_red_dot"));
        ll_other = mMeunView.findViewById(XxUtils.addRInfo("id", "ll_other"));
        xinxin_tv_hide_eye = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_tv_float_hide"));

        // The hide entry stays visible only when FLOATVIEW_SWITCH is exactly 1. This assumes every
        // layout contains the view.
        if (DataUtil.getInstance().FLOATVIEW_SWITCH() != 1 ) {
            xinxin_tv_hide_eye.setVisibility(View.GONE);
        }
        // The forum entry is looked up, shown and made clickable only when GAME_FORUM_SWITCH is 1.
        if(DataUtil.getInstance().GAME_FORUM_SWITCH() == 1){
            xinxin_rbtn_float_quanzi = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_rbtn_float_quanzi"));
            xinxin_rbtn_float_quanzi.setVisibility(View.VISIBLE);
            xinxin_rbtn_float_quanzi.setOnClickListener(this);
        }

        // ll_other is the area around the entries; its touches go to onTouch, which decides
        // whether to close the menu.
        this.setContentView(mMeunView);
        //popwindow以外 点击空白处 paopwindow被dismiss掉
        ll_other.setOnTouchListener(this);
        //设置按钮监听
        xinxin_tv_account.setOnClickListener(this);
        xinxin_tv_customer_service.setOnClickListener(this);
        xinxin_tv_gift.setOnClickListener(this);
        xinxin_tv_official_website.setOnClickListener(this);
        xinxin_tv_hide_eye.setOnClickListener(this);
        // Wrap-content sizing lets FloatMenuOnClick measure the content and place the right-hand
        // menu so that it ends at the button's center.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //关闭时通知handler
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Posted on every dismissal, whether it comes from a menu click, from onTouch or
                // from FloatMenuOnClick, so the handler hears of each one.
                Message msg = mHandler.obtainMessage();
                msg.what = 10025;
                msg.obj = false;
                mHandler.sendMessage(msg);
            }
        });
        // The account entry depends on the SDK's isXinxin result. The gift red dot depends on
        // GIFT_RED_TIP_SWITCH and the website entry on OFFICIAL_SWITCH, each compared with 1.
        if (XxConnectSDK.getInstance().isXinxin()) {
            xinxin_tv_account.setVisibility(View.VISIBLE);
        } else {
            xinxin_tv_account.setVisibility(View.GONE);
        }
        if (DataUtil.getInstance().GIFT_RED_TIP_SWITCH()==1) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
        if (DataUtil.getInstance().OFFICIAL_SWITCH()==1) {
            xinxin_tv_official_website.setVisibility(View.VISIBLE);
        } else {
            xinxin_tv_official_website.setVisibility(View.GONE);
        }
        // Runs after the shared entries are set up. Report "160" is sent once per FloatMenu built;
        // FloatMenuOnClick caches each side's menu.
        initRedpacket();
        LogReportUtils.getDefault().onIntervalReport("160");
    }

    /**
     * Shows the event entry only when LOGIN_ACTIVITY_SWITCH is true. Its top icon is loaded from
     * the login config's event info, and the local xinxin_redpacket_icon drawable is used when
     * that load fails.
     */
    private void initRedpacket() {
        if (DataUtil.getInstance().LOGIN_ACTIVITY_SWITCH()) {
            xinxin_tv_redpacket = mMeunView.findViewById(XxUtils.addRInfo("id", "xinxin_tv_redpacket"));
            xinxin_tv_redpacket.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(DataUtil.getInstance().getLoginConfig().getEventInfo().getIcon())
                    .error(XxUtils.addRInfo("drawable", "xinxin_redpacket_icon")).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                            // setCompoundDrawables uses the drawable's own bounds, so they are set
                            // here to a square of 25dp per side converted with dip2px.
                            drawable.setBounds(0, 0, XxUtils.dip2px(mContext, 25.0F), XxUtils.dip2px(mContext, 25.0F));
                            xinxin_tv_redpacket.setCompoundDrawables(null, drawable, null, null);
                        }
                    });
            xinxin_tv_redpacket.setOnClickListener(this);
        }
    }

    /**
     * Each entry is matched by identity against the cached views. The not-logged-in redpacket
     * branch returns before the shared tail, so the menu stays open. Every other click, including
     * one on an entry with no match, ends by dismissing the menu and calling isFloatHint(false,
     * 10024).
     */
    @Override
    public void onClick(View v) {
        if (v == xinxin_tv_account) {
            LogReportUtils.getDefault().onIntervalReport("190");
            // ui_sanguo opens the slg account center. Other flavors open XxAccountDialog with an
            // empty logout listener. Both are shown under the tag XxUserCenterDialog.
            switch (XxBaseInfo.gFlavorName) {
                case "ui_sanguo":
                    XxAccountCenterDialog_slg xxUserCenterDialog = new XxAccountCenterDialog_slg();
                    xxUserCenterDialog.show(((Activity) mContext).getFragmentManager(), "XxUserCenterDialog");
                    break;
                default:
                    XxAccountDialog xxAccountDialog = new XxAccountDialog();
                    xxAccountDialog.setLogOutListern(new LogOutListern() {
                        @Override
                        public void logOut() {

                        }
                    });
                    xxAccountDialog.show(((Activity) mContext).getFragmentManager(), "XxUserCenterDialog");
                    break;
            }

        } else if (xinxin_tv_customer_service == v) {
            LogReportUtils.getDefault().onIntervalReport("530");
            switch (XxBaseInfo.gFlavorName) {
                case "ui_sanguo":
                    XxContactCustomerServicesDialog_slg xxContactCustomerServicesDialog_slg = new XxContactCustomerServicesDialog_slg();
                    xxContactCustomerServicesDialog_slg.show(((Activity) mContext).getFragmentManager(), "XxContactCustomerServicesDialog");
                    break;
                default:
                    XxContactCustomerServicesDialog xxContactCustomerServicesDialog = new XxContactCustomerServicesDialog();
                    xxContactCustomerServicesDialog.show(((Activity) mContext).getFragmentManager(), "XxContactCustomerServicesDialog");
                    break;
            }
        } else if (xinxin_tv_gift == v) {
            LogReportUtils.getDefault().onIntervalReport("400");
            switch (XxBaseInfo.gFlavorName) {
                case "ui_sanguo":
                    XxGiftBagDialog_slg xxGiftBagDialog_slg = new XxGiftBagDialog_slg();
                    // The guard checks the fragment just created before adding it.
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state.
                    if (!xxGiftBagDialog_slg.isAdded() && !xxGiftBagDialog_slg.isVisible() && !xxGiftBagDialog_slg.isRemoving() && xxGiftBagDialog_slg.getTag() == null) {
                        FragmentTransaction fragmentTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
                        fragmentTransaction.add(xxGiftBagDialog_slg, "xxGiftBagDialog");
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    break;
                default:
                    GiftBagDialog xxGiftBagDialog = new GiftBagDialog();
                    if (!xxGiftBagDialog.isAdded() && !xxGiftBagDialog.isVisible() && !xxGiftBagDialog.isRemoving() && xxGiftBagDialog.getTag() == null) {
                        FragmentTransaction fragmentTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
                        fragmentTransaction.add(xxGiftBagDialog, "xxGiftBagDialog");
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    break;
            }

            // Opening gifts clears the red dot both in this menu and on the floating view, then
            // posts "redStatus" on the event bus.
            ivRedDot.setVisibility(View.GONE);
            XxFloatView.getInstance().hideRedDot();
            EventBus.getDefault().post("redStatus");
        }else if(v == xinxin_tv_news){
            // Reachable only in ui_sanguo, the one layout where xinxin_tv_news is looked up and
            // given this listener.
            XxNewsDialog_slg xxNewsDialog = new XxNewsDialog_slg();
            if (!xxNewsDialog.isAdded() && !xxNewsDialog.isVisible() && !xxNewsDialog.isRemoving() && xxNewsDialog.getTag() == null) {
                FragmentTransaction fragmentTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
                fragmentTransaction.add(xxNewsDialog, "xxNewsDialog");
                fragmentTransaction.commitAllowingStateLoss();
            }

        }else if(v == xinxin_tv_coupon){
            switch (XxBaseInfo.gFlavorName) {
                case "ui_sanguo":
                    XxCouponDialog_slg xxCouponDialog = new XxCouponDialog_slg();
                    if (!xxCouponDialog.isAdded() && !xxCouponDialog.isVisible() && !xxCouponDialog.isRemoving() && xxCouponDialog.getTag() == null) {
                        FragmentTransaction fragmentTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
                        fragmentTransaction.add(xxCouponDialog, "xxCouponDialog");
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    // Only the ui_sanguo branch hides the coupon dot, because
                    // xinxin_red_dot_coupon is looked up only in that layout.
                    xinxin_red_dot_coupon.setVisibility(View.GONE);

                    break;
                default:
                    CouponDialog xxcouponDialog = new CouponDialog();
                    if (!xxcouponDialog.isAdded() && !xxcouponDialog.isVisible() && !xxcouponDialog.isRemoving() && xxcouponDialog.getTag() == null) {
                        FragmentTransaction fragmentTransaction = ((Activity) mContext).getFragmentManager().beginTransaction();
                        fragmentTransaction.add(xxcouponDialog, "xxCouponDialog");
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                    break;
            }
        } else if (xinxin_tv_official_website == v) {
            // Opens the official URL from the login config, with "390" passed as the action extra.
            startWeb(DataUtil.getInstance().getLoginConfig().getOfficial_url(), "390");
        } else if (xinxin_tv_redpacket == v) {
           // An empty stored game_usr_info means the player has not entered the game yet. A toast
           // is shown and the method returns before the shared dismiss.
           if (TextUtils.isEmpty((String) SPUtils.get(mContext, "game_usr_info", "")) ){//未登录
                ToastUtils.toastShow(mContext,"请先进入游戏");
               return;
            }
            XxDialogWebActivity.startAct(mContext,DataUtil.getInstance().getLoginConfig().getEventInfo().getAddress());
        } else if (xinxin_tv_hide_eye == v) {
            XxTurnHideDialog xxTurnHideDialog = new XxTurnHideDialog();
            xxTurnHideDialog.show(((Activity) mContext).getFragmentManager(), "XxTurnHideDialog");
        }else if(xinxin_rbtn_float_quanzi == v){
            LogReportUtils.getDefault().onIntervalReport("510");
            // The forum page opens only when its URL is non-empty; report "510" is sent either
            // way.
            if(!TextUtils.isEmpty(DataUtil.getInstance().GAME_FORUM())){
                startWeb(DataUtil.getInstance().GAME_FORUM(), "520");
            }
        }
        // Shared tail: the menu closes after any handled click, which also fires the 10025 dismiss
        // message.
        this.dismiss();
        FloatViewOntouch.getInstance().isFloatHint(false, 10024);
    }

    /**
     * 触摸点的横坐标大于浮窗左边界时，取消显示弹出窗
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // event.getX() is relative to ll_other, while getLeft() is relative to the button's
        // parent. A touch further right than that value closes the menu. Returning false leaves
        // the event to other handlers.
        if (event.getX() > mFloatView.getLeft()) {
            this.dismiss();
        }
        return false;
    }

    /**
     * Every web entry first reports "380". It then starts XxCommonWebActivity with the URL and the
     * entry's own report id as the "action" extra.
     */
    private void startWeb(String url, String rpId) {
        LogReportUtils.getDefault().onIntervalReport("380");
        mContext.startActivity(new Intent(mContext, XxCommonWebActivity.class).putExtra("url", url).putExtra("action", rpId));
    }

}

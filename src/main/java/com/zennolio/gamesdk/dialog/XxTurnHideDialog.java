/*
 * Explains the turn-to-hide gesture for the floating view with an animated hint, and lets the user
 * either cancel it or turn it on. Cancel clears the stored HIDEFLOAT flag and unregisters the
 * sensor listener. Continue, on devices whose sensor is supported, hides the float view, stores
 * the flag as true and registers a sensor callback that passes each reported hide state on to the
 * float view. Both buttons close the dialog.
 */
package com.zennolio.gamesdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolio.gamesdk.floatView.XxFloatView;
import com.zennolio.gamesdk.utils.SPUtils;
import com.zennolio.gamesdk.utils.TurnHideSensorUtils;
import com.zennolio.gamesdk.utils.XxUtils;
import com.xx.commom.glide.Glide;
import com.xx.commom.glide.load.engine.DiskCacheStrategy;

public class XxTurnHideDialog extends BaseDialogFragment {

    private TextView tvExit;
    private TextView tvContinue;
    private ImageView ivGif;

    @Override
    public String getLayoutId() {
        return "xinxin_dialog_turn_hide_tip";
    }

    @Override
    public void initView(View view) {
            tvExit = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_dialog_cancel"));
            tvContinue = view.findViewById(XxUtils.addRInfo("id", "xinxin_tv_dialog_hide"));
            ivGif = view.findViewById(XxUtils.addRInfo("id", "iv_tishi_gif"));
            Glide.with(mContext)
                    .load(XxUtils.addRInfo("drawable","xinxin_shoushi"))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivGif);

        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes what the continue button sets up, clearing the stored flag and stopping
                // the sensor listener before closing.
                SPUtils.remove(mContext,"HIDEFLOAT");
                TurnHideSensorUtils.getInstance().unRegisterSensor();
                dismissAllowingStateLoss();
            }
        });

        tvContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the sensor is not supported, nothing is stored or registered, so the dialog
                // just closes and the float view stays as it was.
                if (TurnHideSensorUtils.getInstance().isSupportSensor(mContext)){
                    XxFloatView.getInstance().setHideShow(true);
                    SPUtils.put(mContext,"HIDEFLOAT",true);
                    TurnHideSensorUtils.getInstance().setHideValue(true);
                    TurnHideSensorUtils.getInstance().registerSensor(new TurnHideSensorUtils.SensorCallback() {
                        @Override
                        public void onReverseUp(boolean isHide) {
                            XxFloatView.getInstance().setHideShow(isHide);
                        }
                    });
                }
                dismissAllowingStateLoss();
            }
        });
    }
}

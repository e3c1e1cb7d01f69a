/*
 * Base for the SDK's DialogFragments. A subclass names its layout in getLayoutId and wires its
 * views in initView, which onCreateView calls right after inflating. mContext holds the host
 * Activity, set in onAttach, for toasts and requests.
 */
package com.zennolio.gamesdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zennolio.gamesdk.utils.XxUtils;

// Base of the SDK dialogs: layout looked up by name, no title, transparent window.
public abstract class BaseDialogFragment extends DialogFragment {
    protected Activity mContext;

    public abstract String getLayoutId();

    public abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // requestFeature must run before the dialog gets content, so it happens here, before the
        // view is inflated and returned.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(XxUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }
}

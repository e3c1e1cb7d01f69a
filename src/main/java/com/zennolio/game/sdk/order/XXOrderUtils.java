/*
 * Sends the purchase in XXPayParams to the server together with the current token and user name.
 * The parsed Order, or the error code and message, is handed to an OrderCallback. A progress
 * dialog is shown on the given activity while the request runs.
 */
package com.zennolio.game.sdk.order;

import android.app.Activity;

import com.zennolio.game.sdk.XXPayParams;
import com.zennolio.game.sdk.XXSDK;
import com.zennolio.gamesdk.net.http.CallBackAdapter;
import com.zennolio.gamesdk.net.http.XxHttpUtils;

// Asks the server for an order (action "order"); the callbacks arrive on the main thread.
// The anti-addiction refusal comes with ret 1 and data.is_sm_pop 1, so it reaches getOrderSuccess.
public class XXOrderUtils {
    private static XXOrderUtils mInstance;

    /**
     * Created lazily and holds no state, so each getOrder call is independent of the others.
     */
    public static XXOrderUtils getdefault() {
        if (mInstance == null) {
            mInstance = new XXOrderUtils();
        }
        return mInstance;
    }

    /**
     * Token and uname come from XXSDK and are "" when nobody is signed in, and the request is
     * still sent then. Price goes out as float text; for example, 6f becomes "6.0".
     */
    public void getOrder(Activity activity, XXPayParams params, final OrderCallback callback) {
        XxHttpUtils.getInstance().postBASE_URL()
                .isShowprogressDia(true, activity)
                .addDo("order")
                .addParams("token", XXSDK.getInstance().getToken())
                .addParams("uname", XXSDK.getInstance().getUsername())
                .addParams("price", params.getPrice() + "")
                .addParams("product_name", params.getProductName())
                .addParams("product_id", params.getProductId())
                .addParams("server_id", params.getServerId())
                .addParams("role_id", params.getRoleId())
                .addParams("ext", params.getExtension())
                .build()
                .execute(new CallBackAdapter<Order>(Order.class) {
                    @Override
                    protected void onNext(Order order) {
                        callback.getOrderSuccess(order);
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        callback.getOrderFail(code, msg);
                    }
                });
    }

    public interface OrderCallback {
        void getOrderSuccess(Order order);

        void getOrderFail(int code, String msg);

        void onErrorBySm(Order order);
    }
}

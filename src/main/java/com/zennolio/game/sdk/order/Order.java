/*
 * Response model of the "order" request, parsed by CallBackAdapter into this class. Data carries
 * the order id oi and the extension, ntfUrl, discount and showObj values that match setters of
 * XXPayParams. It also carries the anti-addiction popup flag is_sm_pop, with its message and
 * button text.
 */
package com.zennolio.game.sdk.order;

import com.zennolio.gamesdk.net.model.BaseData;

// Answer of the server action "order".
public class Order extends BaseData {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String oi, extension, ntfUrl, discount, showObj, sm_message, sm_buttons;
        public int is_sm_pop;

        public String getOi() {
            return oi;
        }

        public String getExtension() {
            return extension;
        }

        public String getNtfUrl() {
            return ntfUrl;
        }

        public String getDiscount() {
            return discount;
        }

        public String getShowObj() {
            return showObj;
        }

        /**
         * 1 marks the anti-addiction refusal, and sm_message and sm_buttons then hold the text
         * that DialogManager.showPreventIndulgenceTipsDialog shows.
         */
        public int getIs_sm_pop() {
            return is_sm_pop;
        }

        public String getSm_message() {
            return sm_message;
        }

        public String getSm_buttons() {
            return sm_buttons;
        }
    }
}

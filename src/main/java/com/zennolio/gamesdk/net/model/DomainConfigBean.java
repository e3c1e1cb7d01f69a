/*
 * Holds the update answer as public fields named after its keys: a domain list and status, a mixed
 * SDK URL, an agreement flag and URL, use_heart and heart_time, a game notice flag and a gamedict
 * string. The getters only return the fields. XxHttpUtils fills an instance only when ret is 1.
 */
package com.zennolio.gamesdk.net.model;

import java.util.List;

// Answer of "update".
public class DomainConfigBean extends BaseData {
    public List<String> domain_list;
    public int domain_status;
    public String mixed_sdk_url;
    public int agreement_checked;
    public String agreement_url;
    public int use_heart;
    public int heart_time;
    public int gamenotice;
    public String gamedict;

    public List<String> getDomain_list() {
        return domain_list;
    }

    public int getDomain_status() {
        return domain_status;
    }

    public String getMixed_sdk_url() {
        return mixed_sdk_url;
    }

    public int getAgreement_checked() {
        return agreement_checked;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public int getUse_heart() {
        return use_heart;
    }

    public int getHeart_time() {
        return heart_time;
    }

    public int getGamenotice() {
        return gamenotice;
    }

    public String getGamedict() {
        return gamedict;
    }
}

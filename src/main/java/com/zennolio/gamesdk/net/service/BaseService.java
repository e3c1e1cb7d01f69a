/*
 * Keeps one lazily built, synchronized singleton whose DOMAIN is the base for every URL: /api,
 * /api/platform, /api/errorlog, /report/trace, /report/heart, the game index and /page/name. Each
 * getter concatenates at call time, so assigning DOMAIN redirects all later requests.
 */
package com.zennolio.gamesdk.net.service;

import java.util.ArrayList;

// Domains and URLs of the SDK server.
public class BaseService {
    private static BaseService mInstance;
    public static String USER_AGREEMENTURL = "";
    private final ArrayList<String> DOMAINS = new ArrayList<>();
    public String DOMAIN;
    public String GAMEDOMAIN;

    private BaseService() {
        DOMAINS.add("http://sdk.game.invalid");
        // DOMAIN and GAMEDOMAIN both start at the list's first and only built-in entry.
        DOMAIN = GAMEDOMAIN = DOMAINS.get(0);
    }

    public static synchronized BaseService getInstance() {
        if (mInstance == null) {
            mInstance = new BaseService();
        }
        return mInstance;
    }

    public ArrayList<String> getDOMAINS() {
        return DOMAINS;
    }

    public String postBASE_URL() {
        return DOMAIN + "/api";
    }

    public String Login_Pay_Type() {
        return DOMAIN + "/api/platform";
    }

    public String SDK_ERRORLOG_URL() {
        return DOMAIN + "/api/errorlog";
    }

    public String EVENT_TRACE() {
        return DOMAIN + "/report/trace";
    }

    public String EVENT_HEART() {
        return DOMAIN + "/report/heart";
    }

    public String GAME_URL() {
        // Ends with ? so query fields can be appended directly.
        return DOMAIN + "/game/index.html?";
    }

    public String PAGE_URL(String name) {
        // For example, PAGE_URL("service") gives DOMAIN + "/page/service".
        return DOMAIN + "/page/" + name;
    }
}

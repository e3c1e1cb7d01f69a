/*
 * Holds an int show and a url string returned with the news answer.
 */
package com.zennolio.gamesdk.net.model;

// Answer of "news".
public class ShowPopImgData extends BaseData {
    public int show;
    public String url;

    public int getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }
}

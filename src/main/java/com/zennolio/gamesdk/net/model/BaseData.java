package com.zennolio.gamesdk.net.model;

// Base of every server answer.
public class BaseData {
    public int ret;
    public String msg;
}

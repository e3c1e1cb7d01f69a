package com.zennolio.reportbus;

import java.util.HashMap;

/** Fixed parameters added to every trace event. */
public interface IGameParam {
    HashMap<String, String> getGameParams();
}

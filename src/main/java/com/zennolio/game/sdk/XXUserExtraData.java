package com.zennolio.game.sdk;

/**
 * 角色扩展数据（上报用）
 */
public class XXUserExtraData {
}

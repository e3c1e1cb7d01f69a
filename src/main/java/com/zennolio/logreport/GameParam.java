/*
 * Supplies ReportBus with a map of app, SDK, channel, signing-certificate and device values, all
 * as strings. The map is built on the first getGameParams call and kept in gameParams. Later calls
 * return that same map, so values that can change at run time, such as network type or free disk
 * space, stay as they were at the first call.
 */
package com.zennolio.logreport;

import com.zennolio.gamesdk.base.CommonFunctionUtils;
import com.zennolio.gamesdk.net.status.XxBaseInfo;
import com.zennolio.gamesdk.utils.GetSingInfoUtils;
import com.zennolio.reportbus.DeviceParam;
import com.zennolio.reportbus.IGameParam;
import com.zennolio.reportbus.Inspector;

import java.util.HashMap;

public class GameParam implements IGameParam{

    /**
     * Null until the first getGameParams call; the null check below is what triggers the one-time
     * build.
     */
    private HashMap<String, String> gameParams;

    @Override
    public HashMap<String, String> getGameParams() {
        if (gameParams != null) {
            return gameParams;
        }
        String version = DeviceParam.getAppVersionName();
        gameParams = new HashMap<>();
        gameParams.put("appid", XxBaseInfo.gAppId);
        gameParams.put("app_key", XxBaseInfo.gAppKey);
        gameParams.put("version", version);
        // versionCode and game_version_code carry the same value, as do sdkversionCode and
        // sdk_version_code, so readers of either key spelling find it.
        gameParams.put("versionCode", DeviceParam.getAppVersionCode());  // 游戏版本号
        gameParams.put("game_version_code", DeviceParam.getAppVersionCode());  // 游戏版本号
        gameParams.put("sdkversion", XxBaseInfo.gVersion);
        gameParams.put("sdkversionCode", String.valueOf(355));  // SDK版本号
        gameParams.put("sdk_version_code", String.valueOf(355));  // SDK版本号
        gameParams.put("mtype", XxBaseInfo.gChannelId); // 渠道ChannelId
        // Agent id, place id and the three signature digests all take the Application held by
        // Inspector.getInspector().
        gameParams.put("agent_id", CommonFunctionUtils.getAgentId(Inspector.getInspector().getApplication()));
        gameParams.put("placeid", CommonFunctionUtils.getSiteId(Inspector.getInspector().getApplication()));
        gameParams.put("signatureMD5", GetSingInfoUtils.signatureMD5(Inspector.getInspector().getApplication()));
        gameParams.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(Inspector.getInspector().getApplication()));
        gameParams.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(Inspector.getInspector().getApplication()));
        gameParams.put("os", DeviceParam.getOs());   // 手机操作系统
        gameParams.put("devicebrand", DeviceParam.getDeviceBrand()); // 手机商标
        gameParams.put("model", DeviceParam.getDeviceModel());  // 手机型号
        gameParams.put("systemversion", DeviceParam.getSystemVersion());  // 手机系统版本
        gameParams.put("mnos", DeviceParam.getNetWordType());  // 手机网络类型
        gameParams.put("uuid", DeviceParam.getUUID());  // 设备唯一D
        gameParams.put("memory", DeviceParam.getMemoy());  // 内存
        gameParams.put("cpu_name", DeviceParam.getCpuHardWare());  // cpu硬件
        // CPU count goes through String.valueOf because the map holds only strings.
        gameParams.put("cpu_count", String.valueOf(DeviceParam.getCpuCount()));  // cpu核数
        gameParams.put("cpu_max_frequency", DeviceParam.getCpuMaxFrequency());  //cpu 频率
        gameParams.put("disk_size", DeviceParam.getDiskSize());  // 硬盘大小
        gameParams.put("remain_disk_size", DeviceParam.getRemainDiskSize());  // 硬盘可用大小
        gameParams.put("resolution", DeviceParam.getResolution());//   分辨率
        return gameParams;
    }
}

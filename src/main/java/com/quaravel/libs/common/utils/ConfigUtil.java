/*
 * Names the keys for default configuration entries; each key's string is the constant's own name.
 */
package com.quaravel.libs.common.utils;

public class ConfigUtil {
    public enum DefaultConfigKey {
        //统一的语音通知开关
        VoiceOn,
        //忽略当前更新版本
        IgnoredVersion,
        RuntimeUrlName,
        NeedUpVolume,
        CityVersion,   //城市版本
        DeviceId; //设备ID
        /**
         * Returns name(), for example "DeviceId" for DeviceId, so renaming a constant changes its
         * stored key.
         */
        public String getName() {
            return this.name();
        }
    }
}

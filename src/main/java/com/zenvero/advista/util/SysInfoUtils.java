package com.zenvero.advista.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenvero.advista.entity.BaseEntity;
import com.zenvero.advista.oaid.DeviceIdentifier;
import com.zenvero.advista.sdk.AdvistaSdk;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 系统信息的异步获取：本机 IP、OAID
 */
public class SysInfoUtils {

    public interface IpCallback {
        void onResult(BaseEntity entity);
    }

    public interface OaidCallback {
        void onResult(String oaid);
    }

    /** 取本机第一个非回环 IPv4 地址，结果放在 BaseEntity.ip（取不到时为空） */
    public static void fetchIp(IpCallback callback) {
        AdvistaSdk.executor.execute(() -> {
            BaseEntity entity = new BaseEntity();
            entity.ip = "";
            try {
                for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            entity.ip = address.getHostAddress();
                            callback.onResult(entity);
                            return;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            callback.onResult(entity);
        });
    }

    /** 取 OAID 并保存；媒体自定义了 OAID 时不覆盖 */
    public static void fetchOaid(Context context, OaidCallback callback) {
        AdvistaSdk.executor.execute(() -> {
            String oaid = DeviceIdentifier.getOAID(context);
            if (!TextUtils.isEmpty(oaid) && TextUtils.isEmpty(DeviceUtils.getString("custom_oaid"))) {
                DeviceUtils.saveString("oaid", oaid);
            }
            callback.onResult(oaid);
        });
    }
}

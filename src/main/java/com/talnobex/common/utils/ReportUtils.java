package com.talnobex.common.utils;

import android.content.Context;

import com.talnobex.AppConfigManager;
import com.talnobex.common.bean.ActionReqBean;

/** Error reports: logged and sent through AppConfigManager.reportAction. */
public class ReportUtils {

    public static void exReport(Context context, int code, String msg, String detail) {
        exReport(context, null, code, msg, detail);
    }

    public static void exReport(Context context, String slotId, int code, String msg, String detail) {
        DebugLog.common_w(code + " " + msg + " " + detail);
        final ActionReqBean bean = new ActionReqBean();
        bean.slotId = slotId;
        bean.code = code;
        bean.msg = msg;
        bean.detail = detail;
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    AppConfigManager.getInstance().reportAction(bean);
                } catch (Throwable e) {
                    DebugLog.common_w("report fail " + e);
                }
            }
        });
    }
}

/*
 * Declares a factory that turns a target class name into a Service, Activity, ContentProvider,
 * BroadcastReceiver or Application object, each returned through its ITide interface.
 */
package com.minoto.protocol.plugin;

import android.content.Context;
import android.content.Intent;

import com.minoto.protocol.context.ITideActivity;
import com.minoto.protocol.context.ITideBroadcastReceiver;
import com.minoto.protocol.context.ITideContentProvider;
import com.minoto.protocol.context.ITideService;
import com.minoto.protocol.plugin.base.ITideApplication;

/**
 * @Description 组件创建工厂类
 */

public interface ITideComponentFactory {
    ITideService instantiateService(String targetClassName);

    /**
     * This overload also receives the Intent, for implementations that need it while creating the
     * service.
     */
    ITideService instantiateService(String targetClassName, Intent intent);

    ITideActivity instantiateActivity(String targetClassName);

    ITideContentProvider instantiateProvider(String targetClassName);

    ITideBroadcastReceiver instantiateReceiver(String targetClassName, Intent intent);

    ITideApplication instantiateApplication(String targetClassName, Context context);
}

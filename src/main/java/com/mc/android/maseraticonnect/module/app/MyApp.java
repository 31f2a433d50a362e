/*
 * Sets up the whole app on every process start. It first stores itself in a static context, then
 * starts the IOV kernel with company id 2 and registers the activity stack tracker. After that it
 * runs three init groups in a fixed order: third-party libraries, app libraries and module
 * services. Push setup is the one step that depends on the process: it runs only when the process
 * name, found by matching Process.myPid() against the running app processes, equals the package
 * name.
 */
package com.mc.android.maseraticonnect.module.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.mc.android.maseraticonnect.account.service.AccountServices;
import com.mc.android.maseraticonnect.module.constant.CommonConst;
import com.mc.android.maseraticonnect.module.constant.PushConst;
import com.mc.android.maseraticonnect.module.module.home.CarMessagePushService;
import com.tencent.cloud.iov.action.ActionManager;
import com.tencent.cloud.iov.action.AnnotationActionHandler;
import com.tencent.cloud.iov.block.AnnotationBlockFactory;
import com.tencent.cloud.iov.block.BlockManager;
import com.tencent.cloud.iov.kernel.IovKernel;
import com.tencent.cloud.iov.push.TXPushConfig;
import com.tencent.cloud.iov.push.TXPushManager;
import com.tencent.cloud.iov.router.Router;
import com.tencent.cloud.iov.util.FileUtils;
import com.tencent.cloud.iov.util.GetHostUtils;
import com.tencent.cloud.iov.util.ResourcesUtils;
import com.tencent.cloud.iov.util.UtilServices;
import com.tencent.cloud.iov.util.image.ImageUtils;
import com.tencent.cloud.iov.util.lifecycle.ActivityStackManager;
import com.tencent.cloud.iov.util.storage.TXSharedPreferencesUtils;

import java.util.List;

/**
 * 包作用：主要初始化在Application中的一些组件
 */
public class MyApp extends MultiDexApplication {

    private static final String TAG = "MyApp";

    // 整个App的上下文，方便所有需要使用Context的地方使用（单例模式）
    public static Context CONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any initialiser runs, so it is non-null for anything they trigger; it
        // holds the Application object, which lives as long as the process.
        CONTEXT = this;

        // 初始化IOV Kernel
        IovKernel.init(this);
        // 设置公司ID
        IovKernel.setCompanyId(CommonConst.COMPANY_ID);

        // 注册全局Activity的生命周期监听
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());

        // Android calls onCreate once in every process of the app, so all three groups run in each
        // process; only the push step checks which process it is in.
        initThirdPartLibs();
        initAppLibs();
        initModules();
    }

    /**
     * 初始化第三方库相关
     */
    private void initThirdPartLibs() {
        TXSharedPreferencesUtils.init(this);

        // 初始化推送
        if (checkIsMainProcess()) {
            // The config passed here is the anonymous TXPushConfig built by createPushConfig,
            // which pairs ids from GetHostUtils with the credentials in PushConst.
            TXPushManager.getInstance().init(this, createPushConfig());

            // The returned instance is not kept here, and this call is only reached in the main
            // process, right after the push manager is set up.
            CarMessagePushService.getInstance();
        } else {
            // Secondary processes still get shared preferences set up above; only push is skipped,
            // and that is logged at error level.
            Log.e(TAG, "init push manager failed, reason: current process is not the main process");
        }
    }

    /**
     * 初始化App相关的库
     */
    private void initAppLibs() {
        // 初始化app下面的资源文件相关
        ResourcesUtils.init(this);

        // 初始化Block组件
        BlockManager.init(this, new AnnotationBlockFactory());
        // 初始化ActionHandler
        ActionManager.initActionHandler(new AnnotationActionHandler());

        // 初始化路由组件
        Router.init(this);

        // 初始化文件工具相关
        FileUtils.init(this);

        // 初始化图片工具
        ImageUtils.init(this);
    }

    /**
     * 初始化各Module中的组件
     */
    private void initModules() {
        // 初始化Module下面的内容
        AccountServices.init(this);
        UtilServices.init(this);
    }

    @NonNull
    private TXPushConfig createPushConfig() {
        // Each getter reads GetHostUtils again when it is called, so the values are not fixed at
        // the time the config is built.
        return new TXPushConfig() {
            @Override
            public int getHuaWeiBusinessId() {
                return GetHostUtils.getHuaWeiID();
            }

            // The numeric business id is turned into text with String.valueOf, so an id of 12
            // becomes "12" in slot 0, followed by the PushConst id and key.
            @Override
            public String[] getXiaoMiConfig() {
                // 返回具有如下规则的数组：[businessId, appId, appKey]
                return new String[]{String.valueOf(GetHostUtils.getXiaoMiID()), PushConst.XIAOMI_APP_ID, PushConst.XIAOMI_APP_KEY};
            }

            @Override
            public int getVIVOConfig() {
                return GetHostUtils.getVivoID();
            }

            @Override
            public String[] getOppoBusinessId() {
                // 返回具有如下规则的数组：[businessId, appKey, appSecret]
                return new String[]{String.valueOf(GetHostUtils.getOppoID()), PushConst.OPPO_APP_ID, PushConst.OPPO_APP_KEY};
            }

            @Override
            public String[] getMeiZuBusinessId() {
                // 返回具有如下规则的数组：[businessId, appId, appKey]
                return new String[]{String.valueOf(GetHostUtils.getMeiZuID()), PushConst.MEIZU_APP_ID, PushConst.MEIZU_APP_KEY};
            }
        };
    }

    /**
     * 判断当前进程是否是主进程
     */
    public boolean checkIsMainProcess() {
        final String currentProcessName = getCurrentProcessName();
        // On Android the main process is named after the package, while extra processes carry a
        // suffix, so only the main process passes this check.
        return getPackageName().equals(currentProcessName);
    }

    /**
     * 获取当前进程的名称
     */
    private String getCurrentProcessName() {
        try {
            // The pid is compared against every running app process to find the entry for this
            // process, which carries its name.
            final int currentProcessId = Process.myPid();
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager
                        .getRunningAppProcesses();
                // Returns the first entry whose pid matches; if none matches, the loop ends and
                // the method falls through to the empty name.
                for (ActivityManager.RunningAppProcessInfo info : runningAppProcessInfoList) {
                    if (info.pid == currentProcessId) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup is printed and swallowed, so the caller gets an
            // empty name that does not match the package name, and push setup is skipped.
            e.printStackTrace();
        }
        return "";
    }
}

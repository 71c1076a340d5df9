/*
 * Reads the bundled QsSdkConfigs.json asset into a single QsConfigParamsBean owned by a lazily
 * created singleton. It then adds channel ids, device data, the app version string and the
 * server's init response to that bean. initConfigFile must run before any setter here, because it
 * creates the bean that each of them writes into; calling them earlier throws a
 * NullPointerException. initConfigFile also passes the configured request root URL to
 * BaseParamsBuilder. Display cutout insets are stored separately, through setDisplayCutOut and the
 * four getters.
 */
package com.zalneria.qssdk.manager.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zalneria.android.framework.JsonUtils;
import com.zalneria.android.framework.common.util.AssetsUtils;
import com.zalneria.android.framework.common.util.ChannelUtils;
import com.zalneria.android.framework.common.util.LogUtils;
import com.zalneria.android.framework.common.util.SPUtils;
import com.zalneria.qssdk.constants.QSContant;
import com.zalneria.qssdk.exception.CofigFileNotFoundException;
import com.zalneria.qssdk.exception.ConfigParamsNullPointException;
import com.zalneria.qssdk.http.BaseParamsBuilder;
import com.zalneria.qssdk.http.response.bean.RespConfigBean;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.utils.QSDeviceUtils;
import com.zalneria.qssdk.utils.QSToolsUtils;

public class ConfigHandler {
    QsConfigParamsBean qsConfigParamsBean;
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    public int getmLeft() {
        return mLeft;
    }

    public int getmRight() {
        return mRight;
    }

    public int getmTop() {
        return mTop;
    }

    public int getmBottom() {
        return mBottom;
    }

    private ConfigHandler() {
    }

    private static volatile ConfigHandler mInstance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second null check inside the lock stops two racing threads from each
     * creating one.
     */
    public static ConfigHandler getInstance() {
        if (mInstance == null) {
            synchronized (ConfigHandler.class) {
                if (mInstance == null) {
                    mInstance = new ConfigHandler();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化配置文件
     */
    public QsConfigParamsBean initConfigFile(Context context) {
        // A missing or empty asset stops initialisation here. The method declares no throws
        // clause, so this exception and the one below are unchecked and reach the caller's init
        // call.
        String jsondata = AssetsUtils.getAssetsFileData("QsSdkConfigs.json", context);
        if (TextUtils.isEmpty(jsondata)) {
            throw new CofigFileNotFoundException("please add QsSdkConfigs.json file");
        }
        // JsonUtils returns null when parsing fails, and that is turned into an exception so that
        // no later step sees a null bean.
        qsConfigParamsBean = JsonUtils.fromJson(jsondata, QsConfigParamsBean.class);
        if (qsConfigParamsBean == null) {
            throw new ConfigParamsNullPointException("read QsSdkConfigs.json fail");
        }
        /**
         * 渠道号处理
         */
        String channelId = ChannelUtils.getAdChannelId(context);
        // Set after parsing, so it replaces any promote id the JSON gave; the cloud promote id
        // below works the same way.
        qsConfigParamsBean.setPromoteId(channelId);

        String cloud_promote_id = QSToolsUtils.getCloudPromoteId(context);
        qsConfigParamsBean.setCloudPromoteId(cloud_promote_id);

        /**
         * 初始化请求根地址
         */
        BaseParamsBuilder.setURL(qsConfigParamsBean.getQsSdkRequestUrl());
        // The request root has already been handed to BaseParamsBuilder by this point, so HTTP
        // requests should only be sent after this method returns.
        LogUtils.d(qsConfigParamsBean.toString());
        return qsConfigParamsBean;
    }

    public void setBcoreData(Activity activity) {
        // The preference file and the key share one name, and a missing key defaults to true, so a
        // fresh install counts as the first open.
        SPUtils qs_config = SPUtils.getInstance(QSContant.QS_FIRST_OPEN_AGREEMENT);
        boolean firstOpen = qs_config.getBoolean(QSContant.QS_FIRST_OPEN_AGREEMENT, true);
        String deviceInfo = "";
        // On the first open the device info stays an empty string; on later opens the full device
        // info is collected.
        if (firstOpen) {
            //首次取空
            qsConfigParamsBean.setDeviceInfo(deviceInfo);
        } else {
            //非首次
            deviceInfo = QSDeviceUtils.getDeviceInfo(activity);
            qsConfigParamsBean.setDeviceInfo(deviceInfo);
        }
        // The first-open flag is passed on as well, so the id is fetched differently on the first
        // open.
        String deviceId = QSDeviceUtils.getDeviceId(activity, firstOpen);
        qsConfigParamsBean.setDeviceId(deviceId);


        // The version comes from whichever platform module ModuleManager holds at the time, and it
        // is combined with app data by QSDeviceUtils.
        String version = ModuleManager.getInstance().getPlatformInstance().getVersion();
        String appInfo = QSDeviceUtils.getAppInfoVer(activity, version);
        qsConfigParamsBean.setAppInfoVersion(appInfo);
        LogUtils.d("v1.0.2.48");

    }

    /**
     * Fetches the id the same way setBcoreData does on a non-first open, and overwrites the stored
     * id.
     */
    public void setDeviceID(Activity activity) {
        String deviceId = QSDeviceUtils.getDeviceId(activity, false);
        qsConfigParamsBean.setDeviceId(deviceId);
    }

    /**
     * Fills in the device info that setBcoreData leaves empty on the first open.
     */
    public void setDeviceInfo(Activity activity) {
        String deviceInfo = QSDeviceUtils.getDeviceInfo(activity);
        qsConfigParamsBean.setDeviceInfo(deviceInfo);
    }

    public QsConfigParamsBean getQsConfigParamsBean() {
        return qsConfigParamsBean;
    }

    /**
     * 服务器端初始化数据 setter
     */
    public void setInitialData(RespConfigBean data) {
        // Attaches the server's init response to the same bean, so it also needs initConfigFile to
        // have run.
        qsConfigParamsBean.setRespConfigBean(data);
    }

    /**
     * The parameters shadow the fields, so each assignment needs this.
     */
    public void setDisplayCutOut(int mLeft, int mTop, int mRight, int mBottom) {
        this.mBottom = mBottom;
        this.mLeft = mLeft;
        this.mRight = mRight;
        this.mTop = mTop;
    }
}

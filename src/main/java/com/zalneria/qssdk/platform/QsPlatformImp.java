/*
 * Runs the SDK's own side of the game's calls. init keeps the activity, loads the config file and
 * device data, then fetches the server's config and reports the result to the game. login, the
 * user center and pay open ContainerActivity screens chosen by a FUNCTION_CODE extra. Role reports
 * go to the server, while logout, exit and init answers reach the game through ModuleManager's
 * module listener. The activity kept by init is shared state that openContainer and the agreement
 * dialog read, so init must run before them. A first-open flag in shared preferences decides
 * whether the agreement shows.
 */
package com.zalneria.qssdk.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.android.framework.common.util.SPUtils;
import com.zalneria.qssdk.base.QSBaseModule;
import com.zalneria.qssdk.constants.QSContant;
import com.zalneria.qssdk.constants.QSFunType;
import com.zalneria.qssdk.http.BaseParamsBuilder;
import com.zalneria.qssdk.http.HttpBackListener;
import com.zalneria.qssdk.http.QsHttpManager;
import com.zalneria.qssdk.http.request.ReqInit;
import com.zalneria.qssdk.http.request.ReqRoleReport;
import com.zalneria.qssdk.http.response.RespDTO;
import com.zalneria.qssdk.http.response.bean.RespConfigBean;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.manager.config.ConfigHandler;
import com.zalneria.qssdk.openapi.adapter.PlatformAdapter;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.platform.bean.QsReportUserGameData;
import com.zalneria.qssdk.platform.bean.QsSdkOrderInfo;

/**
 * The SDK's own platform module.
 */
public class QsPlatformImp extends QSBaseModule {

    /**
     * Keeps the activity, loads the config and device data, then asks the server for its config
     * and tells the game's listener.
     */
    @Override
    public void init(Activity activity) {
        // The activity is kept first because openContainer and the agreement dialog read it back
        // from ModuleManager. Resource ids must be initialised before any layout or id lookup, and
        // the config file must be loaded before setBcoreData fills it.
        ModuleManager.getInstance().setActivity(activity);
        ResourceIdUtil.init(activity);
        ConfigHandler.getInstance().initConfigFile(activity);
        ConfigHandler.getInstance().setBcoreData(activity);
        // The game hears of init only through FUN_INIT_TYPE, on success or on error, and gets the
        // response bean so it can read its code.
        QsHttpManager.getInstance().sendPost(new ReqInit(), new HttpBackListener<RespDTO<RespConfigBean>>() {
            @Override
            public void onResult(RespDTO<RespConfigBean> bean) {
                // Only a code of 0 stores the server's config. Any other code leaves whatever was
                // stored before, which getLoginFunctionCode then reads.
                if (bean.code == 0) {
                    ConfigHandler.getInstance().setInitialData(bean.getData());
                }
                notifyGame(QSFunType.FUN_INIT_TYPE, bean);
            }

            @Override
            public void onError(RespDTO bean) {
                notifyGame(QSFunType.FUN_INIT_TYPE, bean);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * FUNCTION_CODE of the login screen, from the server's login_status.
     */
    public static int getLoginFunctionCode() {
        try {
            // login_status 1 or 3 opens function 4 and other values open 1. Any exception
            // in this chain, such as config not yet loaded, forces 1.
            int login_status = ConfigHandler.getInstance().getQsConfigParamsBean().getRespConfigBean().getConfig_resource().getLogin_status();
            // With login_status 3, for example, the login screen opens as function 4; with 2 it
            // opens as 1.
            if (login_status == 1 || login_status == 3) {
                return 4;
            }
            return 1;
        } catch (Exception e) {
            //其他情况强制登录
            return 1;
        }
    }

    @Override
    public void login() {
        // No weburl, because the login screens are not web pages.
        openContainer(getLoginFunctionCode(), null);
    }

    @Override
    public void logout(int type) {
        // The login is cleared before the listener is told, so a listener that reads
        // ModuleManager's login already sees null. The logout type goes back as the response data,
        // so logout(2) reports 2.
        ModuleManager.getInstance().setLoginBean(null);
        RespDTO<Integer> respDTO = new RespDTO<>();
        respDTO.data = type;
        notifyGame(QSFunType.FUN_LOGOUT_TYPE, respDTO);
    }

    /**
     * The SDK's own pay: an order on the server, then its web pay page.
     */
    @Override
    public void pay(QsSdkOrderInfo payInfo) {
        // PlatformAdapterTest shows this opening function 7 with a /pay/index?pay_order_number=
        // URL for the order.
        PlatformAdapter.payWeb(payInfo);
    }

    @Override
    public void doReportRoleInfo(QsReportUserGameData data) {
        // The six role fields are copied unchanged; the type is not checked here.
        ReqRoleReport report = new ReqRoleReport();
        report.type = data.type;
        report.server_id = data.server_id;
        report.server_name = data.server_name;
        report.role_id = data.role_id;
        report.role_name = data.role_name;
        report.role_level = data.role_level;
        // Every callback is empty, so neither the answer nor an error reaches the game.
        QsHttpManager.getInstance().sendPost(report, new HttpBackListener<RespDTO<Object>>() {
            @Override
            public void onResult(RespDTO<Object> bean) {
            }

            @Override
            public void onError(RespDTO bean) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * The server's user center for the kept login, in the web page view.
     */
    @Override
    public void openUserCenter() {
        // A login must be kept in ModuleManager, since its token goes into the page URL; with
        // token t1 the URL ends in /user/center?token=t1.
        String token = ModuleManager.getInstance().getLoginBean().getToken();
        openContainer(7, BaseParamsBuilder.getURL() + "/user/center?token=" + token);
    }

    @Override
    public void onExitGame() {
        notifyGame(QSFunType.FUN_EXIT_TYPE, new RespDTO<>());
    }

    /**
     * While the first-open flag is set, shows the agreement with the age tip. Agreeing clears the
     * flag and reads the real device data.
     */
    @Override
    public int showAgreementAndAgeTip() {
        // The preferences file and the key share one name. A missing key reads as true, so on
        // fresh preferences the dialog shows.
        final SPUtils sp = SPUtils.getInstance(QSContant.QS_FIRST_OPEN_AGREEMENT);
        if (!sp.getBoolean(QSContant.QS_FIRST_OPEN_AGREEMENT, true)) {
            return 0;
        }
        final Activity activity = ModuleManager.getInstance().getActivity();
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(ResourceIdUtil.getLayout("qs_dialog_agreement"));
        // Because the dialog is not cancelable, back presses and outside taps leave it up, and
        // only the two buttons close it.
        dialog.setCancelable(false);
        dialog.findViewById(ResourceIdUtil.getId("qs_additon_bt_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared first. After this click the config holds the device's
                // ANDROID_ID in place of the random id used before.
                sp.put(QSContant.QS_FIRST_OPEN_AGREEMENT, false);
                ConfigHandler.getInstance().setDeviceID(activity);
                ConfigHandler.getInstance().setDeviceInfo(activity);
                dialog.dismiss();
            }
        });
        dialog.findViewById(ResourceIdUtil.getId("qs_additon_bt_noagree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing leaves the flag set, so the next call shows the dialog again.
                dialog.dismiss();
            }
        });
        dialog.show();
        // Returns right after showing, before the player picks, so 1 says only that the dialog is
        // up.
        return 1;
    }

    @Override
    public String getVersion() {
        // With this module as the platform instance, ConfigHandler's app info version ends in
        // |1.0.2.48.
        return "1.0.2.48";
    }

    /**
     * Starts ContainerActivity on the kept activity. FUNCTION_CODE picks the screen and weburl is
     * the page to load, null for screens that are not web pages. The zero transition ids turn off
     * the switch animation.
     */
    private void openContainer(int functionCode, String weburl) {
        Activity activity = ModuleManager.getInstance().getActivity();
        Intent intent = new Intent(activity, ContainerActivity.class);
        intent.putExtra("FUNCTION_CODE", functionCode);
        intent.putExtra("weburl", weburl);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    private void notifyGame(int funType, RespDTO respDTO) {
        // Every answer names QsPlatformImp.class as its source, and a module listener must already
        // be set in ModuleManager.
        ModuleManager.getInstance().getModuleListener().onModule(QsPlatformImp.class, funType, respDTO);
    }
}

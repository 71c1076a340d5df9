package com.zalneria.qssdk.platform.imp;

import android.app.Activity;

import com.zalneria.qssdk.platform.bean.QsReportUserGameData;
import com.zalneria.qssdk.platform.bean.QsSdkOrderInfo;

/**
 * The calls a game makes on the SDK.
 */
public interface PlatformTmp {
    void init(Activity activity);

    void login();

    void logout(int type);

    void pay(QsSdkOrderInfo payInfo);

    void doReportRoleInfo(QsReportUserGameData reportUserGameData);

    void openUserCenter();

    void onExitGame();

    /**
     * @return 1 when the agreement showed, 0 when it was agreed to already
     */
    int showAgreementAndAgeTip();
}

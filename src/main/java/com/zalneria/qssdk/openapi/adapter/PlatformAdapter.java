/*
 * Implements PlatformTmp by passing most calls straight to the platform module that ModuleManager
 * currently provides. It also keeps the last accepted role report, so that the server and role ids
 * can be read back. Payment is the one place with extra logic. A QsPlatformImp module pays
 * directly. Any other module first asks the server which pay way to use, then either falls back to
 * the module's own pay or creates an order and opens a web pay page in ContainerActivity. Web
 * order failures go to the module listener as pay events.
 */
package com.zalneria.qssdk.openapi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalneria.android.framework.common.util.LogUtils;
import com.zalneria.qssdk.base.QSBaseModule;
import com.zalneria.qssdk.constants.QSFunType;
import com.zalneria.qssdk.exception.CofigIllegalArgumentException;
import com.zalneria.qssdk.http.BaseParamsBuilder;
import com.zalneria.qssdk.http.HttpBackListener;
import com.zalneria.qssdk.http.QsHttpManager;
import com.zalneria.qssdk.http.request.ReqCreateOrder;
import com.zalneria.qssdk.http.request.ReqOrderGetPayWay;
import com.zalneria.qssdk.http.response.RespDTO;
import com.zalneria.qssdk.http.response.bean.RespCreateOrderBean;
import com.zalneria.qssdk.http.response.bean.RespPayWayBean;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.platform.QsPlatformImp;
import com.zalneria.qssdk.platform.bean.QsReportUserGameData;
import com.zalneria.qssdk.platform.bean.QsSdkOrderInfo;
import com.zalneria.qssdk.platform.bean.QsSdkRoleDataType;
import com.zalneria.qssdk.platform.imp.PlatformTmp;

public class PlatformAdapter implements PlatformTmp {
    /**
     * 当前玩家在游戏内的信息
     */
    private QsReportUserGameData qsSdkRoleInfo;

    public QsReportUserGameData getQsSdkRoleInfo() {
        return qsSdkRoleInfo;
    }

    public void setQsSdkRoleInfo(QsReportUserGameData qsSdkRoleInfo) {
        this.qsSdkRoleInfo = qsSdkRoleInfo;
    }

    /**
     * Returns an empty string until doReportRoleInfo has accepted a report; getRoleId below does
     * the same.
     */
    public String getServerId() {
        return qsSdkRoleInfo == null ? "" : qsSdkRoleInfo.getServer_id();

    }

    /**
     * 获取角色ID
     */
    public String getRoleId() {
        return qsSdkRoleInfo == null ? "" : qsSdkRoleInfo.getRole_id();
    }

    /**
     * 初始化
     */
    @Override
    public void init(Activity activity) {
        ModuleManager.getInstance().getPlatformInstance().init(activity);
    }

    /**
     * 登录
     */
    @Override
    public void login() {
        ModuleManager.getInstance().getPlatformInstance().login();
    }

    /**
     * 注销
     */
    @Override
    public void logout(int type) {
        ModuleManager.getInstance().getPlatformInstance().logout(type);
    }

    /**
     * 支付
     */
    @Override
    public void pay(final QsSdkOrderInfo payInfo) {
        // Fetched once and captured by the callbacks, so every fallback payment goes to this
        // module, even if ModuleManager's instance changes while the request is pending.
        final QSBaseModule qsBaseModule = ModuleManager.getInstance().getPlatformInstance();
        LogUtils.d(qsBaseModule.getClass().toString());
        // A QsPlatformImp module skips the pay-way query and pays at once.
        if(qsBaseModule instanceof  QsPlatformImp){
             qsBaseModule.pay(payInfo);
        }else{
            // The query carries only the user, server and role of the order.
            ReqOrderGetPayWay orderGetPayWay = new ReqOrderGetPayWay();
            orderGetPayWay.user_id = payInfo.getUser_id();
            orderGetPayWay.server_id = payInfo.getServer_id();
            orderGetPayWay.server_name = payInfo.getServer_name();
            orderGetPayWay.role_id = payInfo.getRole_id();
            orderGetPayWay.role_name = payInfo.getRole_name();
            QsHttpManager.getInstance().sendPost(orderGetPayWay, new HttpBackListener<RespDTO<RespPayWayBean>>() {
                @Override
                public void onResult(RespDTO<RespPayWayBean> bean) {
                    // Only code 0 with pay_way 1 leads to web payment. Code 0 with pay_way 0, any
                    // nonzero code, or onError all call the module's own pay. Example: code 5
                    // calls qsBaseModule.pay(payInfo).
                    if(bean.code==0){
                        if(bean.getData().getPay_way()==1){    //网页支付
                            //创建订单接口  获取订单号
                            payWeb(payInfo);
                        }else{     //原有支付方式
                            qsBaseModule.pay(payInfo);
                        }
                    }else{
                        //原有支付方式
                        qsBaseModule.pay(payInfo);
                    }
                }

                @Override
                public void onError(RespDTO bean) {
                    qsBaseModule.pay(payInfo);
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }
    /**
     * Static, so it keeps no adapter state. It copies the order fields into a create-order
     * request, and the server's order number drives the pay page.
     */
    public static void payWeb(final QsSdkOrderInfo payInfo) {
        //创建订单
        ReqCreateOrder createOrder =new ReqCreateOrder();
        createOrder.user_id = payInfo.getUser_id();
        createOrder.product_id = payInfo.getProduct_id();
        createOrder.server_id = payInfo.getServer_id();
        createOrder.server_name = payInfo.getServer_name();
        createOrder.role_id = payInfo.getRole_id();
        createOrder.role_name = payInfo.getRole_name();
        createOrder.props_name = payInfo.getProps_name();
        createOrder.body = payInfo.getBody();
        createOrder.cp_order_number = payInfo.getCp_order_number();
        createOrder.price = payInfo.getPrice();
        createOrder.extra = payInfo.getExtra();
        // The box payment flag is fixed at 0 for every web order.
        createOrder.is_box = 0;  //0不支持盒子支付
        QsHttpManager.getInstance().sendPost(createOrder, new HttpBackListener<RespDTO<RespCreateOrderBean>>() {
            @Override
            public void onResult(RespDTO<RespCreateOrderBean> bean) {
                if(bean.code==0){
                    String pay_order_number =bean.getData().getPay_order_number();
                    // Built from the "qs_url_pay" entry of the server map. For example, order
                    // number A1 gives that base plus "/pay/index?pay_order_number=A1".
                    String weburl = BaseParamsBuilder.SERVER_MAP.get("qs_url_pay")+"/pay/index?pay_order_number="+pay_order_number;
                    Intent intent =new Intent();
                    Bundle bundle = new Bundle();
                    // ContainerActivity receives function code 7, together with the URL, the order
                    // number and the original order info. putSerializable needs QsSdkOrderInfo to
                    // be Serializable.
                    bundle.putInt("FUNCTION_CODE", 7);
                    bundle.putString("weburl", weburl);
                    bundle.putString("orderId", pay_order_number);
                    bundle.putSerializable("payInfo", payInfo);
                    intent.putExtras(bundle);
                    // The activity held by ModuleManager is both the context and the launcher, and
                    // overridePendingTransition(0, 0) turns off the transition animation.
                    intent.setClass(ModuleManager.getInstance().getActivity(), ContainerActivity.class);
                    ModuleManager.getInstance().getActivity().startActivity(intent);
                    ModuleManager.getInstance().getActivity().overridePendingTransition(0, 0);
                }else{
                     // A nonzero code opens no page. The raw response is reported to the module
                     // listener as a pay result, as onError does below.
                     ModuleManager.getInstance().getModuleListener().onModule(QsPlatformImp.class,QSFunType.FUN_PAY_TYPE,bean);
                }
            }

            @Override
            public void onError(RespDTO bean) {
                ModuleManager.getInstance().getModuleListener().onModule(QsPlatformImp.class,QSFunType.FUN_PAY_TYPE,bean);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * 角色上报
     */
    @Override
    public void doReportRoleInfo(QsReportUserGameData reportUserGameData) {
        // Only level-up, create and login types are accepted. Any other type throws before the
        // data is stored, so getServerId and getRoleId keep their previous values.
        if (reportUserGameData.type == QsSdkRoleDataType.RoleLevelUp.getType()
                || reportUserGameData.type == QsSdkRoleDataType.RoleCreate.getType()
                || reportUserGameData.type == QsSdkRoleDataType.RoleLogin.getType()) {
        } else {
            throw new CofigIllegalArgumentException("report type parameter mismatch");
        }
        // Stored before forwarding, so the ids can be read even if the module's report fails.
        setQsSdkRoleInfo(reportUserGameData);
        ModuleManager.getInstance().getPlatformInstance().doReportRoleInfo(reportUserGameData);
    }

    /**
     *
     * 打开用户中心
     */
    @Override
    public void openUserCenter() {
        ModuleManager.getInstance().getPlatformInstance().openUserCenter();
    }

    /**
     * 游戏退出
     */
    @Override
    public void onExitGame() {
        ModuleManager.getInstance().getPlatformInstance().onExitGame();
    }

    @Override
    public int showAgreementAndAgeTip() {
        // The module's result is returned unchanged.
        return ModuleManager.getInstance().getPlatformInstance().showAgreementAndAgeTip();
    }

}

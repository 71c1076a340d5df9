/*
 * The constructor builds the whole view on the given ContainerActivity. It sets the layout, reads
 * the parent login from the "userinfo" extra, wires the info, add-child and switch-account
 * buttons, and then requests the child list. Rows reach the adapter from two sources that can
 * arrive in either order: the server's child list and children added through
 * QSAddChildAccountFragment. Whichever comes first creates the adapter, and the other adds to it.
 * Tapping a row calls childLogin with the parent's token. On success the result goes both to the
 * module listener and back to the calling activity.
 */
package com.zalneria.qssdk.page.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.qssdk.constants.QSFunType;
import com.zalneria.qssdk.http.HttpBackListener;
import com.zalneria.qssdk.http.QsHttpManager;
import com.zalneria.qssdk.http.request.ReqChildList;
import com.zalneria.qssdk.http.request.ReqChildLogin;
import com.zalneria.qssdk.http.response.RespDTO;
import com.zalneria.qssdk.http.response.bean.RespChildAccountBean;
import com.zalneria.qssdk.http.response.bean.RespLoginBean;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.page.view.dialog.QSAddChildAccountFragment;
import com.zalneria.qssdk.page.wrapper.QSContainerViewImp;
import com.zalneria.qssdk.platform.QsPlatformImp;
import com.zalneria.qssdk.platform.bean.QsAccountInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the logged-in user's child accounts. Picking one logs it in; once the server accepts, the
 * login is reported and the activity closes. The back key is swallowed.
 */
public class ZalneRiaChildAccountView extends QSContainerViewImp {
    private ContainerActivity mActivity;
    /**
     * The parent login. Its user id is the pid for listing and adding children, and its token is
     * sent with each child login.
     */
    private RespLoginBean respLoginBean;
    /**
     * Stays null until the first successful list response.
     */
    private List<RespChildAccountBean> respChildAccountBeans;
    // 控件
    private ListView qs_child_lv;
    /**
     * Created lazily by an add or by the list response, whichever happens first.
     */
    private ChildAccountBaseAdapter childAccountBaseAdapter;


    public ZalneRiaChildAccountView(final ContainerActivity activity, Bundle extras) {
        this.mActivity = activity;
        mActivity.setContentView(ResourceIdUtil.getLayout("qs_child_choice_view"));
        // The extras must hold a RespLoginBean under "userinfo", because its username and ids are
        // read without a null check.
        respLoginBean = (RespLoginBean) extras.getSerializable("userinfo");
        setTitleLogo(activity.findViewById(ResourceIdUtil.getId("qs_logo")));

        activity.findViewById(ResourceIdUtil.getId("qs_chlid_iv_info")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doChildInfoViewAction();
            }
        });
        qs_child_lv = activity.findViewById(ResourceIdUtil.getId("qs_child_lv"));
        TextView username = activity.findViewById(ResourceIdUtil.getId("qs_chlid_current_account"));

        username.setText(respLoginBean.getUsername());
        activity.findViewById(ResourceIdUtil.getId("qs_add_child")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  添加子账号
                QSAddChildAccountFragment fg = new QSAddChildAccountFragment();
                // The fragment gets the parent's user id and calls back with each child it adds.
                fg.setPid(respLoginBean.getUser_id(), new QSAddChildAccountFragment.ChildAccountCallBackListener() {
                    @Override
                    public void childAccountInfo(RespChildAccountBean childAccountBean) {
                        // The new child is wrapped in a one-element list. With no adapter yet,
                        // this list becomes the adapter's data; otherwise notifyDatas puts the
                        // child at the top.
                        List<RespChildAccountBean> childData = new ArrayList<>();
                        childData.add(childAccountBean);
                        if (childAccountBaseAdapter == null) {
                            childAccountBaseAdapter = new ChildAccountBaseAdapter(activity, childData);
                            qs_child_lv.setAdapter(childAccountBaseAdapter);
                        } else {
                            childAccountBaseAdapter.notifyDatas(childData);
                        }
                    }
                });
                fg.show(activity, fg, "QSAddChildAccountFragment");
            }
        });
        activity.findViewById(ResourceIdUtil.getId("qs_iv_switch_account")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Opens the login page with QsPlatformImp's function code and request code 1200,
                // then finishes this activity so the login page replaces it.
                bundle.putInt("FUNCTION_CODE", QsPlatformImp.getLoginFunctionCode());
                intent.putExtras(bundle);
                intent.setClass(activity, ContainerActivity.class);
                activity.startActivityForResult(intent, 1200);
                activity.overridePendingTransition(0, 0);
                activity.finish();
            }
        });
        // Sent last, after qs_child_lv has been looked up, because the response writes to that
        // list view.
        reqChildList();
    }

    /**
     * 请求子账号列表
     */
    private void reqChildList() {
        ReqChildList reqChildList = new ReqChildList();
        // The list is requested for the parent's user id.
        reqChildList.pid = respLoginBean.getUser_id();
        QsHttpManager.getInstance().sendPost(reqChildList, new HttpBackListener<RespDTO<List<RespChildAccountBean>>>() {
            @Override
            public void onResult(RespDTO<List<RespChildAccountBean>> tRespDTO) {
                // Only the first successful response fills the list; an adapter that already
                // exists, made by an add before this response, gets the fetched children after it.
                if (tRespDTO.code == 0) {
                    if (respChildAccountBeans == null) {
                        respChildAccountBeans = new ArrayList<>();
                        respChildAccountBeans.addAll(tRespDTO.getData());
                    }
                    //设置adapter
                    if (childAccountBaseAdapter == null) {
                        childAccountBaseAdapter = new ChildAccountBaseAdapter(mActivity, respChildAccountBeans);
                        qs_child_lv.setAdapter(childAccountBaseAdapter);
                    } else {
                        childAccountBaseAdapter.datas.addAll(respChildAccountBeans);
                        childAccountBaseAdapter.notifyDataSetChanged();
                    }
                }
            }

            // Errors are ignored, so the list shows only the children added so far, or nothing.
            @Override
            public void onError(RespDTO respDTO) {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    private void doChildInfoViewAction() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Function code 13 opens another ContainerActivity page on top, and this one is not
        // finished.
        bundle.putInt("FUNCTION_CODE", 13);
        intent.putExtras(bundle);
        intent.setClass(mActivity, ContainerActivity.class);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(0, 0);
    }

    /**
     * 请求子账号登录
     */
    private void childLogin(final RespChildAccountBean respChildAccountBean, final String token) {
        // The child's id is sent together with the parent's token.
        ReqChildLogin reqChildLogin = new ReqChildLogin();
        reqChildLogin.user_child_id = respChildAccountBean.getUser_child_id();
        reqChildLogin.token = token;
        QsHttpManager.getInstance().sendPost(reqChildLogin, new HttpBackListener<RespDTO<RespChildAccountBean>>() {
            @Override
            public void onResult(RespDTO<RespChildAccountBean> respChildAccountBeanRespDTO) {
                // A nonzero code is routed to onError, which shows the server's message as a
                // toast. The activity stays open so another child can be tried.
                if (respChildAccountBeanRespDTO.code != 0) {
                    onError(respChildAccountBeanRespDTO);
                    return;
                }
                String childToken = respChildAccountBeanRespDTO.getData().getToken();
                //处理数据
                RespDTO<QsAccountInfo> respDTO = new RespDTO<>();
                respDTO.code = 0;
                QsAccountInfo qsAccountInfo = new QsAccountInfo();
                // The child account reports the token that the server gave the child, else the
                // parent's, together with the child's user id.
                qsAccountInfo.setToken(childToken != null ? childToken : token);
                qsAccountInfo.setUser_id(respChildAccountBean.getUser_child_id());
                qsAccountInfo.setUsername(respChildAccountBean.getUsername());
                respDTO.data = qsAccountInfo;
                respDTO.msg = "success";
                // The login is reported under FUN_LOGIN_TYPE before the result is set and the
                // activity closes.
                ModuleManager.getInstance().getModuleListener().onModule(QsPlatformImp.class, QSFunType.FUN_LOGIN_TYPE, respDTO);
                Intent result = new Intent();
                result.putExtra("result", respDTO);
                // The caller receives the same respDTO under "result".
                mActivity.setResult(Activity.RESULT_OK, result);
                mActivity.finish();
            }

            @Override
            public void onError(RespDTO respDTO) {
                Toast.makeText(mActivity, respDTO.msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, as onKeyDown does for every key below.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //设置不响应点击返回键
        return true;
    }

    private final class ChildAccountBaseAdapter extends BaseAdapter {
        private Context context;
        private List<RespChildAccountBean> datas;
        private LayoutInflater inflater;

        /**
         * Keeps the given list itself. When built from the list response, datas and
         * respChildAccountBeans are the same list object.
         */
        public ChildAccountBaseAdapter(Context context, List<RespChildAccountBean> datas) {
            this.context = context;
            this.datas = datas;
            inflater = LayoutInflater.from(this.context);
        }

        /*
         * 添加子账号 通知刷新适配器
         */
        public void notifyDatas(List<RespChildAccountBean> datas) {
            // Inserts at index 0, so a newly added child appears first and gets the first-row
            // background.
            this.datas.addAll(0, datas);
            notifyDataSetChanged();
        }


        /**
         * The row count is the size of datas.
         */
        public int getCount() {
            return datas.size();
        }

        /**
         * getView reads datas directly, so it does not use this method or getItemId.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ListItem listItem = null;
            // View holder pattern: a row is inflated only when no recycled view is offered, and
            // its four views are cached in the tag for reuse.
            if (convertView == null) {
                convertView = inflater.inflate(ResourceIdUtil.getLayout("qs_child_adapter"), null);
                listItem = new ListItem();
                listItem.username = convertView.findViewById(ResourceIdUtil.getId("qs_chlid_username"));
                listItem.nickname = convertView.findViewById(ResourceIdUtil.getId("qs_chlid_nickname"));
                listItem.qs_rl_item = convertView.findViewById(ResourceIdUtil.getId("qs_rl_item"));
                listItem.qs_adapter_bg = convertView.findViewById(ResourceIdUtil.getId("rl_child_adapter_bg"));
                convertView.setTag(listItem);
            } else {
                listItem = (ListItem) convertView.getTag();
            }
            // Row 0 gets the chosen background and every other row gets the plain one. It is set
            // on each bind because recycled views keep their old background; a view reused from
            // position 0 to position 3 is reset to plain.
            if (position == 0) {
                listItem.qs_adapter_bg.setBackgroundResource(ResourceIdUtil.getDrawable("qs_bg_child_adapter_choice"));
            } else {
                listItem.qs_adapter_bg.setBackgroundResource(ResourceIdUtil.getDrawable("qs_bg_child_adapter"));

            }
            final RespChildAccountBean respChildAccountBean = datas.get(position);
            listItem.username.setText(respChildAccountBean.getUsername());
            listItem.nickname.setText(respChildAccountBean.getNickname());
            // The listener is set again on each bind, so a recycled row logs in the child it now
            // shows, not the one it showed before.
            listItem.qs_rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发送子账号登录
                    childLogin(respChildAccountBean, respLoginBean.getToken());
                }
            });
            return convertView;
        }

        /**
         * Caches the two text views and the two layouts of one row.
         */
        public final class ListItem {
            public TextView username;
            public TextView nickname;
            public RelativeLayout qs_rl_item;
            public RelativeLayout qs_adapter_bg;

        }
    }
}

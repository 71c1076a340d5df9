/*
 * Login screen. It checks that both fields are filled, then posts a ReqLogin. A reply with code 0
 * is stored in ModuleManager, and the screen is replaced by the child-account list, which receives
 * the login as its "userinfo" extra. Any other outcome, whether a non-zero code, a network failure
 * or an unparsable reply, shows the message as a toast and leaves the screen open for another try.
 */
package com.zalneria.qssdk.page.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.qssdk.http.HttpBackListener;
import com.zalneria.qssdk.http.QsHttpManager;
import com.zalneria.qssdk.http.request.ReqLogin;
import com.zalneria.qssdk.http.response.RespDTO;
import com.zalneria.qssdk.http.response.bean.RespLoginBean;
import com.zalneria.qssdk.manager.ModuleManager;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.page.wrapper.QSContainerViewImp;

/**
 * Account login (FUNCTION_CODE 1 and 4). A good login is kept and the child accounts open.
 */
public class QSLoginView extends QSContainerViewImp {
    private final ContainerActivity mActivity;

    public QSLoginView(ContainerActivity activity) {
        this.mActivity = activity;
        activity.setContentView(ResourceIdUtil.getLayout("qs_default_login_view"));
        setTitleLogo(activity.findViewById(ResourceIdUtil.getId("qs_logo")));
        final EditText user = activity.findViewById(ResourceIdUtil.getId("qs_defaultlogin_et_user"));
        final EditText pwd = activity.findViewById(ResourceIdUtil.getId("qs_defaultlogin_et_pwd"));
        activity.findViewById(ResourceIdUtil.getId("qs_defaultlogin_bt_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the username is trimmed; spaces in a password are kept as typed.
                login(user.getText().toString().trim(), pwd.getText().toString());
            }
        });
    }

    private void login(String username, String password) {
        // Both fields must be non-empty, checked after trimming the username, so a name of only
        // spaces counts as empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            // getString returns a resource id, so the int overload of makeText shows that string
            // resource.
            Toast.makeText(mActivity, ResourceIdUtil.getString("qs_no_account"), Toast.LENGTH_SHORT).show();
            return;
        }
        ReqLogin reqLogin = new ReqLogin();
        reqLogin.username = username;
        reqLogin.password = password;
        // The listener's type argument tells sendPost to parse the reply as
        // RespDTO<RespLoginBean>.
        QsHttpManager.getInstance().sendPost(reqLogin, new HttpBackListener<RespDTO<RespLoginBean>>() {
            @Override
            public void onResult(RespDTO<RespLoginBean> bean) {
                // The server's non-zero codes reuse the failure path, so the player sees its msg.
                if (bean.code != 0) {
                    onError(bean);
                    return;
                }
                // Stored before the next screen opens, so later SDK calls can read the logged-in
                // user.
                ModuleManager.getInstance().setLoginBean(bean.getData());
                Intent intent = new Intent(mActivity, ContainerActivity.class);
                intent.putExtra("FUNCTION_CODE", ContainerActivity.FUNCTION_CHILD_ACCOUNT);
                // Allowed as an extra because RespLoginBean is Serializable.
                intent.putExtra("userinfo", bean.getData());
                mActivity.startActivity(intent);
                // Passing 0 for both animations makes the switch to the child list instant.
                mActivity.overridePendingTransition(0, 0);
                // Finishing the login screen means back from the child list does not return to it.
                mActivity.finish();
            }

            @Override
            public void onError(RespDTO bean) {
                // For network or parse failures, msg is the exception text or "not JSON".
                Toast.makeText(mActivity, bean.msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
            }
        });
    }
}

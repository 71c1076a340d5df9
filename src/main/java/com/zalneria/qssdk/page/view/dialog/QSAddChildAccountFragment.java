/*
 * Dialog that asks for a nickname and posts it with the parent's pid as a ReqAddChildAccount. On a
 * reply with code 0 it passes the new child to the callback set by setPid, then dismisses itself.
 * A non-zero code or a failure shows a toast and leaves the dialog open, so the player can try
 * again. Cancel dismisses without sending anything. setPid has to be called before the sure button
 * is used, because pid and the callback are read only then.
 */
package com.zalneria.qssdk.page.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.qssdk.http.HttpBackListener;
import com.zalneria.qssdk.http.QsHttpManager;
import com.zalneria.qssdk.http.request.ReqAddChildAccount;
import com.zalneria.qssdk.http.response.RespDTO;
import com.zalneria.qssdk.http.response.bean.RespChildAccountBean;

/**
 * Dialog that adds a child account to the user given by setPid.
 */
public class QSAddChildAccountFragment extends DialogFragment {
    private String pid;
    private ChildAccountCallBackListener listener;

    public interface ChildAccountCallBackListener {
        void childAccountInfo(RespChildAccountBean childAccountBean);
    }

    /**
     * The pid becomes the request's pid field; a null one is left out of the form.
     */
    public void setPid(String pid, ChildAccountCallBackListener listener) {
        this.pid = pid;
        this.listener = listener;
    }

    public void show(Activity activity, DialogFragment fragment, String tag) {
        // Shows the fragment passed in, not necessarily this one, under the given tag; others find
        // it later by that tag.
        fragment.show(activity.getFragmentManager(), tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the view itself.
        View view = inflater.inflate(ResourceIdUtil.getLayout("qs_dialog_add_child_account"), container, false);
        final EditText nickname = view.findViewById(ResourceIdUtil.getId("qs_et_child_account_nickname"));
        view.findViewById(ResourceIdUtil.getId("qs_child_dilaog_bt_sure")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is trimmed, and an empty one is still sent; the server decides
                // whether to accept it.
                addChild(nickname.getText().toString().trim());
            }
        });
        view.findViewById(ResourceIdUtil.getId("qs_child_dilaog_bt_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    private void addChild(String nickname) {
        ReqAddChildAccount req = new ReqAddChildAccount();
        req.pid = pid;
        req.nickname = nickname;
        QsHttpManager.getInstance().sendPost(req, new HttpBackListener<RespDTO<RespChildAccountBean>>() {
            @Override
            public void onResult(RespDTO<RespChildAccountBean> bean) {
                if (bean.code != 0) {
                    onError(bean);
                    return;
                }
                // The callback gets the child before dismiss, while the fragment is still
                // attached.
                listener.childAccountInfo(bean.getData());
                dismiss();
            }

            @Override
            public void onError(RespDTO bean) {
                // The toast uses the fragment's host activity, and the dialog stays open after it.
                Toast.makeText(getActivity(), bean.msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
            }
        });
    }
}

/*
 * Fills the container activity with an info layout. Its one button, qs_child_know_bt, finishes the
 * activity and returns to whatever screen started it.
 */
package com.zalneria.qssdk.page.view;

import android.view.View;

import com.zalneria.android.framework.common.util.ResourceIdUtil;
import com.zalneria.qssdk.page.activity.ContainerActivity;
import com.zalneria.qssdk.page.wrapper.QSContainerViewImp;

/**
 * What child accounts are (FUNCTION_CODE 13).
 */
public class QSChildAccountInfoView extends QSContainerViewImp {

    public QSChildAccountInfoView(final ContainerActivity activity) {
        activity.setContentView(ResourceIdUtil.getLayout("qs_child_account_info_view"));
        activity.findViewById(ResourceIdUtil.getId("qs_child_know_bt")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}

/*
 * Clickable span placed over the user-agreement title in the first-run dialog text of
 * StartActivity; a tap opens the web page that JumpUtils.goWeb selects with argument 0.
 */
package com.pelvobex.people.ui.activity.login;

import android.text.style.ClickableSpan;
import android.view.View;

import com.pelvobex.people.utils.JumpUtils;

//设置用户协议点击事件
class UserAgreementSpan extends ClickableSpan {
    final StartActivity activity;

    UserAgreementSpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        JumpUtils.goWeb(0, false);
    }
}

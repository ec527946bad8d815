/*
 * Clickable span placed over the privacy-policy title in the first-run dialog text of
 * StartActivity; a tap opens the web page that JumpUtils.goWeb selects with argument 1.
 */
package com.pelvobex.people.ui.activity.login;

import android.text.style.ClickableSpan;
import android.view.View;

import com.pelvobex.people.utils.JumpUtils;

//设置隐私政策点击事件
class PrivacyPolicySpan extends ClickableSpan {
    final StartActivity activity;

    PrivacyPolicySpan(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        JumpUtils.goWeb(1, false);
    }
}

/*
 * Runs the phone-and-password sign-in screen and hands valid input to LoginViewModel. initData
 * turns the two bracketed titles in the agreement text into coloured, tappable links that open web
 * pages 0 and 1 through JumpUtils. Taps on the login and register views arrive in onViewClicked.
 * login() then checks the agreement box, the empty fields and the phone pattern, in that order,
 * before it calls viewModel.login. initViewModel watches loginLiveData: on success it opens the
 * main screen and closes this one, and otherwise it shows the server message.
 */
package com.pelvobex.people.ui.activity.login;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseActivity;
import com.pelvobex.people.ui.viewmodel.LoginViewModel;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.StatusBarUtil;
import com.pelvobex.people.utils.ToastUtils;

import java.util.regex.Pattern;

@Route(path = "/app/login")
public class LoginActivity extends BaseActivity<LoginViewModel> {


    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.tv_read_protocol)
    TextView tvReadProtocol;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    /**
     * Accepts exactly eleven digits whose first two are 11 through 19, because matches() needs the
     * whole string to fit. For example, 13800000000 passes, while 10800000000 fails on the prefix
     * and the ten-digit 1380000000 fails on length.
     */
    private final Pattern phone_pattern = Pattern.compile("^(11|12|13|14|15|16|17|18|19)\\d{9}$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The resource must contain both bracketed titles. If one is missing, indexOf returns -1
        // and setSpan throws IndexOutOfBoundsException.
        String string = getResources().getString(R.string.app_login_xieyi);
        tvReadProtocol.setText(string);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(string);
        //6个字符 用户协议 隐私政策
        ClickableSpan onClickListener = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.goWeb(0, false);
            }
        };
        // Each bracketed title, brackets included, is six chars long, so start + 6 covers it
        // exactly; a title found at index 7 gets the span 7 up to 13, end exclusive.
        int start = string.indexOf("《用户协议》");
        int end = start + 6;
        spannableStringBuilder.setSpan(onClickListener, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadProtocol.setText(spannableStringBuilder);

        // The colour covers the same range as the click span, so only the tappable title stands
        // out. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_light));
        spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, so the
        // titles would be coloured but would never respond.
        tvReadProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadProtocol.setText(spannableStringBuilder);

        ClickableSpan onClickListener2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.goWeb(1, false);
            }
        };
        // The same builder is reused, so the first title's spans stay in place and the second pair
        // is added beside them; the last setText shows both links.
        start = string.indexOf("《隐私政策》");
        end = start + 6;
        spannableStringBuilder.setSpan(onClickListener2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadProtocol.setText(spannableStringBuilder);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_light));
        spannableStringBuilder.setSpan(foregroundColorSpan2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvReadProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadProtocol.setText(spannableStringBuilder);

    }

    @Override
    protected void initViewModel() {
        // The observer is tied to this activity's lifecycle. finish() after goMain takes the login
        // screen off the back stack, so Back from the main screen does not return here.
        viewModel.loginLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                JumpUtils.goMain();
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.tv_login, R.id.tv_registered})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach this switch; any other id falls through and
        // does nothing.
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_registered:
                JumpUtils.goRegistered();
                break;
        }
    }

    private void login() {
        String name = etName.getText().toString();
        String pwd = etPassword.getText().toString();

        // The agreement box is checked first, so with it unticked the user sees this reminder even
        // when both fields are empty.
        if (!cbProtocol.isChecked()) {
            ToastUtils.showToast("请先勾选《用户协议》和《隐私政策》");
            return;
        }

        // An empty number gets the same message as a malformed one. isPhone runs only after both
        // fields are known to be non-empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast("请输入密码");
            return;
        }
        if (!isPhone(name)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        viewModel.login(name, pwd);
    }

    public boolean isPhone(String phone) {
        return phone_pattern.matcher(phone).matches();
    }
}

/*
 * Runs the registration screen: phone, password and, when APPConfig.isShowVerification() is true,
 * an SMS code row. initView reads that flag once, creates the one-minute countdown and builds the
 * same two agreement links as the login screen. Tapping the code button checks the number and
 * calls viewModel.getVerification, and a successful verificationLiveData result starts the
 * countdown, which keeps the button disabled and shows the seconds left. registered() checks the
 * input and calls either registeredByVerification or registered depending on the stored flag; a
 * successful registeredLiveData result closes the activity.
 */
package com.pelvobex.people.ui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvobex.people.APPConfig;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseActivity;
import com.pelvobex.people.ui.viewmodel.LoginViewModel;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.StatusBarUtil;
import com.pelvobex.people.utils.ToastUtils;

import java.util.regex.Pattern;

@Route(path = "/app/registered")
public class RegisteredActivity extends BaseActivity<LoginViewModel> {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * Same rule as the login screen: exactly eleven digits starting 11 through 19, so 13800000000
     * passes and 1380000000 fails.
     */
    private final Pattern phone_pattern = Pattern.compile("^(11|12|13|14|15|16|17|18|19)\\d{9}$");
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.ll_verification)
    LinearLayout llVerification;
    /**
     * Read once in initView. Both the row's visibility and the branch in registered() use this
     * stored value, so they agree even if the config changes while the screen is open.
     */
    private boolean isShowVerification;
    /**
     * Created in initView, started only from the verification observer and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        // 60,000 ms in total with a tick every 1,000 ms, which locks the code button for one
        // minute after each successful send.
        myCountDownTimer = new MyCountDownTimer(1000 * 60, 1000);
        isShowVerification = APPConfig.isShowVerification();
        // GONE rather than INVISIBLE, so the hidden code row takes no space in the layout.
        llVerification.setVisibility(isShowVerification ? View.VISIBLE : View.GONE);
        String string = getResources().getString(R.string.app_login_xieyi);
        tvProtocol.setText(string);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(string);
        //6个字符 用户协议 隐私政策
        ClickableSpan onClickListener = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.goWeb(0, false);
            }
        };
        // Both bracketed titles must be in the resource, or indexOf gives -1 and setSpan throws.
        // Each title is six chars, so start + 6 is its exclusive end.
        int start = string.indexOf("《用户协议》");
        int end = start + 6;
        spannableStringBuilder.setSpan(onClickListener, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spannableStringBuilder);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_light));
        spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what passes touches to the ClickableSpans; without it the coloured
        // titles would not open the pages.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(spannableStringBuilder);

        ClickableSpan onClickListener2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.goWeb(1, false);
            }
        };
        start = string.indexOf("《隐私政策》");
        end = start + 6;
        spannableStringBuilder.setSpan(onClickListener2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spannableStringBuilder);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.tx_light));
        spannableStringBuilder.setSpan(foregroundColorSpan2, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(spannableStringBuilder);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // Success only finishes this screen and returns to the one beneath it; the user is not
        // signed in here.
        viewModel.registeredLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // The countdown starts only after the server confirms the send, so a failed request leaves
        // the button clickable for another try.
        viewModel.verificationLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                ToastUtils.showToast("验证码已经发送到您的手机，请注意查收");
                myCountDownTimer.start();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }


    @Override
    protected int layoutId() {
        return R.layout.activity_registered;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel() stops pending ticks, so the timer does not change the views of a destroyed
        // activity.
        myCountDownTimer.cancel();
    }

    public boolean isPhone(String phone) {
        return phone_pattern.matcher(phone).matches();
    }




    @OnClick({R.id.tv_registered, R.id.tv_verification, R.id.iv_back})
    public void onViewClicked(View view) {
        // iv_back only closes the screen. The other two ids run the checks in registered() and
        // getVerification().
        switch (view.getId()) {
            case R.id.tv_registered:
                registered();
                break;
            case R.id.tv_verification:
                getVerification();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Only the phone format is checked here, so a code can be requested before the agreement is
     * ticked or a password is typed. An empty field also fails matches() and gets the same
     * message.
     */
    private void getVerification() {
        String name = etName.getText().toString();
        if (!isPhone(name)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        viewModel.getVerification(name);

    }

    private void registered() {
        String name = etName.getText().toString();
        String pwd = etPassword.getText().toString();

        // The agreement box is checked first, then empty fields, then the phone pattern, so the
        // first rule broken decides which message the user sees.
        if (!cbProtocol.isChecked()) {
            ToastUtils.showToast("请先勾选《用户协议》和《隐私政策》");
            return;
        }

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

        // With the code row hidden, any text left in etVerification is ignored and the
        // two-argument call is used.
        if(isShowVerification){
            String verification = etVerification.getText().toString();
            if (TextUtils.isEmpty(verification)) {
                ToastUtils.showToast("请输入验证码");
                return;
            }
            viewModel.registeredByVerification(name, pwd,verification);
        }else {
            viewModel.registered(name, pwd);
        }


    }
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            //切换软键盘显示状态
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //倒计时类 CountDownTimer
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link
         *   #onFinish()}
         *   is called.
         * @param countDownInterval The interval between onTick callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Turning clickability off on every tick keeps the code button disabled for the whole
         * countdown; onFinish turns it back on with the retry label.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvVerification.setClickable(false);
            // Integer division truncates, so 45,800 ms left is shown as "45秒".
            tvVerification.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvVerification.setText("重新获取");
            tvVerification.setClickable(true);
        }
    }
}

/*
 * Launch screen that decides where the user starts. On the first run (stored flag "first_enter"
 * missing or true) it shows an agreement dialog that cannot be dismissed. Confirming that dialog
 * stores the flag, starts the SDKs and, for one channel, asks for location access before loading
 * the server config. Later runs load the config at once. The configLiveData observer stores the
 * verification switch and then either opens login or logs in silently with the stored credentials.
 * The loginLiveData observer then opens main or login, so every path ends by finishing this
 * activity.
 */
package com.pelvobex.people.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.pelvobex.people.APPConfig;
import com.pelvobex.people.App;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseActivity;
import com.pelvobex.people.ui.viewmodel.LoginViewModel;
import com.pelvobex.people.utils.AppInfoUtils;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.SPUtils;
import com.pelvobex.people.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Map;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity<LoginViewModel> {

    /**
     * Set in initView to fine location only. Reused by the confirm button and onResume when the
     * permission flow runs again.
     */
    private String[] permissions;

    /**
     * Set true only after the user opens the app's settings screen from showGoSettingDialog.
     * onResume consumes it once and resets it.
     */
    private boolean isGoSetting;

    /**
     * Kept in a field so the button listeners, which are created inside the dialog's own layout
     * callback, can dismiss that same dialog.
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // The default of true makes a fresh install, with nothing stored, show the dialog. The
        // confirm button writes false, so later launches skip straight to getConfig.
        boolean isFirst = (boolean) SPUtils.getParam("first_enter", true);
        if (isFirst) {
            showUserXieyiDialog();
        } else {
            getConfig();
        }
        // Cleared here so onResume re-runs the permission flow only after the settings screen was
        // really opened.
        isGoSetting = false;
    }

    /**
     * Back and outside taps cannot dismiss this dialog. Cancel closes the activity. Confirm stores
     * the acceptance, initialises the third-party SDKs and asks for the location permission before
     * the config loads.
     */
    private void showUserXieyiDialog() {
        customDialog = CustomDialog.show(this, R.layout.dialog_user_xieyi, (dialog, v) -> {
            TextView tvPrompt = v.findViewById(R.id.tv_prompt);

            // The app name is filled into the resource text. The span ranges below depend on that
            // text containing both bracketed titles.
            String prompt = String.format(getResources().getString(R.string.app_user_xieyi), AppInfoUtils.getAppName());

            tvPrompt.setText(prompt);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(prompt);

            //设置用户协议点击事件
            UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
            // The range covers the six characters of the bracketed title, including both brackets.
            // For example, a title found at index 10 gives the range 10 to 16. The resource must
            // contain the title: a missing one makes indexOf return -1, which gives a negative
            // span range.
            int start = prompt.indexOf("《用户协议》");
            int end = start + 6;
            builder.setSpan(userAgreementSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrompt.setText(builder);
            //设置用户协议点击字体颜色
            ForegroundColorSpan color1 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color03D1B6));
            builder.setSpan(color1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what passes taps to ClickableSpan.onClick. Without it the
            // spans would show their colour but ignore clicks.
            tvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrompt.setText(builder);

            //设置隐私政策点击事件
            PrivacyPolicySpan privacyPolicySpan = new PrivacyPolicySpan(this);
            int start1 = prompt.indexOf("《隐私政策》");
            int end1 = start1 + 6;
            builder.setSpan(privacyPolicySpan, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrompt.setText(builder);
            //设置隐私政策点击字体颜色
            ForegroundColorSpan color2 = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color03D1B6));
            builder.setSpan(color2, start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
            tvPrompt.setText(builder);


            // Cancel closes the launch screen without storing acceptance, so the next launch shows
            // this dialog again.
            v.findViewById(R.id.tv_cancel).setOnClickListener(v12 -> {
                customDialog.doDismiss();
                activity.finish();
            });
            // The order matters: acceptance is stored first, then the SDKs start, then the
            // permission flow runs, and it always ends in getConfig.
            v.findViewById(R.id.tv_comfirm).setOnClickListener(v1 -> {
                customDialog.doDismiss();
                SPUtils.setParam("first_enter", false);

                App.getIntance().initThreeSDK();
                initPermissions(permissions);
            });
        });

        customDialog.setCanCancel(false);
    }

    /**
     * The runtime permission request is shown only when the channel metadata contains the checked
     * substring. The config loads whether the user grants or denies it. Other channels load the
     * config immediately.
     */
    private void initPermissions(String... permissions) {
        String channelName = AppInfoUtils.metadata("UMENG_CHANNEL");
        if (channelName.contains("huawei")) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(permissions).subscribe(aBoolean -> {
                if (aBoolean) {
                    getConfig();
                } else {
                    getConfig();
                }
            });
        } else {
            getConfig();
        }
    }


    /**
     * The result is not returned here. It arrives through configLiveData, which initViewModel
     * observes.
     */
    private void getConfig() {
        viewModel.findConfig();
    }

    @Override
    protected void initViewModel() {

        viewModel.configLiveData.observe(this, configRes -> {
            if (configRes.isSuccess()) {
                Map<String, String> resultMap = configRes.getData().getResultMap();
                // Reset to false first, so a true value stored on an earlier launch does not
                // survive when the key is now missing or different.
                SPUtils.setParam("isShowVerification", false);
                if (resultMap.containsKey("isVerification")) {
                    String isVerification = resultMap.get("isVerification");
                    // Only the exact value "1" turns verification on. For example, "0", "true" or
                    // an empty value leave the stored flag false.
                    if (!TextUtils.isEmpty(isVerification) && "1".equals(isVerification)) {
                        SPUtils.setParam("isShowVerification", true);
                    }
                }


                String username = APPConfig.getUserName();
                String password = APPConfig.getUserPassword();
                // If either stored credential is missing, the user goes to the login screen.
                // Otherwise the app logs in silently and moves to main on success, else to login.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    JumpUtils.goLogin();
                    finish();
                } else {
                    // The outcome arrives through loginLiveData below, which moves on to main or
                    // login.
                    viewModel.login(username, password);
                }
            } else {
                // Even when the config fails, the user is sent on to login rather than left on
                // this screen.
                ToastUtils.showToast("服务器错误");
                JumpUtils.goLogin();
                finish();
            }
        });
        // Both branches finish this activity, so it never stays in the back stack after a login
        // attempt.
        viewModel.loginLiveData.observe(this, loginRes -> {
            if (loginRes.isSuccess()) {
                JumpUtils.goMain();
                finish();
            } else {
                ToastUtils.showToast(loginRes.getMessage());
                JumpUtils.goLogin();
                finish();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs when the user comes back from the settings screen opened by showGoSettingDialog.
        // The flag is reset so the request is made only once per visit.
        if (isGoSetting) {
            initPermissions(permissions);
            isGoSetting = false;
        }
    }


    /**
     * The positive button opens the app's details screen and sets isGoSetting, so onResume asks
     * again on return. The negative button re-runs the permission flow right away.
     */
    private void showGoSettingDialog() {
        DialogSettings.style = 2;
        SelectDialog.show(this, "温馨提示", "使用本软件前需要开启上述权限，请去设置界面开启",
                "去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = getAppDetailSettingIntent(StartActivity.this);
                        startActivity(intent);
                        isGoSetting = true;
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initPermissions(permissions);
                    }
                }).setCanCancel(true);
    }

    /**
     * Builds an intent to this app's details page in system settings. FLAG_ACTIVITY_NEW_TASK lets
     * it start from any Context, not only an activity. API 9 and above use the details-settings
     * action with a package URI. Older versions target the settings component by class name and
     * pass the package as an extra.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

}

/*
 * Shows the account name from APPConfig and the VIP flag, refreshed on each resume, and keeps a
 * switch in step with the server's sharing flag through FriendViewModel. Clicks open the track or
 * payment screens through JumpUtils, or, after a confirm dialog, request account deletion; a
 * successful deletion clears APPConfig and returns to login.
 */
package com.pelvobex.people.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.v2.CustomDialog;
import com.pelvobex.people.APPConfig;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseFragment;
import com.pelvobex.people.ui.viewmodel.FriendViewModel;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.ToastUtils;

/**
 * Account name and VIP state, the location-sharing switch, my track, VIP purchase and account
 * deletion.
 */
public class MineFragment extends BaseFragment<FriendViewModel> {
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_vip)
    TextView tvMineVip;
    @BindView(R.id.sw_share)
    SwitchCompat swShare;

    public static MineFragment newInstance(String param1, String param2) {
        return new MineFragment();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The name is set once each time the view is created, not on resume.
        tvMineName.setText(APPConfig.getUserName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a purchase made in PayActivity shows on return.
        tvMineVip.setText(APPConfig.isVip() ? "已开通VIP" : "未开通VIP");
    }

    @Override
    protected void initData() {
        // Asks for the sharing flag by the stored user name; the answer arrives in
        // findUserLiveData.
        viewModel.findUserIsShare(APPConfig.getUserName());
    }

    @Override
    protected void initViewModel() {
        viewModel.findUserLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // isShare 0 means sharing is on. The listener is set after the switch shows the
                // server's flag, so only the user's own changes are sent.
                swShare.setOnCheckedChangeListener(null);
                swShare.setChecked(response.getData().getIsShare() == 0);
                swShare.setOnCheckedChangeListener((buttonView, isChecked) -> viewModel.updataUserIsShare(isChecked));
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.updateUserLiveData.observe(this, response -> {
            // A successful update changes nothing on screen; a failure shows the message and
            // leaves the switch where the user put it.
            if (!response.isSuccess()) {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.logoutUserLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                // Local config is cleared before login opens, and the host activity is finished so
                // it is not left underneath.
                APPConfig.clear();
                JumpUtils.goLogin();
                getActivity().finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @OnClick({R.id.tv_my_path, R.id.tv_open_vip, R.id.tv_delete_account})
    public void onViewClicked(View view) {
        // Only the three ids bound in MineFragment_ViewBinding reach this switch.
        switch (view.getId()) {
            case R.id.tv_my_path:
                JumpUtils.goMyPath();
                break;
            case R.id.tv_open_vip:
                JumpUtils.goPay();
                break;
            case R.id.tv_delete_account:
                // Nothing is sent until tv_comfirm is tapped; tv_cancel only closes the dialog.
                CustomDialog.show(getActivity(), R.layout.dialog_logout, (dialog, v) -> {
                    TextView tvPrompt = v.findViewById(R.id.tv_prompt);
                    tvPrompt.setText("注销账号后，账号信息、好友和位置记录将全部删除且不可找回，确定注销？");
                    v.findViewById(R.id.tv_cancel).setOnClickListener(btn -> dialog.doDismiss());
                    v.findViewById(R.id.tv_comfirm).setOnClickListener(btn -> {
                        // The request is sent and the dialog closed at once; the
                        // logoutUserLiveData observer handles the outcome.
                        viewModel.logoutUser();
                        dialog.doDismiss();
                    });
                });
                break;
        }
    }
}

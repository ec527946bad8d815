/*
 * Covers the "mine" page: account name, VIP label, the share switch as the backend stores it in
 * isShare, and account deletion, after which logging in fails.
 */
package com.pelvobex.people;

import static com.pelvobex.people.FriendsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProviders;

import com.pelvobex.people.ui.activity.LoadFragmentActivity;
import com.pelvobex.people.ui.activity.login.LoginActivity;
import com.pelvobex.people.ui.viewmodel.FriendViewModel;

import java.util.Map;

import org.junit.Test;

public class MineTest extends AppTest {
    /**
     * Opens the page with type 3, then waits until the "mine" fragment's FriendViewModel holds the
     * user. ViewModelProviders.of on the fragment returns the model the fragment itself uses, so
     * the views are filled once the wait ends.
     */
    private static View openMine() {
        LoadFragmentActivity mine = FriendsTest.open(3);
        FriendViewModel model = ViewModelProviders.of(mine.getSupportFragmentManager().findFragmentByTag("mine"))
                .get(FriendViewModel.class);
        waitFor(() -> model.findUserLiveData.getValue() != null);
        return mine.getWindow().getDecorView();
    }

    private static int isShare(String phone) {
        // Reads the backend's user map directly; the cast fails if the user has no isShare entry.
        return (Integer) ((Map<?, ?>) backend.store().findUser(phone)).get("isShare");
    }

    @Test
    public void mineShowsAccountKeepsSharingSwitchAndDeletesAccount() {
        String me = newPhone();
        loggedIn(me);
        View mine = openMine();
        assertEquals(me, text(mine, R.id.tv_mine_name));
        assertEquals("未开通VIP", text(mine, R.id.tv_mine_vip));
        SwitchCompat share = mine.findViewById(R.id.sw_share);
        // Without VIP the switch starts checked and a click stores isShare 1. After paying for VIP
        // the reopened page starts unchecked and a click stores 0.
        assertTrue(share.isChecked());
        share.performClick();
        waitFor(() -> isShare(me) == 1);

        FriendsTest.paidVip(me);
        mine = openMine();
        assertEquals("已开通VIP", text(mine, R.id.tv_mine_vip));
        share = mine.findViewById(R.id.sw_share);
        assertFalse(share.isChecked());
        share.performClick();
        waitFor(() -> isShare(me) == 0);

        // After the confirmed deletion the app must open the login screen with the stored username
        // cleared, and the old credentials must be refused as unregistered.
        mine.findViewById(R.id.tv_delete_account).performClick();
        FriendsTest.confirm();
        LoginActivity login = next(LoginActivity.class);
        assertEquals("", APPConfig.getUserName());
        ((EditText) login.findViewById(R.id.et_name)).setText(me);
        ((EditText) login.findViewById(R.id.et_password)).setText("pw123456");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("该账号未注册");
    }
}

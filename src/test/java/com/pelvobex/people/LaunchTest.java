package com.pelvobex.people;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.pelvobex.people.ui.activity.login.LoginActivity;
import com.pelvobex.people.ui.activity.login.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTest {
    @Test
    public void firstRunShowsAgreementThenConfirmGoesToLogin() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView prompt = dialog.findViewById(R.id.tv_prompt);
        System.out.println("First screen: " + prompt.getText());
        assertTrue(prompt.getText().toString().contains("《用户协议》"));
        dialog.findViewById(R.id.tv_comfirm).performClick();
        next(LoginActivity.class);
        assertTrue(App.getIntance().locationService != null);
    }
}

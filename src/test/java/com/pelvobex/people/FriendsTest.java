/*
 * Robolectric tests of the friend and friend-request lists shown by LoadFragmentActivity, run
 * against the backend replacement's store. Each test logs in a fresh phone number and seeds
 * friends or requests straight into the store. It then opens the screen by type through JumpUtils,
 * clicks rows, and waits on the main looper until the adapter, a toast or the store shows the
 * expected state. The helpers find a page's RecyclerView inside nested fragments and force a
 * layout so that rows exist to click.
 */
package com.pelvobex.people;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvobex.people.event.AddressEvent;
import com.pelvobex.people.event.FriendUpdataEvent;
import com.pelvobex.people.ui.activity.LoadFragmentActivity;
import com.pelvobex.people.ui.activity.location.FriendPathActivity;
import com.pelvobex.people.ui.activity.setting.PayActivity;
import com.pelvobex.people.ui.fragment.FriendFragment;
import com.pelvobex.people.ui.fragment.MessageFragment;
import com.pelvobex.people.ui.viewmodel.LoginViewModel;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.TestPayments;

public class FriendsTest extends AppTest {
    /**
     * Starts the screen with only the type extra and builds the activity that was started from
     * that intent.
     */
    static LoadFragmentActivity open(int type) {
        JumpUtils.goLoadFragment(type);
        return next(LoadFragmentActivity.class);
    }

    /**
     * Clicks the confirm button of the most recently shown dialog, which the click just before it
     * opened.
     */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm).performClick();
    }

    /**
     * Puts a paid order into the store and then logs in again, so the app reloads the account and
     * its VIP flag turns true.
     */
    static void paidVip(String me) {
        backend.store().createOrder(me, "1", 0);
        TestPayments.markPaid(backend.store(), backend.store().latestOrderId(me));
        new LoginViewModel(RuntimeEnvironment.getApplication()).login(me, "pw123456");
        waitFor(APPConfig::isVip);
    }

    /**
     * Registers a new account that sends me a friend request, and has me accept it, so both are
     * friends in the store before any screen loads. Returns the new phone.
     */
    private static String friend(String me) {
        String other = newPhone();
        backend.store().register(other, "pw123456", null);
        backend.store().dealFriendRequest(me, backend.store().sendFriendRequest(other, me), true);
        return other;
    }

    /**
     * Walks each top fragment's child fragments for an instance of page and returns that
     * fragment's list. If none matches, it falls back to the first view with that id in the
     * activity.
     */
    private static RecyclerView list(LoadFragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                if (page.isInstance(child)) {
                    return child.getView().findViewById(R.id.recyclerview);
                }
            }
        }
        return activity.findViewById(R.id.recyclerview);
    }

    private static View row(RecyclerView list, int position) {
        // The measure and layout at 800 by 1600 make the list bind view holders for its current
        // data, so a visible position has a holder to return.
        list.measure(0, 0);
        list.layout(0, 0, 800, 1600);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean empty(RecyclerView list) {
        // The empty placeholder is a sibling of the list in the same parent, so it is looked up
        // from the parent.
        return ((View) list.getParent()).findViewById(R.id.ll_empty_data).getVisibility() == View.VISIBLE;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void friendListNewestFirstPaywallAskDeleteAndAddress() {
        String me = newPhone();
        loggedIn(me);
        LoadFragmentActivity screen = open(2);
        RecyclerView friends = list(screen, FriendFragment.class);
        // The new user has no friends yet, so the list first settles on its empty view.
        waitFor(() -> empty(friends));
        String older = friend(me), newer = friend(me);
        // The friends were added in the store behind the screen's back, so this event is what
        // makes the list reload.
        EventBus.getDefault().post(new FriendUpdataEvent());
        waitFor(() -> friends.getAdapter().getItemCount() == 2);
        // The list is newest first: the friend added second is row 0.
        assertEquals(newer, text(row(friends, 0), R.id.tv_friend_name));
        assertEquals(older, text(row(friends, 1), R.id.tv_friend_name));

        // Without VIP a row click leads to the pay screen. After the city is marked free, the same
        // click opens the friend's track.
        row(friends, 0).performClick();
        next(PayActivity.class);
        SPUtils.setParam("is_city_free", true); // a free city has no paywall
        row(friends, 0).performClick();
        next(FriendPathActivity.class);

        // Asking for the older friend's location goes through a confirm dialog and then appears in
        // the store as a request with status 0.
        row(friends, 1).findViewById(R.id.tv_ask_location).performClick();
        confirm();
        waitFor(() -> backend.store().locationRequestStatus(me, older) == 0);

        // A long press plus confirm deletes the newer friend, so only the older one is left, and
        // the store check that follows proves the friendship is gone.
        row(friends, 0).performLongClick();
        confirm();
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        assertEquals(older, text(row(friends, 0), R.id.tv_friend_name));
        backend.store().checkFriendRequest(me, newer); // throws while still friends

        // An AddressEvent on the bus replaces the address text shown on the screen.
        EventBus.getDefault().post(new AddressEvent("浙江省杭州市西湖区文三路"));
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_address).equals("浙江省杭州市西湖区文三路"));
    }

    @Test
    public void vipOpensSharingFriendsTrackElseSaysSharingIsOff() {
        String me = newPhone();
        loggedIn(me);
        App.getIntance().initThreeSDK();
        paidVip(me);
        String sharing = friend(me), hidden = friend(me);
        // The hidden friend gets setShare 1, and the sharing friend gets one stored location,
        // which the track screen later reports as one result.
        backend.store().setShare(hidden, 1);
        backend.store().addLocation(sharing, "好友家", "30.1", "120.2");

        RecyclerView friends = list(open(4), FriendFragment.class);
        waitFor(() -> friends.getAdapter().getItemCount() == 2);
        // The hidden friend was added last, so it is row 0 and its click only shows a toast. Row
        // 1, the sharing friend, opens the track screen.
        row(friends, 0).performClick();
        waitForToast("好友关闭了位置共享功能");
        row(friends, 1).performClick();
        next(FriendPathActivity.class);
        waitForToast("为您找到1条数据");
    }

    @Test
    public void friendRequestsRefusedOrAgreedReloadBothLists() {
        String me = newPhone();
        loggedIn(me);
        String refused = newPhone(), agreed = newPhone();
        backend.store().register(refused, "pw123456", null);
        backend.store().register(agreed, "pw123456", null);
        backend.store().sendFriendRequest(refused, me);
        backend.store().sendFriendRequest(agreed, me);

        RecyclerView requests = list(open(1), MessageFragment.class);
        waitFor(() -> requests.getAdapter().getItemCount() == 2);
        // The later request is listed first, and its row shows the phone followed by the request
        // text.
        assertEquals(agreed + " 请求添加你为好友", text(row(requests, 0), R.id.tv_message_name));
        // Refusing row 1, the first request, changes its status text in place without removing the
        // row.
        row(requests, 1).findViewById(R.id.tv_refuse).performClick();
        waitFor(() -> text(row(requests, 1), R.id.tv_message_status).equals("已拒绝"));

        // A second screen holds both the request tab and the friends list. Agreeing on row 0 adds
        // that account to the friends list, and that row's status then reads agreed.
        LoadFragmentActivity home = open(4);
        RecyclerView tab = list(home, MessageFragment.class), friends = list(home, FriendFragment.class);
        waitFor(() -> tab.getAdapter().getItemCount() == 2
                && empty(friends));
        row(tab, 0).findViewById(R.id.tv_agree).performClick();
        waitFor(() -> friends.getAdapter().getItemCount() == 1);
        assertEquals(agreed, text(row(friends, 0), R.id.tv_friend_name));
        waitFor(() -> text(row(tab, 0), R.id.tv_message_status).equals("已同意"));
    }
}

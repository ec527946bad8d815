// Replacement of the app's API server in this project (stubs/): the in-memory store and rules behind BackendServer.
package stubs.backend;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory state and rules of the backend replacement: accounts, tokens, SMS codes, friends, friend requests,
 * location requests, location records, products and orders. Nothing here takes money or marks an order paid: an
 * order stays unpaid (status 1); only test code (src/test, stubs.backend.TestPayments) stands in for the payment
 * provider's confirmation.
 */
public class Store {

    public static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final int BAD = 500;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String WX_APPID = "wx5e1d9c0a7b3f2468";
    private static final String WX_MCH_ID = "1600012345";
    private static final String ALIPAY_APP_ID = "2021000000000001";

    private static final class Account {
        final String password;
        int isShare;

        Account(String password) {
            this.password = password;
        }
    }

    private static final class Product {
        final String id, productName, productDesc;
        final double price;
        final transient int days;

        Product(String id, String productName, double price, int days) {
            this.id = id;
            this.productName = productName;
            this.price = price;
            this.days = days;
            this.productDesc = days + "天会员，可查看好友位置与轨迹";
        }
    }

    static final class Order {
        final String id, username, productId, productName;
        final double price;
        final int payType;
        String paymentData;
        int status = 1;
        transient long paidAt;

        Order(String id, String username, Product product, int payType) {
            this.id = id;
            this.username = username;
            this.productId = product.id;
            this.productName = product.productName;
            this.price = product.price;
            this.payType = payType;
        }
    }

    private static final class FriendRequest {
        final String id, fromUsername, toUsername, createTime = now();
        int status;

        FriendRequest(String id, String fromUsername, String toUsername) {
            this.id = id;
            this.fromUsername = fromUsername;
            this.toUsername = toUsername;
        }
    }

    private static final class Friend {
        final String id, username, friendUsername, friendRequestId;

        Friend(String id, String username, String friendUsername, String friendRequestId) {
            this.id = id;
            this.username = username;
            this.friendUsername = friendUsername;
            this.friendRequestId = friendRequestId;
        }
    }

    private static final class LocationRequest {
        final String fromUsername, toUsername;
        int status;

        LocationRequest(String fromUsername, String toUsername) {
            this.fromUsername = fromUsername;
            this.toUsername = toUsername;
        }
    }

    private static final class Record {
        final String id, username, lat, lon, address, createTime = now();

        Record(String id, String username, String lat, String lon, String address) {
            this.id = id;
            this.username = username;
            this.lat = lat;
            this.lon = lon;
            this.address = address;
        }
    }

    /** SMS verification for registration (findConfig answers isVerification "1"/"0"). */
    public volatile boolean verification;
    /** Payment switches sent with login (1 = offered). */
    public volatile int isAlipay = 1, isWchat = 1;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Product> products = Arrays.asList(
            new Product("1", "月度会员", 30, 30), new Product("2", "季度会员", 68, 90), new Product("3", "年度会员", 198, 365));
    private final List<Order> orders = new ArrayList<>();
    private final List<FriendRequest> friendRequests = new ArrayList<>();
    private final List<Friend> friends = new ArrayList<>();
    private final List<LocationRequest> locationRequests = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Fail fail(String message) {
        return new Fail(BAD, message);
    }

    private String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized String user(String token) {
        String username = token == null ? null : tokens.get(token);
        if (username == null || !accounts.containsKey(username)) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return username;
    }

    public synchronized Object sendSmsCode(String phone) {
        checkPhone(phone);
        if (accounts.containsKey(phone)) {
            throw fail("该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return map("phone", phone);
    }

    /** The last SMS code made for this phone (the replacement never sends it). */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized Object register(String phone, String password, String verifyCode) {
        checkPhone(phone);
        if (password == null || password.isEmpty()) {
            throw fail("请输入密码");
        }
        if (accounts.containsKey(phone)) {
            throw fail("该手机号已注册");
        }
        if (verification) {
            if (verifyCode == null || !verifyCode.equals(smsCodes.get(phone))) {
                throw fail("验证码错误");
            }
            smsCodes.remove(phone);
        }
        accounts.put(phone, new Account(password));
        return map("username", phone);
    }

    private static void checkPhone(String phone) {
        if (phone == null || !phone.matches("1[1-9]\\d{9}")) {
            throw fail("请输入正确的手机号");
        }
    }

    public synchronized Object login(String username, String password) {
        Account account = accounts.get(username);
        if (account == null) {
            throw fail("该账号未注册");
        }
        if (!account.password.equals(password)) {
            throw fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, username);
        return map("userVo", map("token", token, "username", username,
                "config", map("isCharge", 1, "isAlipay", isAlipay, "isWchat", isWchat, "wxAppid", WX_APPID, "kfqq", "800012345"),
                "map", map("isPayPrompt", "1"),
                "productFeature", map("expireTime", expireTime(username))));
    }

    private long expireTime(String username) {
        List<Order> paid = new ArrayList<>();
        for (Order order : orders) {
            if (order.username.equals(username) && order.status == 2) {
                paid.add(order);
            }
        }
        paid.sort((a, b) -> Long.compare(a.paidAt, b.paidAt));
        long expire = 0;
        for (Order order : paid) {
            expire = Math.max(expire, order.paidAt) + product(order.productId).days * DAY;
        }
        return expire > System.currentTimeMillis() ? expire : 0;
    }

    public synchronized Object config() {
        return map("resultMap", map("isVerification", verification ? "1" : "0"));
    }

    public Object cityFree(String city) {
        return map("city", city, "isFree", 0);
    }

    public Object products() {
        return map("list", products);
    }

    private Product product(String id) {
        for (Product product : products) {
            if (product.id.equals(id)) {
                return product;
            }
        }
        throw fail("商品不存在");
    }

    /** payType 1 = WeChat (paymentData is the signed app-pay request as JSON), 0 = Alipay (an order string). */
    public synchronized Object createOrder(String username, String productId, int payType) {
        Order order = new Order(nextId(), username, product(productId), payType);
        order.paymentData = payType == 1 ? wxPaymentData(order) : "app_id=" + ALIPAY_APP_ID
                + "&method=alipay.trade.app.pay&charset=utf-8&biz_content=" + BackendServer.GSON.toJson(map(
                "out_trade_no", order.id, "total_amount", String.format(Locale.ROOT, "%.2f", order.price), "subject", order.productName));
        orders.add(order);
        return map("orderVo", order);
    }

    /** The fields PayActivity reads; this replacement holds no merchant key, so sign stays empty. */
    private String wxPaymentData(Order order) {
        return BackendServer.GSON.toJson(map("appid", WX_APPID, "partnerid", WX_MCH_ID,
                "prepayid", "wx" + System.currentTimeMillis() + order.id, "package", "Sign=WXPay",
                "noncestr", new BigInteger(128, random).toString(16),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", ""));
    }

    Order order(String username, String orderId) {
        for (Order order : orders) {
            if (order.id.equals(orderId) && (username == null || order.username.equals(username))) {
                return order;
            }
        }
        throw fail("订单不存在");
    }

    public synchronized Object orderStatus(String username, String orderId) {
        return map("order", order(username, orderId));
    }

    /** Test-only: id of the newest order of the user, or null. */
    public synchronized String latestOrderId(String username) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).username.equals(username)) {
                return orders.get(i).id;
            }
        }
        return null;
    }

    public synchronized void deleteAccount(String username) {
        accounts.remove(username);
        smsCodes.remove(username);
        tokens.values().removeIf(username::equals);
        orders.removeIf(o -> o.username.equals(username));
        friendRequests.removeIf(r -> r.fromUsername.equals(username) || r.toUsername.equals(username));
        friends.removeIf(f -> f.username.equals(username) || f.friendUsername.equals(username));
        locationRequests.removeIf(r -> r.fromUsername.equals(username) || r.toUsername.equals(username));
        records.removeIf(r -> r.username.equals(username));
    }

    /** isShare 0 = sharing on, 1 = off (as the app sends it). */
    public synchronized Object setShare(String username, int isShare) {
        accounts.get(username).isShare = isShare;
        return map("isShare", isShare);
    }

    public synchronized Object findUser(String username) {
        Account account = accounts.get(username);
        if (account == null) {
            throw fail("用户不存在");
        }
        return map("username", username, "isShare", account.isShare);
    }

    public synchronized Object addLocation(String username, String address, String lat, String lng) {
        try {
            Double.parseDouble(lat);
            Double.parseDouble(lng);
        } catch (RuntimeException e) {
            throw fail("位置信息不正确");
        }
        Record record = new Record(nextId(), username, lat, lng, address);
        records.add(record);
        return record;
    }

    private boolean isFriend(String username, String other) {
        for (Friend friend : friends) {
            if (friend.username.equals(username) && friend.friendUsername.equals(other)) {
                return true;
            }
        }
        return false;
    }

    private void checkCanSee(String username, String other) {
        if (!username.equals(other) && !isFriend(username, other)) {
            throw fail("对方不是您的好友");
        }
    }

    public synchronized void requestLocation(String username, String friendUsername) {
        if (!isFriend(username, friendUsername)) {
            throw fail("对方不是您的好友");
        }
        locationRequests.add(new LocationRequest(username, friendUsername));
    }

    /** agreement "1" (or "true") agrees; anything else refuses. */
    public synchronized void answerLocationRequest(String username, String friendUsername, String agreement) {
        for (int i = locationRequests.size() - 1; i >= 0; i--) {
            LocationRequest request = locationRequests.get(i);
            if (request.status == 0 && request.fromUsername.equals(friendUsername) && request.toUsername.equals(username)) {
                request.status = "1".equals(agreement) || "true".equalsIgnoreCase(agreement) ? 1 : 2;
                return;
            }
        }
        throw fail("没有待处理的位置请求");
    }

    /** Test-only: status of the newest location request from one user to another (0 pending, 1 agreed, 2 refused), -1 if none. */
    public synchronized int locationRequestStatus(String fromUsername, String toUsername) {
        for (int i = locationRequests.size() - 1; i >= 0; i--) {
            LocationRequest request = locationRequests.get(i);
            if (request.fromUsername.equals(fromUsername) && request.toUsername.equals(toUsername)) {
                return request.status;
            }
        }
        return -1;
    }

    public synchronized Object checkFriendRequest(String username, String friendUsername) {
        if (!accounts.containsKey(friendUsername)) {
            throw fail("该用户不存在");
        }
        if (username.equals(friendUsername)) {
            throw fail("不能添加自己为好友");
        }
        if (isFriend(username, friendUsername)) {
            throw fail("对方已经是您的好友");
        }
        for (FriendRequest request : friendRequests) {
            if (request.status == 0 && request.fromUsername.equals(username) && request.toUsername.equals(friendUsername)) {
                throw fail("已发送过好友请求，请等待对方同意");
            }
        }
        return map("friendUsername", friendUsername);
    }

    public synchronized String sendFriendRequest(String username, String friendUsername) {
        checkFriendRequest(username, friendUsername);
        FriendRequest request = new FriendRequest(nextId(), username, friendUsername);
        friendRequests.add(request);
        return request.id;
    }

    public synchronized void dealFriendRequest(String username, String friendRequestId, boolean agree) {
        for (FriendRequest request : friendRequests) {
            if (request.id.equals(friendRequestId) && request.toUsername.equals(username)) {
                if (request.status != 0) {
                    throw fail("该好友请求已处理");
                }
                request.status = agree ? 1 : 2;
                if (agree && !isFriend(username, request.fromUsername)) {
                    friends.add(new Friend(nextId(), request.fromUsername, username, request.id));
                    friends.add(new Friend(nextId(), username, request.fromUsername, request.id));
                }
                return;
            }
        }
        throw fail("好友请求不存在");
    }

    public synchronized void deleteFriend(String username, String friendId, String friendRequestId) {
        for (Friend friend : friends) {
            if (friend.id.equals(friendId) && friend.username.equals(username) && friend.friendRequestId.equals(friendRequestId)) {
                friends.removeIf(f -> f.friendRequestId.equals(friendRequestId));
                return;
            }
        }
        throw fail("好友不存在");
    }

    private static Object page(List<?> all, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : Math.max(all.size(), 1);
        int from = Math.min(all.size(), Math.max(pageNum - 1, 0) * size);
        List<?> list = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        return map("pageInfo", map("pageNum", pageNum, "pageSize", size, "total", all.size(), "list", list));
    }

    /** Requests sent to the user, newest first. */
    public synchronized Object friendRequests(String toUsername, int pageNum, int pageSize) {
        List<FriendRequest> list = new ArrayList<>();
        for (FriendRequest request : friendRequests) {
            if (request.toUsername.equals(toUsername)) {
                list.add(0, request);
            }
        }
        return page(list, pageNum, pageSize);
    }

    /** Friends of the user, oldest first (the app reverses the page). */
    public synchronized Object friends(String username, int pageNum, int pageSize) {
        List<Friend> list = new ArrayList<>();
        for (Friend friend : friends) {
            if (friend.username.equals(username)) {
                list.add(friend);
            }
        }
        return page(list, pageNum, pageSize);
    }

    public synchronized Object recentLocation(String username, String of) {
        checkCanSee(username, of);
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).username.equals(of)) {
                return records.get(i);
            }
        }
        throw fail("暂无位置记录");
    }

    /** Records of a user (self or a friend) with startDate <= createTime <= endDate, newest first. */
    public synchronized Object locationRecords(String username, String of, String startDate, String endDate) {
        checkCanSee(username, of);
        List<Record> list = new ArrayList<>();
        for (Record record : records) {
            if (record.username.equals(of) && record.createTime.compareTo(startDate) >= 0 && record.createTime.compareTo(endDate) <= 0) {
                list.add(record);
            }
        }
        Collections.reverse(list);
        return map("list", list);
    }
}

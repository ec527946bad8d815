package stubs.backend;

/** Test code only: the payment provider's confirmation, which the backend replacement never receives. */
public final class TestPayments {
    private TestPayments() {
    }

    public static void markPaid(Store store, String orderId) {
        synchronized (store) {
            Store.Order order = store.order(null, orderId);
            order.status = 2;
            order.paidAt = System.currentTimeMillis();
        }
    }
}

package app.billing;

import stickerAdapter.SubsQueryTask;
import t.c_2;
import t.d_2;

import java.util.List;
import java.util.Objects;

public final class SubsQueryListener implements d_2 {
        public final BillingHelper billing;

        public SubsQueryListener(final BillingHelper billing) {
            this.billing = billing;
        }

        @Override
        public final void a(final c_2 billingResult, final List list) {
            final c_2 result = billingResult;
            final BillingHelper helper = this.billing;
            Objects.requireNonNull(helper);
            if (result.a == 0 && !helper.isSubscribed()) {
                helper.billingClient.c("subs", new SubsQueryTask(helper));
            }
        }
}

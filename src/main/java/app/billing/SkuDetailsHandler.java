package app.billing;

import com.android.billingclient.api.SkuDetails;

import app.tasks.PriceTask;
import t.c_2;

import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.EventListener;

public final class SkuDetailsHandler implements EventListener.Factory {
    public final Object billing;

    public SkuDetailsHandler(final Object billing) {
        this.billing = billing;
    }


    public void onSkuDetailsResponse(c_2 bar, List<SkuDetails> foo) {
        final List<SkuDetails> list = foo;
        final c_2 billingResult = bar;
        BillingHelper billing = (BillingHelper) this.billing;
        Objects.requireNonNull(billing);
        if (billingResult.a == 0 && list != null && list.size() > 0) {
            for (final SkuDetails skuDetails : list) {
                if (skuDetails != null && skuDetails.b().equals("com.tm.week")) {
                    billing.activity.runOnUiThread(new CurrencyTask(billing, skuDetails));
                    billing.activity.runOnUiThread(new PriceTask(billing, skuDetails, 1));
                } else if (skuDetails != null && skuDetails.b().equals("com.tm.monthly")) {
                    billing.activity.runOnUiThread(new MonthlyDetailsTask(billing, skuDetails));
                } else if (skuDetails != null && skuDetails.b().equals("com.tm.yearly")) {
                    billing.activity.runOnUiThread(new YearlyDetailsTask(billing, skuDetails));
                }
            }
        }
    }

    @Override
    public EventListener create(Call call) {
        return EventListener.a((EventListener) this.billing, call);
    }

}

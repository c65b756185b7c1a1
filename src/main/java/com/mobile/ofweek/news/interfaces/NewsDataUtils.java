/*
 * Adapts an xUtils CommonCallback<String> to DefinedHas, forwarding each callback one-to-one and
 * tagging successes with the request code given at construction. Under xUtils, getAccomplish
 * follows getResult, getError or getAbolish. definedHas must be non-null, or every callback
 * throws.
 */
package com.mobile.ofweek.news.interfaces;

import org.xutils.common.Callback;

public class NewsDataUtils implements Callback.CommonCallback<String> {
    public DefinedHas definedHas;
    private int requestCode;

    public NewsDataUtils(DefinedHas definedHas, int requestCode) {
        this.definedHas = definedHas;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        definedHas.getAbolish(e);
    }


    @Override
    public void onFinished() {
        definedHas.getAccomplish();
    }


    @Override
    public void onSuccess(String result) {
        definedHas.getResult(requestCode, result);
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        definedHas.getError(throwable, isOnCallback);
    }
}

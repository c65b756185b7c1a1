/*
 * Irequire that passes every way call, with all five arguments unchanged, to a KindUtils. The
 * KindUtils is created on the first call and reused for later calls on this instance.
 */
package com.mobile.ofweek.news.interfaces;

import android.content.Context;
import android.view.View;

import com.mobile.ofweek.news.common.KindUtils;
import com.resolve.means.mobile.thread.listening.RequestListening;
import com.resolve.means.mobile.thread.visitParameter;

public class Dlrutils implements Irequire {
    private KindUtils kindUtils;

    //分发调遣
    @Override
    public void way(String url, visitParameter content, RequestListening<String> listening, Context context, View view) {
        if (kindUtils == null) {
            kindUtils = new KindUtils();
        }
        kindUtils.way(url, content, listening, context, view);
    }

}

/*
 * Base for the app's fragments: it gives empty handlers for click, item-click, refresh, load-more
 * and result callbacks, so subclasses override only what they use. onCreate builds the request
 * dispatcher, parser and request tool, then installs a BaseHandler that ignores every message.
 * Subclasses that need messages replace handler after calling super.onCreate, and must implement
 * myDestory, which destory forwards to.
 */
package com.mobile.ofweek.news.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.common.ManageZx;
import com.mobile.ofweek.news.common.ParseUtils;
import com.mobile.ofweek.news.common.ParseUtilsImpl;
import com.mobile.ofweek.news.common.SpecificJz;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.extract.RequestPlant;
import com.mobile.ofweek.news.extract.ToolPlant;
import com.mobile.ofweek.news.interfaces.DefinedHas;
import com.mobile.ofweek.news.interfaces.INewQuire;
import com.mobile.ofweek.news.interfaces.OnActivityData;
import com.mobile.ofweek.news.interfaces.ViewOnClick;
import com.mobile.ofweek.news.view.SpinnerCustom;
import com.resolve.means.mobile.exception.RequestException;

public abstract class BaseFragment extends Fragment implements ViewOnClick, SpinnerCustom.ViewListener, OnActivityData, DefinedHas {
    /**
     * The field has the same name as its type, so in subclasses ParseUtils.getList1(...) resolves
     * to this field rather than to a static call, because Java prefers a variable over a type for
     * a simple name.
     */
    protected ParseUtils ParseUtils;//解释类
    protected INewQuire iNewQuire;//请求分发类
    protected ToolPlant toolPlantR;//请求工具类
    protected Handler handler;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs first, so the helpers already exist when the handler is created and when a
        // subclass's onCreate continues.
        init();
        handler = new BaseHandler(this) {
            @Override
            protected void perform(Message msg) {

            }
        };
    }

    private void init() {
        iNewQuire = new ManageZx(new SpecificJz()).getObj();
        ParseUtils = new ParseUtilsImpl();
        toolPlantR = new RequestPlant().getToolPlant();
    }

    @Override
    public void getResult(int requestCode, Object object) {

    }

    @Override
    public void getError(RequestException e, String s) {
        Context context = getActivity();
        // getActivity returns null once the fragment is detached, and the toast is then skipped
        // because it needs a Context.
        if (context != null) {
            boolean result = ToolsUtils.isNetworkAvailable(context);
            // With no network the nowi text is shown; with a network that is up, the ofweektext5
            // text is shown instead.
            if (false == result) {
                ToastUtil.showShort(context, R.string.nowi);
            } else {
                ToastUtil.showShort(context, R.string.ofweektext5);
            }
        }
    }

    /**
     * 释放对象
     */
    public void destory() {
        myDestory();
    }

    public abstract void myDestory();
}

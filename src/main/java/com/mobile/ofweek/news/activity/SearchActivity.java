/*
 * Shows hot search words in a grid and opens NewsSearchActivity with a query. onCreate binds the
 * views, then getData requests the word list with code 201. The handler's perform and getResult
 * parse that reply the same way into ls and refresh the adapter. A tap on imageView5 or on a grid
 * word ends in goSearch, which validates the text before starting the search.
 */
package com.mobile.ofweek.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.adapter.HostSearchAdapter;
import com.mobile.ofweek.news.basal.BaseHandler;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.ToastUtil;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.domain.HostSearchInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity{
	private HostSearchAdapter<HostSearchInfo> adapter;
	private ImageView imageView5;
	/**
	 * Backs the adapter and is indexed by onItemClick, so it must match what the grid shows.
	 */
	private List<HostSearchInfo> ls = new ArrayList<HostSearchInfo>();	
	private EditText sou;
	private GridView gridview;
	private String message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
		super.onCreate(savedInstanceState);
		
		handler = new BaseHandler(this) {
			@Override
			@SuppressWarnings("unchecked")
			protected void perform(Message msg) {
				List<Object> list = new ArrayList<Object>();
				String result = (String) msg.obj;
				switch (msg.what) {
				
				case 201:
					// The first element of the parsed list is itself the word list. When parsing
					// yields nothing, ls keeps its previous contents and the adapter is refreshed
					// with those.
					list = ParseUtils.getList1(result,HostSearchInfo.class, "");
					if(list != null && list.size() > 0 ) ls = (List<HostSearchInfo>)list.get(0);
					adapter.setDataList(ls);
					adapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			}

		};	
		
		// init creates the adapter before the request for its data is sent.
		init();
		getData();
	}
	
	private void getData() {
		iNewQuire.way(ToolsUtils.getReq("http://www.newsapp.example/MobileHotSearchWordsSelect.do",
				DemandUtils.getClassficRarams(0),this,this,201,false,null,null));
	}
	
	private void init() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		sou = (EditText) findViewById(R.id.sou);
		
		gridview = (GridView) findViewById(R.id.gridView1);
		
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView5.setOnClickListener(this);
		
		adapter = new HostSearchAdapter<HostSearchInfo>(this, ls);
		
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.imageView5:
			
			goSearch();
			
			break;
			
		default:
			break;
		}
		
		super.onClick(v);
	}
	
	private void goSearch() {
		message = sou.getText().toString();
		int target_text_num =  message.length();
		// Empty text, or text matching ToolsUtils.formalRegex, shows a toast instead of starting
		// the search.
		if (target_text_num == 0||ToolsUtils.formalRegex(message)) {
			
			ToastUtil.showShort(this, R.string.zishu);
		} else {
			Intent i = new Intent(this, NewsSearchActivity.class);
			i.putExtra("message", message);
			startActivity(i);
		}
		
	}

	@Override
	@SuppressWarnings("unchecked")
	public void getResult(int requestCode, Object data) {
		List<Object> list = new ArrayList<Object>();
		String result = (String) data;
		switch (requestCode) {
		
		case 201:
			list = ParseUtils.getList1(result,HostSearchInfo.class, "");
			if(list != null && list.size() > 0 ) ls = (List<HostSearchInfo>)list.get(0);
			adapter.setDataList(ls);
			adapter.notifyDataSetChanged();
			break;
			
		}
		super.getResult(requestCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		super.onItemClick(parent, view, position, id);
		// Copies the tapped word into the search field, so goSearch reads and validates it like
		// typed text.
		message = ls.get(position).getContent();
		sou.setText(message);
		goSearch();
	}

}

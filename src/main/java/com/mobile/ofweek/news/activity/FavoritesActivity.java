/*
 * Lists the signed-in user's favourites. onCreate builds the list with an empty adapter and sends
 * request 201, onResume sends it again, and getResult replaces the adapter's data with the parsed
 * reply. Tapping a row starts TemporaryActivity and then opens the article in
 * DetailedWebViewActivity when its newstype is 1, otherwise in ActivityDetailedActivity.
 */
package com.mobile.ofweek.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.adapter.FavoritesListAdapter;
import com.mobile.ofweek.news.common.DemandUtils;
import com.mobile.ofweek.news.common.SharepreferenceUtils;
import com.mobile.ofweek.news.common.ToolsUtils;
import com.mobile.ofweek.news.domain.FavouriteInfo;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity {
	private ListView listView1;
	private FavoritesListAdapter<FavouriteInfo> adapter;
	private List<String> ls=new ArrayList<String>();
	/**
	 * Rows shown in the list; replaced by each 201 reply and indexed by position in onItemClick.
	 */
	private List<FavouriteInfo> lss=new ArrayList<FavouriteInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_fav);
		super.onCreate(savedInstanceState);
		init();
		initdate();
	}
	private void initdate() {
		// Product type 692007 and the stored email, empty if none, select whose favourites come
		// back.
		iNewQuire.way(ToolsUtils.getReq("http://www.newsportal.example/MobileFavourite.do",DemandUtils.getFavouriteParams(
				692007, (String)SharepreferenceUtils.getParam(FavoritesActivity.this, "email", "")),FavoritesActivity.this,this,201,false,null,null));
	}
	private void init() {
		listView1=(ListView)findViewById(R.id.listView1);
		adapter=new FavoritesListAdapter<FavouriteInfo>(this, lss);
		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		}
		super.onClick(v);
	}

	@Override
	public void getResult(int requestCode, Object response) {
		List<Object> list=new ArrayList<Object>();
		String result=(String)response;
		switch (requestCode) {
		case 201:
			// The first element of the parsed list is taken as the row list; a null or empty parse
			// shows an empty list.
			list = ParseUtils.getList1(result, FavouriteInfo.class,"");
			if (list != null && list.size() > 0) {
				lss=(List<FavouriteInfo>)list.get(0);
			} else {
				lss=new ArrayList<FavouriteInfo>();
			}
			adapter.setDataList(lss);
			adapter.notifyDataSetChanged();
			break;
		}
		super.getResult(requestCode, response);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	
		Intent i1 = new Intent(FavoritesActivity.this, TemporaryActivity.class);
		startActivity(i1);
		Intent i=null;
		// Passes the row's detail id as "id", which the detail screens read as the article id.
		if("1".equals(lss.get(position).getNewstype())){
			 i = new Intent(FavoritesActivity.this, DetailedWebViewActivity.class);
		}else{
			 i = new Intent(FavoritesActivity.this, ActivityDetailedActivity.class);
		}
		i.putExtra("id", lss.get(position).getDetailid());
		startActivity(i);
		
	}

	@Override
	protected void onResume() {
		// Also runs right after onCreate, so a fresh start sends request 201 twice; the list
		// refreshes each time the screen returns.
		iNewQuire.way(ToolsUtils.getReq("http://www.newsportal.example/MobileFavourite.do",DemandUtils.getFavouriteParams(
				692007, (String)SharepreferenceUtils.getParam(FavoritesActivity.this, "email", "")),FavoritesActivity.this,this,201,false,null,null));
		super.onResume();
	}
}

/*
 * Fragment that inflates fragment2 and fills its list with twenty placeholder "dd" rows through an
 * ActivityListAdapter. It extends plain Fragment rather than BaseFragment, so it gets no request
 * helpers or handler.
 */
package com.mobile.ofweek.news.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mobile.ofweek.news.R;
import com.mobile.ofweek.news.adapter.ActivityListAdapter;
import com.mobile.ofweek.news.view.MyAdGallery;

import java.util.ArrayList;
import java.util.List;

public class FragmentHuodong extends Fragment {
	private ListView listview;
	private String[] mris = {""
			+ "http://img5.poco.cn/mypoco/myphoto/20080416/13/43249326200804161332369720090093299_007.jpg",
			"http://pica.nipic.com/2007-12-23/200712231523651_2.jpg",
			"http://p3.qhimg.com/t0128a4fb74a85c44e2.jpg"
	};
	TextView bottomText;
	private MyAdGallery gallery;

	private LinearLayout ovalLayout;
	private ActivityListAdapter<String> activityAdapter = null;
	private List<String> list=new ArrayList<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the Fragment framework adds the returned view to container
		// itself.
		View v = inflater.inflate(R.layout.fragment2, container, false);
		init(v);
		return v;

	}

	private void init(View v) {
		listview=(ListView)v. findViewById(R.id.listView1);
		gallery = (MyAdGallery) v.findViewById(R.id.adgallery);
		ovalLayout = (LinearLayout) v.findViewById(R.id.ovalLayout);
		// list is a field that outlives the view, so clearing it first keeps the row count at
		// twenty when onCreateView runs again for a recreated view.
		list.clear();
		for(int i = 0; i<20;i++){
			list.add("dd");	
		}
		activityAdapter = new ActivityListAdapter<String>(getActivity(), list);
		listview.setAdapter(activityAdapter);
		
	}
}

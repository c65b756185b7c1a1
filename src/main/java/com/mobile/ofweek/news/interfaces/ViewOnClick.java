/*
 * Combines the View click and AdapterView item-click callbacks, so one implementer handles both.
 */
package com.mobile.ofweek.news.interfaces;

import android.view.View;
import android.widget.AdapterView;

public interface ViewOnClick extends View.OnClickListener, AdapterView.OnItemClickListener {

}

/*
 * Factory whose getToolPlant returns the ToolPlant that RequestTool.getInstance provides.
 */
package com.mobile.ofweek.news.extract;

import com.mobile.ofweek.news.common.RequestTool;

public class RequestPlant implements TopPlant{
	@Override
	public ToolPlant getToolPlant() {
		return RequestTool.getInstance();
	}

}

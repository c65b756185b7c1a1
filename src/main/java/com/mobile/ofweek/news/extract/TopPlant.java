/*
 * Factory contract: each implementation returns the ToolPlant that executes requests.
 */
package com.mobile.ofweek.news.extract;

public interface TopPlant {
	public ToolPlant getToolPlant();
}

package com.mobile.ofweek.news.common;

import com.mobile.ofweek.news.extract.ToolPlant;
import com.mobile.ofweek.news.extract.TopPlant;

/**
 * Holds one factory and gives back the ToolPlant it supplies.
 */
public class ContextPlant {
	private TopPlant topPlant;

	public ContextPlant(TopPlant topPlant) {
		this.topPlant = topPlant;
	}

	public ToolPlant getTop() {
		return topPlant.getToolPlant();
	}
}

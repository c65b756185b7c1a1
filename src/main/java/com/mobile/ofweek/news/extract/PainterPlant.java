/*
 * Factory whose getToolPlant returns the ToolPlant that PainterUtil.getInstant provides.
 */
package com.mobile.ofweek.news.extract;

import com.mobile.ofweek.news.common.PainterUtil;

public class PainterPlant implements TopPlant{
	@Override
	public ToolPlant getToolPlant() {
		return PainterUtil.getInstant();
	}

}

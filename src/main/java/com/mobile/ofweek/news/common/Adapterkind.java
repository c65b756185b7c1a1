package com.mobile.ofweek.news.common;

import com.mobile.ofweek.news.domain.RequestObj;
import com.mobile.ofweek.news.interfaces.Dlrutils;
import com.mobile.ofweek.news.interfaces.INewQuire;
import com.mobile.ofweek.news.interfaces.Irequire;

/**
 * 适配: takes the RequestObj and hands its fields on to Dlrutils.
 */
public class Adapterkind implements INewQuire {
	private Irequire irequire;

	@Override
	public void way(RequestObj request) {
		if (irequire == null) {
			irequire = new Dlrutils();
		}
		irequire.way(request.getStr(), request.getV(), request.getC(), request.getCo(), request.getVi());
	}
}

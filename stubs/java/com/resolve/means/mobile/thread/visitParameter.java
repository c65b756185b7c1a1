package com.resolve.means.mobile.thread;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement for the request-parameter class of the unavailable com.resolve.means.mobile library,
 * written from its callers: string form fields plus file parts, sent by Present as a POST.
 */
public class visitParameter {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		fields.put(key, value == null ? "" : value);
	}

	public void put(String key, File file) {
		files.put(key, file);
	}

	public Map<String, String> getFields() {
		return fields;
	}

	public Map<String, File> getFiles() {
		return files;
	}
}

/*
 * Requests and downloads share one thread pool, created on first use with poolSize threads; a
 * resize shuts the pool down so the next call builds a new one. Each task opens a connection with
 * fixed timeouts, and a status outside 200..299 becomes an IOException. A request body is read in
 * full as text, while a download is copied into the target file. The result, or the IOException
 * wrapped in a RequestException, is posted to the main looper, and nothing is posted when the
 * listener is null.
 */
package com.resolve.means.mobile;

import android.os.Handler;
import android.os.Looper;

import com.resolve.means.mobile.exception.RequestException;
import com.resolve.means.mobile.thread.BackMessage;
import com.resolve.means.mobile.thread.client.HttpRequest;
import com.resolve.means.mobile.thread.listening.RequestListening;
import com.resolve.means.mobile.thread.visitParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement for the unavailable com.resolve.means.mobile library, written from its callers
 * (RequestUtil, RequestUtilTest): HTTP requests and file downloads with HttpURLConnection on a
 * worker thread pool (so the JVM proxy settings apply), results delivered on the main looper.
 */
public class Present {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;
	private ExecutorService pool;
	private int poolSize = 3;

	public Present() {
	}

	/** 设置请求线程池大小; takes effect for the requests made after the call. */
	public synchronized void configRequestThreadPoolSize(int size) {
		if (size < 1 || size == poolSize) {
			return;
		}
		poolSize = size;
		if (pool != null) {
			pool.shutdown();
			pool = null;
		}
	}

	private synchronized ExecutorService pool() {
		if (pool == null) {
			pool = Executors.newFixedThreadPool(poolSize, r -> {
				Thread t = new Thread(r, "Present-request");
				t.setDaemon(true);
				return t;
			});
		}
		return pool;
	}

	/**
	 * GET: the fields go in the query string. POST: the fields go in the body as
	 * application/x-www-form-urlencoded, or as multipart/form-data when params has files.
	 * The body is read as UTF-8 and handed to onResult; a non-2xx status or an I/O error gives onError.
	 */
	public void forward(final HttpRequest.RequestType type, final String url,
			final visitParameter params, final RequestListening<String> listening) {
		pool().execute(() -> {
			HttpURLConnection conn = null;
			try {
				if (type == HttpRequest.RequestType.GET) {
					conn = open(withQuery(url, params));
				} else {
					conn = open(url);
					writeBody(conn, params);
				}
				checkStatus(conn);
				String body;
				try (InputStream in = conn.getInputStream()) {
					body = new String(readAll(in), StandardCharsets.UTF_8);
				}
				deliverResult(listening, body);
			} catch (IOException e) {
				deliverError(listening, e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		});
	}

	/** 下载文件到指定路径 (GET); onResult gets the written File. */
	public void obtain(String url, String target, RequestListening<File> listening) {
		download(url, target, false, false, listening);
	}

	/** 下载文件, with params sent as the query string of the GET. */
	public void obtain(String url, String target, visitParameter params, RequestListening<File> listening) {
		download(withQuery(url, params), target, false, false, listening);
	}

	/**
	 * autoResume: when the target already has bytes, asks for the rest with a Range header and
	 * appends on a 206 reply. autoRename: renames the file to the Content-Disposition file name,
	 * in the same directory, when the reply names one.
	 */
	public void obtain(String url, String target, boolean autoResume, boolean autoRename,
			RequestListening<File> listening) {
		download(url, target, autoResume, autoRename, listening);
	}

	private void download(final String url, final String target, final boolean autoResume,
			final boolean autoRename, final RequestListening<File> listening) {
		pool().execute(() -> {
			HttpURLConnection conn = null;
			try {
				File file = new File(target);
				File dir = file.getAbsoluteFile().getParentFile();
				if (dir != null) {
					dir.mkdirs();
				}
				conn = open(url);
				long have = file.length();
				if (autoResume && have > 0) {
					conn.setRequestProperty("Range", "bytes=" + have + "-");
				}
				checkStatus(conn);
				boolean append = autoResume && have > 0
						&& conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
				try (InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file, append)) {
					copy(in, out);
				}
				if (autoRename) {
					String name = fileName(conn.getHeaderField("Content-Disposition"));
					if (name != null) {
						File renamed = new File(dir, name);
						if (file.renameTo(renamed)) {
							file = renamed;
						}
					}
				}
				deliverResult(listening, file);
			} catch (IOException e) {
				deliverError(listening, e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		});
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	private static void checkStatus(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300) {
			throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
		}
	}

	private static String encode(Map<String, String> fields) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	private static String withQuery(String url, visitParameter params) {
		if (params == null || params.getFields().isEmpty()) {
			return url;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + encode(params.getFields());
	}

	private static void writeBody(HttpURLConnection conn, visitParameter params) throws IOException {
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		if (params == null || params.getFiles().isEmpty()) {
			byte[] body = (params == null ? "" : encode(params.getFields())).getBytes(StandardCharsets.UTF_8);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body);
			}
			return;
		}
		String boundary = "----PresentBoundary" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setChunkedStreamingMode(0);
		try (OutputStream out = conn.getOutputStream()) {
			for (Map.Entry<String, String> e : params.getFields().entrySet()) {
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n");
			}
			for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
				File f = e.getValue();
				String mime = URLConnection.guessContentTypeFromName(f.getName());
				write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: "
						+ (mime == null ? "application/octet-stream" : mime) + "\r\n\r\n");
				try (InputStream in = new FileInputStream(f)) {
					copy(in, out);
				}
				write(out, "\r\n");
			}
			write(out, "--" + boundary + "--\r\n");
		}
	}

	private static void write(OutputStream out, String s) throws IOException {
		out.write(s.getBytes(StandardCharsets.UTF_8));
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(in, out);
		return out.toByteArray();
	}

	/** The filename="..." of a Content-Disposition header, or null. */
	private static String fileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		int i = disposition.indexOf("filename=");
		if (i < 0) {
			return null;
		}
		String name = disposition.substring(i + 9).trim();
		int semi = name.indexOf(';');
		if (semi >= 0) {
			name = name.substring(0, semi).trim();
		}
		name = name.replace("\"", "");
		name = new File(name).getName();
		return name.isEmpty() ? null : name;
	}

	private static <T> void deliverResult(final RequestListening<T> listening, final T result) {
		if (listening == null) {
			return;
		}
		final BackMessage<T> message = new BackMessage<T>();
		message.result = result;
		new Handler(Looper.getMainLooper()).post(() -> listening.onResult(message));
	}

	private static void deliverError(final RequestListening<?> listening, final IOException e) {
		if (listening == null) {
			return;
		}
		final String msg = e.getMessage() != null ? e.getMessage() : e.toString();
		final RequestException error = new RequestException(msg, e);
		new Handler(Looper.getMainLooper()).post(() -> listening.onError(error, msg));
	}
}

/*
 * Performs HTTP requests with Apache HttpClient and returns response bodies as text, bytes or an
 * open stream. Every public fetch goes through openResponseStream, which calls executeRequest.
 * That sends a GET when params is null and otherwise a POST with params form-encoded in UTF-8. Any
 * status other than 200 becomes an IOException, and caught checked exceptions are rethrown
 * undeclared through rethrowUnchecked. isMobileProxyAvailable chooses a fixed proxy on mobile
 * networks; FileUtils uses it and userAgent as well.
 */
package com.norteren.searchimage.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norteren.searchimage.ui.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpUtils {
	
	/**
	 * The system http.agent value with Search_Image appended directly, with no separator.
	 */
	public static final String userAgent = System.getProperties().getProperty("http.agent") + "Search_Image";
	
	/**
	 * Static state that isMobileProxyAvailable overwrites on every check that reaches a mobile
	 * network.
	 */
	private static String proxyHost = null;
	private static int proxyPort = 0;

	/**
	 * 判断是不是正在使用手机网络且设置了代理服务器
	 * @return 是 -> true
	 */
	public static boolean isMobileProxyAvailable() {

		ConnectivityManager connManager =
				(ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		// True only for an available network whose type name is mobile and whose system proxy has
		// a non-empty host and a nonzero port.
		if (networkInfo == null || !networkInfo.isAvailable()) {
			// 当前无可用的网络
			return false;
		} else {
			String type = networkInfo.getTypeName().toLowerCase();
			if (!type.equals("mobile")) {
				// 当前网络不是手机网络
				return false;
			} else {
				// 当前网络是手机网络
				proxyHost = android.net.Proxy.getHost(BaseApplication.getContext());
				proxyPort = android.net.Proxy.getPort(BaseApplication.getContext());
				if (TextUtils.isEmpty(proxyHost) || proxyPort == 0) {
					// 当前没有使用代理服务器
					return false;
				} else {
					// 使用代理服务器
					return true;
				}
			}
		}
	}

	public static String fetchText(String url) throws IOException {
		return readText(url, null);
	}
	
	/**
	 * The caller owns the returned stream and must close it. It is null when a 200 response has no
	 * entity.
	 */
	public static InputStream openStream(String url) {
		Log.d("HttpUtils", "getInputStream Url = " + url);
		return openResponseStream(url, null);
	}
	
	public static byte[] fetchBytes(String url) throws IOException {
		byte[] ret = null;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// When the response has no entity, the stream is null and the method returns null instead
		// of an empty array.
		InputStream inputStream = openResponseStream(url, null);
		if(inputStream != null) {

			byte[] buffer = new byte[1024];
			int rc = 0;
			try {
				while((rc = inputStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, rc);
				}
			} finally {
				inputStream.close();
			}
			ret = outStream.toByteArray();
		}
		return ret;
	}
	
	public static String fetchTextWithParams(String url, Bundle params) throws IOException{
		return readText(url, params);
	}
	
	private static String readText(String url, Bundle params) throws IOException {
		String ret = null;
		InputStream inputStream = openResponseStream(url, params);
		if(inputStream != null) {
			// Decodes with the platform default charset, whatever charset the response declares.
			// The stream is closed in the finally block.
			InputStreamReader reader = new InputStreamReader(inputStream);
			StringBuilder builder = new StringBuilder();
			char[] buffer = new char[4096];
			int rc = 0;
			try {
				while((rc = reader.read(buffer)) != -1) {
					builder.append(buffer, 0, rc);
				}
			} finally {
				inputStream.close();
			}
			ret = builder.toString();
		}
		return ret;
	}
	
	private static InputStream openResponseStream(String url, Bundle params) {
		HttpResponse response;
		InputStream inputStream = null;
		try {
			response = executeRequest(url, params);
			// Only 200 counts as success. For example, a 404 throws an IOException carrying the
			// code, which escapes unchecked through rethrowUnchecked.
			int result = response.getStatusLine().getStatusCode();
			if(result == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				if(entity != null) {
					inputStream = entity.getContent();
				}
			} else {
				throw new IOException("Failed download with result:"+result);
			}
		} catch(Throwable t) {
			throw rethrowUnchecked(t);
		}
		return inputStream;
	}
	
	private static HttpResponse executeRequest(String url, Bundle params) {
		try {

			HttpParams httpParams = new BasicHttpParams();
			// 30-second connect and read timeouts, on a new client built for each request.
			HttpConnectionParams.setConnectionTimeout(httpParams, 30 * 1000);
			HttpConnectionParams.setSoTimeout(httpParams, 30 * 1000);
			HttpClient client = new DefaultHttpClient(httpParams);

			if(HttpUtils.isMobileProxyAvailable()) {
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
						new HttpHost("10.0.0.172", 80, "http"));
			}

			HttpUriRequest request = null;
			if(params != null) {
				HttpPost post = new HttpPost(url);
				request = post;
				post.setHeader("User-Agent", userAgent);
				post.setEntity(buildFormEntity(params));
			} else {
				HttpGet get = new HttpGet(url);
				request = get;
				get.setHeader("User-Agent", userAgent);
			}
			
			try {
				return client.execute(request);
			} catch(Exception e) {
				// Failures other than IOException are wrapped in a new IOException that keeps only
				// the message.
				if(e instanceof IOException) {
					throw (IOException) e;
				} else {
					throw new IOException(e.getMessage());
				}
			}
		} catch(Throwable t) {
			throw rethrowUnchecked(t);
		}
	}
	
	private static UrlEncodedFormEntity buildFormEntity(Bundle params) throws UnsupportedEncodingException {
		List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
		// Each Bundle value is read with getString.
		for(String key : params.keySet()) {
			parameters.add(new BasicNameValuePair(key, params.getString(key)));
		}
		return new UrlEncodedFormEntity(parameters, "UTF-8");
	}

	// 不声明受检异常而直接抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		// T is inferred as RuntimeException at the call sites, so a checked exception is thrown
		// unchanged without a throws clause. Callers write throw rethrowUnchecked(t) so the
		// compiler sees that control ends there.
		throw (T) t;
	}

}

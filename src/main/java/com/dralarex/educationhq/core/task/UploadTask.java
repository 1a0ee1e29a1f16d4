/*
 * Runs a multipart POST off the main thread. The URL is the first execute argument, the entity is
 * streamed as the request body, and a 200 response body is read in full as UTF-8 text. AsyncTask
 * calls the callback methods on the UI thread. onFinished receives null on a non-200 status or on
 * any exception, and onCancelled replaces onFinished when the task is cancelled.
 */
package com.dralarex.educationhq.core.task;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 上传文件：POST一个MultipartEntity，返回内容交给UploadCallback.onFinished（失败为null）
 */
public class UploadTask extends AsyncTask<String, Integer, String> {

	private MultipartEntity mEntity;
	private UploadCallback mCallback;

	public UploadTask(MultipartEntity entity, UploadCallback callback) {
		mEntity = entity;
		mCallback = callback;
	}

	@Override
	protected void onPreExecute() {
		mCallback.onStart();
	}

	@Override
	protected String doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			// Only params[0] is read; calling execute with no URL throws inside the try and ends
			// in a null result.
			conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The content type carries the multipart boundary, so it has to come from the same
			// entity that writes the body.
			conn.setRequestProperty("Content-Type", mEntity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			mEntity.writeTo(out);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			in.close();
			return new String(bos.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		mCallback.onProgress(values);
	}

	@Override
	protected void onPostExecute(String result) {
		mCallback.onFinished(result);
	}

	@Override
	protected void onCancelled() {
		mCallback.onCancelled();
	}

	public interface UploadCallback {
		void onStart();

		void onProgress(Integer... progress);

		void onFinished(String result);

		void onCancelled();
	}
}

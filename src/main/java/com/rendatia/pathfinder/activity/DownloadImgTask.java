/*
 * Fetches an image over HTTP on a background thread and shows it in the PhotoViewActivity's drag
 * image view. doInBackground reads the whole response body into memory and decodes it into a
 * Bitmap. onPostExecute runs on the UI thread, sets that bitmap on the view, then passes the
 * view's current bitmap to the view's own setBitmap. A caught network or read failure gives a null
 * result instead of an exception.
 */
package com.rendatia.pathfinder.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * <pre>
 * 异步获取网络的
 * </pre>
 * 
 */
class DownloadImgTask extends AsyncTask<String, Integer, Bitmap> {

	private static final String TAG = "DownloadImgTask";

	/**
	 * Activity whose imageview receives the result; its onCreate assigns that view before it
	 * starts this task.
	 */
	final PhotoViewActivity photoViewActivity;

	DownloadImgTask(PhotoViewActivity _photoViewActivity) {
		photoViewActivity = _photoViewActivity;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
	}

	private void printHttpResponse(HttpResponse response) {
		Header[] heads = response.getAllHeaders();
		for (int i = 0; i < heads.length; i++) {
			Header h = heads[i];
		}
		HttpParams hp = response.getParams();

	}

	/**
	 * Only parm[0] is used, as the URL. The body is copied in 128-byte chunks and the running
	 * total is published, so a 300-byte body reports 128, 256, then 300. Returns null when an
	 * exception is caught or the entity has no content stream.
	 */
	@Override
	protected Bitmap doInBackground(String... parm) {

		InputStream is = null;
		ByteArrayOutputStream bos = null;
		Bitmap bitmap = null;

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet get = new HttpGet(parm[0]);
			HttpResponse response = httpClient.execute(get);
			printHttpResponse(response);
			HttpEntity entity = response.getEntity();
			long length = entity.getContentLength();
			is = entity.getContent();

			int b = 0;
			// total bytes read so far, reported as progress
			int total = 0;
			if (is != null) {
				bos = new ByteArrayOutputStream();
				byte[] by = new byte[128];
				while ((b = is.read(by)) != -1) {
					bos.write(by, 0, b);
					total += b;
					publishProgress(total);
				}
				byte[] bArray = bos.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(bArray, 0, bArray.length);

				Log.v("GL10.GL_MAX_TEXTURE_SIZE", "3379");
				return bitmap;

			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Both streams are closed on every path, including after the early return of the
			// decoded bitmap.
			try {
				if (bos != null) {
					bos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		Log.i(TAG,"onPostExecute");
		photoViewActivity.imageview.setImageBitmap(result);
		// Reads the bitmap back out of the view's drawable and hands it to the DragImageView's
		// setBitmap; this step is skipped when the view has no drawable.
		BitmapDrawable bd = (BitmapDrawable) photoViewActivity.imageview
				.getDrawable();
		if (bd != null) {
			Bitmap bitmap = bd.getBitmap();
			photoViewActivity.imageview.setBitmap(bitmap);
		}
	}
}

/*
 * checkUpdate starts a VersionTask that fetches the version JSON off the UI thread and converts it
 * to a Map. onPostExecute then passes it to showResult on the UI thread, which shows either a
 * toast or the download dialog.
 */
package com.tellenix.update;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tellenix.ZhongYiZongHe.R;

import java.util.Map;

import org.springframework.http.converter.json.MappingJacksonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Asks the server for the newest version of the app (a JSON object served as application/json:
 * {"versionCode":2,"versionName":"1.1","url":"http://.../ZHONGYIZONGHE.apk"}) and compares its
 * versionCode with the installed one: a newer one is offered for download, else 已是最新版本.
 */
public class UpdateManager {
	static final String VERSION_URL = "http://www.edu-service.example/update/ZHONGYIZONGHE.json";
	private final Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	public void checkUpdate() {
		new VersionTask().execute();
	}

	/**
	 * Returns 0 when the package cannot be found, so any server versionCode of 1 or more then
	 * counts as newer.
	 */
	int getVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	void showResult(Map version) {
		// A null map stands for any fetch or conversion failure; a versionCode that is missing or
		// not numeric is treated the same way.
		if (version == null || !(version.get("versionCode") instanceof Number)) {
			Toast.makeText(context, R.string.update_failed, Toast.LENGTH_SHORT).show();
		} else if (((Number) version.get("versionCode")).intValue() <= getVersionCode()) {
			Toast.makeText(context, R.string.update_latest, Toast.LENGTH_SHORT).show();
		} else {
			// A missing url becomes the text "null" here.
			final String url = String.valueOf(version.get("url"));
			new AlertDialog.Builder(context).setTitle(R.string.update_title)
					.setMessage(context.getString(R.string.update_found, version.get("versionName")))
					.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// Hands the URL to whatever app handles ACTION_VIEW; if none does,
								// the exception is caught and the click does nothing.
								context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					}).setNegativeButton(R.string.update_later, null).show();
		}
	}

	private class VersionTask extends AsyncTask<Void, Void, Map> {
		@Override
		protected Map doInBackground(Void... params) {
			try {
				RestTemplate restTemplate = new RestTemplate();
				// The Jackson converter lets the JSON body be read into a Map.
				restTemplate.getMessageConverters().add(new MappingJacksonHttpMessageConverter());
				return restTemplate.getForObject(VERSION_URL, Map.class);
			} catch (Exception e) {
				// Every failure is turned into null, which showResult reports with the
				// update-failed toast.
				return null;
			}
		}

		@Override
		protected void onPostExecute(Map result) {
			showResult(result);
		}
	}
}

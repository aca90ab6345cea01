/*
 * Coordinates image uploads for form entries kept in a shared static map from path to
 * ImageUploadInfo. handleClick records the context and entry, checks connectivity and the entry's
 * state, then calls upload, which checks the network type, may ask the user before using mobile
 * data, and hands an UploadTask to the thread pool. Tasks report back through the notify methods,
 * which post to handler so that listeners run on the thread that owns that handler's looper. The
 * context and current entry are instance fields overwritten by each handleClick, so upload relies
 * on handleClick having run first.
 */
package com.jaltatec.form.upload;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.widget.Toast;

import com.ef.thirdpartycomps.R;
import com.ef.util.LoadingDataUtilBlack;
import com.jaltatec.form.util.FormDialogUtil;
import com.jaltatec.util.AppContext;
import com.pf.library.upload.UploadThreadPoolUtils;
import com.pf.library.utils.NetUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class UploadManager {

	private static UploadManager instance = new UploadManager();
	/**
	 * 所有上传信息
	 */
	public static HashMap<String, ImageUploadInfo> UPLOAD_INFO_HASHMAP = new HashMap<String, ImageUploadInfo>();

	/**
	 * Created lazily by UploadTask on the first successful upload; it maps an entry's position, as
	 * a string, to its download URL, and its size is compared with UPLOAD_INFO_HASHMAP to detect
	 * that all entries are done.
	 */
	public static LinkedHashMap<String, String> urlLinkedHashMap;

	private UploadListener listener;
	private UploadSuccessListener successListener;
	private UploadMultiSuccessListener successMultiListener;

	/**
	 * These hold the entry and context of the latest handleClick; upload and the dialog buttons
	 * read the fields when they run, so a later click changes what an open dialog's buttons act
	 * on.
	 */
	private ImageUploadInfo imageUploadInfo;
	private UploadTask task;
	private Context mContext;
	/**
	 * Set once the user has allowed uploads over mobile data in the dialog. Until then each upload
	 * on mobile data asks again.
	 */
	private boolean ISREMANDED;

	/**
	 * Built with the no-argument constructor while the static instance is created, so it posts to
	 * the looper of the thread that first used UploadManager.
	 */
	public Handler handler = new Handler();

	public static UploadManager getInstance() {
		return instance;
	}

	/**
	 * Each add method replaces the listener set before, so only one listener of each kind is
	 * registered at a time.
	 */
	public void addUplaodListener(UploadListener listener) {
		this.listener = listener;
	}

	public void addUploadSucdessListener(UploadSuccessListener listener) {
		this.successListener = listener;
	}

	public void addUploadMultiSucdessListener(UploadMultiSuccessListener listener) {
		this.successMultiListener = listener;
	}

	/**
	 * A second entry with the same path replaces the first; this path is the key that handleClick,
	 * UploadTask, setState and deleteQueueTask look up.
	 */
	public void addUploadInfo(String path, ImageUploadInfo item) {
		UPLOAD_INFO_HASHMAP.put(path, item);
	}

	/**
	 * Posting rather than calling directly lets listener.update run on the handler's thread even
	 * when an UploadTask reports from a pool thread.
	 */
	public void notifyObservesUpload(final String path) {

		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.update(path);
			}
		});
	}

	public void notifyUploadSuccess(final LinkedHashMap<String, String> urlLinkedHashMap) {
		handler.post(new Runnable() {

			@Override
			public void run() {

				if (successListener != null) {

					successListener.update(urlLinkedHashMap);
				}

			}
		});
	}

	/**
	 * A LinkedHashMap argument selects the other overload at compile time because it is more
	 * specific; UploadTask passes forconference, declared as HashMap, to reach this one and
	 * successMultiListener.
	 */
	public void notifyUploadSuccess(final HashMap<String, String> hashMap) {
		handler.post(new Runnable() {

			@Override
			public void run() {


				if (successMultiListener != null) {

					successMultiListener.update(hashMap);
				}

			}
		});
	}

	/**
	 * Each error method reaches one listener kind; UploadTask calls both so either registered
	 * listener hears of a failure.
	 */
	public void notifyUploadError() {
		handler.post(new Runnable() {

			@Override
			public void run() {


				if (successListener != null) {
					successListener.uploadError();
				}

			}
		});
	}

	public void notifyMutiUploadError() {
		handler.post(new Runnable() {

			@Override
			public void run() {


				if (successMultiListener != null) {
					successMultiListener.uploadError();
				}

			}
		});
	}

	/**
	 * path must be a key of UPLOAD_INFO_HASHMAP, because UploadTask looks the entry up by it;
	 * handleClick passes the local path here. mContext and imageUploadInfo must already be set by
	 * handleClick.
	 */
	public void upload(final String path, final String fileName) {
		// Second connectivity check, through NetUtil, after the one in handleClick; on failure
		// both success listeners get uploadError and the entry's state is left as it was.
		if (!NetUtil.isNetAvailable(mContext)) {
			Toast.makeText(mContext, R.string.common_text_please_check_your_network, Toast.LENGTH_SHORT)
					.show();
			LoadingDataUtilBlack.dismiss();
			handler.post(new Runnable() {

				@Override
				public void run() {


					if (successListener != null) {
						successListener.uploadError();
					}
					if (successMultiListener != null) {
						successMultiListener.uploadError();
					}

				}
			});
		} else if (imageUploadInfo.isUploadOnGPRS() || NetUtil.isWIFIActivate(mContext)) {
			/*********************** 判断网络连接类型 *******************************/
			uploadAfterJudge(path, fileName);
		} else {

			// On mobile data without permission, the user is asked. Continue sets the flags and
			// uploads; cancel clears the entry's flag and uploads nothing.
			if (!ISREMANDED) {
				FormDialogUtil.showDialog(mContext, mContext.getResources()
								.getString(com.pf.mobileform.R.string.mobilecomps_dataman),
						mContext.getResources().getString(com.pf.mobileform.R.string.mobilecomps_dataman1),
						mContext.getResources().getString(R.string.common_text_continue),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {


								ISREMANDED = true;
								imageUploadInfo.setUploadOnGPRS(true);
								uploadAfterJudge(path, fileName);
							}
						}, AppContext.getInstance().getResources().getString(R.string.common_text_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								imageUploadInfo.setUploadOnGPRS(false);
							}
						});

			} else {
				// Once the user has allowed mobile data, later calls upload directly without
				// rechecking the entry's flag.
				uploadAfterJudge(path, fileName);
			}

		}
	}

	/**
	 * When the pool does not run the task at once, the entry is marked waiting;
	 * UploadTask.setState also posts an item update.
	 */
	private void uploadAfterJudge(String path, final String fileName) {
		task = new UploadTask(path);
		if (!UploadThreadPoolUtils.execute(task)) {
			task.setState(UploadState.UPLOAD_WAIT);
		}
	}

	// 从等待队列中去除
	public void deleteQueueTask(String path) {
		ImageUploadInfo item = UPLOAD_INFO_HASHMAP.get(path);
		// Only a task still waiting in the pool's queue can be cancelled; then the entry goes back
		// to not uploaded and the item listener is told.
		if (UploadThreadPoolUtils.cancelWaitTask(path)) {
			item.setState(UploadState.UPLOAD_NOT);
			notifyObservesUpload(path);
		}
	}

	public void setState(String path, int state) {
		ImageUploadInfo item = UPLOAD_INFO_HASHMAP.get(path);
		item.setState(state);
	}


	/**
	 * Returns whether a network was found, not whether an upload started; waiting, uploading and
	 * completed entries start nothing here.
	 */
	public boolean handleClick(String path, Context mContext, String fileName) {
		boolean isAvailable = isNetAvailable(mContext);
		this.mContext = mContext;
		// Null when the path was never added; then no upload starts, although the network check
		// and its error path still run.
		imageUploadInfo = UPLOAD_INFO_HASHMAP.get(path);

		if (isAvailable) {
			if (null != imageUploadInfo) {
				int state = imageUploadInfo.getState();
				switch (state) {
					// Not uploaded, paused and failed entries all restart the same way, using the
					// entry's local path as the map key for the task.
					case UploadState.UPLOAD_NOT: {
						UploadManager.getInstance().upload(imageUploadInfo.getLocalPath(),
								fileName);
						break;
					}
					case UploadState.UPLOAD_STOP: {

						UploadManager.getInstance().upload(imageUploadInfo.getLocalPath(),
								fileName);
						break;
					}
					case UploadState.UPLOAD_WAIT: {
						break;
					}
					case UploadState.UPLOADING: {
						break;
					}
					case UploadState.UPLOAD_ERROR: {

						UploadManager.getInstance().upload(imageUploadInfo.getLocalPath(),
								fileName);
						break;
					}

				}
			}
		} else {
			Toast.makeText(mContext, R.string.common_text_network_error, Toast.LENGTH_SHORT).show();
			// Resetting to not uploaded lets the next click start the upload again.
			if (null != imageUploadInfo)
				imageUploadInfo.setState(UploadState.UPLOAD_NOT);

			handler.post(new Runnable() {

				@Override
				public void run() {

					if (successListener != null) {
						successListener.uploadError();
					}
					if (successMultiListener != null) {
						successMultiListener.uploadError();
					}

				}
			});
		}
		return isAvailable;
	}

	/**
	 * 判断网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public boolean isNetAvailable(Context context) {
		// A null active network, or one that is not available, counts as no network.
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}


	public static interface UploadListener {
		void update(String localPath);
	}
	public static interface UploadSuccessListener {
		void update(LinkedHashMap<String, String> urlLinkedHashMap);
		void uploadError();
	}
	public static interface UploadMultiSuccessListener {
		void update(HashMap<String, String> urlLinkedHashMap);
		void uploadError();
	}


	public HashMap forconference = new HashMap();
}

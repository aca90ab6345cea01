package com.pf.library;

import com.ef.common.OkHttpClientManager;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Client of the cloud disk. Files go up as a multipart POST to <baseUrl>files/upload; the reply is
 * {"result":"success","fileid":"..."} and the file is then served at <baseUrl>files/<fileid>/download.
 */
public class CloudDiskBasicOperation {

	private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

	/**
	 * Uploads localPath under fileName into folder parentId for createUser. Progress and the reply
	 * arrive on an OkHttp thread; a failed request hands its error message to returnBack.
	 */
	public void cloudDiskUploadWeChatFile(String localPath, String fileName, String createUser,
			String parentId, String baseUrl, final UploadProgress progress, final ReturnBack returnBack) {
		RequestBody file = RequestBody.create(new File(localPath), OCTET_STREAM);
		MultipartBody body = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("createUser", createUser)
				.addFormDataPart("parentId", parentId)
				.addFormDataPart("fileName", fileName)
				.addFormDataPart("file", fileName, file)
				.build();
		Request request = new Request.Builder()
				.url(baseUrl + "files/upload")
				.post(progress == null ? body : new ProgressBody(body, progress))
				.build();
		OkHttpClientManager.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				reply(returnBack, String.valueOf(e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String text = response.body() == null ? "" : response.body().string();
				reply(returnBack, text);
			}
		});
	}

	private static void reply(ReturnBack returnBack, String body) {
		if (returnBack == null) {
			return;
		}
		try {
			returnBack.onReturnBack(body);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts the bytes of the request body as they are written.
	 */
	private static final class ProgressBody extends RequestBody {
		private final RequestBody delegate;
		private final UploadProgress progress;

		ProgressBody(RequestBody delegate, UploadProgress progress) {
			this.delegate = delegate;
			this.progress = progress;
		}

		@Override
		public MediaType contentType() {
			return delegate.contentType();
		}

		@Override
		public long contentLength() throws IOException {
			return delegate.contentLength();
		}

		@Override
		public void writeTo(BufferedSink sink) throws IOException {
			final long total = contentLength();
			BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
				private long written;

				@Override
				public void write(Buffer source, long byteCount) throws IOException {
					super.write(source, byteCount);
					written += byteCount;
					progress.onUploadProgress(written, total, written == total);
				}
			});
			delegate.writeTo(counting);
			counting.flush();
		}
	}

	public interface UploadProgress {
		void onUploadProgress(long current, long total, boolean done);
	}

	public interface ReturnBack {
		void onReturnBack(String body) throws Exception;
	}
}

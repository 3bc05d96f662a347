/*
 * Uploads locally stored files to Azure blob storage from WorkManager background jobs. Two workers
 * feed the shared static uploadFile: the periodic one renews the token and then uploads, one after
 * another, every file the repository reports as pending for sync; the instant one uploads a single
 * file whose id comes from its input data. uploadFile checks maintenance state, asks the server
 * for a SAS URL, uploads the file to that blob and confirms it with a HEAD request through
 * headRequestWithRetry. Only after that does it store the SAS on the file record. The upload and
 * the HEAD check each retry by recursion with a counter checked against the static limits.
 */
package com.ixrovo.bulldozair.workers;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.data.BBFile;
import com.ixrovo.bulldozair.db.DatabaseManager;
import com.ixrovo.bulldozair.db.repository.FileRepositoryImpl;
import com.ixrovo.bulldozair.db.repository.i.FileRepository;
import com.ixrovo.bulldozair.error.APIOutdatedException;
import com.ixrovo.bulldozair.error.BackendUrlNotFoundException;
import com.ixrovo.bulldozair.error.EntityMalformedException;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.ixrovo.bulldozair.error.MaintenanceInProgressException;
import com.ixrovo.bulldozair.helpers.FileHelper;
import com.ixrovo.bulldozair.helpers.VersionHelper;
import com.ixrovo.bulldozair.network.NetworkManager;
import com.ixrovo.bulldozair.network.VolleyNetwork;
import com.ixrovo.bulldozair.network.request.GetSasRequestBackground;
import com.ixrovo.bulldozair.network.request.RequestHeadJson;
import com.ixrovo.bulldozair.session.Session;
import com.microsoft.azure.storage.AccessCondition;
import com.microsoft.azure.storage.OperationContext;
import com.microsoft.azure.storage.ResponseReceivedEvent;
import com.microsoft.azure.storage.StorageErrorCode;
import com.microsoft.azure.storage.StorageEvent;
import com.microsoft.azure.storage.StorageEventMultiCaster;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.blob.BlobRequestOptions;
import com.microsoft.azure.storage.blob.CloudBlockBlob;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundFileUploadWorker {

	/**
	 * Static and mutable, so a change here affects every worker in the process. Both limits are
	 * compared with a counter that starts at 0.
	 */
	private static int maxHeadRetries = 5;
	private static int maxRetries = 5;

	/**
	 * Runs the batch upload for the periodic job, reusing one repository and one request queue for
	 * every file.
	 */
	public static class BackgroundFilePeriodicUploadWorker extends BaseWorker {

		private static final String TAG = "BackgroundFilePeriodicUploadWorker";
		private final Context appContext;

		public BackgroundFilePeriodicUploadWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
			super(appContext, workerParams);
			this.appContext = appContext;
		}

		@NonNull
		@Override
		public Result doWork() {
			long startTime = System.currentTimeMillis();
			FileRepository fileRepository = new FileRepositoryImpl(DatabaseManager.getInstance(appContext).getConnectionSource());

			List<BBFile> filesToUpload;
			try {
				filesToUpload = fileRepository.getFilesToUploadDuringSync();
			} catch (Exception e) {
				ErrorManager.crash(TAG, e);
				return Result.failure();
			}

			// An empty batch returns success before any token check or network call.
			if(filesToUpload.size() == 0){
				appendLog(BulldozairWorkManager.BACKGROUND_PERIODIC_UPLOAD_TAG, "No files to send, returning...");
				return Result.success();
			}

			// The token is renewed once, before the loop, so every upload in the batch uses it. A
			// failure here fails the whole run and uploads nothing.
			try {
				checkAndRenewTokenIfNeeded(appContext);
			} catch (JSONException | InterruptedException | ExecutionException | TimeoutException | AuthFailureError e) {
				ErrorManager.log(TAG, e);
				return Result.failure();
			}

			List<Result> results = new ArrayList<>();
			// Files are sent one by one on the worker thread. A failed file does not stop the
			// rest, and the run still returns success at the end whatever the per-file results
			// were.
			for(BBFile file : filesToUpload){
				results.add(uploadFile(BulldozairWorkManager.BACKGROUND_PERIODIC_UPLOAD_TAG,
						0,
						Bulldozair.getApiStorageUrl() + "config/config.json",
						VolleyNetwork.getInstance().getRequestQueue(appContext),
						fileRepository,
						file.getGuid()));
			}

			// Streams need API 24, so on older devices the failure and success counts are not
			// logged.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				List<Result> failedResults = results.stream()
						.filter(result -> result.equals(Result.failure()))
						.collect(Collectors.toList());

				List<Result> successResults = results.stream()
						.filter(result -> result.equals(Result.success()))
						.collect(Collectors.toList());

				appendLog(TAG, failedResults.size() + " upload failed / " + successResults.size() + " upload succedeed");
			}

			long endTime = System.currentTimeMillis();
			long runningTime = endTime - startTime;
			// The seconds field is what remains after whole minutes. For example, 135000 ms gives
			// 2 min and 135 - 120 = 15 sec.
			appendLog(TAG, String.format(
					"Run time  : %02d min, %02d sec",
					TimeUnit.MILLISECONDS.toMinutes(runningTime),
					TimeUnit.MILLISECONDS.toSeconds(runningTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(runningTime))
			));

			return Result.success();
		}
	}

	public static class BackgroundFileInstantUploadWorker extends Worker{

		/**
		 * Input data key under which the enqueuer passes the guid of the file to upload.
		 */
		static final String WORKER_PARAM_PARAM_FILE_ID = "WORKER_PARAM_FILE_ID";

		private final Context appContext;

		public BackgroundFileInstantUploadWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
			super(appContext, workerParams);
			this.appContext = appContext;
		}

		@NonNull
		@Override
		public Result doWork() {
			FileRepository fileRepository = new FileRepositoryImpl(DatabaseManager.getInstance(appContext).getConnectionSource());
			String fileId = getInputData().getString(WORKER_PARAM_PARAM_FILE_ID);
			// Without an id there is nothing to look up, so the job is reported through
			// ErrorManager and fails without retrying.
			if(fileId == null) {
				ErrorManager.crash(BulldozairWorkManager.BACKGROUND_INSTANT_UPLOAD_TAG, new Exception("WORKER_PARAM_FILE_ID cannot be null"));
				return Result.failure();
			}

			return uploadFile(BulldozairWorkManager.BACKGROUND_INSTANT_UPLOAD_TAG,
					0,
					Bulldozair.getApiStorageUrl() + "config/config.json",
					VolleyNetwork.getInstance().getRequestQueue(appContext),
					fileRepository,
					fileId);
		}
	}

	public static ListenableWorker.Result uploadFile(final String TAG,
									int retry,
									String apiUrlConfig,
									com.android.volley.RequestQueue requestQueue,
									FileRepository fileRepository,
	                                String fileId){

		String path = null;
		try{
			// retry values 0 through 5 are six attempts. A seventh call, with retry 6, fails
			// before touching the database.
			if(retry > maxRetries){
				return ListenableWorker.Result.failure();
			}

			final BBFile bbFile = fileRepository.findById(fileId);

			// A file with neither a project nor a user is attributed to the current session user.
			// That id is then sent as user_id in the SAS request below.
			if(bbFile.getProjectId() == null && bbFile.getUserId() == null){
				bbFile.setUserId(Session.INSTANCE.getCurrentUserGuid());
			}

			//Check Bulldozair's version
			VersionHelper.silentCheckMaintenance(requestQueue, apiUrlConfig, 0);

			path = bbFile.getFullFilePath();
			// File.length returns 0 for a missing file. The size is used only in log lines.
			long fileSize = new File(path).length();

			appendLog(TAG, "Uploading file " + fileId + " / " + FileHelper.formatSize(fileSize) + " / retry n\u00b0" + retry);

			/**
			 * Creating request Json to get the SAS
			 */
			JSONObject json = new JSONObject();
			json.put("filename", bbFile.getFullFileName());
			// project_id takes precedence. user_id is sent only when the file has no project.
			if(bbFile.getProjectId() == null){
				json.put("user_id", bbFile.getUserId());
			}else{
				json.put("project_id", bbFile.getProjectId());
			}

			appendLog(TAG, "Getting sas for file " + fileId);
			RequestFuture<JSONObject> future = RequestFuture.newFuture();
			GetSasRequestBackground getSasRequest = new GetSasRequestBackground(
					com.android.volley.Request.Method.POST,
					Bulldozair.getServerUrl() + NetworkManager.API_URL_GET_SAS,
					json,
					future,
					future);

			requestQueue.add(getSasRequest);
			// get() without a timeout blocks this worker thread until Volley answers. A Volley
			// error arrives as an ExecutionException whose cause is the VolleyError, which the
			// retry test in the catch block inspects.
			JSONObject response = future.get();
			String sas = response.getString("sas");

			appendLog(TAG, "Starting upload for file " + fileId);
			final CloudBlockBlob blob = new CloudBlockBlob(new URI(sas));

			String mimeType = null;
			// A path that is not a valid URI throws URISyntaxException. That case is not retried,
			// so the upload returns failure.
			String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(
					new URI(path).toString());

			// If no extension is found or it is unknown, mimeType stays null and the blob is given
			// a null content type.
			if (extension != null)
			{
				android.webkit.MimeTypeMap mime = android.webkit.MimeTypeMap.getSingleton();
				mimeType = mime.getMimeTypeFromExtension(extension);
			}

			blob.getProperties().setContentType(mimeType);

			BlobRequestOptions blobRequestOptions = new BlobRequestOptions();
			// 2097152 bytes is 2 MiB. Files up to this size go in one put request. Larger ones are
			// split into blocks of the write size set below, so a 5 MiB file is sent as blocks of
			// 2, 2 and 1 MiB.
			blobRequestOptions.setSingleBlobPutThresholdInBytes(2097152);
			blobRequestOptions.setUseTransactionalContentMD5(true);

			final long start = System.currentTimeMillis();
			// A one-element array lets the anonymous listener increment a count that the enclosing
			// method reads after the upload.
			final int[] numberOfRequest = {0};

			OperationContext operationContext = new OperationContext();
			operationContext.setLogLevel(Log.ERROR);
			StorageEventMultiCaster<ResponseReceivedEvent, StorageEvent<ResponseReceivedEvent>> multipleHandlers = new StorageEventMultiCaster<>();
			multipleHandlers.addListener(new StorageEvent<ResponseReceivedEvent>() {
				@Override
				public void eventOccurred(ResponseReceivedEvent responseReceivedEvent) {
					++numberOfRequest[0];
				}
			});
			operationContext.setResponseReceivedEventHandler(multipleHandlers);

			blob.setStreamWriteSizeInBytes(2097152);

			blob.uploadFromFile(bbFile.getFullFilePath(), new AccessCondition(), blobRequestOptions, operationContext);

			final long end = System.currentTimeMillis();

			appendLog(TAG, (end - start) + " ms to upload " + FileHelper.formatSize(fileSize) + " in " + numberOfRequest[0] + " queries");

			RequestHeadJson.RequestResult requestResult = headRequestWithRetry(TAG, requestQueue, 0, sas);
			// Any HEAD result other than FAILED or CONNECTION_LOST counts as confirmed. Only then
			// is the SAS saved on the record, so an unconfirmed blob leaves the database
			// unchanged.
			if(!requestResult.equals(RequestHeadJson.RequestResult.FAILED)
					&& !requestResult.equals(RequestHeadJson.RequestResult.CONNECTION_LOST)){
				appendLog(TAG, "Updating file in DB " + fileId);
				bbFile.setSas(sas);
				fileRepository.update(bbFile);
				appendLog(TAG, "File updated " + fileId);

				appendLog(TAG, "");

				return ListenableWorker.Result.success();
			}else{
				return ListenableWorker.Result.failure();
			}
		}catch (InterruptedException | ExecutionException | JSONException | SQLException | StorageException | IOException | URISyntaxException | EntityMalformedException | BackendUrlNotFoundException | MaintenanceInProgressException | APIOutdatedException e) {
			// Restores the interrupt flag that catching InterruptedException cleared.
			if(e instanceof InterruptedException){
				Thread.currentThread().interrupt();
			}
			e.printStackTrace();
			ErrorManager.crash(TAG, e);

			// Only a storage service timeout, or a Volley TimeoutError or NetworkError cause,
			// triggers another attempt with retry + 1. Volley's NoConnectionError is a
			// NetworkError, so it is retried too. Every other error fails at once.
			if(e instanceof StorageException) {
				if(StorageErrorCode.SERVICE_TIMEOUT.toString().equals(((StorageException) e).getErrorCode())) {
					return uploadFile(TAG, retry + 1, apiUrlConfig, requestQueue, fileRepository, fileId);
				}
			} else if ((e.getCause() != null && (e.getCause() instanceof TimeoutError || e.getCause() instanceof NetworkError))) {
				return uploadFile(TAG, retry + 1, apiUrlConfig, requestQueue, fileRepository, fileId);
			}
			return ListenableWorker.Result.failure();
		}
	}

	/**
	 * Checks the uploaded blob with a HEAD request and retries on any failure but an interrupt until
	 * maxHeadRetries is passed.
	 */
	private static RequestHeadJson.RequestResult headRequestWithRetry(final String TAG,
	                                                                  RequestQueue requestQueue,
	                                                                  int retry,
	                                                                  String sas){

		// The query part of the SAS url holds the signature, keep it out of the logs
		appendLog(TAG, "Head request to " + sas.split("\\?")[0]);
		// retry values 0 through 5 allow six HEAD attempts. The call with retry 6 still writes the
		// log line above before giving up.
		if(retry > maxHeadRetries){
			return RequestHeadJson.RequestResult.FAILED;
		}

		try {
			RequestFuture<Void> future = RequestFuture.newFuture();
			RequestHeadJson requestHeadJson = new RequestHeadJson(sas, future, future);
			requestHeadJson.setRetryPolicy(NetworkManager.defaultVolleyRetryPolicy());
			requestQueue.add(requestHeadJson);
			// Waits at most 20 seconds. A TimeoutException from this wait is retried like other
			// failures.
			future.get(20L, TimeUnit.SECONDS);
			appendLog(TAG, "Head request success on " + sas.split("\\?")[0]);

			return RequestHeadJson.RequestResult.SUCCESS;
		} catch (InterruptedException | ExecutionException| TimeoutException e) {
			// An interrupt ends the retries at once, without sleeping.
			if(e instanceof InterruptedException){
				Thread.currentThread().interrupt();
				return RequestHeadJson.RequestResult.FAILED;
			}
			ErrorManager.crash(TAG, e);
			// The delay grows linearly and is in milliseconds: retry 0 sleeps 0 ms and retry 3
			// sleeps 1500 ms.
			int seconds = 500 * retry;
			appendLog(TAG, "Error in Head request, retrying in " + seconds + "ms");
			appendErrorLog(TAG, e);
			SystemClock.sleep(seconds);

			if(e instanceof TimeoutException){
				return headRequestWithRetry(TAG, requestQueue, retry + 1, sas);
			}else if(e.getCause() != null && VolleyError.class.isAssignableFrom(e.getCause().getClass())) {
				VolleyError ve = (VolleyError) e.getCause();

				Log.e(TAG, "ve = " + ve.toString());
				if(ve instanceof NoConnectionError){
					return headRequestWithRetry(TAG, requestQueue, retry + 1, sas);
				}else if(ve.networkResponse != null){
					Log.e(TAG, "ve.networkResponse.statusCode = " + ve.networkResponse.statusCode);
					return headRequestWithRetry(TAG, requestQueue, retry + 1, sas);
				} else {
					return headRequestWithRetry(TAG, requestQueue, retry + 1, sas);
				}
			} else {
				return headRequestWithRetry(TAG, requestQueue, retry + 1, sas);
			}
		}
	}

	static void appendErrorLog(final String TAG, Exception exception) {
	}

	/**
	 * Writes at debug level to Logcat under the given tag.
	 */
	static void appendLog(String TAG, String text) {
		Log.d(TAG, text);
	}
}

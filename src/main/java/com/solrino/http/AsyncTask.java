package com.solrino.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solrino.base.BaseApplication;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Single-use background task. doInBackground runs on the shared pool, and result, progress and
 * cancel are delivered through one main-looper handler.
 */
public abstract class AsyncTask<Params, Progress, Result> {
	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;
	private static final int MESSAGE_POST_CANCEL = 0x3;

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	private static final Executor sExecutor = ThreadPoolManager.getInstance().getExecutor();
	/**
	 * The handler is bound to the application's main looper, so callbacks run on the UI thread
	 * whichever thread called execute.
	 */
	protected static final InternalHandler mHandler = new InternalHandler(BaseApplication.getInstance().getMainLooper());

	private volatile Status mStatus = Status.PENDING;

	/**
	 * The worker reads mParams, which execute sets before submitting the future.
	 */
	private final WorkerRunnable<Params, Result> mWorker = new WorkerRunnable<Params, Result>() {
		@SuppressWarnings("unchecked")
		@Override
		public Result call() throws Exception {
			return doInBackground(mParams);
		}
	};

	private final FutureTask<Result> mFuture = new FutureTask<Result>(mWorker) {
		@SuppressWarnings("unchecked")
		@Override
		protected void done() {
			// If the wait is interrupted, the result stays null and null is still posted as the
			// result.
			Result result = null;
			try {
				result = get();
			} catch (InterruptedException e) {
			} catch (ExecutionException e) {
				// An exception from doInBackground is rethrown on the pool thread and nothing is
				// posted, so onPostExecute never runs and the status stays RUNNING.
				throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
			} catch (CancellationException e) {
				// Cancellation posts only onCancelled. finish is not called, so the status never
				// becomes FINISHED.
				mHandler.obtainMessage(MESSAGE_POST_CANCEL, new AsyncTaskResult<Result>(AsyncTask.this, (Result[]) null)).sendToTarget();
				return;
			} catch (Throwable t) {
				throw new RuntimeException("An error occured while executing doInBackground()", t);
			}
			mHandler.obtainMessage(MESSAGE_POST_RESULT, new AsyncTaskResult<Result>(AsyncTask.this, result)).sendToTarget();
		}
	};

	/**
	 * Return task status
	 * 
	 * @return The current status.
	 */
	public final Status getStatus() {
		return mStatus;
	}

	/**
	 * Whether task has been canceled
	 * 
	 * @return
	 */
	public final boolean isCancelled() {
		return mFuture.isCancelled();
	}

	/**
	 * Cancel execution of this task
	 * 
	 * @param mayInterruptIfRunning
	 *            Whether interrupt execution thread.
	 * @return Whether cancel successfully
	 */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		return mFuture.cancel(mayInterruptIfRunning);
	}

	/**
	 * Wait (if necessary) for the computation to complete, and then retrieves
	 * its result.
	 * 
	 * @return The computed result.
	 * 
	 * @throws CancellationException
	 *             If the computation was cancelled.
	 * @throws ExecutionException
	 *             If the computation threw an exception.
	 * @throws InterruptedException
	 *             If the current thread was interrupted while waiting.
	 */
	public final Result get() throws InterruptedException, ExecutionException {
		return mFuture.get();
	}

	/**
	 * Wait (if necessary) for computation to complete, and then retrieves its
	 * result.
	 * 
	 * @param timeout
	 *            The maximum time to wait.
	 * @param unit
	 *            The time unit for the timeout.
	 * 
	 * @return The computed result.
	 * 
	 * @throws CancellationException
	 *             If the computation was cancelled.
	 * @throws ExecutionException
	 *             If the computation threw an exception.
	 * @throws InterruptedException
	 *             If the current thread was interrupted while waiting.
	 * @throws TimeoutException
	 *             If the wait timed out.
	 */
	public final Result get(long timeout,
			TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		return mFuture.get(timeout, unit);
	}

	/**
	 * Do the task
	 * 
	 * @param params
	 *            The parameters of the task.
	 * 
	 * @return A result
	 */
	protected abstract Result doInBackground(Params... params);

	/**
	 * Run on UI thread before #doInBackground
	 */
	protected void onPreExecute() {
	}

	/**
	 * Run on UI thread after #doInBackground, if the task not been cancelled.
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * Runs on the UI thread after #publishProgress is invoked.
	 */
	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * Runs on the UI thread after the task has been cancelled.
	 */
	protected void onCancelled() {
	}

	@SuppressWarnings("unchecked")
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		// Each instance may run once. A second execute throws whether the task is running or done.
		if (mStatus != Status.PENDING) {
			switch (mStatus) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task has already been executed "
						+ "(a task can be executed only once)");
			}
		}

		mStatus = Status.RUNNING;

		// This runs on the thread calling execute, so it is on the UI thread only if execute is
		// called there.
		onPreExecute();

		// Parameters must be stored before submission so the pool thread sees them.
		mWorker.mParams = params;
		sExecutor.execute(mFuture);

		return this;
	}

	/**
	 * This method can be invoked from #doInBackground to publish updates on the
	 * UI thread while the background computation is still running. Each call to
	 * this method will trigger the execution of #onProgressUpdate on UI thread.
	 *
	 * @param values
	 *            The progress values to update the UI with.
	 */
	@SuppressWarnings("unchecked")
	protected final void publishProgress(Progress... values) {
		// Progress values are posted as an array and passed whole to onProgressUpdate.
		mHandler.obtainMessage(MESSAGE_POST_PROGRESS, new AsyncTaskResult<Progress>(this, values)).sendToTarget();
	}

	@SuppressWarnings("unchecked")
	private void finish(Result result) {
		// A cancel that lands after the result was posted still yields null here.
		onPostExecute(isCancelled() ? null : result);
		// The status turns FINISHED only after onPostExecute returns, so it reads RUNNING inside
		// that callback.
		mStatus = Status.FINISHED;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static class InternalHandler extends Handler {
		public InternalHandler(Looper loop) {
			super(loop);
		}

		@Override
		public void handleMessage(Message msg) {

			AsyncTaskResult result = (AsyncTaskResult) msg.obj;
			switch (msg.what) {
			case MESSAGE_POST_RESULT:
				// The result travels as a one-element array, hence index 0.
				result.mTask.finish(result.mData[0]);
				break;
			case MESSAGE_POST_PROGRESS:
				result.mTask.onProgressUpdate(result.mData);
				break;
			case MESSAGE_POST_CANCEL:
				// The cancel message carries null data, which this branch never reads.
				result.mTask.onCancelled();
				break;
			}
		}
	}

	@SuppressWarnings("rawtypes")
	protected static class AsyncTaskResult<Data> {
		final AsyncTask mTask;
		final Data[] mData;

		@SuppressWarnings("unchecked")
		@SafeVarargs
		AsyncTaskResult(AsyncTask task, Data... data) {
			mTask = task;
			mData = data;
		}
	}

	protected static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
		Params[] mParams;
	}

}

/*
 * Runs one NetAction's HTTP call on a worker thread and delivers its outcome on the main thread.
 * The callable builds a request from the action's URL, method, params, timeout and encrypt flag,
 * executes it with the shared client, and then either parses a 200 body or throws an
 * HttpException. NetFuture's done turns the finished future into a numbered message, and
 * ResultHandler maps that message onto the action's onSuccess or onError. A task counts as
 * cancelled if its future was cancelled or its cancelled flag is set.
 */
package com.seldenix.ssp.ad.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.seldenix.ssp.ad.http.HttpException;
import com.seldenix.ssp.ad.http.action.BaseNetAction;
import com.seldenix.ssp.ad.net.NetClient;
import com.seldenix.ssp.ad.net.RequestSpec;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import okhttp3.Response;

public class NetTask<RT> {
    /**
     * All tasks share this handler; it is bound to the main looper, so every callback runs on the
     * UI thread.
     */
    public static final Handler mainHandler = new ResultHandler(Looper.getMainLooper());
    public NetFuture future;
    public NetAction<RT> callback;
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public NetTask(NetAction<RT> action) {
        future = new NetFuture(new Callable<RT>() {
            @Override
            public RT call() throws Exception {
                // The action must be a BaseNetAction. Any other type throws ClassCastException
                // here, which reaches the handler wrapped in ExecutionException and ends as
                // onError with code 501.
                BaseNetAction baseAction = (BaseNetAction) action;
                {
                    String requestParams = "requestParams = \n";
                    Iterator<Map.Entry<String, Object>> localIterator = baseAction.requestParams.entrySet().iterator();
                    while (localIterator.hasNext()) {
                        Map.Entry<String, Object> localEntry = localIterator.next();
                        requestParams += "  | " + localEntry.getKey() + " : " + localEntry.getValue() + "\n";
                    }
                }

                RequestSpec spec;
                spec = new RequestSpec(baseAction.getUrl(), baseAction.method,
                        baseAction.requestParams, baseAction.timeout, baseAction.encrypt);

                String logUrl = spec.url;
                // The resolved URL is stored on the action before the call runs.
                baseAction.setRequestUrl(logUrl);
                HttpException exception = null;
                // A value of -1 means no response was received. It stays -1 when the call throws,
                // so the 200 check below fails.
                int status = -1;
                String responseBody = null;
                try {
                    Request request = NetClient.buildRequest(spec);
                    Response response = NetClient.client.newCall(request).execute();
                    status = response.code();
                    response.message();
                    Objects.toString(response.request().url());
                    Response priorResponse = response.priorResponse();
                    if (priorResponse != null) {
                        priorResponse.code();
                        Objects.toString(priorResponse.request().url());
                    }
                    Response networkResponse = response.networkResponse();
                    if (networkResponse != null) {
                        networkResponse.code();
                        Objects.toString(networkResponse.request().url());
                    }
                    // Any 2xx status reads the body, and a missing body counts as empty, but only
                    // status 200 is parsed below. For example, a 204 leaves exception null and
                    // ends as HttpException(logUrl, 100, 204).
                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            responseBody = response.body().string();
                        } else {
                            responseBody = "";
                        }

                    } else {
                        Objects.toString(response.request().url());
                        if (status == HttpURLConnection.HTTP_MOVED_TEMP) {
                            Objects.toString(response.request().url());
                        }
                        // Every non-2xx status, including 404 and 502, gets code 8899 here, so the
                        // status-specific branches below run only when exception is null.
                        exception = new HttpException(8899);
                    }
                    if (response != null) {
                        response.close();//释放连接池连接
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // Connection failures, timeouts and errors while building the request or
                    // reading the body all become code 8899.
                    exception = new HttpException(8899);
                }

                if (HttpURLConnection.HTTP_OK == status) {
                    try {
                        // Parse errors leave call, so the future completes exceptionally and the
                        // handler reports them through onError.
                        return action.parse(responseBody);//parse 过程抛到异常处理
                    } catch (Exception e) {
                        throw e;
                    }
                } else {
                    if (exception instanceof HttpException) {
                        throw exception;
                    } else if (((Object) exception) instanceof SocketTimeoutException) {
                        throw new HttpException(logUrl, 408, status);
                    } else if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                        throw new HttpException(logUrl, 404, status);
                    } else if (status == HttpURLConnection.HTTP_BAD_GATEWAY) {
                        throw new HttpException(logUrl, 502, status);
                    } else {
                        throw new HttpException(logUrl, 100, status);
                    }
                }
            }
        });
        // The callable reaches the action through the constructor parameter; this field is used by
        // ResultHandler.
        this.callback = action;
    }

    public final boolean isCancelled() {
        return future.isCancelled() || cancelled.get();
    }

    /**
     * Carries either a value or an error from the worker thread to the handler, together with its
     * task so the handler can reach the callback.
     */
    public static class TaskResult<RT> {
        public final NetTask task;
        public Exception error;
        public RT value;

        public TaskResult(NetTask task, Exception error) {
            this.task = task;
            this.error = error;
        }

        public TaskResult(NetTask task, RT value) {
            this.task = task;
            this.value = value;
        }

    }

    /**
     * done runs on whichever thread completed the future, including one that calls cancel. Because
     * the task has already finished, get does not block here.
     */
    public class NetFuture extends FutureTask<RT> {

        public NetFuture(Callable<RT> callable) {
            super(callable);
        }

        @Override
        public void done() {
            super.done();
            Object value;
            try {
                // get wraps anything thrown by call in ExecutionException and throws
                // CancellationException if the future was cancelled.
                value = get();
            } catch (InterruptedException e) {
                mainHandler.obtainMessage(4, new TaskResult(NetTask.this, e)).sendToTarget();
                e.printStackTrace();
                return;
            } catch (ExecutionException e) {
                mainHandler.obtainMessage(4, new TaskResult(NetTask.this, e)).sendToTarget();
                e.printStackTrace();
                return;
            } catch (CancellationException e) {
                // Cancellation is sent as message 3, other failures as 4 and a value as 1.
                mainHandler.obtainMessage(3, new TaskResult(NetTask.this, e)).sendToTarget();
                e.printStackTrace();
                return;
            } catch (Exception e) {
                mainHandler.obtainMessage(4, new TaskResult(NetTask.this, e)).sendToTarget();
                e.printStackTrace();
                return;
            }
            mainHandler.obtainMessage(1, new TaskResult(NetTask.this, value)).sendToTarget();
        }
    }

    public static class ResultHandler extends Handler {
        public ResultHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            switch (msg.what) {
                // A value that arrives after the task was cancelled is reported as error 801
                // instead of success.
                case 1:
                    if (result.task.isCancelled()) {
                        result.task.callback.onError(new HttpException(801));
                    } else if (!result.task.isCancelled()) {
                        result.task.callback.onSuccess(result.value);
                    }
                    break;
                case 2:
                    if (result.task.isCancelled()) {
                    }
                    break;
                case 3:
                    // A cancelled future always reports 801, with no isCancelled check.
                    result.task.callback.onError(new HttpException(801));
                    break;
                case 4:
                    Exception e = result.error;
                    // Errors from a cancelled task are dropped, so the action gets no callback for
                    // them.
                    if (result.task.isCancelled()) {
                        break;
                    }
                    HttpException httpException;
                    // The callable's HttpException usually arrives as the cause of an
                    // ExecutionException. Any other error, such as a parse exception, becomes code
                    // 501 with the original attached.
                    if (e instanceof HttpException) {
                        httpException = (HttpException) e;
                    } else if (e.getCause() != null && e.getCause() instanceof HttpException) {
                        httpException = (HttpException) (e.getCause());
                    } else {
                        httpException = new HttpException(501, e);
                    }
                    result.task.callback.onError(httpException);

                    break;
                default:
                    break;
            }
        }
    }
}

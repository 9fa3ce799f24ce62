package com.talnobex;

import android.os.Handler;
import android.os.Looper;

import com.ixvovo.openadsdk.net.volley.Request;
import com.ixvovo.openadsdk.net.volley.VolleyError;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs added requests one by one on its own thread (which ends after 30 s without work) and
 * delivers their answers on the main thread.
 */
public final class RequestQueue implements Runnable {
    public final HttpStack stack;
    public final BufferPoolHolder poolHolder;
    public final LinkedBlockingQueue<Request> queue = new LinkedBlockingQueue<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestQueue(HttpStack stack, BufferPoolHolder poolHolder, byte flags) {
        this.stack = stack;
        this.poolHolder = poolHolder;
    }

    public void start() {
        Thread thread = new Thread(this, "fanti-net");
        thread.setDaemon(true);
        thread.start();
    }

    public void add(Request request) {
        queue.offer(request);
    }

    @Override
    public void run() {
        while (true) {
            final Request request;
            try {
                request = queue.poll(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                return;
            }
            if (request == null) {
                return;
            }
            Object result;
            VolleyError error = null;
            try {
                NetworkResponse response = stack.perform(request, poolHolder != null ? poolHolder.pool : null);
                if (response.statusCode >= 200 && response.statusCode < 300) {
                    result = request.parseNetworkResponse(response);
                } else {
                    result = null;
                    error = new VolleyError(response);
                }
            } catch (Exception e) {
                result = null;
                error = new VolleyError(e);
            }
            final Object answer = result;
            final VolleyError failure = error;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (failure != null) {
                        request.deliverError(failure);
                    } else {
                        request.deliverResponse(answer);
                    }
                }
            });
        }
    }
}

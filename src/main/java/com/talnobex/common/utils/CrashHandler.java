/*
 * Replaces the process-wide default uncaught-exception handler once init has run, and keeps the
 * previous handler so it can pass crashes on to it. For each crash, needHandleException strips
 * frames from this package and searches the trace and its causes for a class name containing a
 * fixed substring. Only matching crashes are formatted, reported through ReportUtils and appended
 * to a daily log file under the app's external files directory. That work runs on a pool thread
 * while the crashing thread waits one second. Every crash then goes to the previous handler, or
 * the process is killed if there was none.
 */
package com.talnobex.common.utils;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.talnobex.StringDecoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * UncaughtException处理类，当程序发生Uncaught异常的时候,有该类来接管程序,并记录错误日志
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = StringDecoder.decode("ybe}dsbti");

    //系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    //CrashHandler实例
    public static final CrashHandler crashHandler = new CrashHandler();

    public String reportUrl;

    //程序的Context对象
    public Context applicationContext;

    //获取CrashHandler实例 ,单例模式
    public static CrashHandler getInstance() {
        // The instance is created when the class loads, so every caller shares one handler, one
        // context and one saved previous handler.
        return crashHandler;
    }

    /**
     * 是否需要处理异常
     */
    public static boolean needHandleException(final Throwable throwable) {
        // This starts as false, so an exception thrown inside the try still yields "do not
        // handle".
        boolean needHandleException = false;
        try {
            // This removes this package's frames from the throwable itself, across its causes, so
            // the scan below only sees frames from outside this package.
            filterStackTrace(throwable);
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            for (int i = 0; i < stackTraceElements.length; i++) {
                StackTraceElement stackTraceElement = stackTraceElements[i];
                // Class names are matched by substring, and the first matching frame decides. For
                // example, any class whose name contains the decoded text counts, unless its name
                // also contains CrashHandler.
                if (stackTraceElement.getClassName().contains(StringDecoder.decode("dpn/xbohnbj")) && !stackTraceElement.getClassName().contains("CrashHandler")) {
                    //判断stackTrace中有相关classname 且 classname 中没有CrashHandler 需要上报
                    needHandleException = true;
                    break;
                }
            }
            // Wrapped exceptions are checked through their causes, so a RuntimeException wrapping
            // an exception thrown from a matching class is still handled.
            if (!needHandleException && null != throwable.getCause()) {
                //调用递归
                needHandleException = needHandleException(throwable.getCause());
            }
            return needHandleException;
        } catch (Throwable e) {
            Log.e(TAG, StringDecoder.decode("offeIboemf!gbjm!") + Log.getStackTraceString(e));
        }
        return needHandleException;
    }

    private void reportCrash(String stackTraceStr) {
        Log.e(TAG, StringDecoder.decode("dsbti///"));
        ReportUtils.exReport(applicationContext, 999999, StringDecoder.decode("\u6d6a\u7ec4\u6f43\u6e79"), stackTraceStr);
    }

    private void writeCrashToFile(String input) {
        try {
            if (null != applicationContext) {
                // The file name uses only the date, so all crashes on one day are appended to the
                // same file. Each entry is headed by the full time stamp.
                String ext = new SimpleDateFormat(StringDecoder.decode("zzzz.NN.ee")).format(new Date(System.currentTimeMillis()));
                String time = new SimpleDateFormat(StringDecoder.decode("zzzz.NN.ee!II;NN;TT")).format(new Date(System.currentTimeMillis()));
                // If getLogFilePath returns null, new File throws a NullPointerException, which
                // the catch below turns into a log line, so nothing is written.
                String path = getLogFilePath(StringDecoder.decode("dsbti`") + ext + StringDecoder.decode("/usbdf"));
                File file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Append mode keeps earlier entries from the same day.
                FileWriter fw = new FileWriter(file, true);
                BufferedWriter writer = new BufferedWriter(fw);
                writer.write(time);
                writer.write("\r\n");
                writer.write(StringDecoder.decode("..................dsbti......................"));
                writer.write("\r\n");
                writer.write(input);
                writer.write("\r\n");
                writer.write(StringDecoder.decode("...................foe......................."));
                writer.newLine();
                writer.close();
                fw.close();
                Log.e(TAG, StringDecoder.decode("xsjufMph!pl"));
            }
        } catch (Throwable throwable) {
            Log.e(TAG, StringDecoder.decode("xsjufMph!gbjm!") + Log.getStackTraceString(throwable));
        }
    }

    /**
     * 去除堆栈中属于本工具类所在包的调用帧（包括各级cause）
     */
    public static void filterStackTrace(Throwable throwable) {
        try {
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            if (stackTraceElements == null) {
                return;
            }
            Package thisPackage = CrashHandler.class.getPackage();

            List<StackTraceElement> filtered = new ArrayList<>();
            for (int i = 0; i < stackTraceElements.length; i++) {
                StackTraceElement stackTraceElement = stackTraceElements[i];
                if (thisPackage != null && !stackTraceElement.getClassName().contains(thisPackage.getName())) {
                    filtered.add(stackTraceElement);
                }
            }
            // Causes are filtered first, then this throwable's trace is replaced in place. The
            // change is therefore visible to doHandleException and to the previous handler, which
            // both receive the same object.
            if (throwable.getCause() != null) {
                filterStackTrace(throwable.getCause());
            }
            throwable.setStackTrace(filtered.toArray(new StackTraceElement[0]));
        } catch (Throwable e) {
            Log.e(TAG, StringDecoder.decode("gjmufsTubdlUsbdf!gbjm!") + Log.getStackTraceString(e));
        }
    }

    public void setReportUrl(String reportUrl){
        this.reportUrl = reportUrl;
    }

    public void init(Context context) {
        // The singleton keeps the application-wide context rather than the one passed in, which
        // could be an Activity. Call init only once: a second call would save this handler as the
        // previous one, and chaining would call back into itself.
        applicationContext = context.getApplicationContext();
        //获取系统默认的UncaughtException处理器
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        //判断需不需要处理掉这个异常
        if (needHandleException(throwable)) {
            try {
                // Failures while reporting are caught, so the crash still reaches the previous
                // handler below.
                handleException(throwable);
            } catch (Throwable ex) {
                DebugLog.release_e(TAG, StringDecoder.decode("iboemfFydfqujpo!gbjm!") + Log.getStackTraceString(ex));
            }
        }
        //如果系统提供了默认的异常处理器，则交给系统去结束我们的程序，否则就由我们自己结束自己
        if (null != defaultUncaughtExceptionHandler) {
            // The previous handler receives the throwable with this package's frames already
            // stripped.
            defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
        } else {
            // With no previous handler the process is ended directly, and System.exit(1) covers
            // the case where killProcess has not yet taken effect.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 自定义错误处理，收集错误信息,发送到服务器
     *
     * @param throwable 异常
     * @return true:如果处理了该异常信息；否则返回false.
     */
    private boolean handleException(final Throwable throwable) {
        // A null throwable starts nothing. The boolean result is ignored by uncaughtException.
        if (null == throwable) {
            return false;
        }
        // Looper.prepare must come before Looper.loop, and loop then keeps that pool thread busy
        // for the rest of the process.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                doHandleException(throwable);
                Looper.loop();
            }
        });
        try {
            // The crashing thread does not wait for the report to finish. It only sleeps 1000 ms,
            // so reporting and file writing get about one second before the process is ended.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void doHandleException(final Throwable ex) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        //记录异常信息
        ex.printStackTrace(pw);
        Throwable throwable = ex.getCause();
        while (null != throwable) {
            throwable.printStackTrace(pw);
            throwable = throwable.getCause();
        }
        pw.close();
        final String result = sw.toString();
        reportCrash(result);
        writeCrashToFile(result);
    }

    /**
     * Returns the path of a file in a subfolder of the external files directory, creating that
     * folder if needed. If the external directory is unavailable or an error occurs, it returns
     * null. getExternalFilesDir creates its own directory, so the single-level mkdir is enough.
     */
    private String getLogFilePath(String name) {
        String path = null;
        try {
            if (null != applicationContext.getExternalFilesDir(StringDecoder.decode("xn"))) {
                path = applicationContext.getExternalFilesDir(StringDecoder.decode("xn")).getAbsolutePath() + File.separator + StringDecoder.decode("mpht");
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                path = file.getAbsolutePath() + File.separator + name;
            }
        } catch (Throwable throwable) {
            DebugLog.release_e(TAG, StringDecoder.decode("jojuMph!gbjm!") + Log.getStackTraceString(throwable));
        }
        return path;
    }
}

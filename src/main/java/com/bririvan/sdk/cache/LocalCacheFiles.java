/*
 * Manages the SDK's files in the app's external files area: a video cache, an app download
 * directory, two config files and an error log. Directory getters create their subdirectory on
 * demand and return a File. createVideoDownloadFile names video files as hash, dash, timestamp,
 * extension and ".download". deleteExpiredVideos later parses that timestamp to expire files and
 * deletes names still ending in ".download". clearLocalCache and writeServerConfig do their work
 * on SdkHelper's work executor, while the two load methods parse protobuf responses from the
 * config files and pass them to SdkHelper's config manager or config store.
 */
package com.bririvan.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bririvan.sdk.common.proto.Config;
import com.bririvan.sdk.common.proto.Configuration;
import com.bririvan.sdk.common.proto.UnionConfig;
import com.bririvan.sdk.common.proto.UnionConfiguration;
import com.bririvan.sdk.config.CacheConfig;
import com.bririvan.sdk.sync.SdkHelper;
import com.bririvan.sdk.union.UnionConfigHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

public class LocalCacheFiles {

    // 获取广告存储根目录
    public static File getAdsDir(Context mContext) {
        // getExternalFilesDir points inside the app's own external storage, which needs no storage
        // permission and is removed with the app.
        return mContext.getExternalFilesDir("/domob/ads");
    }

    // 删除过期视频及应用下载目录中的文件
    public static void clearLocalCache(final Context context) {
        // The work runs on the background executor, so clearLocalCache returns at once. Expired
        // videos are removed first, then the download directory is emptied.
        SdkHelper.getWorkExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug("开始删除本地缓存文件");
                LocalCacheFiles.deleteExpiredVideos(LocalCacheFiles.getVideoDir(context).getPath());
                // clearDirectory deletes only direct children, and File.delete fails on
                // subdirectories that are not empty.
                LocalCacheFiles.clearDirectory(LocalCacheFiles.getDownloadAppDir(context).getPath());
            }
        });
    }

    // 获取广告视频文件存储目录
    public static File getVideoDir(Context ctx) {
        File adsDir = getAdsDir(ctx);
        File adsVideoDir = new File(adsDir, "video");
        // The result of mkdirs is ignored, so the returned directory is not guaranteed to exist.
        if (!adsVideoDir.exists()) {
            adsVideoDir.mkdirs();
        }
        return adsVideoDir;
    }

    // 获取通用广告配置文件
    public static File getAdConfigFile(Context ctx) {
        File adsDir = getAdsDir(ctx);
        File configDir = new File(adsDir, "config");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        // The ad config and platform config files share the same config subdirectory.
        return new File(configDir, "dm_ad_config.txt");
    }

    // 获取聚合平台配置文件
    public static File getPlatformConfigFile(Context ctx) {
        File adsDir = getAdsDir(ctx);
        File configDir = new File(adsDir, "config");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        return new File(configDir, "dm_platform_config.txt");
    }

    // 获取异常日志文件
    public static File getErrorLogFile(Context ctx) {
        File adsDir = getAdsDir(ctx);
        File configDir = new File(adsDir, "log");
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        return new File(configDir, "dm_error_log.txt");
    }

    // 获取应用下载文件存储目录
    public static File getDownloadAppDir(Context ctx) {
        File adsDir = getAdsDir(ctx);
        File downLoadAppDir = new File(adsDir, "downloadApp");
        if (!downLoadAppDir.exists()) {
            downLoadAppDir.mkdirs();
        }
        return downLoadAppDir;
    }

    // 获取视频下载文件
    public static File createVideoDownloadFile(Context ctx, String url) {
        File videoDir = getVideoDir(ctx);

        // The URL's hash names the file; when the hash is empty, the timestamp is used in its
        // place. The first part must contain no '-', because deleteExpiredVideos reads the
        // timestamp as the second '-'-separated part.
        String fileName = StringHasher.hash(url);

        String timeStamp = System.currentTimeMillis() + "";

        // Example: hash "abc", timestamp 1000 and a URL ending in ".mp4" give
        // "abc-1000.mp4.download".
        fileName = (TextUtils.isEmpty(fileName) ? timeStamp : fileName) + "-" + timeStamp + getFileExtension(url) + ".download";

        return new File(videoDir, fileName);
    }

    // 如果后缀超出范围加入一个默认后缀
    public static String getFileExtension(String url) {
        int dot = url.lastIndexOf('.');
        int slash = url.lastIndexOf('/');

        // The dot must follow the last slash and leave at most four characters after it. For
        // "a/b.mp4" (length 7, dot 3): 3+6=9>7, so ".mp4" is kept. For "a/b.jpeg2" (length 9): 9>9
        // is false, so the default is used. A query string such as "x.mp4?t=1" also falls back to
        // ".mp4".
        if (dot != -1 && dot > slash && dot + 2 + 4 > url.length()) { // 限制扩展名最大长度4
            return url.substring(dot);
        } else {
            return ".mp4"; // 默认扩展名
        }
    }

    /**
     * 删除指定目录下缓存文件
     */
    public static void clearDirectory(String dirPath) {
        // A null or empty path, a missing directory, or a path that is not a directory all return
        // without deleting anything. Each file's delete result is logged separately.
        try {
            if (TextUtils.isEmpty(dirPath)) {
                return;
            }

            File directory = new File(dirPath);

            if (!directory.exists() || !directory.isDirectory()) {
                return;
            }

            File[] files = directory.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }

            for (File file : files) {
                if (file == null || !file.exists()) {
                    continue;
                }
                boolean result = file.delete();
                Logger.debug(file.getName() + " 删除结果 : " + result);
            }
        } catch (Throwable e) {
            Logger.error("删除 " + dirPath + " 文件出现异常 : " + e);
        }
    }

    /**
     * 删除过期的视频文件,并处理未下载完成的视频文件
     */
    public static void deleteExpiredVideos(String dirPath) {
        try {
            if (TextUtils.isEmpty(dirPath)) {
                return;
            }

            File directory = new File(dirPath);
            if (!directory.exists() || !directory.isDirectory()) {
                return;
            }

            File[] files = directory.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }

            for (File file : files) {
                if (file == null) {
                    continue;
                }

                try {
                    if (!file.exists()) {
                        continue;
                    }
                    String fileName = file.getName();
                    if (TextUtils.isEmpty(fileName)) {
                        continue;
                    }

                    try {
                        Logger.debug("本地视频缓存文件 : " + fileName);

                        // Names still ending in ".download" count as unfinished and are deleted
                        // regardless of age.
                        if (fileName.endsWith(".download")) {
                            boolean result = file.delete();
                            Logger.debug(fileName + " 未下载完成的视频删除结果 : " + result);
                            continue;
                        }

                        // Example: "abc-1000.mp4" splits into "abc" and "1000.mp4"; the second
                        // part is the timestamp with its extension.
                        String[] fileSplit = fileName.split("-");
                        if (fileSplit == null || fileSplit.length <= 1) {
                            continue;
                        }

                        String ts = fileSplit[1];
                        if (TextUtils.isEmpty(ts)) {
                            continue;
                        }

                        // Dropping the last four characters strips a three-letter extension and
                        // its dot, so "1000.mp4" becomes "1000". A longer extension leaves a
                        // trailing dot, Long.valueOf then throws, and the catch below logs the
                        // error and keeps the file.
                        ts = ts.substring(0, ts.length() - 4);

                        if (TextUtils.isEmpty(ts)) {
                            continue;
                        }

                        // 本地视频文件有效期
                        Long time = Long.valueOf(ts) + CacheConfig.videoCacheDuration;
                        Logger.debug("本地视频文件名的时间戳 : "+ts+",有效期至 : "+ViewUtils.formatTime(time));

                        // The expiry is the file's timestamp plus CacheConfig.videoCacheDuration,
                        // in milliseconds like currentTimeMillis. Example: timestamp 1000 with a
                        // duration of 500 expires at 1500, and the file is deleted once the clock
                        // passes 1500.
                        long currentTime = System.currentTimeMillis();

                        if (time < currentTime) {
                            boolean result = file.delete();
                            Logger.debug(fileName + " 本地视频删除结果 : " + result);
                        }
                    } catch (Throwable e) {
                        // The inner catch logs the file name, and the outer catch keeps one bad
                        // entry from stopping the loop over the remaining files.
                        Logger.error("删除 " + fileName + "本地视频文件异常 : " + e);
                    }
                } catch (Throwable e){
                    Logger.error(file + " 文件处理时出现异常");
                }
            }
        } catch (Throwable e) {
            Logger.error("删除本地视频库出现异常 : " + e);
        }
    }

    /**
     * 写入数据到文件结尾
     */
    public static void appendLog(File file, String msg) {
        if (file == null || TextUtils.isEmpty(msg)) {
            Logger.error("数据存储异常,文件或msg为空");
            return;
        }
        // Opening in append mode keeps earlier entries. Each message is written as UTF-8 with a
        // trailing newline.
        try (FileOutputStream fos = new FileOutputStream(file, true); // 追加模式
             BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, "UTF-8"))) {

            writer.write(msg + "\n");
            writer.flush();

            Logger.info("异常崩溃日志写入本地完成");

        } catch (Throwable e) {
            Logger.error("写入本地日志异常: " + e);
        }
    }

    /**
     * 读取文件内容
     */
    public static String readFileText(File file) {
        // A null or missing file yields an empty string. A read error returns whatever lines were
        // read before it.
        if (file == null || !file.exists()) {
            Logger.error("文件数据读取异常,文件不存在或文件为空");
            return "";
        }

        StringBuilder content = new StringBuilder();
        try (FileInputStream fis = new FileInputStream(file);
             BufferedReader reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets "\n", so the result ends with a newline even if the file does
                // not, and CRLF line endings become LF.
                content.append(line).append("\n");
            }
        } catch (Throwable e) {
            Logger.error("读取本地日志异常: " + e);
        }
        return content.toString();
    }

    /**
     * 写服务器配置到本地
     */
    public static void writeServerConfig(File configFile, byte[] data, String tag){
        // The write happens later on the work executor. The method copies nothing, so data is
        // written as it stands when the task runs.
        SdkHelper.getWorkExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Passing false truncates the file, so each write replaces the previous config
                // completely. Only IOException is caught and logged here.
                try (FileOutputStream fos = new FileOutputStream(configFile, false)){

                    fos.write(data);
                    fos.flush();

                    Logger.info(tag+"服务器配置 已成功写入本地");
                } catch (IOException e) {
                    Logger.error(tag+"服务器配置 写入本地异常 : "+e);
                }
            }
        });
    }

    /**
     * Reads the file at getAdConfigFile as a protobuf ConfigurationResponse and passes its
     * Configuration to the config manager. A missing file is only logged.
     */
    public static void loadLocalAdConfig(Context context){
        try {

            File file = getAdConfigFile(context);

            if (!file.exists()) {
                Logger.error("星辰SDK本地配置文件不存在");
                return;
            }

            try (FileInputStream fis = new FileInputStream(file)){
                // parseFrom reads the whole stream; a malformed file throws and is logged by the
                // inner catch.
                Configuration.ConfigurationResponse configurationResponse = Configuration.ConfigurationResponse.parseFrom(fis);
                if (configurationResponse != null) {
                    Config.Configuration configuration = configurationResponse.getConfiguration();
                    if (configuration != null) {
                        Logger.debug("星辰SDK本地配置文件内容 : "+configuration);
                        SdkHelper.getConfigManager().applyConfiguration(configuration,false);
                    }
                }
            } catch (Throwable e){
                Logger.error("读取星辰本地配置异常: " + e);
            }

        } catch (Throwable e){
            Logger.error("读取星辰SDK本地配置异常 : "+e);
        }
    }

    /**
     * Reads the platform config file as a UnionConfigurationResponse and copies its fields into
     * the config store returned by SdkHelper.
     */
    public static void loadLocalUnionConfig(Context context){
        try {

            File file = getPlatformConfigFile(context);

            if (!file.exists()) {
                Logger.error("聚合SDK本地配置文件不存在");
                return;
            }

            try (FileInputStream fis = new FileInputStream(file)){
                UnionConfiguration.UnionConfigurationResponse response = UnionConfiguration.UnionConfigurationResponse.parseFrom(fis);
                if (response != null) {
                    UnionConfig.UnionConfiguration unionConfig = response.getUnionConfiguration();
                    if (unionConfig != null){
                        Logger.debug("聚合SDK本地配置文件内容 : "+unionConfig);

                        UnionConfigHandler configHandler = SdkHelper.getConfigStore();

                        if (configHandler != null){

                            // The exchange id, then the application id, then the DSP options are
                            // set, and finally the whole configuration is stored.
                            configHandler.setExchangeId(unionConfig.getExchangeId());

                            // 聚合appId
                            configHandler.setApplicationId(unionConfig.getApplicationId());

                            List<UnionConfig.UnionDspOption> dspOptionList = unionConfig.getUnionDspOptionList();

                            // setDspOptions is called only for a non-empty list, so an empty list
                            // is never passed to the store.
                            if (dspOptionList != null && dspOptionList.size() > 0){

                                // 设置聚合Dsp
                                configHandler.setDspOptions(dspOptionList);
                            }

                            configHandler.setUnionConfiguration(unionConfig);
                        }
                    }
                }
            } catch (Throwable e){
                Logger.error("读取聚合本地配置异常 : " + e);
            }

        } catch (Throwable e){
            Logger.error("读取聚合SDK本地配置异常 : "+e);
        }
    }
}

/*
 * Type of the scheduler DownloadTaskManager holds; it declares no methods.
 */
package com.talnobex;

public interface DownloadScheduler {
}

/*
 * DownloadScheduler implementation with no members, installed by DownloadTaskManager.
 */
package com.talnobex;

public final class DefaultScheduler implements DownloadScheduler {
}

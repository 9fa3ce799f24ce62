package com.minoto.protocol.report;

/**
 * @Description 日志上报接口
 */

public interface IFdaReporter extends ITdReport {
}

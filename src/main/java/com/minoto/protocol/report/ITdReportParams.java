/*
 * Report parameters that can be exposed as a JSONObject, a JSON string or a Map.
 */
package com.minoto.protocol.report;

import java.util.Map;

import org.json.JSONObject;

/**
 * @Description 日志输入参数封装类
 */

public interface ITdReportParams {

    JSONObject toJsonObject();

    String toJsonString();

    Map<String, Object> toMap();
}

/*
 * Declares one method that produces a JSON string from a String argument.
 */
package com.minoto.protocol.model;

public interface JsonTransformable {
    String toJson(String obj);
}

package com.minoto.protocol.context.base;

/** The plugin's resources, handed to ITideApplication.onCreate. */
public interface IResource {
}

package com.talnobex;

public class BasePermissionHelper {
}

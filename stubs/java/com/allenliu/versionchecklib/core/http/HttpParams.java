/*
 * Stand-in for the update checker library (com.allenliu.versionchecklib), which no registry serves.
 * The params of a version check, in the order they are put.
 */
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}

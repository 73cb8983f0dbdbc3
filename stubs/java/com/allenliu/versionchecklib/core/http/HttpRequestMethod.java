/*
 * Stand-in for the update checker library (com.allenliu.versionchecklib), which no registry serves.
 * The request method of a version check: GET sends the params as the query string.
 */
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    GET
}

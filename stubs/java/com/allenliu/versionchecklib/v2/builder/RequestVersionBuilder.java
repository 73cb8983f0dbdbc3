/*
 * Stand-in for the update checker library (com.allenliu.versionchecklib), which no registry serves.
 * The version request: URL, method and params. request() only builds the mission; nothing goes out
 * before DownloadBuilder.executeMission.
 */
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class RequestVersionBuilder {
    String mUrl;
    HttpRequestMethod mMethod = HttpRequestMethod.GET;
    HttpParams mParams = new HttpParams();

    public RequestVersionBuilder setRequestUrl(String url) {
        mUrl = url;
        return this;
    }

    public RequestVersionBuilder setRequestMethod(HttpRequestMethod method) {
        mMethod = method;
        return this;
    }

    public RequestVersionBuilder setRequestParams(HttpParams params) {
        mParams = params;
        return this;
    }

    public DownloadBuilder request(RequestVersionListener listener) {
        return new DownloadBuilder(this, listener);
    }
}

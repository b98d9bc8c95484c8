/* Stand-in for xUtils 2's HttpRequest: the method of a request. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET
    }
}

/* Stand-in for xUtils 2's HttpException: a non-2xx status or no connection. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}

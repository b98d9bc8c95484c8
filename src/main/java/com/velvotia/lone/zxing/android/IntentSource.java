/*
 * Declares four constant source kinds, including NONE, with no fields or methods.
 */
package com.velvotia.lone.zxing.android;

public enum IntentSource {

    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE

}

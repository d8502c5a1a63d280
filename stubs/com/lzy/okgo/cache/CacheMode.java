// Stand-in for com.lzy.okgo.cache.CacheMode (OkGo 3, not served by any registry).
package com.lzy.okgo.cache;

/**
 * Cache modes the app names. This stand-in keeps no cache: every mode just makes the request.
 */
public enum CacheMode {
    DEFAULT,
    FIRST_CACHE_THEN_REQUEST
}

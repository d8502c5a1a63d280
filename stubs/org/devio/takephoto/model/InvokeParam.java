// Stand-in for org.devio.takephoto.model.InvokeParam (TakePhoto library, not served by any
// registry).
package org.devio.takephoto.model;

import java.lang.reflect.Method;

/**
 * One intercepted TakePhoto call: the real object, the method and its arguments, kept so that the
 * call can be made later, once permissions are granted.
 */
public class InvokeParam {
    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    /** The object the call is made on (the real TakePhoto, not the proxy). */
    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}

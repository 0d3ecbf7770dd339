/*
 * A named extra value for a request; its runtime type, File or listener, decides how it is used.
 */
package com.solmelio.gansu.common.http.request.param;

public class RequestParam {
    public final String name;
    public final Object value;

    public RequestParam(String name, Object value) {
        this.name = name;
        this.value = value;
    }
}

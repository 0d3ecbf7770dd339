/*
 * Decides how a request is built: a query for GET, a form for POST, multipart for POSTFILE, or a
 * streamed download.
 */
package com.solmelio.gansu.common.http.request.param;

public enum RequestMethod {
    GET, POST, POSTFILE, DOWNLOAD
}

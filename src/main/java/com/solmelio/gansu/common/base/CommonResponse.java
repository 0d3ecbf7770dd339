/*
 * Base for every response: Gson fills the public "_success" flag and the "data" element from JSON
 * keys of the same names.
 */
package com.solmelio.gansu.common.base;

import com.google.gson.JsonElement;

public class CommonResponse {
    public boolean _success;
    private JsonElement data;

    public void set_success(boolean success) {
        _success = success;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}

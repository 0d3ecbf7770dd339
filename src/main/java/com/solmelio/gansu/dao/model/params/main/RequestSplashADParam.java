package com.solmelio.gansu.dao.model.params.main;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * Splash parameters with a jsonUrl kept apart from the map that is sent as fields.
 */
public class RequestSplashADParam extends CommonParams {
    private String jsonUrl;

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }
}

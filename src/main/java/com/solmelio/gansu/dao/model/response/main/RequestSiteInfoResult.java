package com.solmelio.gansu.dao.model.response.main;

import com.solmelio.gansu.common.base.CommonResponse;

/**
 * Site-info response that also exposes the top-level "id" Gson reads.
 */
public class RequestSiteInfoResult extends CommonResponse {
    private String id;

    public String getId() {
        return id;
    }
}

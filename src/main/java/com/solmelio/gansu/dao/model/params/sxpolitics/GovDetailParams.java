package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

/**
 * Detail parameters whose id lives in the sent map under "id", beside the site id.
 */
public class GovDetailParams extends CommonParams {

    public String getId() {
        return getMap().get("id");
    }

    public void setId(String id) {
        put("id", id);
    }
}

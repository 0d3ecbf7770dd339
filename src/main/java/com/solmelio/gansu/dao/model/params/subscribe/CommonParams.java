/*
 * An ordered map of string fields for a request, seeded with the site id; subclasses add fields
 * through the chaining put.
 */
package com.solmelio.gansu.dao.model.params.subscribe;

import com.solmelio.gansu.dao.config.SiteConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommonParams {
    /**
     * LinkedHashMap keeps insertion order, so siteId always comes first in the sent query or form,
     * even if it is put again.
     */
    private final Map<String, String> map = new LinkedHashMap<>();

    public CommonParams() {
        put("siteId", SiteConfig.getSiteId());
    }

    public CommonParams put(String key, String value) {
        map.put(key, value);
        return this;
    }

    public Map<String, String> getMap() {
        return map;
    }
}

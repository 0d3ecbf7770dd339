/*
 * Channel response with an id and two JSON lists that Gson fills from the "id", "list" and
 * "children" keys. The setters let a caller move one list into the other; any missing key leaves
 * its field null.
 */
package com.solmelio.gansu.dao.model.response;

import com.google.gson.JsonElement;
import com.solmelio.gansu.common.base.CommonResponse;

import java.util.List;

public class ChannelListResult extends CommonResponse {
    private String id;
    private List<JsonElement> list;
    private List<JsonElement> children;

    public String getId() {
        return id;
    }

    public List<JsonElement> getList() {
        return list;
    }

    public void setList(List<JsonElement> list) {
        this.list = list;
    }

    public List<JsonElement> getChildren() {
        return children;
    }

    public void setChildren(List<JsonElement> children) {
        this.children = children;
    }
}

/*
 * Wraps the text of static JSON files in fresh response objects without Gson binding, so the whole
 * document becomes the data.
 */
package com.solmelio.gansu.dao.parser;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;

public class ResultParser {

    public static SplashADResult parseSplashAd(String text) {
        return parse(text, new SplashADResult());
    }

    public static VersionUpdateResult parseVersionUpdate(String text) {
        return parse(text, new VersionUpdateResult());
    }

    /** A static file carries no success flag: any JSON in it is the data, and a success. */
    private static <T extends CommonResponse> T parse(String text, T result) {
        try {
            // Null becomes empty text, which the parser reads as JsonNull instead of throwing.
            result.setData(JsonParser.parseString(text == null ? "" : text));
            // Any non-null JSON counts, an array such as [2] included; empty text gives false.
            result.set_success(!result.getData().isJsonNull());
        } catch (JsonParseException e) {
            // Malformed text leaves the flag false and the data unset.
            LogUtil.e("ResultParser " + e);
        }
        return result;
    }
}

/*
 * Runs the DAOs against a MockWebServer and checks, request by request, the method, path and body
 * each call sends and how the reply becomes a response object. Replies are queued in order and
 * used one per request, so each test's queue order must match its call order, and recorded
 * requests are read back in the same order. The checks expect the site id from the resources to be
 * 1.
 */
package com.solmelio.gansu.dao.remote;

import static org.junit.Assert.*;

import com.solmelio.gansu.Example;
import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.request.HttpConfig;
import com.solmelio.gansu.dao.model.params.main.*;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.*;
import com.solmelio.gansu.dao.model.params.user.*;
import com.solmelio.gansu.dao.model.response.ChannelListResult;

import java.io.File;
import java.util.*;

import okhttp3.mockwebserver.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    @Rule public MockWebServer server = new MockWebServer();
    private final File dir = RuntimeEnvironment.getApplication().getCacheDir();
    /**
     * All DAO traffic goes through the interceptor to this server, so the recorded paths are the
     * ones the DAOs build against the portal base URL.
     */
    private final HttpConfig config = Example.config(server.getHostName(), server.getPort());
    private final MainDao main = new MainDao(RuntimeEnvironment.getApplication(), config);
    private final BoradDao borad = new BoradDao(RuntimeEnvironment.getApplication(), config);

    /**
     * Queues one reply per body, all with the same status.
     */
    private void answer(int code, String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        }
    }

    /**
     * Blocks until the next recorded request. A GET has an empty body, so its string ends in a
     * space, e.g. "GET /c ".
     */
    private String sent() throws Exception {
        RecordedRequest request = server.takeRequest();
        return request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
    }

    /** Params go as the query for GET, a form for POST. */
    private void check(String route, CommonResponse result) throws Exception {
        String sent = sent();
        // getPath includes the query, so a GET reads "GET /route?siteId=1" and a POST "POST /route
        // siteId=1", the form body after a space.
        assertTrue(sent, sent.startsWith(route + (route.startsWith("GET") ? "?siteId=1" : " siteId=1")));
        // Every queued reply carries data 7, so this proves the body was bound into the response.
        assertEquals(7, result.getData().getAsInt());
    }

    @Test
    public void eachPlainCallSendsItsRouteAndReturnsTheData() throws Exception {
        // Twenty identical replies, one for each check below; a call that sent no request would
        // shift the queue and fail a later route check.
        answer(200, Collections.nCopies(20, "{\"data\":7}").toArray(new String[0]));
        GovDetailParams message = new GovDetailParams();
        message.setId("12");
        CommonParams common = new CommonParams();
        // The leading spaces let each constant follow "POST" or "GET" directly.
        String config = " /configapi/api/config/", points = "POST /integralapi/api/integral/", gov = " /govapi/api/";
        check("POST" + config + "appTpl/getClienttplData", main.getAppConfig());
        check("POST" + config + "channel/getChannelList", main.getChannelList(new ChannelListParams()));
        check("POST" + config + "channel/getChannelById", main.getChannelInfo(new ChannelInfoParams()));
        // With false the site info comes from the API route; the other test shows true reads a
        // static file instead.
        check("GET" + config + "site/getSiteInfo", main.getSiteInfo(false));
        check("POST /memberapi/api/member/subscribe", main.subscribe(common));
        check(points + "detail/list", main.getIntegralDetail(new IntegralDetailParams()));
        check(points + "user/query", main.getPersonalIntegral(new PersonalIntegralParams()));
        check(points + "rule/display", main.getIntegralRule(new IntegralRuleParams()));
        check("GET /operationapi/api/operation/statistics/openApp", main.reportOpenApp(new OpenAppParams()));
        check("GET" + gov + "getAppMessageBoradContent", borad.getBoradDetail(message));
        check("POST" + gov + "getAppMessageBoradDomain", borad.getBoardDomain(common));
        check("GET" + gov + "getAppMessageBoradLeaderList", borad.getBoradLeaderList(common));
        check("GET" + gov + "appMessageBoradStatistics", borad.getBoradStatistics(common));
        check("GET" + gov + "getAppMessageBoradDeptList", borad.getBoradDeptList(common));
        check("GET" + gov + "getAppMessageBoardType", borad.getBoardType(common));
        check("POST" + gov + "editAppMessageBorad", borad.editBorad(new BoradEditParams()));
        check("GET" + gov + "getAppMessageBoradList", borad.getBoradList(new BoradListParams()));
        check("POST" + gov + "getAppMessageBoradSearchList", borad.searchBorad(new BoradSerchParams()));
        check("POST" + gov + "addAppMessageBorad", borad.addBorad(new BoradEditParams()));
        // The id from the detail params appears in the path, and the form still begins with
        // siteId=1.
        check("POST" + gov + "deleteAppMessageBorad/12", borad.deleteBorad(message));
    }

    @Test
    public void channelsTakeChildrenAndStaticFilesSucceedByTheirIdOrParse() throws Exception {
        ChannelListParams params = new ChannelListParams();
        params.setJsonPath("c");
        RequestSplashADParam splash = new RequestSplashADParam();
        splash.setJsonUrl("ad");
        VersionUpdateParams version = new VersionUpdateParams();
        version.setJsonUrl("v");
        // Replies in call order: child list, list from path c, child list from path c, site file,
        // splash, and two version checks.
        answer(200, "{\"children\":[1]}", "{\"id\":\"7\",\"list\":[2]}", "{}", "{\"id\":\"s\"}", "{\"img\":1}", "[2]", "");
        ChannelListResult children = main.getChildChannelList(new ChannelListParams());
        ChannelListResult list = main.getChannelList(params);
        // The "children" reply comes back moved into list with children null, and the list from /c
        // is successful although its JSON has no _success key.
        assertEquals("[1] null [2] true", children.getList() + " " + children.getChildren() + " " + list.getList() + " " + list._success);
        // "{}" carries no id, so this static reply is not successful.
        assertFalse(main.getChildChannelList(params)._success);
        // The site file reply {"id":"s"} succeeds through its id.
        assertTrue(main.getSiteInfo(true)._success);
        assertEquals("{\"img\":1}", main.getSplashAd(splash).getData().toString());
        // The array reply becomes the data as it is.
        assertEquals("[2]", main.checkVersionUpdate(version).getData().toString());
        // The empty last reply parses to JsonNull, so the flag stays false.
        assertFalse(main.checkVersionUpdate(version)._success);
        assertTrue(sent().startsWith("POST /configapi/api/config/channel/getChildChannelListByCode siteId=1"));
        // Only the first call posts its route; a jsonPath or jsonUrl turns each call into a GET of
        // that path, and site info (true) reads /json/config/site.sitejson.
        assertEquals("GET /c GET /c GET /json/config/site.sitejson GET /ad GET /v ", sent() + sent() + sent() + sent() + sent());
    }

    @Test
    public void downloadsWriteFilesReportProgressAndStopAtAFailure() throws Exception {
        List<String> reports = new ArrayList<>();
        String a = dir + "/a";
        // Bodies in order: "hello" for f/a and "1" for x/1, then the 404 for x/2.
        answer(200, "hello", "1");
        answer(404, "");
        assertTrue(main.downloadFile(a, "f/a/", (read, length, done) -> reports.add(read + "/" + length + done)));
        assertTrue(main.downloadFile(a, "f/a", (read, length, done) -> reports.add(read + "/" + length + done)));
        assertFalse(main.downloadFile(null, "f/a", null));
        // "hello" is 5 bytes with length 5: one running report, then the done report. The second
        // call reports 100/100 done, and the file keeps its 5 bytes.
        assertEquals("[5/5false, 5/5true, 100/100true] 5", reports + " " + new File(a).length());
        // The "f/a/" call was recorded as /f/a.
        assertEquals("GET /f/a ", sent());
        // x/1 writes "1" into a file named 1, x/2 gets the 404 and the result is false.
        assertFalse(main.downloadFiles(dir.getPath(), Arrays.asList("x/1", "x/2", "x/3"), null));
        // TreeSet sorts the listing. Three requests in all means f/a, x/1 and x/2 only, so the
        // second and null-path downloads and x/3 sent nothing.
        assertEquals("[1, a] 3", new TreeSet<>(Arrays.asList(dir.list())) + " " + server.getRequestCount());
    }

    @Test
    public void uploadSendsTheFileAndTheFieldsAsParts() throws Exception {
        BoradUpLoadParams params = new BoradUpLoadParams();
        params.setFile(new File(dir, "p.png"));
        // The file must exist, because the multipart body reads it when the request is sent.
        params.getFile().createNewFile();
        answer(200, "{\"data\":\"u\"}");
        assertEquals("u", borad.uploadImage(params).getData().getAsString());
        String sent = sent();
        // The text field siteId and the file part travel as separate parts; the part name "file"
        // comes from the param name.
        assertTrue(sent, sent.startsWith("POST /govapi/api/app/image/upload ") && sent.contains("name=\"siteId\"")
                && sent.contains("name=\"file\"; filename=\"p.png\""));
    }

    @Test
    public void failedRequestGivesAnUnsuccessfulInstance() {
        // A 500 body claiming success is discarded, since only 2xx bodies are read.
        answer(500, "{\"_success\":true}");
        // A 200 whose body is not JSON fails binding and falls back to the empty instance.
        answer(200, "not json");
        assertFalse(main.subscribe(new CommonParams())._success);
        assertFalse(borad.getBoradList(new BoradListParams())._success);
    }
}

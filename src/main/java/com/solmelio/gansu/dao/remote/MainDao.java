/*
 * Fetches the app's startup data (client config, splash ad, version info, site info, channel
 * trees) and user points and subscription data, and downloads files to local storage. Typed calls
 * go through RequestBuilder.request. The splash ad and version calls instead take raw response
 * text from execute and hand it to ResultParser. The channel and site lookups choose between a
 * config API and a static JSON URL, and for the JSON source they set success from whether the
 * parsed result has a non-empty id. downloadFiles drives downloadFile once per URL and stops at
 * the first failure.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.dao.BaseDao;
import com.solmelio.gansu.common.http.progress.ProgressHelper.ProgressBody.ProgressListener;
import com.solmelio.gansu.common.http.request.HttpConfig;
import com.solmelio.gansu.common.http.request.RequestBuilder;
import com.solmelio.gansu.common.http.request.param.RequestMethod;
import com.solmelio.gansu.common.http.request.param.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;
import com.solmelio.gansu.dao.config.SiteConfig;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;
import com.solmelio.gansu.dao.parser.ResultParser;

import java.io.File;
import java.util.List;

public class MainDao extends BaseDao {

    public MainDao(Context context, HttpConfig configuration) {
        super(context, configuration);
    }

    /**
     * 获取App启动配置
     */
    public AppConfigBean getAppConfig() {
        // The body is the map of a freshly built CommonParams, with nothing set by this code.
        return new RequestBuilder("configapi/api/config/appTpl/getClienttplData", config).request(AppConfigBean.class,
                RequestMethod.POST, new CommonParams().getMap());
    }

    /**
     * 获取启动页广告
     */
    public SplashADResult getSplashAd(RequestSplashADParam param) {
        // The raw text of a GET to the param's JSON URL is parsed by ResultParser rather than
        // deserialized by the builder; the empty string is passed as the path to execute.
        return ResultParser.parseSplashAd(new RequestBuilder(param.getJsonUrl(), config).execute("", RequestMethod.GET));
    }

    /**
     * 下载文件，文件已存在时直接返回成功
     *
     * @param pathFile 存储路径
     */
    public boolean downloadFile(String pathFile, String url, ProgressListener callback) {
        // A missing path or URL fails at once, and the callback is never invoked.
        if (pathFile == null || url == null) {
            return false;
        }
        try {
            File file = new File(pathFile);
            // Any existing file at the path counts as success without checking its content, and
            // the listener is told 100 of 100, done, so it still sees completion.
            if (file.exists()) {
                if (callback != null) {
                    callback.onProgress(100, 100, true);
                }
                return true;
            }
            // Only one trailing slash is removed, e.g. "h/a/" becomes "h/a".
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            RequestBuilder requestBuilder = new RequestBuilder(url, config);
            // The target file and the progress listener are passed to the builder as named params
            // rather than as arguments.
            RequestParam fileParam = requestBuilder.createParam("file", file);

            RequestParam callbackParam = requestBuilder.createParam("callback", callback);

            // A return code of 0 means success; any other code, or an exception logged below,
            // yields false.
            return requestBuilder.executeForCode("", RequestMethod.DOWNLOAD, fileParam, callbackParam) == 0;
        } catch (Exception e) {
            LogUtil.e("MainDao " + e.getMessage());
        }
        return false;
    }

    public boolean downloadFiles(String path, List<String> urls, ProgressListener callback) {
        if (urls == null || urls.isEmpty()) {
            return false;
        }
        for (String url : urls) {
            String filePath = path + url.substring(url.lastIndexOf("/"));//以url最后一段作为文件名
            // 任一文件下载失败即停止
            if (!downloadFile(filePath, url, callback)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取版本更新
     */
    public VersionUpdateResult checkVersionUpdate(VersionUpdateParams params) {
        // Same raw-text-then-ResultParser path as the splash ad.
        return ResultParser.parseVersionUpdate(new RequestBuilder(params.getJsonUrl(), config).execute("", RequestMethod.GET));
    }

    /**
     * 获取栏目列表
     */
    public ChannelListResult getChannelList(ChannelListParams params) {
        // An empty JSON path selects a POST to the channel API. Otherwise the static JSON is
        // fetched by GET with no params.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            return new RequestBuilder("configapi/api/config/channel/getChannelList", config)
                    .request(ChannelListResult.class, RequestMethod.POST, params.getMap());
        } else {
            ChannelListResult result = new RequestBuilder(params.getJsonPath(), config)
                    .request(ChannelListResult.class, RequestMethod.GET, null);
            // The success flag is overwritten from whether the parsed result has a non-empty id.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    /**
     * 获取栏目信息
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        return new RequestBuilder("configapi/api/config/channel/getChannelById", config).request(ChannelInfoResponse.class, RequestMethod.POST, params.getMap());
    }

    /**
     * 获取子栏目列表
     */
    public ChannelListResult getChildChannelList(ChannelListParams params) {
        if (TextUtils.isEmpty(params.getJsonPath())) {
            ChannelListResult result = new RequestBuilder("configapi/api/config/channel/getChildChannelListByCode", config)
                    .request(ChannelListResult.class, RequestMethod.POST, params.getMap());
            // On the API path only, the channels returned as children are moved into the list
            // field and children is cleared. The JSON-path branch below leaves both fields as
            // parsed.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {
            ChannelListResult result = new RequestBuilder(params.getJsonPath(), config)
                    .request(ChannelListResult.class, RequestMethod.GET, null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }


    /**
     * 获取站点信息
     */
    public RequestSiteInfoResult getSiteInfo(boolean isjson) {
        if (isjson) {
            // SiteConfig.prepare runs only on the JSON branch, before the static site file is
            // fetched.
            SiteConfig.prepare();
            RequestSiteInfoResult result = new RequestBuilder("https://portal.example/json/config/site.sitejson", config).request(RequestSiteInfoResult.class, RequestMethod.GET, null);
            // As with the channel lookups, success means the parsed site has a non-empty id.
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        }
        // The non-JSON branch uses GET with a default CommonParams map.
        return new RequestBuilder("configapi/api/config/site/getSiteInfo", config)
                .request(RequestSiteInfoResult.class, RequestMethod.GET, new CommonParams().getMap());
    }

    /*---------------------------------------------------------------------用户积分----------------------------------------------------------------------------*/

    public CommonResponse subscribe(CommonParams params) {
        // Although placed under the points header, this call goes to the member API.
        return new RequestBuilder("memberapi/api/member/subscribe", config)
                .request(CommonResponse.class, RequestMethod.POST, params.getMap());
    }


    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        return new RequestBuilder("integralapi/api/integral/detail/list", config)
                .request(IntegralDetailBaseResponse.class, RequestMethod.POST, params.getMap());
    }

    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        return new RequestBuilder("integralapi/api/integral/user/query", config)
                .request(PersonalIntegralResponse.class, RequestMethod.POST, params.getMap());
    }

    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        return new RequestBuilder("integralapi/api/integral/rule/display", config)
                .request(IntegralRuleResponse.class, RequestMethod.POST, params.getMap());
    }

    public CommonResponse reportOpenApp(OpenAppParams params) {
        // The only GET in this points group; the others POST their params.
        return new RequestBuilder("operationapi/api/operation/statistics/openApp", config)
                .request(CommonResponse.class, RequestMethod.GET, params.getMap());
    }
}

/*
 * Wraps the message-board endpoints of a remote government API as blocking calls that return
 * parsed response objects. Every method builds a fresh RequestBuilder from a fixed absolute URL
 * and the inherited config, sends the params map, and has the result deserialized into the given
 * response class. No state is kept between calls beyond that config, so the methods can be called
 * in any order.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.http.dao.BaseDao;
import com.solmelio.gansu.common.http.request.HttpConfig;
import com.solmelio.gansu.common.http.request.RequestBuilder;
import com.solmelio.gansu.common.http.request.param.RequestMethod;
import com.solmelio.gansu.common.http.request.param.RequestParam;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

public class BoradDao extends BaseDao {
    /**
     * The config read by every request below is not declared here, so it comes from BaseDao
     * through this constructor.
     */
    public BoradDao(Context context, HttpConfig configuration) {
        super(context, configuration);
    }


    //上传图片
    public BoradUpLoadResponse uploadImage(BoradUpLoadParams params) {
        // The image is not part of the params map: it travels as a separate file part named
        // "file", and the remaining fields from getMap go along with it in the same POSTFILE
        // request.
        RequestBuilder requestBuilder = new RequestBuilder("https://portal.example/govapi/api/app/image/upload", config);
        RequestParam fileParam = requestBuilder.createParam("file", params.getFile());
        return requestBuilder.requestWithParams(BoradUpLoadResponse.class, RequestMethod.POSTFILE, params.getMap(), fileParam);
    }

    //获取留言详情
    public GovDetailResponse getBoradDetail(GovDetailParams params) {
        // GET, so the params map is sent with the request rather than as a body.
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradContent", config)
                .request(GovDetailResponse.class, RequestMethod.GET, params.getMap());
    }

    //留言板领域管理
    public BoardDomainResponse getBoardDomain(CommonParams params) {
        // Unlike the other lookups in this class, which use GET, the domain list is fetched with
        // POST.
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradDomain", config)
                .request(BoardDomainResponse.class, RequestMethod.POST, params.getMap());
    }

    //获取领导信息列表
    public BoradLeaderResponse getBoradLeaderList(CommonParams params) {
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradLeaderList", config)
                .request(BoradLeaderResponse.class, RequestMethod.GET, params.getMap());
    }

    //统计
    public BoradStatisticsResponse getBoradStatistics(CommonParams params) {
        return new RequestBuilder("https://portal.example/govapi/api/appMessageBoradStatistics", config)
                .request(BoradStatisticsResponse.class, RequestMethod.GET, params.getMap());
    }

    //部门列表
    public BoradDeptResponse getBoradDeptList(CommonParams params) {
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradDeptList", config)
                .request(BoradDeptResponse.class, RequestMethod.GET, params.getMap());
    }

    //留言类型
    public BoardTypeResponse getBoardType(CommonParams params) {
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoardType", config)
                .request(BoardTypeResponse.class, RequestMethod.GET, params.getMap());
    }

    //编辑留言
    public CommonResponse editBorad(BoradEditParams params) {
        // Edit and add take the same BoradEditParams type and differ only in the endpoint, so the
        // server decides between create and update by URL.
        return new RequestBuilder("https://portal.example/govapi/api/editAppMessageBorad", config)
                .request(CommonResponse.class, RequestMethod.POST, params.getMap());
    }

    //留言列表
    public BoradListResponse getBoradList(BoradListParams params) {
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradList", config)
                .request(BoradListResponse.class, RequestMethod.GET, params.getMap());
    }

    //搜索留言
    public BoradSerchResponse searchBorad(BoradSerchParams params) {
        // Search uses POST while the plain list above uses GET, even though both return board
        // entries.
        return new RequestBuilder("https://portal.example/govapi/api/getAppMessageBoradSearchList", config)
                .request(BoradSerchResponse.class, RequestMethod.POST, params.getMap());
    }

    //添加留言
    public CommonResponse addBorad(BoradEditParams params){
        return new RequestBuilder("https://portal.example/govapi/api/addAppMessageBorad",config).request(CommonResponse.class,RequestMethod.POST,params.getMap());
    }

    //删除留言
    public CommonResponse deleteBorad(GovDetailParams params){
        // The id is appended as the last path segment, e.g. id 42 gives
        // .../deleteAppMessageBorad/42. The params map is still sent as the POST body as well.
        String path = "https://portal.example/govapi/api/deleteAppMessageBorad/" + params.getId();
        return new RequestBuilder(path,config).request(CommonResponse.class,RequestMethod.POST,params.getMap());
    }

}

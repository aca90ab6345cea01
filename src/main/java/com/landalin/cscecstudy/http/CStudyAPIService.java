/*
 * Declares the study server's Retrofit calls. hierarchyQuery has its reply parsed by Gson into
 * typed rows, while queryDict and queryDict2 return the body as a raw String for the caller to
 * parse.
 */
package com.landalin.cscecstudy.http;

import com.landalin.cscecstudy.http.osputils.CStudyDictQueryDict2RequestBean;
import com.landalin.cscecstudy.http.osputils.CStudyDictQueryDictRequestBean;
import com.landalin.cscecstudy.http.osputils.CStudyOspBaseResponse;
import com.landalin.cscecstudy.http.osputils.OSPRequestParamsBean;
import com.landalin.cscecstudynews.model.OrganizationDictBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** The study server's queries, each a JSON body posted to a path under csSafeStudyBaseUrl. */
public interface CStudyAPIService {

    @POST("rest/dept/hierarchyQuery")
    Observable<CStudyOspBaseResponse<List<OrganizationDictBean>>> hierarchyQuery(@Body OSPRequestParamsBean bean);

    /**
     * A String return is handled by the scalars converter, which is added before Gson.
     */
    @POST("rest/dict/queryDict")
    Observable<String> queryDict(@Body CStudyDictQueryDictRequestBean bean);

    @POST("rest/dict/queryDict2")
    Observable<String> queryDict2(@Body CStudyDictQueryDict2RequestBean bean);
}

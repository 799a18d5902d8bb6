/*
 * Builds Retrofit clients over OkHttp and declares the REST endpoints the app calls through them,
 * grouped into service interfaces. Every client adds an Authorization header read from the
 * "Account" shared preferences on each request, so a token saved or cleared later takes effect
 * without rebuilding anything. The plain client is built once and cached in a static field, while
 * the upload and download progress variants build a fresh client on every call, each with one
 * extra interceptor and longer timeouts. Replies are parsed by a Gson converter, and two helpers
 * sort HTTP status codes into client-side and server-side failures.
 */
package com.sysavan.atl.atland.restful;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysavan.atl.atland.application.AtlandApplication;
import com.sysavan.atl.atland.model.Banner;
import com.sysavan.atl.atland.model.BindNumber;
import com.sysavan.atl.atland.model.Collect;
import com.sysavan.atl.atland.model.CollectMy;
import com.sysavan.atl.atland.model.College;
import com.sysavan.atl.atland.model.CollegesSearchData;
import com.sysavan.atl.atland.model.CompetitionCommit;
import com.sysavan.atl.atland.model.CompetitionList;
import com.sysavan.atl.atland.model.ConsultRequest;
import com.sysavan.atl.atland.model.DianZan;
import com.sysavan.atl.atland.model.Direction;
import com.sysavan.atl.atland.model.District;
import com.sysavan.atl.atland.model.FeedBack;
import com.sysavan.atl.atland.model.GaoJian;
import com.sysavan.atl.atland.model.Grade;
import com.sysavan.atl.atland.model.HotTopic;
import com.sysavan.atl.atland.model.HuaTi;
import com.sysavan.atl.atland.model.Institution;
import com.sysavan.atl.atland.model.InstitutionFindData;
import com.sysavan.atl.atland.model.MessageBean;
import com.sysavan.atl.atland.model.MyPingLun;
import com.sysavan.atl.atland.model.NewsBean;
import com.sysavan.atl.atland.model.OssCredentials;
import com.sysavan.atl.atland.model.Picture;
import com.sysavan.atl.atland.model.PostBean;
import com.sysavan.atl.atland.model.ReViewPost;
import com.sysavan.atl.atland.model.Reply;
import com.sysavan.atl.atland.model.ResultBean;
import com.sysavan.atl.atland.model.Review;
import com.sysavan.atl.atland.model.ScheduleBean;
import com.sysavan.atl.atland.model.SpecialBean;
import com.sysavan.atl.atland.model.StrokeBean;
import com.sysavan.atl.atland.model.Topic;
import com.sysavan.atl.atland.model.TopicPost;
import com.sysavan.atl.atland.model.User;
import com.sysavan.atl.atland.model.UserFriend;
import com.sysavan.atl.atland.model.UserThird;
import com.sysavan.atl.atland.model.ZhiMaBean;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * service描述
 * 包括封装的RESTAPI方法，返回结果中的HTTPCode
 */
public abstract class Services {

    /**
     * Read only when a Retrofit is built. Every endpoint path below starts with "/", so Retrofit
     * resolves it from the host root, and any path segment in this URL is dropped. The system
     * property atland.restBaseURL, when set, points the app at another server.
     */
    public static String restBaseURL = System.getProperty("atland.restBaseURL", "https://api.service.example");

    /**
     * Lazily filled by the one-argument getRetrofit and then reused by every caller, so the
     * application captured by its auth interceptor is the one from the first call and later
     * arguments are ignored. The progress variants never read or write this field.
     */
    private static Retrofit retrofit;

    /**
     * Builds the client with no progress listeners on the first call and returns that same
     * instance afterwards, which gives one-minute read and write timeouts.
     */
    public static Retrofit getRetrofit(final AtlandApplication application) {

        if (retrofit == null) {
            retrofit = getRetrofit(application, null, null);
        }

        return retrofit;
    }

    /**
     * Returns a new, uncached Retrofit each time, whose client wraps every outgoing body so the
     * listener sees upload progress and whose read and write timeouts are 60 minutes.
     */
    public static Retrofit getUploadProgressRetrofit(final AtlandApplication application, ProgressRequestListener progressRequestListener) {
        return getRetrofit(application, progressRequestListener, null);
    }

    /**
     * Returns a new, uncached Retrofit each time, whose client wraps every response body so the
     * listener sees download progress as the body is read and whose read and write timeouts are 60
     * minutes.
     */
    public static Retrofit getDownloadProgressRetrofit(final AtlandApplication application, ProgressResponseListener progressResponseListener) {
        return getRetrofit(application, null, progressResponseListener);
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so the auth interceptor
     * always runs first and any progress wrapper runs after it. Passing both listeners adds both
     * wrappers and still gives 60-minute timeouts.
     */
    public static Retrofit getRetrofit(final AtlandApplication application, final ProgressRequestListener progressRequestListener, final ProgressResponseListener progressResponseListener) {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Runs on every request, so the token is looked up at send time rather than when
                // the client was built.
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder builder = original.newBuilder();
                // Preferences file "Account", key "Token", must match wherever the login flow
                // stores the token. A missing key yields null, and the request then goes out
                // without an Authorization header.
                SharedPreferences shared = application.getSharedPreferences("Account", Context.MODE_PRIVATE);
                String Token = shared.getString("Token", null);
                if (Token != null ) {
                    // header() replaces any Authorization header already on the request rather
                    // than adding a second one. For a stored token "abc", the value sent is "
                    // Token abc", with the leading space kept exactly as concatenated here.
                    builder = builder.header("Authorization", " Token " + Token);
                }
                // Keeps the original method and body, so only the headers differ from the request
                // the service method built.
                Request request = builder.method(original.method(), original.body()).build();
                return chain.proceed(request);
            }
        });

        // Minutes applied to both the read and the write timeout below: 1 for the plain client,
        // raised to 60 when either progress listener is given.
        int timeout_mins = 1;

        if(progressRequestListener != null) {
            timeout_mins = 60;
            // Replaces the request body with a ProgressRequestBody around it, so the listener is
            // told about bytes as OkHttp writes them. Because this runs after the auth
            // interceptor, the request it wraps already carries the Authorization header.
            httpClientBuilder.addInterceptor(new Interceptor() {
                @Override public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    Request request = original.newBuilder()
                            .method(original.method(), new ProgressRequestBody(original.body(), progressRequestListener))
                            .build();
                    return chain.proceed(request);
                }
            });
        }

        if(progressResponseListener != null) {
            timeout_mins = 60;
            httpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The call proceeds first and only the returned body is wrapped, so progress
                    // is reported while the caller consumes the body, not when the headers arrive.
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressResponseListener))
                            .build();
                }

            });
        }

        // Connect timeout is always 60 seconds. Read and write become timeout_mins*60 seconds, so
        // 1 gives 60 seconds and 60 gives 3600 seconds.
        OkHttpClient httpClient = httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS).writeTimeout(timeout_mins*60, TimeUnit.SECONDS).readTimeout(timeout_mins*60, TimeUnit.SECONDS).build();

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson then skips final fields on top of the transient and static ones, in both
        // directions. A final field in a model class is neither sent in a @Body nor filled from a
        // reply.
        gsonBuilder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
        Gson gson = gsonBuilder.create();

        // Reads restBaseURL at build time, so changing that field affects only clients built
        // later, not the cached one. Retrofit's builder throws if the URL cannot be parsed or if
        // it carries a path that does not end in "/".
        Retrofit mretrofit = new Retrofit.Builder()
                .baseUrl(restBaseURL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();

        return mretrofit;
    }

    /**
     * Any status of 500 or more counts, e.g. 503 gives true and 404 gives false.
     */
    public static boolean isServiceError(int code) {
        return code >= 500;
    }

    /**
     * True only for 400 through 499 inclusive, so 2xx, 3xx and 5xx codes all give false here.
     */
    public static boolean isRequestError(int code) {
        return code >= 400 && code < 500;
    }


    /**
     * Implemented by callers of getUploadProgressRetrofit. It receives the bytes written so far,
     * the body length and a flag marking the end of the body.
     */
    public interface ProgressRequestListener {
        void onRequestProgress(long bytesWritten, long contentLength, boolean done);
    }

    /**
     * Implemented by callers of getDownloadProgressRetrofit. It receives the bytes read so far,
     * the body length and a flag marking the end of the body.
     */
    public interface ProgressResponseListener {
        void onResponseProgress(long bytesRead, long contentLength, boolean done);
    }

    /**
     * 用户service描述
     */
    public interface AuthService {

        // auth

        @GET("/uauth/myinfo/")
        Call<User> getMyinfo();

        /**
         * The User body is serialized by the Gson set up above, so final, static and transient
         * fields are left out, and Gson's default also omits fields that are null.
         */
        @PUT("/uauth/myinfo/")
        Call<User> putMyinfo(@Body User user);

        /**
         * Overloads the one-argument getUserinfo on the same path. Both query values go into the
         * URL; a null type drops "from", while follow_id, being a primitive int, is always sent.
         */
        @GET("/uauth/userinfo/{userid}/")
        Call<User> getUserinfo(@Path("userid") int userid, @Query(value = "from") String type, @Query("follow_id") int box_id );

        @GET("/uauth/userinfo/")
        Call<User> getUserInfoName(@Query(value = "name") String name);

        @GET("/uauth/userinfo/{userid}/")
        Call<User> getUserinfo(@Path("userid") int userid);

        /**
         * Puts the id in the query string instead of the path, so the request goes to the list URL
         * with ?id= appended.
         */
        @GET("/uauth/userinfo/")
        Call<User> getUserinfo2(@Query(value = "id") int userid);

        @PUT("/uauth/userinfo/{userid}/")
        Call<User> putUserinfo(@Path("userid") int userid);


        /**
         * Third-party login exchange. Its User reply is where a token would come back before being
         * stored under the "Account" preferences that the interceptor reads.
         */
        @POST("/uauth/third-login/")
        Call<User> postThirdLogin(@Body UserThird userThird);

        @POST("/uauth/post-code/")
        Call<User> postCode(@Body User user );

        @POST("/uauth/post-logincode/")
        Call<User> postLoginCode(@Body User user );

        @POST("/uauth/third-mobile-login/")
        Call<User> postThirdMobileLogin(@Body User user );

        @POST("/uauth/mobile-login/")
        Call<User> mlogin(@Body User user );

        @POST("/uauth/bind-mobile/")
        Call<User> bindMobile(@Body User user );

        @POST("/uauth/wx-login/")
        Call<User> wxlogin(@Body User user );


        @POST("/uauth/add-feedback/")
        Call<FeedBack> postFeed(@Body FeedBack feedBack );



        @GET("/uauth/all-my-favorite/")
        Call<CollectMy> getMyCollect();

        @GET("/arttest/my-favorite/")
        Call<List<GaoJian>> getCollectGaoJian();

        /**
         * The same toggle endpoint handles both adding and removing the favorite; the Collect
         * reply reports the resulting state.
         */
        @PUT("/arttest/toggle-favorite/")
        Call<Collect> putTaiCiCollect(@Body GaoJian body );

        /**
         * Sends a multipart request with one part. The caller builds that part, including its form
         * name and file name, before calling.
         */
        @Multipart
        @POST("/uauth/upload-avatar/")
        Call<User> uploadAvatar(@Part MultipartBody.Part file);

    }

    /**
     * Institution endpoints. A null String or boxed Integer query value is left out of the URL by
     * Retrofit, while a primitive int is always sent.
     */
    public interface InstitutionService {

        @GET("/institution/institution-list/")
        Call<List<Institution>> getInstitutions(@Query("province") String province, @Query("page") Integer page);

        @GET("/institution/institution/{institutionid}/")
        Call<Institution> institutionInfo(@Path("institutionid") int institutionid);

        /**
         * Both lists are paged by an int page that is always present in the URL, unlike the
         * nullable page of getInstitutions.
         */
        @GET("/institution/institution-threads/{id}/")
        Call<List<Institution.InstitutionThreadsBean>> getInstitutionThreadList(@Path("id") int id, @Query(value = "page") int page);


        @GET("/institution/teacher-boons/{id}/")
        Call<List<Institution.TeacherBoonsBean>> getInstitutionTeacherBoon(@Path("id") int id, @Query(value = "page") int page);


        @PUT("/institution/toggle-favorite/")
        Call<Collect> toggleFavorite(@Body Institution body);

        @GET("/institution/my-favorite/")
        Call<List<Institution>> getMyInstitutionFaverite();


        /**
         * The same request-consult path is also reached by CommunityService.postInstitutionFind,
         * which uses a different body type and a different reply type.
         */
        @POST("/institution/request-consult/")
        Call<ConsultRequest> requestConsult(@Body ConsultRequest consultRequest);

    }


    /**
     * 院校service描述
     */
    public interface CollegeService {

        /**
         * Each college search here targets /college/college-list/ with a different set of filters.
         * Null arguments are dropped from the query, e.g. getColleges("x", null) asks for
         * ?province=x only.
         */
        @GET("/college/college-list/")
        Call<List<College>> getColleges(@Query("province") String province, @Query("page") Integer page);

        /**
         * Any mix of the five filters may be null and is then omitted, so one method covers every
         * combination the caller leaves unset.
         */
        @GET("/college/college-list/")
        Call<List<College>> getColleges2(@Query("province") String province, @Query(value = "lot_no") Integer lot_no,
                                         @Query(value = "direction") Integer direction, @Query(value = "category") String category, @Query("page") Integer page);

        @GET("/college/college-list/")
        Call<List<College>> SearchSchool(@Query("province") String province, @Query(value = "lot_no") Integer lot_no,
                                         @Query(value = "direction") Integer direction, @Query("keyword") String keyword);


        /**
         * The int direction is primitive, so it is always sent and cannot be left out the way the
         * boxed filters above can.
         */
        @GET("/college/college-list/")
        Call<List<College>> getChooseCollege(@Query("direction") int direction);

        @GET("/college/college-list/")
        Call<List<College>> getChooseCollegeLot_no(@Query("lot_no") int lot_no);

        @GET("/college/college-list/")
        Call<List<College>> getCollegesType(@Query("province") String province, @Query(value = "type") int type, @Query("page") Integer page);


        @GET("/college/college/{collegeid}/")
        Call<College> collegeInfo(@Path("collegeid") int collegeid);

        /**
         * The same body shape both adds and removes the favorite; the Collect reply carries the
         * outcome.
         */
        @PUT("/college/toggle-favorite/")
        Call<Collect> toggleFavorite(@Body College body);


        @GET("/college/my-favorite/")
        Call<List<College>> getMyFavoriteCollege();

        @GET("/college/hot-keywords/")
        Call<CollegesSearchData> getSearchData();

        /**
         * A null keyword sends only the province filter.
         */
        @GET("/college/college-list/")
        Call<List<College>> getSearchColleges(@Query("province") String province, @Query("keyword") String keyword);


    }


    /**
     * 社交service描述
     */
    public interface SocialService {

        /**
         * A null page is omitted from the query, letting the server choose the page.
         */
        @GET("/uauth/unread-news/")
        Call<List<MessageBean>> getUnreadNews(@Query(value = "page") Integer page);

        @GET("/uauth/unread-count/")
        Call<ResultBean> getUnread();



        @GET("/social/my-fans/")
        Call<List<User>> myFans(@Query(value = "page") Integer page);

        @GET("/social/my-follows/")
        Call<List<User>> myFollows(@Query(value = "page") Integer page);


        @GET("/social/my-blocks/")
        Call<List<User>> myBlocks(@Query(value = "page") Integer page);

        /**
         * Both following and unfollowing go through this same call with the same body; the User
         * reply shows the state after the toggle.
         */
        @PUT("/social/toggle-follow/")
        Call<User> toggleFollow(@Body User user);

        @PUT("/social/toggle-block/")
        Call<User> toggleBlock(@Body User user);

        @GET("/social/my-friends/")
        Call<List<UserFriend>> getMyFriends();



        @GET("/community/my-issues/")
        Call<List<HotTopic>> getMyIssues(@Query(value = "page") Integer page);



        @GET("/social/search-user/")
        Call<UserFriend> searchFriend(@Query(value = "keyword") String keyword);

        @POST("/schedule/schedules/")
        Call<ResultBean> addStroke(@Body StrokeBean strokeBean);

        /**
         * The int fills the last path segment. DELETE takes no body, so only that id identifies
         * the schedule entry.
         */
        @DELETE("/schedule/schedules/{userid}/")
        Call<ResultBean> deleteStoerk(@Path("userid") int userid);

        /**
         * PATCH with a Gson body. Fields left null are not serialized by default, so only the
         * fields that are set reach the server.
         */
        @PATCH("/schedule/schedules/{userid}/")
        Call<ResultBean> editStoerk(@Path("userid") int userid, @Body StrokeBean strokeBean);

        @GET("/college/college-specialities/{userid}/")
        Call<List<SpecialBean>> getSpecial(@Path("userid") int userid);

        /**
         * Shares its path with addStroke; the HTTP method alone separates listing schedules from
         * creating one.
         */
        @GET("/schedule/schedules/")
        Call<List<ScheduleBean>> getStroke(@Query(value = "page") Integer page);

    }


    public interface ArttestService {

        /**
         * Returns the whole grade list in one reply, with no paging parameter.
         */
        @GET("/arttest/grade-list/")
        Call<List<Grade>> gradeList();

    }


    /**
     * 社区service描述
     */
    public interface CommunityService {

        /**
         * Uses a primitive page, so a page number is always sent.
         */
        @GET("/community/issues")
        Call<List<HuaTi>> getHuaTiList(@Query("page") int page);

        @GET("/institution/institution-list/")
        Call<List<Institution>> getInstututionList();

        @GET("/institution/institution-list/")
        Call<List<Institution>> getSearchInstitution(@Query("province") String province, @Query("page") Integer page);

        @GET("/institution/trainer/{id}/")
        Call<Institution.Teacher> getTeacherInfo(@Path("id") int id);

        @GET("/institution/albums/{id}/")
        Call<List<Institution.Picture>> getPictures(@Path("id") int id);

        @GET("/community/hot-topics/")
        Call<List<HotTopic>> getHotTopicList(@Query("page") int page);

        @GET("/community/issues/")
        Call<List<HotTopic>> getIssuesList(@Query("page") int page);

        /**
         * Looks an issue up by its name in the query, while getIssueTopicList below puts a numeric
         * id in the path; both take a page.
         */
        @GET("/community/issue/")
        Call<List<Topic>> getIssueTopicListName(@Query("name") String name, @Query("page") int page);

        @GET("/community/issue/{id}/")
        Call<List<Topic>> getIssueTopicList(@Path("id") int id, @Query("page") int page);


        @GET("/community/my-forwarded/")
        Call<List<Topic>> getZhuanfaList();


        @GET("/community/my-liked/")
        Call<List<DianZan>> getDianzanList();


        @GET("/community/my-reviewed/")
        Call<List<MyPingLun>> getCommentMyList();


        /**
         * Not paged; the whole list comes back in one reply.
         */
        @GET("/contest/competitions/")
        Call<List<CompetitionList>> getCompetitionList();

        @GET("/contest/competition/{id}/")
        Call<CompetitionList> getCompetitionInfo(@Path("id") int id);

        /**
         * Three POSTs below share the CompetitionCommit body type but go to different paths and
         * expect different reply types.
         */
        @POST("/contest/make-entry/")
        Call<CompetitionCommit> postCompetition(@Body CompetitionCommit body);

        @POST("/institution/enlist-course/")
        Call<CompetitionCommit> postEnrollClass(@Body CompetitionCommit body);

        @POST("/institution/request-consult/")
        Call<InstitutionFindData> postInstitutionFind(@Body CompetitionCommit body);


        @GET("/mainapp/banners/")
        Call<List<Banner>> getBanners();


        @GET("/social/my-fans/")
        Call<List<User>> getMyFans();

        /**
         * Uses the user-fans path with a userid query, whereas getMyFans uses the my-fans path and
         * sends no id.
         */
        @GET("/social/user-fans/")
        Call<List<User>> getMyFans2(@Query(value = "userid") int userid);

        @GET("/social/my-follows/")
        Call<List<User>> getMyFollows();

        @GET("/social/user-follows/")
        Call<List<User>> getMyFollows2(@Query(value = "userid") int userid);

        //修改备注
        @PUT("/social/change-remark/")
        Call<Topic> changeremark(@Body TopicPost topicPost);

        /**
         * Sent as a PUT with a TopicPost body rather than as a DELETE.
         */
        @PUT("/college/del-hot-keywords/")
        Call<TopicPost> ClearHistory(@Body TopicPost box_id);


        //我的话题
        @GET("/community/my-topics/")
        Call<List<Topic>> myTopics(@Query("page") Integer page);

        //关注话题
        @GET("/community/my-topics/")
        Call<List<Topic>> guanzhuistTopics(@Query("page") int page);

        //我的帖子
        @GET("/community/my-post/")
        Call<List<Topic>> myTopics(@Query("type") int type,@Query("page") Integer page);

        //收藏
        @GET("/community/my-favorite/")
        Call<List<Topic>> myFavorites(@Query("page") Integer page);

        //我的回复
        @GET("/community/my-review/")
        Call<List<Topic>> myReviews(@Query("page") Integer page);


        //他人发帖
        @GET("/community/his-post/{userid}/")
        Call<List<Topic>> hisPosts(@Path("userid") int userid, @Query("page") Integer page);

        //他人回复
        @GET("/community/his-review/{userid}/")
        Call<List<Topic>> hisReviews(@Path("userid") int userid, @Query("page") Integer page);



        //我的帖子
        @GET("/community/my-post/")
        Call<List<Topic>> myTieZi(@Query("page") Integer page);

        @GET("/community/my-post/")
        Call<List<Topic>> myPosts(@Query("page") Integer page);


        //他人帖子
        @GET("/community/his-post-topic/")
        Call<List<Topic>> OtherPosts(@Query("page") int page,@Query("user_id") int user_id);

        //我的-新帖子
        @GET("/community/my-post-topic/")
        Call<List<Topic>> myNewPosts(@Query("page") Integer page);

        /**
         * Overloaded with the versions that take page and sort; Retrofit parses each overload on
         * its own, so all of them can hit the same path.
         */
        @GET("/community/topics/")
        Call<List<Topic>> listTopics();

        @GET("/community/topics/")
        Call<List<Topic>> listTopics(@Query("page") int page, @Query(value = "sort") int sort);

        /**
         * Same path and parameters as the two-argument listTopics, so both build the same request
         * for the same arguments.
         */
        @GET("/community/topics/")
        Call<List<Topic>> loadMoreTopics(@Query("page") int page, @Query(value = "sort") int sort);

        //加载更多
        @GET("/community/topics/")
        Call<List<Topic>> loadMoreTopics(@Query(value = "date_added") String date_added);

        @GET("/community/topics/")
        Call<List<Topic>> helpTopics(@Query(value = "type") int type, @Query(value = "sort") int sort);

        @GET("/community/topic/{topicid}/")
        Call<Topic> topicInfo(@Path("topicid") int topicid);

        /**
         * Each of the three variants sends one id key (favorite_id, like_id or review_id) together
         * with "from". A null type drops "from", but the int id is always sent.
         */
        @GET("/community/topic/{topicid}/")
        Call<Topic> topicFavoriteInfo(@Path("topicid") int topicid, @Query(value = "favorite_id") int box_id , @Query(value = "from") String type  );

        @GET("/community/topic/{topicid}/")
        Call<Topic> topicLikeInfo(@Path("topicid") int topicid, @Query( value = "like_id") int box_id, @Query( value = "from")String type );

        @GET("/community/topic/{topicid}/")
        Call<Topic> topicReview_idInfo(@Path("topicid") int topicid, @Query( value = "review_id") int box_id, @Query( value = "from")String type );

        //关注或取消关注
        @PUT("/social/toggle-follow/")
        Call<Topic> putFollowed(@Body TopicPost box_id);


        /**
         * last_id is a String, so passing null leaves it out of the query.
         */
        @GET("/community/topic-reviews/{topicid}/")
        Call<List<Review>> topicReivews(@Path("topicid") int topicid, @Query("last_id") String last_id);

        /**
         * Like and favorite are both toggles; calling twice with the same topic reverses the first
         * call.
         */
        @PUT("/community/toggle-like/")
        Call<Topic> toggleLike(@Body Topic body);


        @PUT("/community/toggle-favorite/")
        Call<Topic> toggleFavorite(@Body Topic body);


        /**
         * Same path as toggleFavorite but parses the reply as College. Gson fills whichever fields
         * of College match the JSON keys and leaves the rest unset.
         */
        @PUT("/community/toggle-favorite/")
        Call<College> putTopicFavorited(@Body Topic body);

        //删除话题
        @PUT("/community/del-issue/")
        Call<TopicPost> deleteHuaTi(@Body TopicPost box_id);

        //删除帖子
        @PUT("/community/delete-topic/")
        Call<TopicPost> deleteTieZi(@Body TopicPost box_id);

        //删除回复
        @PUT("/community/delete-review/")
        Call<TopicPost> deleteHuiFu(@Body TopicPost box_id);

        //拉黑
        @PUT("/social/toggle-block/")
        Call<User> putLaHei(@Body TopicPost topicPost);

        /**
         * Forwarding goes out as a POST with a TopicPost body, unlike the PUT toggles above.
         */
        @POST("/community/forward-topic/")
        Call<Topic> forwardTopic(@Body TopicPost topicPost);

        @PUT("/news/toggle-favorite/")
        Call<Collect> putNewsFavorited(@Body NewsBean body);

        @PUT("/community/toggle-favorite-issue/")
        Call<College> putHotTopicFavorited(@Body Topic body);

        @POST("/community/post-topic/")
        Call<Topic> postHelpTopic(@Body Topic topic);

        /**
         * Review and reply posts share the ReViewPost body type but use different paths and reply
         * types.
         */
        @POST("/community/post-review/")
        Call<Review> postReview(@Body ReViewPost LastId);

        @POST("/community/post-reply/")
        Call<Reply> postReply(@Body ReViewPost LastId);

        @POST("/community/favorite-topic/")
        Call<Topic> favoriteTopic(@Body Topic favoriteTopic);

        @POST("/community/like-topic/")
        Call<Topic> likeTopic(@Body Topic likeTopic);



        /**
         * Same path and signature as postHelpTopic, so the two build identical requests.
         */
        @POST("/community/post-topic/")
        Call<Topic> postTopic(@Body Topic topic);




        @GET("/news/articles/")
        Call<List<NewsBean>> getNewsBeanList();

        @GET("/news/my-favorite/")
        Call<List<NewsBean>> getMyFavoriteNewsBeanList();


        @GET("/community/my-favorite-issues/")
        Call<List<HotTopic>> getMyFavoriteHotTopic(@Query("page") int page);



        @GET("/arttest/recites/")
        Call<List<GaoJian>> getGaojianList();

        @GET("/community/my-favorite/")
        Call<List<Topic>> getMyFavoriteTopic(@Query("page") int page);

        /**
         * Sends a PostBean body and gets a ResultBean reply.
         */
        @POST("/uauth/update-read/")
        Call<ResultBean> updateRead(@Body PostBean whichPost);

        /**
         * Both values travel in the URL query string, which Retrofit percent-encodes.
         */
        @GET("/zmop/biz-no/")
        Call<ZhiMaBean> biz_no(@Query("name")String name, @Query("id_card") String id_card );

        /**
         * params and sign are passed as plain query values and percent-encoded by Retrofit, not
         * sent in a body.
         */
        @GET("/zmop/check-success/")
        Call<ZhiMaBean> biz_no2(@Query("params")String params, @Query("sign") String sign );

        @GET("/arttest/specialities/")
        Call<List<Direction>> getMajor();

        @GET("/arttest/directions/")
        Call<List<Direction>> getDirections();



    }


    /**
     * One POST whose BindNumber body is serialized under the Gson rules of getRetrofit.
     */
    public interface  BindNumService {
        @POST("/bind-num/to-bind/")
        Call<BindNumber> postBindNum(@Body BindNumber bindNumberBean);

    }

    public interface  LBSService {
        /**
         * level is a String, so null leaves it out of the query.
         */
        @GET("/lbs/get-districts/")
        Call<List<District>> getDistricts(@Query("level") String level);

        @GET("/uauth/user-hash/{userHash}/")
        Call<User> getRongInfo(@Path("userHash") String userHash);

    }

    /**
     * Media endpoints, which together with AuthService.uploadAvatar are the multipart and upload
     * calls in this file.
     */
    public interface MediasService {

        @POST("/medias/add-picture/")
        Call<TopicPost> postOssUrl(@Body TopicPost  topicPost );

        /**
         * Takes no parameters; the only input is the Authorization header the client attaches.
         */
        @GET("/medias/oss-credentials/")
        Call<OssCredentials> getOssData();

        /**
         * Multipart call like uploadAvatar. When the Retrofit comes from
         * getUploadProgressRetrofit, the listener sees this body as it is written.
         */
        @Multipart
        @POST("/medias/upload-picture/")
        Call<Picture> uploadPicture(@Part MultipartBody.Part file);

        /**
         * Shares its path with CommunityService.getIssuesList and adds a keyword filter; a null
         * keyword is omitted, while page is always sent.
         */
        @GET("/community/issues/")
        Call<List<HuaTi>> searchHuati(@Query("keyword") String keyword, @Query("page") int page);
    }

}

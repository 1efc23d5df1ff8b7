/*
 * Declares the Retrofit endpoints, each a form-encoded POST to a path relative to the base URL.
 * Each parameter becomes a form field, or the Auth header where marked. Each method returns a Call
 * whose body is parsed into the named model type.
 */
package util;

import model.extra.DashPojo;
import model.extra.MarketResponse;
import model.extra.MsgPojo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {

  /**
   * Sends only the package name and carries no Auth header, unlike the post endpoints below.
   */
  @FormUrlEncoded
  @POST("home/initbiguapp")
  Call<MarketResponse> initBigApp(
          @Field("pkg") String pkg
  );

  @FormUrlEncoded
  @POST("post/postview/")
  Call<MsgPojo> fetchPostView(
          @Header("Auth") String auth,
          @Field("userId") String userId,
          @Field("accessToken") String accessToken,
          @Field("post_id") int postId
  );

  /**
   * The long and int parameters are written into the form body as their decimal string forms.
   */
  @FormUrlEncoded
  @POST("post/getspecificdashboarddata/")
  Call<DashPojo> fetchDashboardData(
          @Header("Auth") String auth,
          @Field("userId") String userId,
          @Field("accessToken") String accessToken,
          @Field("lngcode") String lngcode,
          @Field("lastUnixTime") long lastUnixTime,
          @Field("random") long random,
          @Field("cat_id") int catId,
          @Field("post_type_id") int postTypeId,
          @Field("fcm_token") String fcmToken,
          @Field("type") String type
  );


  @FormUrlEncoded
  @POST("post/postdownload/")
  Call<MsgPojo> downloadPost(
          @Header("Auth") String auth,
          @Field("userId") String userId,
          @Field("accessToken") String accessToken,
          @Field("post_id") int postId
  );


}

/*
 * Declares the Retrofit calls the app makes to its portal, one method per endpoint. Retrofit
 * builds the implementation from these annotations. Each @Field becomes a form-encoded body pair
 * named by its annotation, and each @Header("Authorization") argument becomes a request header.
 * Every response is parsed as a JSON array into a list of the given model. A method only returns
 * an unsent Call; the caller must execute or enqueue it, and since a Call runs once, resending it
 * needs clone().
 */
package web;

import java.util.List;

import model.AndroidVersion;
import model.agentprofileModel;
import model.custprofileModel;
import model.goldrateModel;
import model.hashModel;
import model.loginModel;
import model.loginotpModel;
import model.nofificationcountModel;
import model.notficationModel;
import model.onlinepayhistModel;
import model.otpModel;
import model.otpgenModel;
import model.otpverModel;
import model.otpverifyModel;
import model.payjsonModel;
import model.signoutModel;
import model.statusModel;
import model.tokensModel;
import model.totalcashModel;
import model.totalgoldModel;
import model.usercheckModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RequestInterface {

    @FormUrlEncoded
    @POST("user/checkusername")
    Call<List<usercheckModel>> getJSONusercheck(@Field("username") String username
            );

    @FormUrlEncoded
    @POST("user/checkstat")
    Call< List<statusModel>> statecheck(@Field("phoneno") String phoneno,
                                                        @Header("Authorization") String auth,
                                                        @Field("orderid") String oid
    );
    @FormUrlEncoded
    @POST("user/register")
    Call<List<usercheckModel>> getJSONreg(@Field("phoneno") String phoneno
            ,@Field("username") String uname
            ,@Field("password") String pass
            ,@Header("Authorization") String auth
    );
    @FormUrlEncoded
    @POST("user/newpassword")
    Call<List<usercheckModel>> getJSONpasschange(@Field("phoneno") String phoneno
            ,@Field("password") String pass
            ,@Header("Authorization") String auth
    );
    @FormUrlEncoded
    @POST("user/totalgold")
    Call<List<totalgoldModel>> getJSONtotalgold(@Field("tokenno") String tokenno,
                                                  @Header("Authorization") String auth,
                                           @Field("phoneno") String phoneno
    );
    @FormUrlEncoded
    @POST("user/totalcash")
    Call<List<totalcashModel>> getJSONtotalcash(@Field("tokenno") String tokenno,
                                                @Header("Authorization") String auth,
                                                @Field("phoneno") String phoneno
    );
    /**
     * Overloaded with the two-argument getJSONotpfor below, and Java picks the method by argument
     * count: getJSONotpfor(p) posts to user/otpf, while getJSONotpfor(p, name) posts to
     * user/otpff.
     */
    @FormUrlEncoded
    @POST("user/otpf")
    Call<List<otpgenModel>> getJSONotpfor(@Field("phoneno") String phoneno);

    @FormUrlEncoded
    @POST("user/otpft")
    Call<List<otpgenModel>> getJSONotpfor2(@Field("phoneno") String phoneno
            ,@Header("Authorization") String auth);
    @FormUrlEncoded
    @POST("user/otpff")
    Call<List<otpgenModel>> getJSONotpfor(@Field("phoneno") String phoneno
            ,@Field("username") String username
    );
    @FormUrlEncoded
    @POST("user/otpagent")
    Call<List<otpModel>> getotpsend(@Field("phoneno") String phoneno);

    @FormUrlEncoded
    @POST("user/otp")
    Call<List<otpgenModel>> getJSONotpgen(@Field("phoneno") String phoneno);

    @FormUrlEncoded
    @POST("user/otpver")
    Call<List<otpverModel>> getJSONotpver(@Field("phoneno") String phoneno
    ,@Field("otp") String otp);

    @FormUrlEncoded
    @POST("user/fusername")
    Call<List<usercheckModel>> getJSONsendUsername(@Field("rphoneno") String rphoneno );

    /**
     * Sends its argument under the key ptockenno; the server sees only the annotation string,
     * whatever the parameter is named.
     */
    @FormUrlEncoded
    @POST("user/custtocken")
    Call<List<custprofileModel>> getcusttock(@Field("ptockenno") String ptockenno );


    @FormUrlEncoded
    @POST("user/signout")
    Call<List<signoutModel>> getJSONsignout(@Field("phoneno") String phoneno,
                                            @Header("Authorization") String auth);
    /**
     * The response array is parsed into AndroidVersion records, as are those of getduepay and
     * getmnth.
     */
    @FormUrlEncoded
    @POST("user/payhis")
    Call<List<AndroidVersion>> getJSON(@Field("tokenno") String tokenno,
                                                  @Header("Authorization") String auth,
    @Field("phoneno") String phoneno);

    @FormUrlEncoded
    @POST("user/goldscheme")
    Call<List<tokensModel>> getJSONtoken(@Field("phoneno") String phoneno,
                                         @Header("Authorization") String auth);
    @FormUrlEncoded
    @POST("user/closedscheme")
    Call<List<tokensModel>> getJSONclosedtoken(@Field("phoneno") String phoneno,
                                         @Header("Authorization") String auth);
    @FormUrlEncoded
    @POST("user/login")
    Call<List<loginModel>> getJSONlogin(@Field("username") String user,
                                        @Field("password") String pass);
    /**
     * The fbtoken field has the same name as the preference key under which
     * MyFirebaseMessagingService stores the messaging token.
     */
    @FormUrlEncoded
    @POST("user/otpverlogin")
    Call<List<loginotpModel>> getJSONloginver(@Field("phoneno") String phoneno,
                                        @Field("otp") String otp,@Header("Authorization") String auth
    ,@Field("fbtoken") String token);

    /**
     * The agent parameter is sent as the username field.
     */
    @FormUrlEncoded
    @POST("user/agentprofile")
    Call<List<agentprofileModel>> getJSONaprofile(@Field("username") String agent,
                                                  @Field("phoneno") String phoneno,
                                                  @Header("Authorization") String auth);

    @FormUrlEncoded
    @POST("user/notification")
    Call<List<notficationModel>> getJSONnote(@Field("phoneno") String phoneno,
                                              @Header("Authorization") String auth);
    @FormUrlEncoded
    @POST("user/offer")
    Call<List<notficationModel>> getJSONoffer(@Field("phoneno") String phoneno,
                                             @Header("Authorization") String auth);
    /**
     * The parameter is named phoneno but is posted as tockenno, spelled differently from the
     * tokenno key other calls use; the server sees only the annotation string.
     */
    @FormUrlEncoded
    @POST("user/monthset")
    Call<List<otpverifyModel>> getmonth(@Field("tockenno") String phoneno);
    /**
     * The return type is a list, so even a single count must come back as a JSON array; a bare
     * object fails to parse.
     */
    @FormUrlEncoded
    @POST("user/checknote")
    Call<List<nofificationcountModel>> getJSONnotecount(@Field("phoneno") String phoneno,
                                                         @Header("Authorization") String auth);
    @FormUrlEncoded
    @POST("user/duepay")
    Call<List<AndroidVersion>> getduepay(@Field("tokenno") String tokenno,
                                  @Header("Authorization") String auth,
                                                    @Field("phoneno") String phoneno);

    @FormUrlEncoded
    @POST("user/paymnth")
    Call<List<AndroidVersion>> getmnth(@Field("tokenno") String tokenno,
                                         @Header("Authorization") String auth,
                                         @Field("phoneno") String phoneno);

    /**
     * This call and getrepaymnth send only tokenno with the header, and no phoneno field.
     */
    @FormUrlEncoded
    @POST("user/mnthpaychk")
    Call<List<otpverifyModel>> getmnthpaychk(@Field("tokenno") String tokenno,
                                       @Header("Authorization") String auth);

    @FormUrlEncoded
    @POST("user/getrepaymnth")
    Call<List<otpverifyModel>> getrepaymnth(@Field("tokenno") String tokenno,
                                             @Header("Authorization") String auth);

    @FormUrlEncoded
    @POST("user/onlinepayhist")
    Call<List<onlinepayhistModel>> getonlinehist(@Field("phoneno") String phoneno,
                                                 @Header("Authorization") String auth);
    /**
     * Overloaded with the user/responsepay method below, and the argument count decides which
     * runs: a seven-argument call resolves here, a three-argument call (phoneno, auth, jsonpay)
     * resolves there, and the two return different models.
     */
    @FormUrlEncoded
    @POST("user/hashcode")
    Call<List<hashModel>> gethashcode(@Field("phoneno") String phoneno,
                                      @Header("Authorization") String auth,
                                      @Field("channelId") String cid,
                                      @Field("custId") String custId,
                                      @Field("txnAmount") String txamt,
                                      @Field("ddate") String date,
                                      @Field("dmonth") String month
    );

    @FormUrlEncoded
    @POST("user/responsepay")
    Call<List<payjsonModel>> gethashcode(@Field("phoneno") String phoneno,
                                      @Header("Authorization") String auth,
                                      @Field("jsonpay") String jspay

    );

    /**
     * These GET requests send no body and no Authorization header, so both calls take no
     * arguments.
     */
    @GET("user/dateset")
    Call<List<otpverifyModel>> getdate();
    @GET("user/goldrate")
    Call<List<goldrateModel>> getgoldrate();
}

/*
 * Declares the Retrofit endpoints the app calls. Each method posts a form-encoded body to one of
 * four relative scripts: verif_server.php, req_receiver.php, req_all.php or vod.php. Every method
 * sends a "request" field that names the operation, so many methods share one script and differ
 * only in that value and their extra fields. Extra fields carry a device address ("macad"), a user
 * or activation code, or numeric ids. Each method returns a Call that sends nothing until the
 * caller runs enqueue or execute, and the converter set on the Retrofit instance turns the reply
 * into the declared model type.
 */
package es.brivetor.pro.estv.Api;

import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.CategorieVOD;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.Model.ChaineVOD;
import es.brivetor.pro.estv.Model.Fav;
import es.brivetor.pro.estv.Model.Film;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.Model.ServerResponse;
import es.brivetor.pro.estv.Model.ServerUser;
import es.brivetor.pro.estv.Model.TimeshiftModel;
import es.brivetor.pro.estv.Model.VerifServer;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.ModelListMovies2;
import es.brivetor.pro.estv.NSeries.ModelListEpisode;
import es.brivetor.pro.estv.NSeries.ModelListSaison;
import es.brivetor.pro.estv.NSeries.ModelListSeries;
import es.brivetor.pro.estv.kids.CatKids;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ClientApi {
    @FormUrlEncoded
    @POST("verif_server.php")
    public Call<VerifServer> verif_server(@Field("request") String getdetails);

    /**
     * Posts the request name and the device address to req_receiver.php and reads the reply as a
     * ServerResponse.
     */
    @FormUrlEncoded
    @POST("req_receiver.php")
    public Call<ServerResponse> getDetails(@Field("request") String getdetails,
                                           @Field("macad") String macadrress);
    /**
     * Uses the same script and fields as getDetails, adds a "code" field, and parses the reply as
     * ServerUser rather than ServerResponse.
     */
    @FormUrlEncoded
    @POST("req_receiver.php")
    public Call<ServerUser> verifyUser(@Field("request") String getdetails,
                                       @Field("macad") String macadrress,
                                       @Field("code") String code);

    /**
     * Sends its third argument under the form key "activeCode".
     */
    @FormUrlEncoded
    @POST("req_receiver.php")
    public Call<ServerResponse> newUser(@Field("request") String getdetails,
                                        @Field("macad") String macadrress,
                                        @Field("activeCode") String code);

    /**
     * Sends its third argument under the key "id", although the Java parameter is named code, so
     * the server sees a different field than in newUser.
     */
    @FormUrlEncoded
    @POST("req_receiver.php")
    public Call<ServerResponse> newUser2(@Field("request") String getdetails,
                                         @Field("macad") String macadrress,
                                         @Field("id") String code);

    /**
     * Only the request name is sent, so the category list depends on that value alone.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<Categorie>> getAllCategories(@Field("request") String iptv);

    /**
     * Adds a "listb" field to the category request. IptvFragment sends "catiptv2" here together
     * with the stored "chainBouquet" value.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<Categorie>> getAllCategories2(@Field("request") String iptv,@Field("listb") String listb);

    /**
     * The int category id is form-encoded as its decimal text. IptvFragment calls this with
     * "iptv", the chosen category id and the stored code as "user".
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<ArrayList<Chaine>> getAllCategoryChannels(@Field("request") String getchannel,
                                                          @Field("categorie") int idC,
                                                          @Field("user") String code);

    /**
     * Posts to vod.php with the second value under the one-letter key "i".
     */
    @FormUrlEncoded
    @POST("vod.php")
    public Call<List<Film>> getDetails2(@Field("request") String options,
                                        @Field("i") String user);

    /**
     * Sends its second value under the key "reques2", spelled exactly as written, and parses the
     * reply as ModelListMovies2 entries.
     */
    @FormUrlEncoded
    @POST("vod.php")
    Call<List<ModelListMovies2>> getDetails22(@Field("request") String options,@Field("reques2") String user);

    /**
     * Filters by the int "langue_series" and the device address, and parses the reply as episode
     * models.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<ModelListEpisode>> getAllCategoryLangueEpisode(@Field("request") String options,
                                                                    @Field("langue_series") int idL,
                                                                    @Field("macad") String macad);
    @FormUrlEncoded
    @POST("req_all.php")
    Call<List<Langage>> getAllLangages(@Field("request") String options);

    /**
     * Sends the same fields as getAllCategoryLangueEpisode but parses the reply as CategorieVOD
     * entries.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<CategorieVOD>> getAllCategoryLangueSerie(@Field("request") String options,
                                                              @Field("langue_series") int idL,
                                                              @Field("macad") String macad);

    /**
     * Sends the same fields as getAllCategoryLangueSerie but returns ModelListSeries entries.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<ModelListSeries>> getAllCategoryLangueSerie2(@Field("request") String options,@Field("langue_series") int idL,@Field("macad") String macad);

    /**
     * Selects by the int "ref_serie" instead of a language id.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<ChaineVOD>> getAllCategoryLangueSerieEpisodes(@Field("request") String options,
                                                                   @Field("ref_serie") int refS,
                                                                   @Field("macad") String macad);

    /**
     * Uses the key "langue", not "langue_series", for the language id.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<CategorieVOD>> getAllCategoryLangue(@Field("request") String options,
                                                         @Field("langue") int idL,
                                                         @Field("macad") String macad);

    /**
     * Sends the category id under "categorie", the same key the live-channel request uses.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<ModelListMovies>> getAllCategoryLangueVOD(@Field("request") String options,
                                                               @Field("categorie") int idC,
                                                               @Field("macad") String macad);

    /**
     * Sends the same request as getAllLangages but declares an ArrayList, for callers that need
     * that concrete type.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<ArrayList<Langage>> getAllLangages2(@Field("request") String options);

    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<CatKids>> getAllCatKids(@Field("request") String options);

    /**
     * Sends only the request name and the device address.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<ArrayList<ModelListSaison>> getAlltimesaison(@Field("request") String getchannel,
                                                             @Field("macad") String macad);

    /**
     * Sends the same fields as getAlltimesaison but parses TimeshiftModel entries.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<ArrayList<TimeshiftModel>> getAlltimeshift(@Field("request") String getchannel,
                                                           @Field("macad") String macad);
    /**
     * The int parameter named lang is sent under the key "categorie".
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<Fav> epg2(@Field("request") String getchannel,
                          @Field("categorie") int lang);
    /**
     * Sends only the request name and expects a list of Fav objects back.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<List<Fav>> annee(@Field("request") String annee);

    /**
     * Sends a channel id as "chaine" and a user value, and parses the reply as a single Fav.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<Fav> fav(@Field("request") String fav,
                         @Field("chaine") int id,
                         @Field("user") String user);
    /**
     * Of all the methods here, only this one is typed as a plain String body, so the reply is not
     * mapped to a model.
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<String> claim(@Field("request") String fav,
                              @Field("name") String name,
                              @Field("user") String user);
    /**
     * Sends a time value as text under "time".
     */
    @FormUrlEncoded
    @POST("req_all.php")
    public Call<Fav> time(@Field("request") String fav,
                          @Field("time") String time);

}

/*
 * Describes one channel. Gson fills ten fields from the JSON keys named on them, and the eleventh,
 * category, is set through the constructor or its setter. Instances move between Android
 * components as Parcels. writeToParcel and the Parcel constructor walk the same eleven fields in
 * the same order, which differs from the declaration order, so a field added to one must be added
 * to the other at the same position.
 */
package es.brivetor.pro.estv.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Chaine implements Parcelable {
    @SerializedName("id")
    private int idChaine;
    @SerializedName("url")
    private String urlChaine;
    @SerializedName("nom")
    private String nomChaine;
    @SerializedName("image")
    private String imgUrl;
    @SerializedName("ref_user")
    private String user;
    @SerializedName("ref_id_chaine")
    private int refChaine;
    @SerializedName("title")
    private String title;
    @SerializedName("sujet")
    private String sujet;
    @SerializedName("desc")
    private String desc;
    @SerializedName("timebar")
    private String timebar;
    private String category;

    public Chaine() {
    }

    /**
     * Takes name before url and category before imgUrl, unlike the declaration order; nine of the
     * eleven parameters are Strings, so a swapped argument still compiles.
     */
    public Chaine(int idChaine, String nomChaine, String urlChaine, String category,String imgUrl, String user, int refChaine, String title, String sujet, String desc, String timebar) {
        this.idChaine = idChaine;
        this.nomChaine = nomChaine;
        this.urlChaine = urlChaine;
        this.category = category;
        this.imgUrl = imgUrl;
        this.user = user;
        this.refChaine = refChaine;
        this.title = title;
        this.sujet = sujet;
        this.desc = desc;
        this.timebar = timebar;
    }

    /**
     * Order is id, name, url, category, image, user, refChaine, title, sujet, desc, timebar; the
     * two ints sit first and seventh and must be read with readInt there.
     */
    protected Chaine(Parcel in) {
        idChaine = in.readInt();
        nomChaine = in.readString();
        urlChaine = in.readString();
        category = in.readString();
        imgUrl = in.readString();
        user = in.readString();
        refChaine = in.readInt();
        title = in.readString();
        sujet = in.readString();
        desc = in.readString();
        timebar = in.readString();
    }

    /**
     * Android finds this by the name CREATOR to rebuild Chaine objects and arrays from a Parcel.
     */
    public static final Creator<Chaine> CREATOR = new Creator<Chaine>() {
        @Override
        public Chaine createFromParcel(Parcel in) {
            return new Chaine(in);
        }

        @Override
        public Chaine[] newArray(int size) {
            return new Chaine[size];
        }
    };

    public int getIdChaine() {
        return idChaine;
    }

    public void setIdChaine(int idChaine) {
        this.idChaine = idChaine;
    }

    public String getNomChaine() {
        return nomChaine;
    }

    public void setNomChaine(String nomChaine) {
        this.nomChaine = nomChaine;
    }

    public String getUrlChaine() {
        return urlChaine;
    }

    public void setUrlChaine(String urlChaine) {
        this.urlChaine = urlChaine;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getRefChaine() {
        return refChaine;
    }

    public void setRefChaine(int refChaine) {
        this.refChaine = refChaine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSujet() {
        return sujet;
    }

    public void setSujet(String sujet) {
        this.sujet = sujet;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTimebar() {
        return timebar;
    }

    public void setTimebar(String timebar) {
        this.timebar = timebar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field for field; changing a type or position here
        // without changing it there misreads every following value.
        dest.writeInt(idChaine);
        dest.writeString(nomChaine);
        dest.writeString(urlChaine);
        dest.writeString(category);
        dest.writeString(imgUrl);
        dest.writeString(user);
        dest.writeInt(refChaine);
        dest.writeString(title);
        dest.writeString(sujet);
        dest.writeString(desc);
        dest.writeString(timebar);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

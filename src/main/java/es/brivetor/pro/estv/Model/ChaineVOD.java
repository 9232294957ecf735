/*
 * Describes one VOD entry that Gson fills from JSON and that Android can carry in a Parcel. Unlike
 * Chaine, the id is a String taken from the key imob and the category is a String taken from
 * ref_categorie, so both stay as text and are never parsed here. The Parcel constructor and
 * writeToParcel both use the order id, name, url, category, image.
 */
package es.brivetor.pro.estv.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChaineVOD implements Parcelable {
    /**
     * The JSON key imob, not id, supplies this identifier.
     */
    @SerializedName("imob")
    private String idChaine;

    @SerializedName("ref_categorie")
    private String category;

    @SerializedName("url")
    private String urlChaine;

    @SerializedName("nom")
    private String nomChaine;

    @SerializedName("image")
    private String imgUrl;

    public ChaineVOD() {
    }

    /**
     * The argument order matches the Parcel order, not the declaration order; all five are
     * Strings, so a swapped pair still compiles.
     */
    public ChaineVOD(String idChaine, String nomChaine, String urlChaine, String category, String imgUrl) {
        this.idChaine = idChaine;
        this.nomChaine = nomChaine;
        this.urlChaine = urlChaine;
        this.category = category;
        this.imgUrl = imgUrl;
    }

    protected ChaineVOD(Parcel in) {
        idChaine = in.readString();
        nomChaine = in.readString();
        urlChaine = in.readString();
        category = in.readString();
        imgUrl = in.readString();
    }

    public String getIdChaine() {
        return idChaine;
    }

    public void setIdChaine(String idChaine) {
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

    public static final Creator<ChaineVOD> CREATOR = new Creator<ChaineVOD>() {
        @Override
        public ChaineVOD createFromParcel(Parcel in) {
            return new ChaineVOD(in);
        }

        @Override
        public ChaineVOD[] newArray(int size) {
            return new ChaineVOD[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five Strings in the order the Parcel constructor reads them; a null is written
        // and read back as null.
        dest.writeString(idChaine);
        dest.writeString(nomChaine);
        dest.writeString(urlChaine);
        dest.writeString(category);
        dest.writeString(imgUrl);
    }
}

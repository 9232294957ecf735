/*
 * Holds one season that Gson fills from the JSON keys id, nom, images and ref_series, and passes
 * it between Android components as a Parcelable through CREATOR. The Parcel constructor reads id,
 * nom, image and refCategiries in exactly the order writeToParcel writes them.
 */
package es.brivetor.pro.estv.NSeries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelListSaison implements Parcelable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("nom")
    private String nom;

    /**
     * Mapped from the plural key "images". Renaming the field leaves the mapping intact, but the
     * key must match the JSON.
     */
    @SerializedName("images")
    private String image;
    /**
     * Filled from the key "ref_series".
     */
    @SerializedName("ref_series")
    private String refCategiries;


    public ModelListSaison(Integer id, String nom, String image, String refCategiries) {

        this.id = id;
        this.nom = nom;
        this.image = image;
        this.refCategiries = refCategiries;
    }

    /**
     * Empty instance for Gson or the setters, with every field null until set.
     */
    public ModelListSaison() {

    }


    protected ModelListSaison(Parcel in) {
        id = in.readInt();
        nom = in.readString();
        image = in.readString();
        refCategiries = in.readString();
    }

    public static final Creator<ModelListSaison> CREATOR = new Creator<ModelListSaison>() {
        @Override
        public ModelListSaison createFromParcel(Parcel in) {
            return new ModelListSaison(in);
        }

        @Override
        public ModelListSaison[] newArray(int size) {
            return new ModelListSaison[size];
        }
    };

    public Integer getId() {
        return id;
    }



    public String getNom() {
        return nom;
    }



    public String getImage() {
        return image;
    }



    public String getRefCategiries() {
        return refCategiries;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRefCategiries(String refCategiries) {
        this.refCategiries = refCategiries;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes id, so id must be set before parceling.
        dest.writeInt(id);
        dest.writeString(nom);
        dest.writeString(image);
        dest.writeString(refCategiries);
    }
}

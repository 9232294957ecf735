/*
 * Holds one episode that Gson fills from the JSON keys id, nom, url, image and ref_saisons, and
 * lets it pass between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must read and write the same five fields in the same order, and CREATOR rebuilds
 * instances through that constructor.
 */
package es.brivetor.pro.estv.NSeries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelListEpisode implements Parcelable {
    @SerializedName("id")
    private Integer id;
    @SerializedName("nom")
    private String nom;
    @SerializedName("url")
    private String url;
    @SerializedName("image")
    private String image;
    /**
     * Filled from the key "ref_saisons", whatever the field is called. The key must keep the
     * spelling the JSON uses.
     */
    @SerializedName("ref_saisons")
    private String refCategiries;
    public ModelListEpisode(int id, String nom, String url, String image) {

    }



    public ModelListEpisode(Integer id, String nom, String url, String image, String refCategiries) {
        super();
        this.id = id;
        this.nom = nom;
        this.url = url;
        this.image = image;
        this.refCategiries = refCategiries;
    }



    /**
     * Reads in writeToParcel's order: id, nom, url, image, refCategiries. Changing one side
     * without the other shifts every later field.
     */
    protected ModelListEpisode(Parcel in) {
        id = in.readInt();
        nom = in.readString();
        url = in.readString();
        image = in.readString();
        refCategiries = in.readString();
    }

    public static final Creator<ModelListEpisode> CREATOR = new Creator<ModelListEpisode>() {
        @Override
        public ModelListEpisode createFromParcel(Parcel in) {
            return new ModelListEpisode(in);
        }

        @Override
        public ModelListEpisode[] newArray(int size) {
            return new ModelListEpisode[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRefCategiries() {
        return refCategiries;
    }

    public void setRefCategiries(String refCategiries) {
        this.refCategiries = refCategiries;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeInt unboxes id, so id must be non-null before parceling.
        dest.writeInt(id);
        dest.writeString(nom);
        dest.writeString(url);
        dest.writeString(image);
        dest.writeString(refCategiries);
    }
}

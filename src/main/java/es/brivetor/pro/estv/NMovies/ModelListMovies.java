/*
 * Describes one movie list entry that Gson fills from the JSON keys id, nom, image, riting,
 * sortie, url and ref_categorie, and that Android can pass in a Parcel. Three orders exist side by
 * side: the declaration order, the seven-argument constructor, which takes url last, and the
 * Parcel layout, which puts url second. Only the Parcel layout must match between writeToParcel
 * and the Parcel constructor.
 */
package es.brivetor.pro.estv.NMovies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelListMovies implements Parcelable {
    /**
     * Boxed Integer, so Gson leaves it null when the JSON lacks id; writeToParcel unboxes it, so
     * id must be set before parceling or a NullPointerException is thrown.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("nom")
    private String nom;
    @SerializedName("image")
    private String image;
    @SerializedName("riting")
    private String riting;
    @SerializedName("sortie")
    private String sortie;

    @SerializedName("url")
    private String url;

    /**
     * The category reference stays a String taken from ref_categorie, as in ChaineVOD.
     */
    @SerializedName("ref_categorie")
    private String refCategiries;


    public ModelListMovies() {
    }

    /**
     * url is the last argument here, although it is second in the Parcel layout.
     */
    public ModelListMovies(Integer id, String nom, String image, String riting, String sortie, String refCategiries, String url) {
        this.id = id;
        this.url = url;
        this.nom = nom;
        this.image = image;
        this.riting = riting;
        this.sortie = sortie;
        this.refCategiries = refCategiries;
    }

    /**
     * Reads id, url, nom, image, riting, sortie and refCategiries, the order writeToParcel writes
     * them; readInt always yields a value, so id is never null after unparceling.
     */
    protected ModelListMovies(Parcel in) {
        id = in.readInt();
        url = in.readString();
        nom = in.readString();
        image = in.readString();
        riting = in.readString();
        sortie = in.readString();
        refCategiries = in.readString();
    }

    public static final Creator<ModelListMovies> CREATOR = new Creator<ModelListMovies>() {
        @Override
        public ModelListMovies createFromParcel(Parcel in) {
            return new ModelListMovies(in);
        }

        @Override
        public ModelListMovies[] newArray(int size) {
            return new ModelListMovies[size];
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRiting() {
        return riting;
    }

    public void setRiting(String riting) {
        this.riting = riting;
    }

    public String getSortie() {
        return sortie;
    }

    public void setSortie(String sortie) {
        this.sortie = sortie;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getRefCategiries() {
        return refCategiries;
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
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(nom);
        dest.writeString(image);
        dest.writeString(riting);
        dest.writeString(sortie);
        dest.writeString(refCategiries);
    }
}

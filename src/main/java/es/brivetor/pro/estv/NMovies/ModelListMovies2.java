/*
 * Describes one movie with full detail: the seven keys of ModelListMovies plus description, genre,
 * duree2, acteurs, directeur, youtube and cov1 to cov3, all filled by Gson and carried between
 * Android components as a Parcel. It does not extend ModelListMovies, so the shared fields are
 * declared again and moving data between the two classes means copying each field. Its Parcel
 * layout starts with the same seven fields in the same order as ModelListMovies, then appends the
 * nine detail strings; writeToParcel and the Parcel constructor must keep that layout identical.
 */
package es.brivetor.pro.estv.NMovies;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelListMovies2 implements Parcelable {
    /**
     * Boxed as in ModelListMovies: it is null when the JSON omits id, and it must be non-null when
     * writeToParcel unboxes it.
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

    @SerializedName("ref_categorie")
    private String refCategiries;

    /**
     * The nine detail fields below are plain Strings with no parsing; duree2, for example, keeps
     * whatever text the JSON holds.
     */
    @SerializedName("description")
    private String description;
    @SerializedName("genre")
    private String genre;
    @SerializedName("duree2")
    private String duree2;
    @SerializedName("acteurs")
    private String acteurs;
    @SerializedName("directeur")
    private String directeur;
    @SerializedName("youtube")
    private String youtube;
    /**
     * cov1, cov2 and cov3 are three separate values under their own keys; none falls back to
     * another or to image.
     */
    @SerializedName("cov1")
    private String cov1;
    @SerializedName("cov2")
    private String cov2;
    @SerializedName("cov3")
    private String cov3;


    public ModelListMovies2() {
    }

    /**
     * Sixteen parameters, fifteen of them Strings: url comes after refCategiries, then the nine
     * detail values follow in Parcel order, so a misplaced argument compiles without warning.
     */
    public ModelListMovies2(Integer id, String nom, String image, String riting, String sortie, String refCategiries, String url, String description, String genre, String duree2, String acteurs, String directeur, String youtube, String cov1, String cov2, String cov3) {
        this.id = id;
        this.url = url;
        this.nom = nom;
        this.image = image;
        this.riting = riting;
        this.sortie = sortie;
        this.refCategiries = refCategiries;
        this.description = description;
        this.genre = genre;
        this.duree2 = duree2;
        this.acteurs = acteurs;
        this.directeur = directeur;
        this.youtube = youtube;
        this.cov1 = cov1;
        this.cov2 = cov2;
        this.cov3 = cov3;
    }

    /**
     * Reads one int and then fifteen Strings in the order writeToParcel writes them; a field added
     * to one method at a different position shifts every value after it.
     */
    protected ModelListMovies2(Parcel in) {
        id = in.readInt();
        url = in.readString();
        nom = in.readString();
        image = in.readString();
        riting = in.readString();
        sortie = in.readString();
        refCategiries = in.readString();
        description = in.readString();
        genre = in.readString();
        duree2 = in.readString();
        acteurs = in.readString();
        directeur = in.readString();
        youtube = in.readString();
        cov1 = in.readString();
        cov2 = in.readString();
        cov3 = in.readString();
    }

    /**
     * Android looks this up by the name CREATOR to rebuild single objects and arrays of this
     * class.
     */
    public static final Creator<ModelListMovies2> CREATOR = new Creator<ModelListMovies2>() {
        @Override
        public ModelListMovies2 createFromParcel(Parcel in) {
            return new ModelListMovies2(in);
        }

        @Override
        public ModelListMovies2[] newArray(int size) {
            return new ModelListMovies2[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getDuree2() {
        return duree2;
    }

    public void setDuree2(String duree2) {
        this.duree2 = duree2;
    }

    public String getActeurs() {
        return acteurs;
    }

    public void setActeurs(String acteurs) {
        this.acteurs = acteurs;
    }

    public String getDirecteur() {
        return directeur;
    }

    public void setDirecteur(String directeur) {
        this.directeur = directeur;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getCov1() {
        return cov1;
    }

    public void setCov1(String cov1) {
        this.cov1 = cov1;
    }

    public String getCov2() {
        return cov2;
    }

    public void setCov2(String cov2) {
        this.cov2 = cov2;
    }

    public String getCov3() {
        return cov3;
    }

    public void setCov3(String cov3) {
        this.cov3 = cov3;
    }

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
        // Unboxes id here, so a null id throws NullPointerException before anything further is
        // written.
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(nom);
        dest.writeString(image);
        dest.writeString(riting);
        dest.writeString(sortie);
        dest.writeString(refCategiries);
        // The detail fields follow the seven shared ones, so the first part of the layout stays
        // the same as in ModelListMovies.
        dest.writeString(description);
        dest.writeString(genre);
        dest.writeString(duree2);
        dest.writeString(acteurs);
        dest.writeString(directeur);
        dest.writeString(youtube);
        dest.writeString(cov1);
        dest.writeString(cov2);
        dest.writeString(cov3);
    }
}

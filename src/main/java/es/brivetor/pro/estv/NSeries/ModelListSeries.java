/*
 * Holds one series record made of an id and fifteen text fields. Gson fills the fields from the
 * JSON keys given by @SerializedName, and several of those keys differ from the field names. The
 * class is Parcelable, so a record can travel in an Intent or Bundle. The Parcel constructor and
 * writeToParcel handle all sixteen fields in one fixed order, and CREATOR rebuilds records through
 * that constructor. NAdapterSeries reads the name, release and rating text to display, filter and
 * sort series.
 */
package es.brivetor.pro.estv.NSeries;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ModelListSeries implements Parcelable {
    @SerializedName("id")
    private Integer id;
    /**
     * The JSON key is "imob" while the field and its accessors say imdb. The key must keep the
     * spelling the data uses.
     */
    @SerializedName("imob")
    private String imdb;
    @SerializedName("nom")
    private String nom;

    @SerializedName("image")
    private String image;
    /**
     * Rating kept as text. NAdapterSeries parses it as a number out of ten and halves it onto five
     * stars, and it shows one star when the text is blank or not numeric.
     */
    @SerializedName("riting")
    private String riting;
    @SerializedName("genre")
    private String genre;
    /**
     * Filled from the key "duree2".
     */
    @SerializedName("duree2")
    private String duree;
    /**
     * Release kept as text. NAdapterSeries filters it by substring and sorts it with
     * String.compareTo, which compares character by character, so equal-length years such as
     * "2009" and "2015" order as numbers would.
     */
    @SerializedName("sortie")
    private String sortie;
    @SerializedName("acteurs")
    private String acteurs;
    @SerializedName("directeur")
    private String directeur;
    /**
     * The key "description" maps to the field spelled discription.
     */
    @SerializedName("description")
    private String discription;
    @SerializedName("youtube")
    private String youtube;
    @SerializedName("cov1")
    private String cov1;
    @SerializedName("cov2")
    private String cov2;
    @SerializedName("cov3")
    private String cov3;
    /**
     * Filled from the key "ref_categorie".
     */
    @SerializedName("ref_categorie")
    private String refCategiries;


    public ModelListSeries(Integer id, String imdb, String nom, String image, String riting, String genre, String duree, String sortie, String acteurs, String directeur, String discription, String youtube, String cov1, String cov2, String cov3, String refCategiries) {
        super();
        this.id = id;
        this.imdb = imdb;
        this.nom = nom;

        this.image = image;
        this.riting = riting;
        this.genre = genre;
        this.duree = duree;
        this.sortie = sortie;
        this.acteurs = acteurs;
        this.directeur = directeur;
        this.discription = discription;
        this.youtube = youtube;
        this.cov1 = cov1;
        this.cov2 = cov2;
        this.cov3 = cov3;
        this.refCategiries = refCategiries;
    }

    /**
     * Empty instance for Gson or the setters, with every field null until set.
     */
    public ModelListSeries() {

    }



    /**
     * Reads the sixteen fields in writeToParcel's order. Inserting or moving a field on one side
     * only shifts every later value.
     */
    protected ModelListSeries(Parcel in) {
        id = in.readInt();
        imdb = in.readString();
        nom = in.readString();
        image = in.readString();
        riting = in.readString();
        genre = in.readString();
        duree = in.readString();
        sortie = in.readString();
        acteurs = in.readString();
        directeur = in.readString();
        discription = in.readString();
        youtube = in.readString();
        cov1 = in.readString();
        cov2 = in.readString();
        cov3 = in.readString();
        refCategiries = in.readString();
    }

    public static final Creator<ModelListSeries> CREATOR = new Creator<ModelListSeries>() {
        @Override
        public ModelListSeries createFromParcel(Parcel in) {
            return new ModelListSeries(in);
        }

        @Override
        public ModelListSeries[] newArray(int size) {
            return new ModelListSeries[size];
        }
    };

    public Integer getId() {
        return id;
    }



    public String getImdb() {
        return imdb;
    }




    public String getNom() {
        return nom;
    }



    public String getImage() {
        return image;
    }



    public String getRiting() {
        return riting;
    }



    public String getGenre() {
        return genre;
    }



    public String getDuree() {
        return duree;
    }



    public String getSortie() {
        return sortie;
    }



    public String getActeurs() {
        return acteurs;
    }



    public String getDirecteur() {
        return directeur;
    }



    public String getDiscription() {
        return discription;
    }



    public String getYoutube() {
        return youtube;
    }


    public String getCov1() {
        return cov1;
    }



    public String getCov2() {
        return cov2;
    }



    public String getCov3() {
        return cov3;
    }



    public String getRefCategiries() {
        return refCategiries;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImdb(String imdb) {
        this.imdb = imdb;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRiting(String riting) {
        this.riting = riting;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setDuree(String duree) {
        this.duree = duree;
    }

    public void setSortie(String sortie) {
        this.sortie = sortie;
    }

    public void setActeurs(String acteurs) {
        this.acteurs = acteurs;
    }

    public void setDirecteur(String directeur) {
        this.directeur = directeur;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public void setCov1(String cov1) {
        this.cov1 = cov1;
    }

    public void setCov2(String cov2) {
        this.cov2 = cov2;
    }

    public void setCov3(String cov3) {
        this.cov3 = cov3;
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
        // writeInt unboxes id, so id must be non-null before parceling.
        dest.writeInt(id);
        dest.writeString(imdb);
        dest.writeString(nom);
        dest.writeString(image);
        dest.writeString(riting);
        dest.writeString(genre);
        dest.writeString(duree);
        dest.writeString(sortie);
        dest.writeString(acteurs);
        dest.writeString(directeur);
        dest.writeString(discription);
        dest.writeString(youtube);
        dest.writeString(cov1);
        dest.writeString(cov2);
        dest.writeString(cov3);
        dest.writeString(refCategiries);
    }
}

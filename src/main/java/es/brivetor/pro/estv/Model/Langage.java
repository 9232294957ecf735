package es.brivetor.pro.estv.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Movie or series language filled by Gson from the langue_movies and langue_series answers; the
 * kids screens also build one from each kids section.
 */
public class Langage {
    @SerializedName("id")
    private String id;
    @SerializedName("nom")
    private String nom;
    @SerializedName("image")
    private String image;
    @SerializedName("image2")
    private String image2;

    public Langage(String id, String nom, String image, String image2) {
        this.id = id;
        this.nom = nom;
        this.image = image;
        this.image2 = image2;
    }

    public String getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }
}

package es.brivetor.pro.estv.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Live TV category (bouquet) filled by Gson from the catiptv and catiptv2 answers.
 */
public class Categorie {
    @SerializedName("id")
    private int idCategorie;
    @SerializedName("nom")
    private String nomCategorie;
    @SerializedName("image")
    private String img;
    @SerializedName("image2")
    private String img2;

    public int getIdCategorie() {
        return idCategorie;
    }

    public String getNomCategorie() {
        return nomCategorie;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }
}

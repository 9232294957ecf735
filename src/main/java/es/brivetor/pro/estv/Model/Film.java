/*
 * Plain data holder: Gson fills the four private String fields from the JSON keys named in
 * @SerializedName, and the getters return them, null when a key is absent.
 */
package es.brivetor.pro.estv.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Movie sheet filled by Gson from the vod.php movies answer.
 */
public class Film {
    @SerializedName("description")
    private String description;
    @SerializedName("genre")
    private String genre;
    @SerializedName("release")
    private String release;
    @SerializedName("duree")
    private String duree;

    public String getDescription() {
        return description;
    }

    public String getGenre() {
        return genre;
    }

    public String getRelease() {
        return release;
    }

    public String getDuree() {
        return duree;
    }
}

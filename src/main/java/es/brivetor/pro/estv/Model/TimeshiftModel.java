package es.brivetor.pro.estv.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the getAlltimeshift answer: a channel that can be replayed, by id and name.
 */
public class TimeshiftModel {
    @SerializedName("id")
    private int id;
    @SerializedName("nom")
    private String nom;

    public int getId() {
        return id;
    }

    public String getNom() {
        return nom;
    }
}

package es.brivetor.pro.estv.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One-value answer of the server (favourite toggle, programme text, year, timeshift stream) under
 * the JSON key "message".
 */
public class Fav {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}

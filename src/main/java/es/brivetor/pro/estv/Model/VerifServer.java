/*
 * Gson target that holds the single value under the JSON key client in the field messsage;
 * toString prints it after a ServerUser prefix.
 */
package es.brivetor.pro.estv.Model;

import com.google.gson.annotations.SerializedName;

public class VerifServer {

    @SerializedName("client")
    String messsage;

    @Override
    public String toString() {
        return "ServerUser{" +
                " messsage='" + messsage +

                '}';
    }

    public String getMesssage() {
        return messsage;
    }

    public void setMesssage(String messsage) {
        this.messsage = messsage;
    }
}

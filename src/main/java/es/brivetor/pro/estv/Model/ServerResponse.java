package es.brivetor.pro.estv.Model;

import com.google.gson.annotations.SerializedName;

/**
 * Status answer of req_receiver.php under the JSON key "success".
 */
public class ServerResponse {
    @SerializedName("success")
    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}

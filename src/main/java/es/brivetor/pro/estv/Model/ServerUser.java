package es.brivetor.pro.estv.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the login check: its status, the subscription code and the matching users.
 */
public class ServerUser {
    @SerializedName("success")
    private int success;
    @SerializedName("code")
    private int code;
    @SerializedName("users")
    private List<User> users;

    public int getSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public List<User> getUsers() {
        return users;
    }
}

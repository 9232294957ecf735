/*
 * Holds nine text fields: info, mac, mac_wifi, code, three date fields, etat and fileM3u. The
 * class has no Gson annotations and is not Parcelable, so every field is set through the
 * constructor or the setters.
 */
package es.brivetor.pro.estv.Model;

public class User {

    private String info;
    private String mac;
    private String mac_wifi;
    private String code;
    /**
     * date_debut, date_fin and date_reset are stored as given; no method here parses, compares or
     * formats them.
     */
    private String date_debut;
    private String date_fin;
    private String date_reset;
    private String etat;
    private String fileM3u;

    public User() {
    }

    /**
     * The parameter order matches the field order; all nine are Strings, so passing them in the
     * wrong order compiles without warning.
     */
    public User(String info, String mac, String mac_wifi, String code, String date_debut, String date_fin, String date_reset, String etat, String fileM3u) {
        this.info = info;
        this.mac = mac;
        this.mac_wifi = mac_wifi;
        this.code = code;
        this.date_debut = date_debut;
        this.date_fin = date_fin;
        this.date_reset = date_reset;
        this.etat = etat;
        this.fileM3u = fileM3u;
    }

    /**
     * Concatenates all nine fields into one line; a null field prints as the text null, and
     * fileM3u is the only value left unquoted.
     */
    @Override
    public String toString() {
        return "UserAndroid{" +
                "info='" + info + '\'' +
                "mac='" + mac + '\'' +
                ", mac_wifi='" + mac_wifi + '\'' +
                ", code='" + code + '\'' +
                ", date_debut='" + date_debut + '\'' +
                ", date_fin='" + date_fin + '\'' +
                ", date_reset='" + date_reset + '\'' +
                ", etat='" + etat + '\'' +
                ", fileM3u=" + fileM3u +
                '}';

    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate_debut() {
        return date_debut;
    }

    public void setDate_debut(String date_debut) {
        this.date_debut = date_debut;
    }

    public String getDate_fin() {
        return date_fin;
    }

    public void setDate_fin(String date_fin) {
        this.date_fin = date_fin;
    }

    public String getDate_reset() {
        return date_reset;
    }

    public void setDate_reset(String date_reset) {
        this.date_reset = date_reset;
    }

    public String getEtat() {
        return etat;
    }

    public void setEtat(String etat) {
        this.etat = etat;
    }

    public String getFileM3u() {
        return fileM3u;
    }

    public void setFileM3u(String fileM3u) {
        this.fileM3u = fileM3u;
    }

    public String getMac_wifi() {
        return mac_wifi;
    }

    public void setMac_wifi(String mac_wifi) {
        this.mac_wifi = mac_wifi;
    }
}

/*
 * Holds one category record that Gson fills from the JSON keys id, nom, image2 and image, and that
 * Android can pass between components as a Parcel through CREATOR. The Parcel constructor and
 * writeToParcel work as a pair and must keep the same field order.
 */
package es.brivetor.pro.estv.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CategorieVOD implements Parcelable {
    @SerializedName("id")
    private int idCategorie;

    @SerializedName("nom")
    private String nomCategorie;

    /**
     * The keys are crossed: JSON image2 fills img and JSON image fills img2, so getImg returns the
     * image2 value.
     */
    @SerializedName("image2")
    private String img;

    @SerializedName("image")
    private String img2;



    public CategorieVOD() {
    }

    /**
     * Sets only the id and name; img and img2 stay null until their setters run.
     */
    public CategorieVOD(int idCategorie, String nomCategorie) {
        this.idCategorie = idCategorie;
        this.nomCategorie = nomCategorie;
    }

    /**
     * Reads the int id, then name, img and img2, in exactly the order writeToParcel writes them;
     * reordering one side shifts every later field.
     */
    protected CategorieVOD(Parcel in) {
        idCategorie = in.readInt();
        nomCategorie = in.readString();
        img = in.readString();
        img2 = in.readString();
    }

    // The arguments are not stored; all fields keep their defaults.
    public CategorieVOD(int id, String nom, String image) {
    }

    public static final Creator<CategorieVOD> CREATOR = new Creator<CategorieVOD>() {
        @Override
        public CategorieVOD createFromParcel(Parcel in) {
            return new CategorieVOD(in);
        }

        @Override
        public CategorieVOD[] newArray(int size) {
            return new CategorieVOD[size];
        }
    };

    public int getIdCategorie() {
        return idCategorie;
    }

    public void setIdCategorie(int idCategorie) {
        this.idCategorie = idCategorie;
    }

    public String getNomCategorie() {
        return nomCategorie;
    }

    public void setNomCategorie(String nomCategorie) {
        this.nomCategorie = nomCategorie;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idCategorie);
        dest.writeString(nomCategorie);
        dest.writeString(img);
        dest.writeString(img2);
    }
}

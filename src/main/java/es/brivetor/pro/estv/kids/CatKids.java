/*
 * A data holder for one kids category. Gson fills its id, label and two image strings from the
 * JSON keys "id", "libelle", "image" and "image2". Parcelable lets an instance travel between
 * Android components. writeToParcel and the Parcel constructor form a pair whose field order must
 * stay in step.
 */
package es.brivetor.pro.estv.kids;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CatKids implements Parcelable
{
    /**
     * The JSON key "id" is bound to idKids, so renaming the field does not change what is read
     * from the server.
     */
    @SerializedName("id")
    private int idKids;
    @SerializedName("libelle")
    private String libelle;
    @SerializedName("image")
    private String image;


    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    @SerializedName("image2")
    private String image2;
    /**
     * image2 is not set here and stays null until setImage2 is called.
     */
    public CatKids(int id, String libelle, String image) {
        this.idKids = id;
        this.libelle = libelle;
        this.image = image;
    }

    /**
     * Leaves idKids at 0 and every string null until the setters or Gson fill them.
     */
    public CatKids() {

    }

    /**
     * Fields must be read in the same order writeToParcel writes them: id, libelle, image, image2.
     */
    protected CatKids(Parcel in) {
        idKids = in.readInt();
        libelle = in.readString();

        image = in.readString();
        image2 = in.readString();
    }

    /**
     * Android finds this static field by name to rebuild instances. newArray only allocates a
     * sized array of nulls.
     */
    public static final Creator<CatKids> CREATOR = new Creator<CatKids>() {
        @Override
        public CatKids createFromParcel(Parcel in) {
            return new CatKids(in);
        }

        @Override
        public CatKids[] newArray(int size) {
            return new CatKids[size];
        }
    };

    public int getIdKids() {
        return idKids;
    }

    public void setIdKids(int id) {
        this.idKids = id;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing label or image comes back as null on the other
        // side.
        dest.writeInt(idKids);
        dest.writeString(libelle);
        dest.writeString(image);
        dest.writeString(image2);

    }
}

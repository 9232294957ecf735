/*
 * Holds app-wide shared state as public static fields. These cover preference file names, the
 * pieces of the web service base URL, cached category, channel, movie and series lists, and view
 * references, so any class can read or replace them without passing objects around. Values stay
 * until the process ends, and whichever class writes a field last decides what every reader sees.
 */
package es.brivetor.pro.estv.Utils;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.CategorieVOD;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.Model.ChaineVOD;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.Model.RealPosition;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NSeries.ModelListSeries;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /**
     * Name of the SharedPreferences file that every typed get and put call in PreferenceManger
     * opens.
     */
    public static final String PREFS_NAME = "prefrences";
    public static final String PREFSKIDS_NAME = "prefrencesKIDS";
    /**
     * Utils.prepareClient joins URL0, URL1 and URL2 into the Retrofit base URL. URL1 is the only
     * non-final part, so the host can be replaced at runtime before the next client is built.
     */
    public static final String CATEGORIES_BASE_URL0 = "https://";
    public static String CATEGORIES_BASE_URL1 = "service-host.example";
    public static final String CATEGORIES_BASE_URL2 = "/webservice/esiptvpro+6/";
    public static final String CATEGORIES_BASE_URL3 = "/webservice/esiptvpro+6/";
    public static Boolean verifscreen = true;
    /**
     * Starts as null rather than an empty list, so readers must check for null before iterating.
     */
    public static List<Categorie> CONSTCATEGORIES = null;
    public static ArrayList<RealPosition> listOriginalIndex = new ArrayList<>();
    /**
     * These lists start empty, not null, and are shared by every screen that reads or fills them.
     */
    public static ArrayList<Langage> mDataMovies = new ArrayList<>(0);
    public static ArrayList<Langage> mDataMSerie = new ArrayList<>(0);
    public static ArrayList<Categorie> mDataIptv = new ArrayList<>(0);
    public static ArrayList<Categorie> mDatah265 = new ArrayList<>(0);
    public static String IMAGEBASE = "";
    public static ViewPager View;
    public static View sview;
    public static View fview;
    public static String kids="";
    public static String adult ="";
    public static String info ="";
    public static String add = "";
    public static String fin = "";
    public static ArrayList<CategorieVOD> mDataCatMovies = new ArrayList<>(0);
    public static ArrayList<ModelListMovies> oldDataMovies = new ArrayList<>(0);
    public static ArrayList<ModelListMovies> NoldDataMovies = new ArrayList<>(0);
    public static ArrayList<Chaine> oldDataChaine = new ArrayList<>(0);
    public static ArrayList<es.brivetor.pro.estv.NSeries.ModelListSeries> oldDataSeries = new ArrayList<>(0);
    public static ArrayList<es.brivetor.pro.estv.NSeries.ModelListSeries> NDataSeries = new ArrayList<>(0);
    public static ArrayList<es.brivetor.pro.estv.NMovies.ModelListMovies> NListMovies = new ArrayList<>(0);
    public static ArrayList<ModelListSeries> NDataSeries2 = new ArrayList<>(0);
    public static ArrayList<CategorieVOD> mDataCatSeries = new ArrayList<>(0);
    public static ArrayList<ChaineVOD> ChaineVOD = new ArrayList<>(0);
    /**
     * Flags are kept as strings, with modeKids starting as "no" and verifpassSeting as "0", so
     * checks elsewhere must compare against the same string values.
     */
    public static String modeKids="no";
    public static String verifpassSeting="0";
}

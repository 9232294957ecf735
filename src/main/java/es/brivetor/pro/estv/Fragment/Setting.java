/*
 * Builds a settings screen whose buttons open the about and bouquet screens, log out, toggle a
 * stored player choice, switch between two stored menu themes, enter kids mode, and show an
 * account info dialog. onCreateView inflates the layout, reads per-identifier preferences into
 * fields and attaches every click listener. The listeners write SharedPreferences, fill static
 * lists in Constants from Retrofit callbacks, and often start another activity and then call
 * finishAffinity. The info dialog first runs a ping on a worker thread, then posts back to the
 * main looper to show its result. Several listeners reset Constants.verifpassSeting to "0" before
 * leaving the screen.
 */
package es.brivetor.pro.estv.Fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import es.brivetor.pro.estv.Activity.AboutActivity;
import es.brivetor.pro.estv.Activity.BouquetActivity;
import es.brivetor.pro.estv.Activity.LoginActivity;
import es.brivetor.pro.estv.Activity.MenuActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.Fav;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.Model.User;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.CatKids;
import es.brivetor.pro.estv.kids.NKidsCat;
import es.brivetor.pro.estv.oldtheme.MenuActivity2;
import es.brivetor.pro.estv.oldtheme.OldKatKids;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A simple {@link Fragment} subclass.
 */
public class Setting extends Fragment {

    private View mContentView;
    /**
     * Bundle keys that newInstance(String, String) writes and onCreate reads back into mParam1 and
     * mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These stay null when the fragment was created without arguments, because onCreate copies
     * them only when getArguments is non-null.
     */
    private String mParam1;
    private String mParam2;
    private ViewGroup container;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button theme;
    private Button logout;
    private Button Listbouque;
    private Button lecteur;
    SharedPreferences prefs;
    SharedPreferences mod;
    /**
     * Reassigned by the listeners: it holds the "Bouquet"+identifier file during the theme switch
     * and the "prefrences" file inside the kids callbacks.
     */
    SharedPreferences preferences;
    private Boolean isAppInstalled;
    private String code;
    private String code1;
    SharedPreferences preferpass1;
    /**
     * Opened on the "Theme"+identifier file in onCreateView. Clicking button2 reassigns it to the
     * "kidscode"+identifier file, and the player toggle reads "lec" through whichever file this
     * field holds at that moment.
     */
    SharedPreferences preferpass;
    User user;
    String ip = "";
    /**
     * Stored theme key. "" or "th1" selects the oldtheme-package screens (MenuActivity2,
     * OldKatKids). Any other value, and the code itself writes "th2", selects MenuActivity or
     * NKidsCat.
     */
    String th = "";
    /**
     * Stored player choice, "1" or "2". "" means it was never set, and the toggle treats it like
     * "1".
     */
    String lec = "";
    /**
     * Loading dialog that getid shows while the info request runs. Both the success path and the
     * failure path dismiss it.
     */
    AlertDialog alertDialog2 = null;
    private String identifiant = "";


    public Setting() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Setting.
     */
    public static Setting newInstance(String param1, String param2) {
        Setting fragment = new Setting();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static Setting newInstance() {
        // Creates the fragment with no arguments Bundle, so mParam1 and mParam2 stay null.
        return new Setting();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button buttonParam = (Button) getActivity().findViewById(R.id.btn_settings);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        prefs = getContext().getSharedPreferences("adult", Context.MODE_PRIVATE);
        String CurrentString = prefs.getString("adult", null);

        View v = inflater.inflate(R.layout.fragment_setting, null);
        this.button1 = (Button) v.findViewById(R.id.button1);
        this.button2 = (Button) v.findViewById(R.id.button2);
        this.button3 = (Button) v.findViewById(R.id.button3);
        this.theme = (Button) v.findViewById(R.id.them);
        this.logout = (Button) v.findViewById(R.id.logout);
        this.Listbouque = (Button) v.findViewById(R.id.ListBouque);
        this.lecteur = (Button) v.findViewById(R.id.changelecteur);
        // Declared final so the anonymous listeners can capture it. It hides the identifiant field
        // and names the per-user "Theme" preference file that the listeners write to.
        final String identifiant = Utils.getIdentifiant(getContext());
        preferpass = getContext().getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE);
        // Snapshot of the stored theme, player and pass values. The theme listener compares th,
        // and the kids listener's callback overwrites it with a fresh read.
        this.th = preferpass.getString("theme1", "");
        this.lec = preferpass.getString("lec", "");
        this.code1 = preferpass.getString("pass", "");
        // Opens the bouquet list without finishing anything, so back returns to this screen.
        Listbouque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), BouquetActivity.class);
                startActivity(intent);

            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive answer logs out. The dialog is cancelable, so back simply
                // closes it.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
                alertDialog.setCancelable(true);
                alertDialog.setMessage("volez vous confirme ?");
                alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // commit writes synchronously, so the emptied "code" is stored before the
                        // activity stack is finished and LoginActivity starts.
                        SharedPreferences pref = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editeur = pref.edit();
                        editeur.putString("code", "");
                        editeur.commit();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        getActivity().finishAffinity();
                        startActivity(intent);
                        // Reset after navigation starts. The static field outlives this fragment.
                        Constants.verifpassSeting = "0";


                    }
                }).setNegativeButton("Non", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //removes the dialog
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
        lecteur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-read on every click so consecutive clicks alternate rather than reusing the
                // value loaded in onCreateView.
                lec = preferpass.getString("lec", "");

                // Example: a stored "" or "1" becomes "2", and a stored "2" (or any other value)
                // becomes "1". The toast names the newly selected player.
                if (lec.equals("") || lec.equals("1")) {
                    SharedPreferences.Editor editor = getContext().getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE).edit();
                    editor.putString("lec", "2");
                    editor.apply();
                    editor.commit();
                    Toast.makeText(getContext(), "ExoPlayer", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor editor = getContext().getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE).edit();
                    editor.putString("lec", "1");
                    editor.apply();
                    editor.commit();
                    Toast.makeText(getContext(), "Ijk Player", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Log.e("theme", "th :" + th);
        theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the th field as loaded in onCreateView, or as last set by the kids
                // callback, not a fresh read. th "th2" takes this branch, stores "th1" and loads
                // categories. "" or "th1" goes to the else branch, which stores "th2".
                if (!th.equals("") && !th.equals("th1")) {

                    SharedPreferences.Editor editor = getContext().getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE).edit();
                    editor.putString("theme1", "th1");
                    editor.apply();
                    editor.commit();
                    Log.e("theme", "th 2 :" + th);
                    // Reset before the request is sent, so it is "0" whether or not the request
                    // succeeds.
                    Constants.verifpassSeting = "0";


                    // The bouquet file is keyed by the same identifier. If "chainBouquet" was
                    // never stored, the literal "chainBouquet" is sent as the request value.
                    final String chainBouquet = Utils.getIdentifiant(getActivity().getApplicationContext());
                    preferences = getActivity().getSharedPreferences("Bouquet" + chainBouquet, Context.MODE_PRIVATE);
                    Utils.prepareClient().create(ClientApi.class).getAllCategories2("catiptv2", preferences.getString("chainBouquet", "chainBouquet")).enqueue(new Callback<List<Categorie>>() {
                        @Override
                        public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {
                            // Any status other than 200, or a null or empty body, falls to the
                            // retry toast. The repeated list built below therefore always has at
                            // least one element.
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                // The raw list goes to CONSTCATEGORIES, and the 50-fold repeated
                                // copy goes to mDataIptv.
                                Constants.CONSTCATEGORIES = response.body();
                                // repeat the categories so the list can loop
                                final int REPEAT_COUNT = 50;
                                ArrayList<Categorie> musicData = new ArrayList<>();
                                int totalSwiperData = response.body().size() * REPEAT_COUNT;
                                int numberOfAllSwiperData = response.body().size();
                                // g steps through 0..size-1 and wraps to 0 after the last index.
                                // With 3 categories A, B, C the loop adds A,B,C,A,B,C,... for 150
                                // entries. With a single category the if never holds, and the else
                                // adds index 0 every time.
                                for (int i = 0, g = 0; i < totalSwiperData; i++) {
                                    if (g < numberOfAllSwiperData - 1) {
                                        musicData.add(response.body().get(g));
                                        g++;
                                    } else {
                                        musicData.add(response.body().get(g));
                                        g = 0;
                                    }
                                }
                                Constants.mDataIptv = musicData;

                                SharedPreferences pref = getActivity().getSharedPreferences("kids", Context.MODE_PRIVATE);
                                // A missing value or "no" means kids mode is off, and the oldtheme
                                // menu opens. Any other stored value, such as the "yes" written by
                                // button2's callback, loads kids categories first.
                                if (pref.getString("kids", null) == null || pref.getString("kids", null).equals("no")) {

                                    Intent menuintent = new Intent(getActivity(), MenuActivity2.class);
                                    Log.e("VerifActivity", "VerifActivity yes derc MenuActivity2");
                                    menuintent.putExtra("id", "iptv");

                                    // The new activity is started before finishAffinity closes the
                                    // current stack.
                                    startActivity(menuintent);
                                    getActivity().finishAffinity();

                                } else {
                                    Utils.prepareClient().create(ClientApi.class).getAllCatKids("cat_kids").enqueue(new Callback<List<CatKids>>() {
                                        @Override
                                        public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                                            Log.e("kidstest", "ok0");
                                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                                Log.e("kidstest", "ok1");
                                                // Same wrap-around as the category list: 2 kids
                                                // categories give A,B,A,B,... for 100 entries.
                                                final int REPEAT_COUNT = 50;
                                                ArrayList<CatKids> musicData = new ArrayList<>();
                                                int totalSwiperData = response.body().size() * REPEAT_COUNT;
                                                int numberOfAllSwiperData = response.body().size();
                                                for (int i = 0, g = 0; i < totalSwiperData; i++) {
                                                    Log.e("kidstest", "ok2");
                                                    if (g < numberOfAllSwiperData - 1) {
                                                        musicData.add(response.body().get(g));
                                                        g++;
                                                    } else {
                                                        musicData.add(response.body().get(g));
                                                        g = 0;
                                                    }

                                                }

                                                // Each repeated kids category becomes a Langage
                                                // built from its id as a string, its label, and its
                                                // image passed twice. The list replaces
                                                // Constants.mDataMovies before the kids screen
                                                // starts.
                                                ArrayList<Langage> langages = new ArrayList<>();
                                                for (int i = 0; i < musicData.size(); i++)
                                                    langages.add(new Langage(String.valueOf(musicData.get(i).getIdKids()), musicData.get(i).getLibelle(), musicData.get(i).getImage(), musicData.get(i).getImage()));
                                                Constants.mDataMovies = langages;
                                                Constants.modeKids = "kids";

                                                Log.e("kidstest", "ok4");

                                                preferences = getContext().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
                                                isAppInstalled = preferences.getBoolean("isAppInstalled", false);
                                                code = preferences.getString("code", "code");
                                                preferences.getString("adult", "");
                                                getActivity().getSharedPreferences("kids", Context.MODE_PRIVATE);
                                                // Opens the oldtheme kids category screen, passes
                                                // the expiry from Constants.fin, and finishes the
                                                // current stack.
                                                Intent intent = new Intent(getActivity(), OldKatKids.class);
                                                intent.putExtra("id", "kids");
                                                intent.putExtra("expire", Constants.fin);
                                                startActivity(intent);
                                                Log.e("VerifActivity", "VerifActivity yes derc nkids");
                                                getActivity().finishAffinity();

                                            } else {
                                                Log.e("kidstest", "err");
                                                Toast.makeText(getActivity().getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                                Log.d("kidstest", "err2");

                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<List<CatKids>> call, Throwable t) {
                                            Log.e("kidstest", "err2");
                                            Toast.makeText(getActivity().getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            } else {

                                // Reached after "theme1" was already stored as "th1", so the
                                // stored theme changes even though the screen stays on settings.
                                Toast.makeText(getActivity().getApplicationContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();


                            }
                        }

                        @Override
                        public void onFailure(Call<List<Categorie>> call, Throwable t) {
                            Toast.makeText(getActivity().getApplicationContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {

                    // th was "" or "th1": this stores "th2" and opens MenuActivity directly, with
                    // no network request.
                    SharedPreferences.Editor editor = getContext().getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE).edit();
                    editor.putString("theme1", "th2");
                    editor.apply();
                    editor.commit();
                    Log.e("theme", "th 1 :" + th);
                    Intent intent = new Intent(getActivity(), MenuActivity.class);
                    intent.putExtra("id", "iptv");
                    startActivity(intent);
                    getActivity().finishAffinity();
                    Constants.verifpassSeting = "0";

                }

            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Opens AboutActivity on top of this screen. The stack is kept.
                startActivity(new Intent(getActivity(), AboutActivity.class));

                Constants.verifpassSeting = "0";
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String identifiant = Utils.getIdentifiant(getActivity());
                // From here on preferpass points at the "kidscode"+identifier file.
                // isAppInstalled, code and code1 are read from that file.
                preferpass = getActivity().getSharedPreferences("kidscode" + identifiant, Context.MODE_PRIVATE);
                isAppInstalled = preferpass.getBoolean("isAppInstalled", false);
                code = preferpass.getString("code", "");
                code1 = preferpass.getString("pass", "");

                // Reset before the request, so it is "0" even if loading kids categories fails.
                Constants.verifpassSeting = "0";

                Log.d("kidstest", "pass");

                Utils.prepareClient().create(ClientApi.class).getAllCatKids("cat_kids").enqueue(new Callback<List<CatKids>>() {
                    @Override
                    public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                        Log.e("kidstest", "ok0");
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            Log.e("kidstest", "ok1");
                            final int REPEAT_COUNT = 50;
                            ArrayList<CatKids> musicData = new ArrayList<>();
                            int totalSwiperData = response.body().size() * REPEAT_COUNT;
                            int numberOfAllSwiperData = response.body().size();
                            // Wrap-around as above: with 4 kids categories g runs 0,1,2,3,0,...
                            // for 200 entries, and the Langage list below has the same 200.
                            for (int i = 0, g = 0; i < totalSwiperData; i++) {
                                Log.e("kidstest", "ok2");
                                if (g < numberOfAllSwiperData - 1) {
                                    musicData.add(response.body().get(g));
                                    g++;
                                } else {
                                    musicData.add(response.body().get(g));
                                    g = 0;
                                }

                            }

                            ArrayList<Langage> langages = new ArrayList<>();
                            for (int i = 0; i < musicData.size(); i++)
                                langages.add(new Langage(String.valueOf(musicData.get(i).getIdKids()), musicData.get(i).getLibelle(), musicData.get(i).getImage(), musicData.get(i).getImage()));
                            Constants.mDataMovies = langages;
                            Constants.modeKids = "kids";

                            Log.e("kidstest", "ok4");

                            preferences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
                            isAppInstalled = preferences.getBoolean("isAppInstalled", false);
                            code = preferences.getString("code", "code");

                            // Reads the theme fresh from the "Theme" file into th, so a later
                            // theme-button click in this fragment uses this value.
                            preferpass1 = getActivity().getSharedPreferences("Theme" + identifiant, Context.MODE_PRIVATE);
                            th = preferpass1.getString("theme1", "");


                            preferences.getString("adult", "");
                            Log.e("preferences.getString()", String.valueOf(isAppInstalled));
                            Log.e("preferences.getString()", String.valueOf(code));


                            getActivity().getSharedPreferences("kids", Context.MODE_PRIVATE);
                            SharedPreferences timer = getActivity().getSharedPreferences("kids",
                                    Context.MODE_PRIVATE);
                            SharedPreferences.Editor editorTimer = timer.edit();
                            // Stores kids mode as "yes" with apply. The theme switch reads this
                            // key to choose its kids path.
                            editorTimer.putString("kids", "yes");
                            editorTimer.apply();
                            // Same rule as the th field: "" or "th1" opens OldKatKids, and
                            // anything else opens NKidsCat. In both cases CLEAR_TOP is set and the
                            // current stack is finished.
                            if (th.equals("") || th.equals("th1")) {

                                Intent intent = new Intent(getActivity(), OldKatKids.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finishAffinity();
                            } else {

                                Intent intent = new Intent(getActivity(), NKidsCat.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finishAffinity();
                            }


                        } else {
                            Log.e("kidstest", "err");
                            Toast.makeText(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();
                            Log.d("kidstest", "err2");

                        }
                    }

                    @Override
                    public void onFailure(Call<List<CatKids>> call, Throwable t) {
                        Log.e("kidstest", "err2");
                        Toast.makeText(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.verifinternet) + "/n", Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the account info dialog.
                getid();
            }
        });
        return v;
    }

    /**
     * Not an override, since Fragment declares no onBackPressed, so it runs only when something
     * calls it explicitly. It resets verifpassSeting and asks for confirmation before quitting.
     */
    public void onBackPressed() {

        Constants.verifpassSeting = "0";
        displayClosingDialog();

    }

    void displayClosingDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Voulez-vous quitter ?");
        alertDialog.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // finishAffinity closes the activity stack, then System.exit(0) ends the process.
                getActivity().finishAffinity();
                System.exit(0);
                getActivity().finish();

            }
        }).setNegativeButton("Non", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //removes the dialog
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }


    public String runAsRoot3() {
        String finalOutput = "00";
        try {
            Runtime.getRuntime().exec("mkdir /sdcard/switch_rh");
            Process process = Runtime.getRuntime().exec("wget  http://downloads.example/esiptvpro.apk");

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int read;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            while ((read = reader.read(buffer)) > 0) {

                output.append(buffer, 0, read);
            }
            reader.close();
            // Waits for the command to finish.
            process.waitFor();
            finalOutput = output.toString();


        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return (finalOutput);
    }

    /**
     * Runs a two-packet ping to a fixed host and returns the time text parsed from its output, or
     * "00". Reading the output and waitFor both block until ping exits, which is why getid calls
     * this from a worker thread.
     */
    public String runAsRoot2() {
        String finalOutput = "00";
        try {
            Process process = Runtime.getRuntime().exec("ping -c  2 ping.example ");

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            int read;
            char[] buffer = new char[4096];
            StringBuffer output = new StringBuffer();
            // read returns -1 at end of stream, which ends the loop, so the whole output is
            // collected before parsing.
            while ((read = reader.read(buffer)) > 0) {
                Log.e("output", output + ";)");
                output.append(buffer, 0, read);
            }
            reader.close();
            // Waits for the command to finish.
            process.waitFor();
            finalOutput = output.toString();
            String a = "00";
            try {
                // the round-trip time follows the sixth '=' of the ping output
                String[] data = finalOutput.split("=");
                // Example: if the text after the sixth '=' is "12.3 ms", splitting on spaces
                // yields "12.3". With fewer than six '=' signs data[6] throws, and the catch
                // leaves a unchanged.
                String[] data1 = data[6].split(" ");
                a = data1[0];
            } catch (Exception e) {
                // keeps "00" when the output has no time
            }

            finalOutput = a;


        } catch (IOException e) {
            // IOException from exec and InterruptedException from waitFor are rethrown unchecked,
            // so callers handle no checked exception.
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        return (finalOutput);
    }

    public void close(AlertDialog alertDialog) {
        // The info dialog's close button passes the alertDialog field, which already holds that
        // dialog by the time the button can be clicked.
        alertDialog.dismiss();
    }

    /**
     * Info dialog built in getid, assigned just before it is shown.
     */
    AlertDialog alertDialog;

    Call<Fav> gettime2(int id) {
        // Builds a new OkHttp and Retrofit client on every call, logging full request and response
        // bodies. The base URL comes from Constants.CATEGORIES_BASE_URL1. The returned Call has
        // not run yet; getid enqueues it.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(logging);

        return new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build()
                .create(ClientApi.class).epg2("ip",id);
    }


    private void getid() {

        // Shows a loading dialog with centred text, requests the account message, then pings and
        // shows the info dialog. A missing body or a failed request only closes the loader.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.myDialog));
        builder.setMessage(getActivity().getApplicationContext().getString(R.string.loadmsg));

        alertDialog2 = builder.create();
        alertDialog2.show();

        ((TextView) alertDialog2.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);

        // Passes "ip" and id 0 to epg2. The response's message becomes the ip line of the info
        // dialog.
        gettime2(0).enqueue(new Callback<Fav>() {

            @Override
            public void onResponse(Call<Fav> call, Response<Fav> response) {
                if (response.body() == null) {
                    // A null body is handed to onFailure with a null Throwable. onFailure never
                    // reads the Throwable, so both cases close the loader the same way.
                    onFailure(call, null);
                    return;
                }
                ip = response.body().getMessage();
                // ping blocks until it exits, so it runs on a thread of its own, and the dialog
                // follows on the main thread while the settings are still shown.
                new Thread(() -> {
                    final String ping = runAsRoot2();
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // If the fragment was detached while ping ran, getContext returns null and
                        // the info dialog is not built.
                        if (getContext() == null) return;
                        AlertDialog.Builder infoBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.myDialog));
                        infoBuilder.setTitle("ESIPTV + v1.9.1");
                        // The ping's time, "00" when none can be parsed.
                        infoBuilder.setMessage(getContext().getString(R.string.mac) + ":" + Utils.getIdentifiant(getContext()) + "    \n" + getContext().getString(R.string.Creation) + ":" + Constants.add + "    \n" + getContext().getString(R.string.Expiration) + Constants.fin + "    \nip: " + ip + "\n" + "Ping server: " + ping + " ms");
                        infoBuilder.setPositiveButton(getString(R.string.close), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                close(alertDialog);
                            }
                        });

                        // Assigned before show so the close button dismisses this dialog. The
                        // loader is dismissed first so the two are never shown together.
                        alertDialog = infoBuilder.create();
                        alertDialog2.dismiss();
                        alertDialog2.cancel();
                        alertDialog.show();
                    });
                }).start();
            }

            @Override
            public void onFailure(Call<Fav> call, Throwable t) {
                // Only the loader is closed on this path; no info dialog is shown.
                alertDialog2.dismiss();
                alertDialog2.cancel();


                ip = "0.0.0.0";
            }
        });

    }
}

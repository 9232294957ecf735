/*
 * Shows a grid of categories fetched from the API and opens content for the one tapped. onCreate
 * binds the grid, reads the stored access code and requests the categories; a non-empty reply
 * fills the grid through CatAdapter and only then attaches the click listener. A tap on an item
 * labelled Movies, SERIES or Channels sends a second request with the code, leaves the reply list
 * in a static Constants field and starts the matching activity. The back key and back press open a
 * quit dialog, the quit button opens Quitkids, and key presses build or reset Constants.adult.
 */
package es.brivetor.pro.estv.oldtheme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brivetor.pro.estv.Activity.OldChannelActivity;
import es.brivetor.pro.estv.Activity.Quitkids;
import es.brivetor.pro.estv.Adapter.CatAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.KidsShow.OLOverlapFragmentSeriekids;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.Model.Fav;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
import es.brivetor.pro.estv.NSeries.ModelListSeries;
import es.brivetor.pro.estv.NSeries.NListSeries;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.kids.CatKids;
import es.brivetor.pro.estv.kids.NKidsCat;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OldKatKids extends AppCompatActivity {

    @BindView(R.id.gridViewS)
    GridView grid;
    /**
     * Access code read from the "prefrences" store in oledthkidsView1 and sent with every category
     * request. It holds the literal "code" when nothing is stored.
     */
    String code;
  CatAdapter adapter;
    /**
     * Last tapped grid item. The reply handlers read this field when they run, not when the tap
     * happened, so if a second tap lands before the first reply, that reply uses the second item's
     * image and id.
     */
    CatKids cat = new CatKids();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_kat_kids);
        // Must follow setContentView, because ButterKnife.bind looks up gridViewS in the inflated
        // layout and throws if it is absent.
        oledthkidsView1();
        enterFullScreen();

        Button quit1 = (Button) findViewById(R.id.quit1 );
        quit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSharedPreferences("kids", Context.MODE_PRIVATE);
                Log.e("quit mod", "yes1");
                // Starts Quitkids without finishing this activity, so this screen stays on the
                // back stack beneath it.
                Intent intent = new Intent(getApplicationContext(), Quitkids.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Fetches the same category list as oledthkidsView1 but, on a non-empty reply, expands it by
     * repetition into Langage entries in Constants.mDataMovies. It then sets Constants.modeKids to
     * "kids" and shows CatFragment in oldfragment_content. A non-200, null or empty reply only
     * shows a toast.
     */
    private void oledthkidsView(){
        ClientApi apii_i = Utils.prepareClient().create(ClientApi.class);
        Call<List<CatKids>> call = apii_i.getAllCatKids("cat_kids");
        call.enqueue(new Callback<List<CatKids>>() {
            @Override
            public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    // repeat the categories 50 times in a row
                    int number = response.body().size() * 50;
                    int n = response.body().size();
                    int j = 0;
                    List<CatKids>  c_array = new ArrayList<>();
                    // With 3 categories A, B, C, number is 150 and the loop yields A, B, C, A, B, C,
                    // … ending on C, because j wraps to 0 after the last index.
                    for (int i = 0; i < number; i++) {
                        // n is at least 1 here because an empty body was rejected above.
                        if (j < n-1) {
                            c_array.add(response.body().get(j)) ;
                            j++;
                        } else {
                            c_array.add(response.body().get(j)) ;
                            j = 0;
                        }
                    }
                    // Each repeated entry becomes one Langage, with the numeric id turned into a
                    // string and the image passed for both image slots. Three categories therefore
                    // give 150 entries.
                    ArrayList<Langage> mDataSerii = new ArrayList<>();
                    for (int i = 0; i < c_array.size(); i++) {
                        Log.e("Langage lan", c_array.get(i).getIdKids() + "");
                        Log.e("Langage lan  Nom :", c_array.get(i).getLibelle() + "\n");
                        Log.e("Langage lan  image :", c_array.get(i).getImage() + "\n");
                        Log.e("Langage lan  image1 :", c_array.get(i).getImage() + "\n");
                        mDataSerii.add(new Langage("" + c_array.get(i).getIdKids(), c_array.get(i).getLibelle(), c_array.get(i).getImage(), c_array.get(i).getImage()));
                    }
                    Constants.mDataMovies = mDataSerii;

                    Constants.modeKids = "kids";
                    FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                    ft1.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

                    ft1.replace(R.id.oldfragment_content, CatFragment.newInstance(), "VLC_MODE");
                    // commitAllowingStateLoss lets the transaction go through even when the reply
                    // arrives after the activity has saved its state, where commit() would throw
                    // IllegalStateException.
                    ft1.commitAllowingStateLoss();

                } else {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet)+
                            "o1"+"/n", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<CatKids>> call, Throwable t) {
                Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.verifinternet)+
                        "o2"+"/n", Toast.LENGTH_LONG).show();

            }
        });
    }
    /**
     * Binds the views, reads the code and requests the categories. The item click listener is
     * attached only inside a successful reply, so taps before the list arrives, or after a failed
     * request, do nothing.
     */
    private void oledthkidsView1(){
        ButterKnife.bind(this);
        SharedPreferences preferences =getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = preferences.getString("code", "code");

        grid.setFocusable(false);
        grid.setFocusableInTouchMode(true);
        grid.requestFocus();
        ClientApi apii_i = Utils.prepareClient().create(ClientApi.class);
        Call<List<CatKids>> call = apii_i.getAllCatKids("cat_kids");
        call.enqueue(new Callback<List<CatKids>>() {
            @Override
            public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    // The position the click handler receives is looked up in this adapter, which
                    // is built from the reply list.
                    adapter = new CatAdapter(OldKatKids.this, response.body());
                    grid.setAdapter(adapter);
                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            cat = adapter.getItem(position);

                            // Labels are compared exactly and case-sensitively against "Movies",
                            // "SERIES" and "Channels". Any other label makes the tap do nothing.
                            if (cat.getLibelle().equals("Movies")) {
                                ClientApi apii = Utils.prepareClient().create(ClientApi.class);
                                Call<List<ModelListMovies>> call = apii.getAllCategoryLangueVOD("movieskids",9, code);
                                call.enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            Intent intent = new Intent(OldKatKids.this, NListMovies.class);
                                            Log.d("tracer88 ",response.body().get(0).getUrl());
                                            Log.d("tracer88 ",code);
                                            // The movie list is handed over through the static
                                            // Constants.NListMovies rather than the intent, which
                                            // carries no extras here.
                                            Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();

                                            OLOverlapFragmentSeriekids.newInstance(cat.getImage(),  String.valueOf(cat.getIdKids()));

                                            // If the activity cannot be started, the exception
                                            // message is shown as a toast instead of being
                                            // propagated.
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(OldKatKids.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(OldKatKids.this, "Please Verify your internet connexion o5", Toast.LENGTH_LONG).show();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                        Toast.makeText(OldKatKids.this, "Please Verify your internet connexion o6", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else if (cat.getLibelle().equals("SERIES")) {
                                ClientApi apii = Utils.prepareClient().create(ClientApi.class);
                                Call<List<ModelListSeries>> call = apii.getAllCategoryLangueSerie2("nserieskids",7, code);
                                call.enqueue(new Callback<List<ModelListSeries>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                                        // The size is logged whenever a body exists, even for a
                                        // reply that the check below then rejects.
                                        if (response.body() != null) {
                                            Log.e("serie ", response.body().size() + ": 1" + "\n");
                                        }

                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                            Log.e("serie ", response.body().size() + ":" + "\n");

                                            Intent intent = new Intent(OldKatKids.this, NListSeries.class);
                                            // catid carries the int id of the tapped category. The
                                            // series list itself goes through
                                            // Constants.NDataSeries.
                                            intent.putExtra("catid",cat.getIdKids());
                                            Bundle bundle = new Bundle();

                                            Log.d("tracer88 ",code);
                                            Constants.NDataSeries = (ArrayList<ModelListSeries>) response.body();
                                            Log.e("ConstantmDataCatMovies ", Constants.mDataMovies.size() + ": 1" + "\n");

                                            OLOverlapFragmentSeriekids.newInstance(cat.getImage(),  String.valueOf(cat.getIdKids()));
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(OldKatKids.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(OldKatKids.this, "Please Verify your internet connexion o6", Toast.LENGTH_LONG).show();
                                        }

                                    }

                                    @Override
                                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                                        Toast.makeText(OldKatKids.this, "Please Verify your internet connexion o7", Toast.LENGTH_LONG).show();
                                    }
                                });
                            } else if (cat.getLibelle().equals("Channels")) {

                                ClientApi apii = Utils.prepareClient().create(ClientApi.class);
                                Call<ArrayList<Chaine>> call1 = apii.getAllCategoryChannels("iptv", 35, code);
                                call1.enqueue(new Callback<ArrayList<Chaine>>() {
                                    @Override
                                    public void onResponse(Call<ArrayList<Chaine>> call1, Response<ArrayList<Chaine>> response1) {

                                        // Same acceptance rule as the other branches: status 200
                                        // with a non-empty list. Anything else shows a short
                                        // toast.
                                        if (response1.code() == 200 && response1.body() != null && !response1.body().isEmpty()) {
                                            Constants.oldDataChaine = response1.body();
                                            Bundle bundle = new Bundle();
                                            Intent intent = new Intent(OldKatKids.this, OldChannelActivity.class);
                                            // Only the first channel's URL and id go into the
                                            // intent. The full list is left in
                                            // Constants.oldDataChaine.
                                            intent.putExtra("url", response1.body().get(0).getUrlChaine());
                                            intent.putExtra("idchaine", String.valueOf(response1.body().get(0).getIdChaine()));
                                            // The grid position is reduced modulo the size of
                                            // Constants.CONSTCATEGORIES; for example, position 7
                                            // with 3 entries sends 1.
                                            intent.putExtra("position", position % Constants.CONSTCATEGORIES.size());

                                            OLOverlapFragmentSeriekids.newInstance(cat.getImage(),  String.valueOf(cat.getIdKids()));
                                            startActivity(intent);

                                        } else {

                                            Toast.makeText(OldKatKids.this, "Please Verify your internet connxion and retry2", Toast.LENGTH_SHORT).show();

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ArrayList<Chaine>> call1, Throwable t) {
                                        Toast.makeText(OldKatKids.this, "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
                } else {
                    Toast.makeText(OldKatKids.this, "Please Verify your internet connexion1", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<CatKids>> call, Throwable t) {
                Toast.makeText(OldKatKids.this, "Please Verify your internet connexion2", Toast.LENGTH_LONG).show();

            }
        });
    }


    public void close(AlertDialog d) {
        d.dismiss();
    }

    /**
     * Hides the status bar, locks the screen to landscape and keeps it on while this window is
     * shown.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    /**
     * Builds a new OkHttp client that logs full request and response bodies, plus a Retrofit
     * instance with Gson conversion, on every call. It then returns the epg2 call for "ip" and the
     * given id without sending it, so the caller must enqueue or execute it.
     */
    Call<Fav> gettime2(int id) {
        //http request
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        ClientApi requestInterface = retrofit.create(ClientApi.class);
        return requestInterface.epg2("ip", id);
    }

    /**
     * Only keys 1 and 2 append digits, and MENU appends "1" just as key 1 does. Starting from "",
     * the keys 1, MENU, 2 give "112", and a following 3 resets it to "". Back leaves the code as
     * it is and opens the quit dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // digit keys build up the adult code, any other key resets it
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            displayClosingDialog();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            Constants.adult = Constants.adult + "1";
        } else if (keyCode == KeyEvent.KEYCODE_1) {
            Constants.adult = Constants.adult + "1";
        } else if (keyCode == KeyEvent.KEYCODE_2) {
            Constants.adult = Constants.adult + "2";
        } else {
            Constants.adult = "";
        }
        // Returns false for every key, so none is reported as consumed by this handler.
        return false;
    }

    @Override
    public void onBackPressed() {
        displayClosingDialog();
    }

    /**
     * The dialog can be cancelled. "Non" only dismisses it and leaves this activity as it was.
     */
    void displayClosingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OldKatKids.this, R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(true);
        builder.setMessage("Voulez-vous quitter ?");
        builder.setPositiveButton("Oui",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // System.exit(0) ends the process as soon as "Oui" is tapped.
                        System.exit(0);
                        Intent intent = new Intent(getApplicationContext(), NKidsCat.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        OldKatKids.this.finishAffinity();
                    }
                });
        builder.setNegativeButton("Non",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }
}

/*
 * Shows a filterable, sortable grid of movies in landscape fullscreen and opens NDetailsMovies for
 * the clicked one. The grid's data is the shared list Constants.NListMovies wrapped in
 * NAdapterMovies. A text field, a year spinner and a sort spinner each call adapter methods to
 * narrow or reorder it. The spinner labels come from asynchronous Retrofit requests built by
 * prepareYearLabels and prepareSortLabels, so the spinners get their selection listeners only
 * after those responses arrive. Grid focus toggles a highlight row inside the views held in
 * Constants.fview and Constants.sview, and touching the grid turns that handling off through
 * Constants.verifscreen.
 */
package es.brivetor.pro.estv.NMovies;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Fav;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NListMovies extends AppCompatActivity {
    public static final int EXTRA_REVEAL_CENTER_PADDING = 40;
    private View mContentView;
    @BindView(R.id.gridlistmovies)
    GridView recyclerView;
    NAdapterMovies adapter;
    /**
     * After onCreate this is the same list instance as Constants.NListMovies; the click handler
     * and the sort calls read it by position.
     */
    ArrayList<ModelListMovies>films = new ArrayList<>();
    @BindView(R.id.myFiltermovies)
    EditText edit;
    @BindView(R.id.f1)
    FrameLayout f1;
    Boolean isSerie;


    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    /**
     * Hides the status bar, forces landscape and keeps the screen on while this window is visible.
     */
    private void enterFullScreen()
    {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_nlist_movies);
        ButterKnife.bind(this);
        enterFullScreen();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A touch on the grid clears Constants.verifscreen, which switches off the grid's focus
        // listener set up below.
        recyclerView.setOnTouchListener(handleTouch);
        // fview and sview are cleared here and read by the focus listener, but this class never
        // assigns them.
        Constants.fview=null;
        Constants.sview=null;



        // films and the adapter are given the same list instance taken from Constants.
        films = Constants.NListMovies;
        adapter = new NAdapterMovies(getApplicationContext(), films);

        recyclerView.setAdapter(adapter);

        final Spinner spinner = (Spinner) findViewById(R.id.spinner1);
        // The year labels come from the server; the response callback builds the spinner's adapter
        // and its selection listener.
        Call<List<Fav>> call = prepareYearLabels();
        call.enqueue(new Callback<List<Fav>>() {
                         @Override
                         public void onResponse(Call<List<Fav>> call, Response<List<Fav>> response) {
                             // A null body leaves the year spinner with no adapter and no
                             // listener.
                             if (response.body() == null) return;
                             List<String> spinnerArray =  new ArrayList<String>();
                             for (int i = 0; i < response.body().size(); i++) {
                                 spinnerArray.add(response.body().get(i).getMessage());
                             }

                             ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                     getApplicationContext(),android.R.layout.simple_spinner_item, spinnerArray);
                             spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                             spinner.setAdapter(spinnerArrayAdapter);

                             spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                 public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {

                                     // The label "Année" means no year filter and passes an empty
                                     // string to filter2; any other label is passed on as the year
                                     // text.
                                     if (!spinner.getSelectedItem().toString().equals("Année"))
                                     adapter.filter2(spinner.getSelectedItem().toString());
                                     else adapter.filter2("");

                                 }

                                 @Override
                                 public void onNothingSelected(AdapterView<?> parent) {

                                 }
                             });


                         }



                         @Override
                         public void onFailure(Call<List<Fav>> call, Throwable e) {
                             Log.d("488fff", String.valueOf(e.getMessage()));
                         }
                     }
        );
        final Spinner spinner2 = (Spinner) findViewById(R.id.spinner2);
        Call<List<Fav>> call2 = prepareSortLabels();
        call2.enqueue(new Callback<List<Fav>>() {
                          @Override
                          public void onResponse(Call<List<Fav>> call2, Response<List<Fav>> response) {
                              // A failure while reading the body is swallowed, so the sort spinner
                              // still gets an adapter holding whatever labels were added before
                              // it, possibly none.
                              List<String> spinnerArray =  new ArrayList<String>();
                              try {

                                  for (int i = 0; i < response.body().size(); i++) {
                                      spinnerArray.add(response.body().get(i).getMessage());
                                  }
                              }
                              catch (Exception e)
                              {
                              }
                              ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                                      getApplicationContext(),android.R.layout.simple_spinner_item, spinnerArray);
                              spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                              spinner2.setAdapter(spinnerArrayAdapter);

                              spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                  public void onItemSelected(AdapterView<?> parent, View arg1, int position, long id) {

                                      // "Tri Par Date" and any unknown label call filter2 with an
                                      // empty string, "Date Ascendant" calls triAnne and "Date
                                      // Descendant" calls aucun, the last two with the films list.
                                      if (spinner2.getSelectedItem().toString().equals("Tri Par Date"))
                                            adapter.filter2("");
                                      else
                                      if (spinner2.getSelectedItem().toString().equals("Date Ascendant"))
                                          adapter.triAnne(films);
                                        else
                                   if (spinner2.getSelectedItem().toString().equals("Date Descendant"))
                                          adapter.aucun(films);

                                    else adapter.filter2("");



                                  }

                                  @Override
                                  public void onNothingSelected(AdapterView<?> parent) {

                                  }
                              });


                          }



                          @Override
                          public void onFailure(Call<List<Fav>> call2, Throwable e) {
                              Log.d("488fff", String.valueOf(e.getMessage()));
                          }
                      }
        );


        // The grid takes focus with the first item selected and checked, so remote navigation
        // starts at the top.
        recyclerView.setTextFilterEnabled(true);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setSelected(true);
        recyclerView.setSelection(0);
        recyclerView.setItemChecked(0,true);
        // These extras keys must match the ones NDetailsMovies reads: poster path, title, rating
        // string, release date, numeric id2 and stream url, all taken from films at the clicked
        // position.
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NListMovies.this, NDetailsMovies.class);
                intent.putExtra("moviesaffiche1",  films.get(position).getImage());
                intent.putExtra("titlemovies1",films.get(position).getNom());
                intent.putExtra("ratingmovies1",films.get(position).getRiting());
                intent.putExtra("releasemovies1",films.get(position).getSortie());
                intent.putExtra("id2",films.get(position).getId());
                intent.putExtra("url",films.get(position).getUrl());
               Log.d("488fffvv",String.valueOf(films.get(position).getId()));
                startActivity(intent);
            }
        });


        // Acts only while Constants.verifscreen is true. Gaining focus reselects the first item
        // and shows linearlistmovies inside Constants.fview. Losing focus hides that row in sview
        // when it is set and in fview, then clears sview.
        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(Constants.verifscreen) {
                    if (hasFocus) {
                        recyclerView.setFocusable(true);
                        recyclerView.setFocusableInTouchMode(true);
                        recyclerView.requestFocus();
                        recyclerView.setSelected(true);
                        recyclerView.setSelection(0);
                        recyclerView.setItemChecked(0, true);
                        Constants.fview.findViewById(R.id.linearlistmovies).setVisibility(View.VISIBLE);

                    } else {

                        if(Constants.sview!= null)
                            Constants.sview.findViewById(R.id.linearlistmovies).setVisibility(View.INVISIBLE);
                        Constants.fview.findViewById(R.id.linearlistmovies).setVisibility(View.INVISIBLE);
                        Constants.sview = null;

                    }
                }
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // The query is lowercased with the default locale before adapter.filter, so for
                // example "Matrix" is filtered as "matrix".
                String text = edit.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

    }

    /**
     * Builds a fresh logging OkHttp client and Retrofit instance on each call, against the same
     * webservice base as the details screen. It returns the unexecuted annee request with the
     * "annee" argument, which onCreate enqueues to fill the year spinner.
     */
    Call<List<Fav>> prepareYearLabels() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build());
        Retrofit retrofit = builder.build();
        ClientApi client = retrofit.create(ClientApi.class);
        return client.annee("annee");
    }
    /**
     * Requests the sort labels for the second spinner; it differs from prepareYearLabels only in
     * the "tri" argument.
     */
    Call<List<Fav>> prepareSortLabels() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build());
        Retrofit retrofit = builder.build();
        ClientApi client = retrofit.create(ClientApi.class);
        return client.annee("tri");
    }

    /**
     * Returns false so the grid still handles the touch normally; the only effect is clearing
     * verifscreen.
     */
    private View.OnTouchListener handleTouch =
            new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Constants.verifscreen =false;

                    return false;
                }
            };


}

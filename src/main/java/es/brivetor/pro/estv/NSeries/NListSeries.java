/*
 * Shows series in a grid, lets the user narrow the grid with a search box and two spinners filled
 * from the server, and opens NDetailsSeries for a tapped tile. The grid's NAdapterSeries wraps
 * Constants.NDataSeries, the same list object held in both series and films, and the click handler
 * reads films by position. The year and sort spinners get their labels from the "annee" and "tri"
 * queries built by prepareYearLabels and prepareSortLabels, and gain their listeners only once a
 * reply arrives. When Constants.verifscreen is set, the search box's focus listener also hides and
 * shows shared views held in Constants.
 */
package es.brivetor.pro.estv.NSeries;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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

public class NListSeries extends AppCompatActivity {
    @BindView(R.id.gridlistseries) GridView recyclerView;
    NAdapterSeries adapter;
    ArrayList<ModelListSeries> series = new ArrayList<>();
    String code;

    public static final int EXTRA_REVEAL_CENTER_PADDING = 40;
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {

            // Hide the status and navigation bars
            mContentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    @BindView(R.id.myFilterseries) EditText edit;

    ArrayList<ModelListSeries> films = new ArrayList<>();
    Boolean isSerie;
 private View mContentView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nlist_series);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        enterFullScreen();
        // Clears the shared views in Constants on each creation; the focus listener checks sview
        // for null and guards fview with a catch.
        Constants.fview= null;
        Constants.sview= null;

        series = Constants.NDataSeries;

        code = getSharedPreferences("prefrences", MODE_PRIVATE).getString("code", "code");


        // films is the same list object as series and Constants.NDataSeries, so the adapter, the
        // click handler and the sort calls all share it.
        films = Constants.NDataSeries;

        adapter = new NAdapterSeries(getApplicationContext(), films);

        recyclerView.setAdapter(adapter);


        Spinner spinner1 = (Spinner) findViewById(R.id.spinner1s);
        // Year values come from the "annee" query, one spinner entry per Fav message. A reply
        // without a body (an error status) leaves the spinner empty.
        prepareYearLabels().enqueue(new Callback<List<Fav>>() {
            @Override
            public void onResponse(Call<List<Fav>> call, final Response<List<Fav>> response) {
                if (response.body() == null) return;
                List<String> yearLabels = new ArrayList<>();
                for (int i = 0; i < response.body().size(); i++) {

                    yearLabels.add(response.body().get(i).getMessage());

                }
                ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, yearLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner1.setAdapter(adapter);



                // The listener is attached only after the labels arrive. Setting the adapter makes
                // the spinner select its first entry, which runs this listener once.
                spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {


                        // The "Année" label clears the year filter with an empty string; any other
                        // label is passed to filter2 as the year.
                        if (!spinner1.getSelectedItem().toString().equals("Année")) {

                            NListSeries.this.adapter.filter2(spinner1.getSelectedItem().toString());

                        } else {
                            NListSeries.this.adapter.filter2("");
                        }


                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                        return;
                    }
                });

            }


            @Override
            public void onFailure(Call<List<Fav>> call, Throwable t) {
                Log.d("488fff", String.valueOf(t.getMessage()));
            }

        });



        Spinner spinner2 = (Spinner) findViewById(R.id.spinner2s);
        prepareSortLabels().enqueue(new Callback<List<Fav>>() {
            @Override
            public void onResponse(Call<List<Fav>> call, final Response<List<Fav>> response) {
                // A reply without a body leaves the sort spinner empty and without a listener.
                if (response.body() == null) return;
                List<String> sortLabels = new ArrayList<>();
                for (int i = 0; i < response.body().size(); i++) {

                    sortLabels.add(response.body().get(i).getMessage());

                }
                ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, sortLabels);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner2.setAdapter(adapter);

                spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {


                        // Labels come from the server and must match these texts exactly. "Tri Par
                        // Date" and any unknown label clear the filter with filter2(""), while the
                        // two date orders pass films to triAnne or aucun.
                        if (spinner2.getSelectedItem().toString().equals("Tri Par Date")) {

                            NListSeries.this.adapter.filter2("");

                        } else if (spinner2.getSelectedItem().toString().equals("Date Ascendant")) {
                            NListSeries.this.adapter.triAnne(films);

                        }
                        else if (spinner2.getSelectedItem().toString().equals("Date Descendant")) {
                            NListSeries.this.adapter.aucun(films);

                        }
                        else {
                            NListSeries.this.adapter.filter2("");
                        }


                    }

                    public void onNothingSelected(AdapterView<?> adapterView) {
                        return;
                    }
                });

            }


            @Override
            public void onFailure(Call<List<Fav>> call, Throwable t) {
                Log.d("488fff", String.valueOf(t.getMessage()));
            }

        });


        // Gives the grid focus with its first cell selected and checked, so key navigation starts
        // at the first tile; the focus listener repeats these steps when the search box loses
        // focus.
        recyclerView.setTextFilterEnabled(true);
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setSelected(true);
        recyclerView.setSelection(0);
        recyclerView.setItemChecked(0, true);
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes films, the shared full list. NDetailsSeries reads every extra with
            // getString, so each value must be put as a String, and ratingseries1 must be non-null
            // there because it is compared with equals.
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                        Intent intent = new Intent(NListSeries.this, NDetailsSeries.class);
                        intent.putExtra("descseries1", films.get(position).getDiscription());
                        // The id becomes a String because NDetailsSeries reads it with getString
                        // and sends it in the season query.
                        intent.putExtra("id", String.valueOf(films.get(position).getId()));
                        intent.putExtra("seriesaffiche1", films.get(position).getImage());
                        intent.putExtra("titleseries1", films.get(position).getNom());
                        intent.putExtra("ratingseries1", films.get(position).getRiting());
                        intent.putExtra("genreseries1", films.get(position).getGenre());
                        intent.putExtra("dureeseries1", films.get(position).getDuree());
                        intent.putExtra("releaseseries1", films.get(position).getSortie());
                        intent.putExtra("starsseries1", films.get(position).getActeurs());
                        intent.putExtra("directorseries1", films.get(position).getDirecteur());
                        intent.putExtra("cov1", films.get(position).getCov1());
                        intent.putExtra("cov2", films.get(position).getCov2());
                        intent.putExtra("cov3", films.get(position).getCov3());

                        intent.putExtra("youtube", films.get(position).getYoutube());
                        startActivity(intent);


            }
        });
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
// Nothing happens on focus changes unless Constants.verifscreen is set.
if(Constants.verifscreen)
{
    if (b) {

        // sview is checked for null, while the try around fview ignores a null fview or a missing
        // linearlistseries.
        if(Constants.sview!=null)
        {
            Constants.sview.findViewById(R.id.linearlistseries).setVisibility(View.INVISIBLE);
        }
        try
        {
            Constants.fview.findViewById(R.id.linearlistseries).setVisibility(View.INVISIBLE);
        }catch (Exception e)
        {

        }
     // sview is cleared after hiding, so on focus loss only fview's list is shown again.
     Constants.sview = null;



    } else {
        // When the search box loses focus, focus goes back to the grid's first tile.
        recyclerView.setFocusable(true);
        recyclerView.setFocusableInTouchMode(true);
        recyclerView.requestFocus();
        recyclerView.setSelected(true);
        recyclerView.setSelection(0);
        recyclerView.setItemChecked(0, true);

        try
        {
            Constants.fview.findViewById(R.id.linearlistseries).setVisibility(View.VISIBLE);
        }catch (Exception e)
        {

        }

    }
}
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The text is lowercased with the default locale before filtering; clearing the
                // box passes an empty string.
                String text = edit.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
            }
        });
    }

    /**
     * Same window setup as in NDetailsSeries: fullscreen, locked to landscape, with the screen
     * kept on.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }

    /**
     * Builds a new Retrofit client on each call with body-level logging, so full request and reply
     * bodies go to the log. The returned Call does nothing until it is enqueued, and its callbacks
     * arrive on the main thread. Only the argument passed to annee differs from prepareSortLabels.
     */
    Call<List<Fav>> prepareYearLabels() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        ClientApi api = retrofit.create(ClientApi.class);

        return api.annee("annee");
    }


    /**
     * Same client setup as prepareYearLabels, but asks annee for the "tri" labels used by the sort
     * spinner.
     */
    Call<List<Fav>> prepareSortLabels() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();

        ClientApi api = retrofit.create(ClientApi.class);

        return api.annee("tri");
    }

}

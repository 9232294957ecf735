/*
 * Reads the stored code, puts the window into full screen and landscape, then requests the movie
 * categories for the numeric id passed in the intent. A non-empty list becomes the grid's adapter
 * and click listener; otherwise the activity shows a toast and closes itself. A tap sends a second
 * request for that category's movies, stores them in the static Constants.NListMovies and starts
 * NListMovies. The movie list travels in that static field rather than in the intent.
 */
package es.brivetor.pro.estv.oldtheme;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.brivetor.pro.estv.Adapter.CategorieVodAdapter;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.CategorieVOD;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Full-screen landscape list of the movie categories of the language in extra "id". Tapping a
 * tile loads that category's movies and opens NListMovies.
 */
public class Catekids extends AppCompatActivity {

    @BindView(R.id.gridView)
    GridView grid;
    CategorieVodAdapter adapter;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorie_vod);

        ButterKnife.bind(this);

        SharedPreferences preferences = getSharedPreferences("prefrences", MODE_PRIVATE);
        // Uses the same "prefrences" file and key as the fragments; the literal "code" is sent
        // when nothing is stored.
        code = preferences.getString("code", "code");

        // Hides the status bar, locks landscape and keeps the screen on before the data loads.
        enterFullScreen();

        grid.setFocusable(false);
        grid.setFocusableInTouchMode(true);
        // setFocusableInTouchMode(true) makes the grid focusable again, so requestFocus can give
        // it focus.
        grid.requestFocus();

        Retrofit retrofit = Utils.prepareClient();
        ClientApi clientApi = retrofit.create(ClientApi.class);
        // The "id" extra must be a decimal integer string. A missing extra or non-numeric text
        // makes parseInt throw NumberFormatException here, before any request is sent.
        Call<List<CategorieVOD>> call = clientApi.getAllCategoryLangue("categorie_movies", Integer.parseInt(getIntent().getStringExtra("id")), code);
        call.enqueue(new Callback<List<CategorieVOD>>() {
            @Override
            public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {

                // Only HTTP 200 with a non-empty body counts. Any other result shows a toast and
                // finishes the activity, whereas onFailure below only shows the toast and leaves
                // the activity open.
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                    // The adapter is built with the application context, not this activity.
                    adapter = new CategorieVodAdapter(getApplicationContext(), response.body());

                    grid.setAdapter(adapter);

                    grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The tapped category's getIdCategorie() chooses which movies the next
                            // request returns.
                            CategorieVOD categori = adapter.getItem(position);

                            Retrofit retrofit = Utils.prepareClient();
                            ClientApi clientApi = retrofit.create(ClientApi.class);
                            // Unlike CatFragment's fixed id, this uses the tapped category's own
                            // id, so each tile loads its own movies.
                            Call<List<ModelListMovies>> mData = clientApi.getAllCategoryLangueVOD("movies", categori.getIdCategorie(), code);

                            mData.enqueue(new Callback<List<ModelListMovies>>() {
                                @Override
                                public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {

                                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        Intent intent = new Intent(Catekids.this, NListMovies.class);

                                        Bundle b = new Bundle();

                                        // The list reaches NListMovies through this static field.
                                        // The cast throws ClassCastException if the body is a List
                                        // that is not an ArrayList.
                                        Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();

                                        intent.putExtras(b);
                                        // Any exception from the launch is caught and shown as a
                                        // long toast with its message.
                                        try {
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            Toast.makeText(Catekids.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(Catekids.this, "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                    // A failed movie request only shows a toast, so the category
                                    // grid stays usable for another tap.
                                    Toast.makeText(Catekids.this, "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                }
                            });

                        }
                    });

                } else {
                    Toast.makeText(Catekids.this, "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    finish();
                }
            }


            @Override
            public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                Toast.makeText(Catekids.this, "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void enterFullScreen() {
        // FLAG_FULLSCREEN hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Keeps the display awake for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    /**
     * When run, puts mContentView into sticky immersive mode.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Low profile dims the system UI, FULLSCREEN hides the status bar and HIDE_NAVIGATION
            // hides the navigation bar. The LAYOUT flags lay content out as if both bars were
            // hidden, and IMMERSIVE_STICKY lets a swipe reveal the bars only briefly.
            mContentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };

    private View mContentView;


}

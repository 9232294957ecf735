/*
 * Shows one movie's detail screen in landscape fullscreen. The poster, title and rating come from
 * the launching intent's extras. The other text fields, the trailer id and the cover image arrive
 * later from an asynchronous Retrofit request built by prepareDetails. onCreate reads the extras,
 * assigns id, enqueues that request, then wires the play and trailer buttons and the description
 * focus highlight. The trailer button reads the youtube field that the response callback fills, so
 * until the response arrives it reports the trailer as unavailable.
 */
package es.brivetor.pro.estv.NMovies;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Activity.ExoPlayerActivity3;
import es.brivetor.pro.estv.Activity.PlayerActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.User;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NDetailsMovies extends AppCompatActivity {
    @BindView(R.id.titlemovies1)
    TextView titlemovies1;
    @BindView(R.id.genremovies1)
    TextView genremovies1;
    @BindView(R.id.directormovies1)
    TextView directormovies1;
    @BindView(R.id.starsmovies1)
    TextView starsmovies1;
    @BindView(R.id.descmovies1)
    TextView descmovies1;
    @BindView(R.id.releasemovies1)
    TextView releasemovies1;
    @BindView(R.id.scrollViewmovies11)
    ScrollView scrollView;
    ImageView imgs2;
    @BindView(R.id.moviesaffiche1)
    ImageView moviesaffiche1;
    @BindView(R.id.ratingmovies1)
    RatingBar ratingmovies1;
    @BindView(R.id.playmovies1)
    Button playmovies1;
    @BindView(R.id.dureemovies1)
    TextView dureemovies1;
    @BindView(R.id.playmoviesannoncee)
    Button annonce;

    SharedPreferences preferences;
    SharedPreferences prefs;
    String message;
    User user;

    private Boolean isAppInstalled;
    /**
     * Stream URL taken from the url extra and forwarded unchanged to whichever player the play
     * button opens.
     */
    String url;
    /**
     * String form of the numeric id2 extra; prepareDetails sends it to the details endpoint.
     */
    private String id;
    private String code;
    /**
     * Trailer video id from the details response; it stays null until that response arrives or if
     * reading the response fails.
     */
    private String youtube;
    /**
     * Cover URLs from the details response, replaced by the poster URL when missing; only cov1 is
     * ever displayed.
     */
    private String cov1;
    private String cov2;
    private String cov3;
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
    private String identifiant = "";
    private View mContentView;

    /**
     * Hides the status bar, locks the activity to landscape and keeps the screen on while this
     * window is visible.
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
        setContentView(R.layout.activity_ndetails_movies);
        // Binding must come after setContentView so every @BindView id resolves inside this
        // layout.
        ButterKnife.bind(this);
        prefs = getSharedPreferences("adult", MODE_PRIVATE);
        prefs.getString("adult", null);
        getSharedPreferences("kids", MODE_PRIVATE).getString("kids", null);
        enterFullScreen();
        // The poster extra is a path relative to Constants.IMAGEBASE; image_1 shows until Picasso
        // finishes loading it.
        Picasso.with(NDetailsMovies.this).load(Constants.IMAGEBASE + getIntent().getExtras().getString("moviesaffiche1")).fit()
                .placeholder(R.drawable.image_1)
                .fit().into(moviesaffiche1);
        url = getIntent().getExtras().getString("url");

        titlemovies1.setText(getIntent().getExtras().getString("titlemovies1"));
        // Bundle.getInt returns 0 when id2 is absent, so a missing extra requests details for id
        // "0".
        id=String.valueOf(getIntent().getExtras().getInt("id2"));
        Log.d("488fffvv",id);
        // prepareDetails reads the id field, so id must be assigned before this call.
        Call<List<ModelListMovies2>> call = prepareDetails();
        // Retrofit on Android delivers onResponse and onFailure on the main thread, so these
        // callbacks can set views directly.
        call.enqueue(new Callback<List<ModelListMovies2>>() {
                         @Override
                         public void onResponse(Call<List<ModelListMovies2>> call, Response<List<ModelListMovies2>> response) {
                             // Every field is read from the first element of the body. If the body
                             // is null or empty, the exception is caught and the method returns,
                             // leaving the text views with their layout contents and youtube and
                             // the covers unset.
                             try {
                                 genremovies1.setText(response.body().get(0).getGenre());
                                 dureemovies1.setText(response.body().get(0).getDuree2());
                                 releasemovies1.setText(response.body().get(0).getSortie());
                                 starsmovies1.setText(response.body().get(0).getActeurs());
                                 directormovies1.setText(response.body().get(0).getDirecteur());
                                 descmovies1.setText(response.body().get(0).getDescription());
                                 youtube=response.body().get(0).getYoutube();
                                 cov1=response.body().get(0).getCov1();
                                 cov2=response.body().get(0).getCov2();
                                 cov3=response.body().get(0).getCov3();
                                // Missing covers fall back to the poster image
                                if(cov1==null || cov1.isEmpty())
                                {
                                    cov1 = Constants.IMAGEBASE+getIntent().getExtras().getString("moviesaffiche1");
                                    cov2 = Constants.IMAGEBASE+getIntent().getExtras().getString("moviesaffiche1");
                                    cov3 = Constants.IMAGEBASE+getIntent().getExtras().getString("moviesaffiche1");
                                }
else
                               {
                                        // When cov1 exists but cov2 is missing, all three covers
                                        // are replaced, cov1 included. For example, cov1 "a.jpg"
                                        // with cov2 "" ends with cov1 equal to IMAGEBASE plus the
                                        // poster extra.
                                        if(cov2==null || cov2.isEmpty())
                                        {
                                            cov1 = Constants.IMAGEBASE+getIntent().getExtras().getString("moviesaffiche1");
                                            cov2 = Constants.IMAGEBASE+getIntent().getExtras().getString("moviesaffiche1");
                                            cov3 = Constants.IMAGEBASE+getIntent().getExtras().getString("moviesaffiche1");
                                        }

                               }

                                 imgs2 = (ImageView)findViewById(R.id.imgs2);
                                 Picasso.with(getApplicationContext()).load(cov1).fit()
                                         .placeholder(R.drawable.image_1)
                                         .fit().into(imgs2);

                             } catch (Exception e) {
                                 return;

                             }

                         }


                         @Override
                         public void onFailure(Call<List<ModelListMovies2>> call, Throwable e) {
                             // Network and parsing failures are only logged; the screen keeps the
                             // fields filled from the extras.
                             Log.d("488fff", String.valueOf(e.getMessage()));
                         }
                     }
        );

        // The player comes from the "lec" key in the per-user preferences file "Theme" +
        // identifiant. A missing, empty or "1" value opens PlayerActivity, and any other value
        // opens ExoPlayerActivity3. Both receive the title and the stream URL.
        playmovies1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String identifiant = Utils.getIdentifiant(getApplicationContext());
                SharedPreferences  sharedPreferences = getApplicationContext().getSharedPreferences("Theme" +identifiant, MODE_PRIVATE);
                Intent intent;
                if( sharedPreferences.getString("lec", "").equals("") ||  sharedPreferences.getString("lec", "" ).equals("1")) {
                    intent = new Intent(NDetailsMovies.this, PlayerActivity.class);

                }
                else
                {
                    intent = new Intent(NDetailsMovies.this, ExoPlayerActivity3.class);

                }

                intent.putExtra("title",getIntent().getExtras().getString("titlemovies1"));
                intent.putExtra("url",url);
                intent.putExtras(bundle);
                // If starting the player throws, the error is logged and the click has no other
                // effect.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("acdec", e.getMessage());
                    return;
                }
            }
        });

        annonce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (youtube == null || youtube.equals(""))
                {

                    Toast.makeText(getApplicationContext(), "bande annonce n\'est pas disponible", Toast.LENGTH_SHORT).show();
                } else {
                    // The id is appended to the YouTube watch URL and opened with ACTION_VIEW, so
                    // the system chooses the app or browser that handles it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + youtube)));
                }

            }
        });
        // The rating extra is on a ten-point scale shown on five stars: "7.4" becomes 3.7 stars,
        // and an empty or single-space string shows 1 star.
        if(getIntent().getExtras().getString("ratingmovies1").equals("") || getIntent().getExtras().getString("ratingmovies1").equals(" "))
        {
            ratingmovies1.setNumStars(5);
            ratingmovies1.setRating(1);
        }
        else {
            // A non-numeric rating throws NumberFormatException, which is caught, leaving the bar
            // at its layout default.
            try {
                Math.round(Float.parseFloat(getIntent().getExtras().getString("ratingmovies1"))/2);
                ratingmovies1.setNumStars(5);
                ratingmovies1.setRating(Float.parseFloat(getIntent().getExtras().getString("ratingmovies1")) / 2);

            }
            catch (Exception e)
            {
            }

        }
        // Focus starts on the play button, so a remote's center key starts playback at once.
        playmovies1.setFocusable(true);
        playmovies1.setFocusableInTouchMode(true);
        playmovies1.requestFocus();
         // Focusing the scroll view shows the description in bold with color rgb(2, 64, 84).
         // Losing focus restores white normal text and scrolls back to the top, so the next visit
         // starts at the first line.
         scrollView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    descmovies1.setTextColor(Color.rgb(2, 64, 84));
                    descmovies1.setTypeface(null, Typeface.BOLD);
                }
                else {
                    descmovies1.setTextColor(Color.WHITE);
                    descmovies1.setTypeface(null, Typeface.NORMAL);
                    scrollView.scrollTo(0, 0);

                }
            }
        });
        }

    /**
     * Builds a new OkHttp client with full body logging and a Gson-backed Retrofit instance on
     * every call, based on the webservice path under Constants.CATEGORIES_BASE_URL1. It returns
     * the unexecuted details call for the "movies" category and the current id, which the caller
     * must enqueue.
     */
    Call<List<ModelListMovies2>> prepareDetails() {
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
        return client.getDetails22("movies",id);
    }
}

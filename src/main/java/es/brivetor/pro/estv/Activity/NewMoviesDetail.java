/*
 * Shows the detail screen for one film in full-screen landscape. The title, poster path, film id
 * and stream address come from the launching intent's extras. The poster is loaded twice with
 * Picasso, and an asynchronous Retrofit request built by prepareTestUser fetches a film list whose
 * first entry fills the description, release, duration and the view bound to R.id.director. The
 * play button passes the stream address to one of two player activities, chosen by a stored
 * preference, and focus on the scroll view restyles the description.
 */
package es.brivetor.pro.estv.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Film;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewMoviesDetail extends AppCompatActivity {

    /**
     * Poster path from the "image" extra; both image views load Constants.IMAGEBASE followed by
     * this value.
     */
    String url;
    String mac;
    /**
     * Preferences file named "Theme" plus the device identifier; its "lec" key decides which
     * player the play button opens.
     */
    SharedPreferences preferpass2;

    TextView titleTv, genreTv, writerTv, starsTv, descTv, durationTv, releaseTv;
    ImageView imageView;
    RatingBar ratingBar;
    ScrollView scrollView;
    FancyButton play;
    /**
     * Film id from the "idFilm" extra, sent as the second argument of getDetails2.
     */
    String imob;
    ImageView imgs0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_movies_detail);

        // Sets the window to full screen, landscape and keep-screen-on right after the layout is
        // inflated.
        enterFullScreen();
        mac = Utils.getIdentifiant(this.getApplicationContext());
        preferpass2 = this.getApplicationContext().getSharedPreferences("Theme" + mac, MODE_PRIVATE);

        imageView = findViewById(R.id.photo);
        ratingBar = findViewById(R.id.rate);
        scrollView = findViewById(R.id.scrollView1);
        titleTv = findViewById(R.id.title);
        genreTv = findViewById(R.id.genre);
        writerTv = findViewById(R.id.director);
        starsTv = findViewById(R.id.stars);
        descTv = findViewById(R.id.desc);
        durationTv = findViewById(R.id.duration);
        releaseTv = findViewById(R.id.release);
        // getExtras() is dereferenced directly, so the activity must be started with extras; the
        // keys read are idFilm, image, nomFilm and url.
        imob = getIntent().getExtras().getString("idFilm");

        play = findViewById(R.id.play);
        url = getIntent().getExtras().getString("image");

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                Intent streamer;
                // A missing "lec" value (read as "") or "1" opens PlayerActivity; any other value,
                // for example "2", opens ExoPlayerActivity.
                if ("".equals(preferpass2.getString("lec", "")) || "1".equals(preferpass2.getString("lec", ""))) {
                    streamer = new Intent(getApplicationContext(), PlayerActivity.class);
                }else {
                    streamer = new Intent(getApplicationContext(), ExoPlayerActivity.class);
                }
                // The stream address is forwarded unchanged from this activity's own "url" extra.
                streamer.putExtra("url", getIntent().getExtras().getString("url"));
                streamer.putExtras(extras);
                startActivity(streamer);
            }
        });

        Picasso.with(this).load(Constants.IMAGEBASE + url).fit().placeholder(R.drawable.image_1)
                .fit().into(imageView);

        titleTv.setText(getIntent().getExtras().getString("nomFilm"));

        // The rating is always 4 and is not taken from the response.
        ratingBar.setRating(4);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the views can be updated directly inside them.
        Call<List<Film>> call = prepareTestUser();
        call.enqueue(new Callback<List<Film>>() {

            @Override
            public void onResponse(Call<List<Film>> call,
                                   Response<List<Film>> response) {
                // An error status (no body) or an empty film list leaves the fields empty.
                if (response.body() == null || response.body().isEmpty()) return;
                Log.d("488fff", response.body().toString());
                // Only the first element is used.
                descTv.setText(response.body().get(0).getDescription());
                writerTv.setText(response.body().get(0).getGenre());
                releaseTv.setText(response.body().get(0).getRelease());
                durationTv.setText(response.body().get(0).getDuree());

            }

            @Override
            public void onFailure(Call<List<Film>> call, Throwable t) {


                // A failed request is only logged; the detail fields keep their layout values.
                Log.d("488fff", String.valueOf(t.getMessage()));
            }
        });


        imgs0 = findViewById(R.id.imgs0);
        Picasso.with(getApplicationContext()).load(Constants.IMAGEBASE + url).fit().placeholder(R.drawable.image_1)
                .fit().into(imgs0);

        FancyButton trailer = findViewById(R.id.trailer);
        trailer.setFocusable(true);
        trailer.setFocusableInTouchMode(true);
        // The trailer button takes the initial focus, so the play button is not focused when the
        // screen opens.
        trailer.requestFocus();

        // On gaining focus, the description turns dark blue and bold; on losing it, the text
        // reverts to white normal weight and the scroll position returns to the top.
        scrollView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    descTv.setTextColor(Color.rgb(2, 64, 84));
                    descTv.setTypeface(null, Typeface.BOLD);
                } else {
                    descTv.setTextColor(Color.WHITE);
                    descTv.setTypeface(null, Typeface.NORMAL);
                    scrollView.scrollTo(0, 0);
                }
            }
        });
        trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "test booton", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Builds a new OkHttp client with full-body logging and a new Retrofit instance on every call,
     * using Gson for JSON. It returns the call without executing it, so the caller must enqueue
     * it. imob must already be set, which onCreate does before calling this.
     */
    Call<List<Film>> prepareTestUser() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + Constants.CATEGORIES_BASE_URL1 + "/webservice/esiptvpro+6/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        ClientApi service = retrofit.create(ClientApi.class);

        return service.getDetails2("movies", imob);
    }

    /**
     * Combines full-screen and keep-screen-on window flags with a forced landscape orientation.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }
}

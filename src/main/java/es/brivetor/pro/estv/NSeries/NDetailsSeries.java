/*
 * Shows one series' details from the extras put by NListSeries and lets the user open a season.
 * onCreate fills the text views, poster, rating and three cover URLs from the intent. onResume
 * fetches the season list for the "id" extra and loads it into the spinner. Choosing a season
 * finds it by name in the fetched list and starts MainActivity2 with that season's id, the covers,
 * the poster path and the title. The list AllChaines is shared between the onResume callback and
 * the spinner listener.
 */
package es.brivetor.pro.estv.NSeries;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;
import es.brivetor.pro.estv.test.MainActivity2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NDetailsSeries extends AppCompatActivity  {
    /**
     * Not bound by ButterKnife; it is assigned with findViewById in onCreate and shows the first
     * cover.
     */
    ImageView imgs1;
    @BindView(R.id.titleSeries1) TextView titleseries1;
    @BindView(R.id.genreSeries1) TextView genreseries1;
    @BindView(R.id.directorSeries1) TextView directorseries1;
    @BindView(R.id.starsSeries1) TextView starsseries1;
    @BindView(R.id.descSeries1) TextView descseries1;
    /**
     * Raw poster path from the "seriesaffiche1" extra, without the IMAGEBASE prefix; it is
     * forwarded unchanged to MainActivity2.
     */
    private String img;
    @BindView(R.id.dureeSeries1) TextView dureeseries1;
    @BindView(R.id.releaseSeries1) TextView releaseseries1;
    @BindView(R.id.scrollViewSeries11) ScrollView scrollView;
    @BindView(R.id.Seriesaffiche1) ImageView seriesaffiche1;
    @BindView(R.id.ratingSeries1) RatingBar ratingseries1;
    @BindView(R.id.spinnersaison)
    Spinner spinnersaison;
    /**
     * After the fallback in onCreate, cov1 to cov3 hold full URLs prefixed with
     * Constants.IMAGEBASE; cov1 is shown in imgs1 and all three are forwarded with the chosen
     * season.
     */
    private String cov1;
    private String cov2;
    private String cov3;
    private String ttle;
    /**
     * Seasons from the last successful fetch in onResume; the spinner listener looks up the
     * selected name here. It is reset to empty on each resume, so a failed or empty fetch leaves
     * no season to match.
     */
    ArrayList<ModelListSaison> AllChaines;

    /**
     * Spinner labels: a placeholder at index 0 followed by each season name in AllChaines order,
     * so label i+1 belongs to AllChaines.get(i).
     */
    List<String> listsaison = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ndetails_series);
        // Binding must come before any use of the annotated fields below, which stay null until
        // then.
        ButterKnife.bind(this);
        enterFullScreen();

        // The extras bundle must be present, since every read below calls getExtras() without a
        // null check. The poster loads from IMAGEBASE plus the path and shows image_1 until it
        // arrives.
        Picasso.with(this).load(Constants.IMAGEBASE+getIntent().getExtras().getString("seriesaffiche1")).fit().placeholder(R.drawable.image_1).fit().into(seriesaffiche1);

        img = getIntent().getExtras().getString("seriesaffiche1");
        titleseries1.setText(getIntent().getExtras().getString("titleseries1"));
        ttle = getIntent().getExtras().getString("titleseries1");
        genreseries1.setText(getIntent().getExtras().getString("genreseries1"));
        dureeseries1.setText(getIntent().getExtras().getString("dureeseries1"));
        releaseseries1.setText(getIntent().getExtras().getString("releaseseries1"));
        starsseries1.setText(getIntent().getExtras().getString("starsseries1"));
        directorseries1.setText(getIntent().getExtras().getString("directorseries1"));
        descseries1.setText(getIntent().getExtras().getString("descseries1"));
        cov1 = getIntent().getExtras().getString("cov1");
        cov2 = getIntent().getExtras().getString("cov2");
        cov3 = getIntent().getExtras().getString("cov3");


        // The rating text is halved to fit five stars, e.g. "7.4" gives 3.7 stars. An empty or
        // single-space value shows one star, and any other value must parse as a float.
        if (!getIntent().getExtras().getString("ratingseries1").equals("") && !getIntent().getExtras().getString("ratingseries1").equals(" ")) {

            Integer numberOfStars =  Math.round(Float.parseFloat(getIntent().getExtras().getString("ratingseries1"))/2 );
            ratingseries1.setNumStars(5);
            ratingseries1.setRating(Float.parseFloat(getIntent().getExtras().getString("ratingseries1"))/2);
        } else {
            ratingseries1.setNumStars(5);
            ratingseries1.setRating(1);
        }
// When cov1 is missing, the poster takes its place. When only cov2 is missing, the poster fills
// both cov2 and cov3. A missing cov3 alone triggers no fallback, and every branch adds the prefix
// even to an empty path. Example: cov1 "a.jpg" with cov2 "" gives IMAGEBASE+"a.jpg",
// IMAGEBASE+poster, IMAGEBASE+poster.
if(cov1 ==null || cov1.isEmpty())
{
    cov1 = Constants.IMAGEBASE+getIntent().getExtras().getString("seriesaffiche1");
    cov2 = Constants.IMAGEBASE+getIntent().getExtras().getString("cov2");
    cov3 = Constants.IMAGEBASE+getIntent().getExtras().getString("cov3");
}

else if(cov2 ==null || cov2.isEmpty())
{
    cov1 = Constants.IMAGEBASE+getIntent().getExtras().getString("cov1");
    cov2 = Constants.IMAGEBASE+getIntent().getExtras().getString("seriesaffiche1");
    cov3 = Constants.IMAGEBASE+getIntent().getExtras().getString("seriesaffiche1");
}else
{
    cov1 = Constants.IMAGEBASE+getIntent().getExtras().getString("cov1");
    cov2 = Constants.IMAGEBASE+getIntent().getExtras().getString("cov2");
    cov3 = Constants.IMAGEBASE+getIntent().getExtras().getString("cov3");

}




        imgs1 = (ImageView) findViewById(R.id.imgs1);



        Picasso.with(getApplicationContext()).load(cov1).fit().placeholder(R.drawable.image_1).fit().into(imgs1);

        // Highlights the description while the scroll view has focus. On losing focus it restores
        // the plain style and scrolls back to the top, so the next visit starts at the first line.
        scrollView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    descseries1.setTextColor(Color.rgb(2, 64, 84));
                    descseries1.setTypeface(null, Typeface.BOLD);
                } else {
                    descseries1.setTextColor(Color.WHITE);
                    descseries1.setTypeface(null, Typeface.NORMAL);
                    scrollView.scrollTo(0, 0);
                }
            }
        });

        Log.d("testsais","000000");

        Log.d("testsaison1",getIntent().getExtras().getString("id"));


        // Setting the adapter makes the spinner report its first entry as selected, so the
        // placeholder check keeps that automatic selection from opening a season.
        spinnersaison.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                 if (!spinnersaison.getSelectedItem().toString().equals("Choisissez une saison")) {

                      // Takes the first season whose name equals the selected label, so seasons
                      // with duplicate names resolve to the earliest one.
                      for(int i = 0 ; i < AllChaines.size() ; i++)
                      {
                          if(AllChaines.get(i).getNom().equals(spinnersaison.getSelectedItem().toString()))
                          {

                              Intent intent = new Intent(NDetailsSeries.this, MainActivity2.class);
                              // MainActivity2 receives the season id as a String, the covers as
                              // full URLs and the poster as the unprefixed path.
                              intent.putExtra("id", AllChaines.get(i).getId().toString());
                              intent.putExtra("cov1",cov1);
                              intent.putExtra("cov2",cov2);
                              intent.putExtra("cov3",cov3);
                              intent.putExtra("seriesaffiche1",img);
                              intent.putExtra("titleseries1",ttle);
                              intent.putExtra("saison",spinnersaison.getSelectedItem().toString());
                              startActivity(intent);
                              // Moves the index past the end so the search stops after the first
                              // match; this holds for lists of up to 10001 seasons.
                              i = 10000;
                          }
                      }



                }


            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

    }


    /**
     * Runs on every resume, including the first one right after onCreate, so returning from
     * MainActivity2 refetches the seasons and rebuilds the spinner.
     */
    @Override
    protected void onResume() {
        super.onResume();



        // Both lists are replaced before the request, so labels from an earlier resume are not
        // added twice.
        AllChaines = new ArrayList<>();
        listsaison = new ArrayList<>();


        // Retrofit delivers this callback on the main thread, so the spinner can be updated
        // directly in onResponse.
        Utils.prepareClient().create(ClientApi.class).getAlltimesaison("nsaison",getIntent().getExtras().getString("id")).enqueue(new Callback<ArrayList<ModelListSaison>>() {
            @Override
            public void onResponse(Call<ArrayList<ModelListSaison>> call, Response<ArrayList<ModelListSaison>> response) {
                // Only a 200 reply with at least one season installs a new adapter. Any other
                // status, an empty list or a failure leaves the spinner's current adapter in
                // place.
                if (response.code()==200) {
                    if (response.body() ==null || response.body().isEmpty()) {

                    } else {
                        AllChaines = response.body();
                        // The placeholder goes first, so each label's position is one more than
                        // its season's index in AllChaines.
                        listsaison.add("Choisissez une saison");

                        for(int i =0;i<AllChaines.size();i++)
                        {
                            listsaison.add(AllChaines.get(i).getNom());
                        }


                        Log.d("testsaison",String.valueOf(AllChaines.size()));

                        ArrayAdapter ardata = new ArrayAdapter(getApplicationContext(),android.R.layout.simple_spinner_dropdown_item,listsaison);
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),android.R.layout.simple_spinner_item,listsaison)
                        {
                            @Override
                            public View getDropDownView(final int position, View convertView, ViewGroup parent) {
                                // Dropdown rows are built through the base getView, so they use
                                // the simple_spinner_item layout and are restyled afterwards. The
                                // white background set first is replaced by the spinnerrd2
                                // drawable.
                                View mView = super.getView(position, convertView, parent);
                                TextView tv = (TextView) mView.findViewById(android.R.id.text1);
                                tv.setTextColor(Color.BLACK);
                                tv.setBackgroundColor(Color.WHITE);

                                tv.setTextSize(20);
                                tv.setGravity(Gravity.CENTER);
                                tv.setBackgroundResource(R.drawable.spinnerrd2);
                                return mView;
                            }
                            // The closed spinner shows the selected label centred, in white, at
                            // size 20.
                            @Override
                            public View getView(final int position , View convertView, ViewGroup parent) {

                                View mView = super.getView(position, convertView, parent);
                                // get reference to the first text view
                                final TextView spinnerTarget = (TextView) mView.findViewById(android.R.id.text1);
                                spinnerTarget.setTextColor(Color.WHITE);

                                spinnerTarget.setTextSize(20);
                                spinnerTarget.setGravity(Gravity.CENTER);

                                return mView;
                            }

                        };
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spinnersaison.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<ArrayList<ModelListSaison>> call, Throwable t) {

            }
        });
    }


    /**
     * Sets the window to fullscreen, locks it to landscape and keeps the screen on; onCreate calls
     * it right after binding the views.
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


}

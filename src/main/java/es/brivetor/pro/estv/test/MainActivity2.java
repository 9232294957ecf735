/*
 * Shows a full-screen landscape screen with a series poster, a cover image and a list of episodes
 * fetched by id, and opens a player for the tapped episode. onCreate reads the poster, cover
 * names, series id, title and season from the launching intent's extras. It then issues an
 * asynchronous episode request, fills the ListView through CustomAdapter when a non-empty list
 * arrives, and wires the click handler. The per-device "Theme" preferences decide which of two
 * player activities starts, and the player gets the whole list plus the tapped position.
 */
package es.brivetor.pro.estv.test;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Activity.ExoPlayerActivity;
import es.brivetor.pro.estv.Activity.PlayerActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.NSeries.ModelListEpisode;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity2 extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this activity and replaced on each successful
     * response.
     */
    private static CustomAdapter adapter;
    ArrayList<ModelListEpisode> dataModels;
    ListView listView;
    ImageView imgaff , imgs3;
    String  code, mac;
    SharedPreferences preferpass2;
    private String cov1 , cov2 ,cov3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        enterFullScreen();
        listView=(ListView)findViewById(R.id.list);
        mac = Utils.getIdentifiant(getApplicationContext());
        // The preference file name ends with the device identifier, so the "lec" player choice
        // read on click is kept per device.
        preferpass2 = getApplicationContext()
                .getSharedPreferences("Theme" + mac, MODE_PRIVATE);
        imgaff = (ImageView) findViewById(R.id.seriesaffiche12);
        listView=(ListView)findViewById(R.id.list);
        SharedPreferences prefer = getSharedPreferences("prefrences",
                MODE_PRIVATE);
        // Falls back to the literal "code" when no code has been stored; it is sent as the last
        // argument of the episode request.
        code = prefer.getString("code", "code");

        Picasso.with(this.getApplicationContext()).load(Constants.IMAGEBASE + getIntent().getExtras().getString("seriesaffiche1"))
                .fit()
                .placeholder(R.drawable.image_1)
                .fit()

                .into(imgaff);
        cov1 = getIntent().getExtras().getString("cov1");
        cov2 = getIntent().getExtras().getString("cov2");
        cov3 = getIntent().getExtras().getString("cov3");
        // Chooses the three cover URLs, each prefixed with IMAGEBASE. If cov1 is empty or null,
        // the set is seriesaffiche1, cov2, cov3. If cov1 is present and cov2 is missing, it is
        // cov1, seriesaffiche1, seriesaffiche1. If both are present, all three become
        // seriesaffiche1.
        if (("".equals(cov1)) || (cov1 == null)) {
            cov1 = getIntent().getExtras().getString("seriesaffiche1");
            cov2 = getIntent().getExtras().getString("cov2");
            cov3 = getIntent().getExtras().getString("cov3");
            cov1 = Constants.IMAGEBASE+cov1;
            cov2 = Constants.IMAGEBASE+cov2;
            cov3 = Constants.IMAGEBASE+cov3;


        } else if (("".equals(cov2)) || (cov2 == null)) {
            cov1 = getIntent().getExtras().getString("cov1");
            cov2 = getIntent().getExtras().getString("seriesaffiche1");
            cov3 = getIntent().getExtras().getString("seriesaffiche1");
            cov1 = Constants.IMAGEBASE+cov1;
            cov2 = Constants.IMAGEBASE+cov2;
            cov3 = Constants.IMAGEBASE+cov3;

        } else {
            cov1 = getIntent().getExtras().getString("seriesaffiche1");
            cov2 = getIntent().getExtras().getString("seriesaffiche1");
            cov3 = getIntent().getExtras().getString("seriesaffiche1");
            cov1 = Constants.IMAGEBASE + cov1;
            cov2 = Constants.IMAGEBASE + cov2;
            cov3 = Constants.IMAGEBASE + cov3;

        }
        imgs3 = (ImageView) findViewById(R.id.imgs3);
        // Only cov1 is displayed, so the cover shown is the poster unless cov1 is present and cov2
        // is missing.
        Picasso.with(this.getApplicationContext()).load(cov1)
                .fit()
                .placeholder(R.drawable.image_1)
                .fit()
                .into(imgs3);

        ClientApi client = Utils.prepareClient().create(ClientApi.class);
        // The "id" extra defaults to "0" when absent and is parsed as an int, so a non-numeric id
        // throws before the request is made.
        Call<List<ModelListEpisode>> ch = client.getAllCategoryLangueEpisode("nep",Integer.parseInt(getIntent().getExtras().getString("id","0")),code);
        // Retrofit on Android runs these callbacks on the main thread, so the list view can be
        // changed directly inside them.
        ch.enqueue(new Callback<List<ModelListEpisode>>() {
            @Override
            public void onResponse(Call<List<ModelListEpisode>> call, Response<List<ModelListEpisode>> response) {
                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                        // The cast requires the body to be an ArrayList, which CustomAdapter's
                        // constructor and the Serializable "list" extra both take.
                        dataModels = (ArrayList<ModelListEpisode>) response.body();
                        adapter = new CustomAdapter(dataModels, getApplicationContext());
                        listView.setAdapter(adapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                ModelListEpisode selectedFromList = (dataModels.get(position));
                                Bundle bundle=new Bundle();

                                Intent intent;
                                // An unset or "1" "lec" preference starts PlayerActivity, and any
                                // other value starts ExoPlayerActivity.
                                if ("".equals(preferpass2.getString("lec", "")) || "1".equals(preferpass2.getString("lec", ""))) {
                                    intent = new Intent(getApplicationContext(),
                                            PlayerActivity.class);
                                } else
                                    intent = new Intent(getApplicationContext(),
                                            ExoPlayerActivity.class);

                                intent.putExtra("url", selectedFromList.getUrl());
                                // The player receives the full episode list and the tapped index,
                                // not just the one URL.
                                intent.putExtra("list",dataModels);
                                intent.putExtra("pos",position);
                                // The title joins the series title, one space, the season, two
                                // spaces and the episode name, for example "Show" + " " + "2" + "
                                // " + "Ep 1".
                                intent.putExtra("title",getIntent().getExtras().getString("titleseries1") + " " + getIntent().getExtras().getString("saison") + "  " + selectedFromList.getNom());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                }else{
                    // A non-200 status, a null body or an empty list all end up here, and the
                    // activity closes.
                    Toast.makeText(MainActivity2.this.getApplicationContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                    MainActivity2.this.finish();
                }



            }

            @Override
            public void onFailure(Call<List<ModelListEpisode>> call, Throwable t) {
                // Unlike the empty-response case, a network failure only shows the message and
                // leaves the activity open with an empty list.
                Toast.makeText(MainActivity2.this.getApplicationContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();

            }
        });




        // Focus is requested right away while the request is still pending, so the list holds
        // focus before its rows arrive and can take key navigation in touch mode.
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
    }
    /**
     * Sets the window to full screen, locks landscape orientation and keeps the screen on while
     * this activity is visible.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }
}

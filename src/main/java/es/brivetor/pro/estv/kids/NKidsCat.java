/*
 * Shows the kids-mode home screen: a landscape, full-screen cover-flow pager whose pages are built
 * from the shared Constants.mDataMovies list, and opens movies, series or channels depending on
 * the name of the current page. A click on either the pager or its container calls the backend
 * through Retrofit with the saved "code" value. On success it stores the returned list in a static
 * Constants field and only then starts the matching list activity, so the next screen reads that
 * field; channels also get url, id and position extras. Key presses append digits to
 * Constants.adult, and setaction flips the stored "adult" preference and restarts through
 * SplashActivity. Back, whether from the key handler or onBackPressed, asks for confirmation
 * before ending the process.
 */
package es.brivetor.pro.estv.kids;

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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import es.brivetor.pro.estv.Activity.OldChannelActivity;
import es.brivetor.pro.estv.Activity.Quitkids;
import es.brivetor.pro.estv.Activity.SplashActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.KidsShow.OverlapFragmentSeriekids;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
import es.brivetor.pro.estv.NSeries.ModelListSeries;
import es.brivetor.pro.estv.NSeries.NListSeries;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are set in onCreate and read later from click callbacks and setaction, so those must run
 * after onCreate.
 */
public class NKidsCat extends AppCompatActivity {

    /**
     * Handle to the "adult" preferences file, assigned in onCreate; setaction reads it, so calling
     * setaction before onCreate would dereference null.
     */
    SharedPreferences prefkids ;
    /**
     * Toggles the stored "adult" flag: a missing value or "no" becomes "yes", anything else
     * becomes "no", so "yes" turns into "no". prefkids and the prefs written here open the same
     * "adult" file. apply() updates the in-memory value at once and writes to disk in the
     * background, so the restarted flow already sees the new value.
     */
    public void setaction() {
        if (prefkids.getString("adult", null) == null  || prefkids.getString("adult", null).equals("no")){
            SharedPreferences prefs = getSharedPreferences("adult", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("adult", "yes");
            editor.apply();
            // The toast appends the digits collected so far in Constants.adult by onKeyDown.
            Toast.makeText(this, "ok" + Constants.adult, Toast.LENGTH_SHORT).show();
        }else {
            SharedPreferences prefs = getSharedPreferences("adult", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("adult", "no");
            editor.apply();
            Toast.makeText(this, "no" + Constants.adult, Toast.LENGTH_SHORT).show();
        }
        // The flow restarts through SplashActivity with id "iptv". This screen is finished so it
        // does not stay on the back stack.
        Intent intentChannels = new Intent(this, SplashActivity.class);
        intentChannels.putExtra("id", "iptv");
        startActivity(intentChannels);
        finish();
    }
    /**
     * Value of "code" from the "prefrences" file, or the literal "code" when unset; sent as the
     * last argument of every backend request below.
     */
    String code;
    /**
     * Pager taken from the PagerContainer; its current item indexes Constants.mDataMovies in every
     * click handler.
     */
    public ViewPager viewPager;
    @BindView(R.id.copyrightkids)
    TextView copyrightkid ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n_kids_cat);
        enterFullScreen();
        // The quit button opens Quitkids on top of this screen without finishing it.
        Button quit = findViewById(R.id.quit);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSharedPreferences("kids", MODE_PRIVATE);
                Log.e("quit mod", "yes" + "1");
               Intent intent = new Intent(getApplicationContext(),Quitkids.class);
                startActivity(intent);
            }
        });
        // The "kids" value is only logged here; nothing below branches on it.
        SharedPreferences pref1 = getSharedPreferences("kids", MODE_PRIVATE);
        String kids = pref1.getString("kids", "");
        // Assigned before any listener can fire, which setaction depends on.
        prefkids = getSharedPreferences("adult", MODE_PRIVATE);
        Log.e("Ncatkids", kids);
        PagerContainer container = (PagerContainer) findViewById(R.id.pager_container);
        container.setOverlapEnabled(true);
        viewPager = container.getViewPager();
        SharedPreferences prefe = getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = prefe.getString("code", "code");
        // The adapter keeps a reference to the shared Constants.mDataMovies list, and the click
        // handlers index that same list by the current item, so page positions and list positions
        // match.
        MyFragmentPagerAdapter mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), Constants.mDataMovies);
        // Keeps up to six pages on each side of the current one alive, so the cover-flow
        // neighbours stay built while scrolling.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(mAdapter);
        // Configures the cover-flow transform on the pager with a 0.3 scale, the
        // overlap_pager_margin dimension as page margin and zero extra space.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();
        // Posted so it runs after the pager has been laid out, when the adapter and page views
        // exist.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Starts near the middle: count/2 minus count/50 with integer division. With 3
                // pages that is 1 - 0 = 1; with 100 pages 50 - 2 = 48; with fewer than 2 pages it
                // stays 0.
                int i =0;
                if (viewPager.getAdapter().getCount()<2){
                    i=0;
                }else {
                     i = (viewPager.getAdapter().getCount() / 2 - viewPager.getAdapter().getCount() / 50);
                }
                // instantiateItem returns the fragment for that position, creating it if needed,
                // so its view can be raised.
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, i);
                viewPager.setCurrentItem(i);
                // getView may still be null at this point; any exception is caught so startup
                // continues without the elevation.
                try{
                    ViewCompat.setElevation(fragment.getView(), 8.0f);
                }catch (Exception ex){}
            }
        });

        // Dispatches on the exact, case-sensitive name of the current page: "Movies", "SERIES" and
        // "Channels" each start a request; any other name does nothing.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current item indexes Constants.mDataMovies, the list the pages come from.
                Log.e("viewPagerrrrr", Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom()+ "\n" );
                if ("Movies".equals(Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom())) {
                // Requests kids movies with the fixed arguments "movieskids" and 9 plus the stored
                // code; enqueue runs it asynchronously and Retrofit on Android delivers the
                // callback on the main thread.
                Call<List<ModelListMovies>> VodCall = Utils.prepareClient()
                        .create(ClientApi.class)
                        .getAllCategoryLangueVOD("movieskids",9,code);
                VodCall.enqueue(new Callback<List<ModelListMovies>>() {
                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        // Only a 200 with a non-empty list continues; a non-200 code, null body or
                        // empty list shows the "01" toast instead.
                        if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){

                            Intent iVodCategorie = new Intent(getApplicationContext(), NListMovies.class);
                            Bundle mBundleCat = new Bundle();
                            // The next screen gets its data through this static field, so it is
                            // set before startActivity.
                            Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                            // Index 0 exists because emptiness was checked above.
                            Log.d("listdbg ", response.body().get(0).getUrl());
                            // getCurrentItem() is read when the response arrives, so if the pager
                            // moved meanwhile it refers to the newly centred page.
                            OverlapFragmentSeriekids.newInstance(Constants.mDataMovies.get(viewPager.getCurrentItem()).getImage2(),String.valueOf(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()));
                            // A failure to start NListMovies is shown as a toast with the
                            // exception message instead of propagating.
                            try {
                                startActivity(iVodCategorie);

                            }catch (Exception ex){
                                Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        }else {
                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion 01", Toast.LENGTH_LONG).show();
                        }
                    }
                    // Network or conversion failures land here and never reach the success check.
                    @Override
                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {

                        Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });}
                else if ("SERIES".equals(Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom())) {
                    // Same flow for series with the fixed arguments "nserieskids" and 7; the list
                    // goes to Constants.NDataSeries for NListSeries.
                    Call<List<ModelListSeries>> folderCall = Utils.prepareClient()
                            .create(ClientApi.class)
                            .getAllCategoryLangueSerie2("nserieskids",7,code);
                    folderCall.enqueue(new Callback<List<ModelListSeries>>() {
                        @Override
                        public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                            // Same acceptance rule as movies; a rejected response shows the "02"
                            // toast.
                            if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){

                                Intent folderIntent = new Intent(getApplicationContext(), NListSeries.class);
                                Bundle folderBundle = new Bundle();
                                Constants.NDataSeries = (ArrayList<ModelListSeries>) response.body();
                                OverlapFragmentSeriekids.newInstance(Constants.mDataMovies.get(viewPager.getCurrentItem()).getImage2(),String.valueOf(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()));
                                startActivity(folderIntent);
                            }else {
                                Toast.makeText(getApplicationContext(), "Please Verify your internet connexion 02", Toast.LENGTH_LONG).show();

                            }
                        }
                        @Override
                        public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {

                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion o2", Toast.LENGTH_LONG).show();
                        }
                    });


                }
                else if ("Channels".equals(Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom())) {

                // get all categorie chaine
                Call<ArrayList<Chaine>> AllcategorieChaine = Utils.prepareClient()
                        .create(ClientApi.class)
                        .getAllCategoryChannels("iptv",35,code);
                // Channels are requested with "iptv" and 35; on success OldChannelActivity
                // receives the first channel's url and id as extras and the whole list through
                // Constants.oldDataChaine.
                AllcategorieChaine.enqueue(new Callback<ArrayList<Chaine>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                        if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){

                            Bundle mBundleCat = new Bundle();
                            Intent iCategorie = new Intent(getApplicationContext(), OldChannelActivity.class);
                            iCategorie.putExtra("url",response.body().get(0).getUrlChaine());
                            iCategorie.putExtra("idchaine",String.valueOf(response.body().get(0).getIdChaine()));
                            // position is the current item wrapped into the range of
                            // Constants.CONSTCATEGORIES, e.g. item 4 with 3 categories gives 1.
                            iCategorie.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                            Constants.oldDataChaine = response.body();
                            OverlapFragmentSeriekids.newInstance(Constants.mDataMovies.get(viewPager.getCurrentItem()).getImage2(),String.valueOf(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()));

                            startActivity(iCategorie);
                        }
                        else {
                            Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry2", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                        Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                    }
                });
            }}
        });
        // The container handles clicks the same way as the pager, with the same three names and
        // requests, differing only in log tag and toast texts.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("pagerContainer", Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom()+ "\n" );
                if ("Movies".equals(Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom())) {
                    Call<List<ModelListMovies>> VodCall = Utils.prepareClient()
                            .create(ClientApi.class)
                            .getAllCategoryLangueVOD("movieskids",9,code);
                    VodCall.enqueue(new Callback<List<ModelListMovies>>() {
                        @Override
                        public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                            if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){

                                Intent iVodCategorie = new Intent(getApplicationContext(), NListMovies.class);
                                Bundle mBundleCat = new Bundle();
                                Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                                Log.d("listdbg ", response.body().get(0).getUrl());
                                OverlapFragmentSeriekids.newInstance(Constants.mDataMovies.get(viewPager.getCurrentItem()).getImage2(),String.valueOf(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()));
                                try {
                                    startActivity(iVodCategorie);

                                }catch (Exception ex){
                                    Toast.makeText(getApplicationContext(),ex.getMessage(),Toast.LENGTH_LONG).show();
                                }
                            }else {
                                Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {

                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    });}
                else if ("SERIES".equals(Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom())) {
                    Call<List<ModelListSeries>> folderCall = Utils.prepareClient()
                            .create(ClientApi.class)
                            .getAllCategoryLangueSerie2("nserieskids",7,code);
                    folderCall.enqueue(new Callback<List<ModelListSeries>>() {
                        @Override
                        public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                            if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){

                                Intent folderIntent = new Intent(getApplicationContext(), NListSeries.class);
                                Bundle folderBundle = new Bundle();
                                Constants.NDataSeries = (ArrayList<ModelListSeries>) response.body();
                                OverlapFragmentSeriekids.newInstance(Constants.mDataMovies.get(viewPager.getCurrentItem()).getImage2(),String.valueOf(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()));
                                startActivity(folderIntent);

                            }else {
                                Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                            }
                        }
                        @Override
                        public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {

                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    });


                }
                else if ("Channels".equals(Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom())) {
                    // get all categorie chaine
                    Call<ArrayList<Chaine>> AllcategorieChaine = Utils.prepareClient()
                            .create(ClientApi.class)
                            .getAllCategoryChannels("iptv",35,code);
                    AllcategorieChaine.enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){

                                Bundle mBundleCat = new Bundle();
                                Intent iCategorie = new Intent(getApplicationContext(), OldChannelActivity.class);
                                iCategorie.putExtra("url",response.body().get(0).getUrlChaine());
                                iCategorie.putExtra("idchaine",String.valueOf(response.body().get(0).getIdChaine()));
                                iCategorie.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = response.body();
                                OverlapFragmentSeriekids.newInstance(Constants.mDataMovies.get(viewPager.getCurrentItem()).getImage2(),String.valueOf(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()));

                                startActivity(iCategorie);
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry2", Toast.LENGTH_SHORT).show();
                            }
                        }
                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {

                            Toast.makeText(getApplicationContext(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                        }
                    });
                }}
        });
        ViewPager root = (ViewPager) findViewById(R.id.overlap_pager);

        // When the container gains focus it is marked focusable, including in touch mode, and
        // requests focus again.
        container.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
            }
        });
        RelativeLayout root2 = (RelativeLayout) findViewById(R.id.l1);
        // Same focus handling for the overlap_pager view.
        root.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                v.requestFocus();
            }
        });
    }

    /**
     * Returns false for every key, reporting each one as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // menu and digit keys build up the hidden adult code; any other key resets it
        switch (keyCode) {

            // Menu and the 1 key both append "1", so pressing Menu, 1, 2 builds "112".
            case KeyEvent.KEYCODE_MENU:
                Constants.adult += "1";


                break;
            case KeyEvent.KEYCODE_1:
                Constants.adult += "1";

                break;
            case KeyEvent.KEYCODE_2:
                Constants.adult += "2";

                break;
            // Back opens the exit dialog and leaves the collected digits as they are.
            case KeyEvent.KEYCODE_BACK:
                 displayClosingDialog();

                break;
            // Any other key, including the other digits, clears the collected sequence.
            default:
                Constants.adult = "";

                break;

        }
        return false;
    }

    /**
     * Since super is not called, Back asks for confirmation instead of leaving this screen.
     */
    @Override
    public void onBackPressed() {
        displayClosingDialog();
    }


    /**
     * Static, so it holds no reference to the activity; it builds one OverlapFragmentSeriekids per
     * entry of the given list.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Langage> mData2){
            super(fm);
            this.mData2 = mData2;

        }
        ArrayList<Langage> mData2;

        /**
         * FragmentPagerAdapter calls getItem only when no fragment for that position exists in the
         * FragmentManager yet, so this log marks the first creation of a page.
         */
        @Override
        public Fragment getItem(int pos) {
            Log.e("oki","getItem");
            return OverlapFragmentSeriekids.newInstance(mData2.get(pos).getImage2(), mData2.get(pos).getId());
        }

        @Override
        public int getCount() {
            // Page count follows the list size at each call.
            return mData2.size();
        }
    }

    /**
     * Confirmation dialog shared by the Back key and onBackPressed; it is cancelable, so Back
     * simply closes it.
     */
    void displayClosingDialog()
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
        builder.setCancelable(true);

        builder.setMessage("Voulez-vous quitter ?");

        builder.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Oui ends the whole process at once with System.exit(0).
                System.exit(0);
                Intent intent = new Intent(getApplicationContext(), NKidsCat.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finishAffinity();
            }
        });

        // Non only dismisses the dialog and leaves this screen as it was.
        builder.setNegativeButton("Non", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        builder.show();
    }
    /**
     * Called right after setContentView in onCreate; applies window flags and landscape
     * orientation.
     */
    private void enterFullScreen() {
        // set the window to full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // set orientation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // keep the screen on for this activity while it is running
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // full-screen layout params (built but not applied)
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }
}

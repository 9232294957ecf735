/*
 * Shows the movie categories held in Constants.mDataCatMovies as an overlapping cover-flow
 * carousel, in landscape full screen, with one page fragment per category image. A click on the
 * pager or its container asks the server for the current category's movies, sending the stored
 * "code" preference. A 200 reply with a non-empty list puts that list in the static
 * Constants.NListMovies and starts NListMovies. The intent carries an empty bundle, so the static
 * field is the only hand-over. With exactly one category the request fires at once in onCreate.
 * Constants.mDataCatMovies must be filled before this activity starts, because page index and list
 * index are used interchangeably.
 */
package es.brivetor.pro.estv.kids;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.KidsIptv.OverlapFragmentKidsiptv;
import es.brivetor.pro.estv.Model.CategorieVOD;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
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

public class NCategoriekids extends AppCompatActivity {

    /**
     * Builds one page per CategorieVOD in the list it is given, in the same order, so position n
     * is entry n of that list.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<CategorieVOD> mData2 = new ArrayList<>(0);

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<CategorieVOD> data) {
            super(fm);
            // Keeps the caller's list itself, so getCount follows that list. data must not be
            // null, since getCount calls size() on it.
            this.mData2 = data;
        }

        @Override
        public int getCount() {
            return mData2.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is made from the category image plus the constant argument "7".
            return OverlapFragmentKidsiptv.newInstance(mData2.get(position).getImg(),String.valueOf(7));
        }
    }




    /**
     * Taken from the PagerContainer in onCreate and read later by the posted runnable and the
     * click listeners.
     */
    public ViewPager viewPager;
    /**
     * Read from the "code" key of the "prefrences" file, falling back to the literal "code". It is
     * sent with every category request.
     */
    String code ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ncategorie_kids);
        Log.e("NCategoriekids","oki");


        // Sets the window flags and landscape orientation before any view work.
        enterFullScreen();

        final PagerContainer mContainer = (PagerContainer) findViewById(R.id.pager_container44);

        // Lets neighbouring pages draw over one another so the carousel looks stacked.
        mContainer.setOverlapEnabled(true);
         viewPager = mContainer.getViewPager();
        SharedPreferences pref = getSharedPreferences("prefrences", MODE_PRIVATE);
        code = pref.getString("code","code");


        // Shares Constants.mDataCatMovies by reference. The click handlers rely on pager position
        // equalling the index in that list.
        NCategoriekids.MyFragmentPagerAdapter adapter = new NCategoriekids.MyFragmentPagerAdapter(getSupportFragmentManager(), Constants.mDataCatMovies);
        // Keeps up to six pages on each side alive, so the scaled neighbours stay drawn instead of
        // being rebuilt while scrolling.
        viewPager.setOffscreenPageLimit(6);

        viewPager.setAdapter(adapter);
        // Pages away from the centre shrink by the 0.3 scale factor, and spacing comes from the
        // overlap_pager_margin dimension.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();


        // A single category opens its movie list right away
        if (viewPager.getAdapter().getCount()==1) {

            // Each request builds a fresh Retrofit service through Utils.prepareClient.
            final ClientApi apiService = Utils
                    .prepareClient()
                    .create(ClientApi.class);

            // Asks asynchronously for the "movies" of the first and only category. The callbacks
            // run later on the main thread, after onCreate has returned.
            apiService.getAllCategoryLangueVOD("movies",Constants.mDataCatMovies.get(0).getIdCategorie(),code)
                    .enqueue(new Callback<List<ModelListMovies>>() {
                        @Override
                        public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                            // Only a 200 with a non-empty body opens the list. An empty list or
                            // any other status code gets the same toast as a network failure.
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                    Intent intent = new Intent(getApplicationContext(), NListMovies.class);
                                    Bundle bundle = new Bundle();

                                    // get(0) is safe because the check above rejects an empty
                                    // body.
                                    Log.d("listdbg ", response.body().get(0).getUrl());

                                    // The cast needs the converter to have produced an ArrayList
                                    // for the List body.
                                    Constants.NListMovies=(ArrayList<ModelListMovies>) response.body();
                                    // The bundle is empty, so NListMovies gets the movies only
                                    // through Constants.NListMovies.
                                    intent.putExtras(bundle);

                                    try
                                    {
                                        // If the activity cannot start, the exception message is
                                        // shown as a toast instead of crashing.
                                        startActivity(intent);
                                    }
                                    catch
                                            (Exception e) {
                                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                }
                        }

                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    });
        }

        // Deferred with post so the pager is attached and laid out before pages are instantiated
        // and selected.
        viewPager.post(new Runnable() {

            @Override
            public void run() {
                // With no category there is no page to start on.
                if (viewPager.getAdapter().getCount() == 0) return;
                // Start near the middle page so the user can fling both left and right
                int currentPosition =0;

                if (viewPager.getAdapter().getCount() < 2) {
                    currentPosition = 0;
                } else {
                    // Integer division picks a page just left of the middle. For 10 pages: 10/2 -
                    // 10/50 = 5 - 0 = 5. For 100 pages: 50 - 2 = 48.
                    currentPosition = viewPager.getAdapter().getCount() / 2 - viewPager.getAdapter().getCount()/50 ;
                }
                // Fetches the fragment for that position so its view can be raised above the
                // overlapping neighbours.
                Fragment f = (Fragment) viewPager.getAdapter()
                        .instantiateItem(viewPager, currentPosition);
                viewPager.setCurrentItem(currentPosition);
                try {

                    // Elevation 8 lifts the starting page. Any failure, such as a fragment view
                    // not yet created, is ignored and the page keeps its default elevation.
                    ViewCompat.setElevation(f.getView(), 8.0f);

                }catch (Exception e){

                }

            }

        });

        // A click opens the centred category with the same request and reply handling as the
        // single-category case. The only difference is that the index is taken from getCurrentItem
        // at click time.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClientApi apiService = Utils
                        .prepareClient()
                        .create(ClientApi.class);

                // getCurrentItem indexes Constants.mDataCatMovies directly, relying on the adapter
                // sharing that list.
                apiService.getAllCategoryLangueVOD("movies",Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(),code)
                        .enqueue(new Callback<List<ModelListMovies>>() {
                            @Override
                            public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        Intent intent = new Intent(getApplicationContext(), NListMovies.class);
                                        Bundle bundle = new Bundle();

                                        Log.d("listdbg ", response.body().get(0).getUrl());

                                        Constants.NListMovies=(ArrayList<ModelListMovies>) response.body();
                                        intent.putExtras(bundle);

                                        try
                                        {
                                            startActivity(intent);
                                        }
                                        catch
                                                (Exception e) {
                                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                    }
                            }

                            @Override
                            public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            }
                        });

            }
        });

        // Gives the container the same click handling, so a click on either the container or the
        // pager opens the centred category.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ClientApi apiService = Utils
                        .prepareClient()
                        .create(ClientApi.class);

                apiService.getAllCategoryLangueVOD("movies",Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(),code)
                        .enqueue(new Callback<List<ModelListMovies>>() {
                            @Override
                            public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                        Intent intent = new Intent(getApplicationContext(), NListMovies.class);
                                        Bundle bundle = new Bundle();

                                        Log.d("listdbg ", response.body().get(0).getUrl());

                                        Constants.NListMovies=(ArrayList<ModelListMovies>) response.body();
                                        intent.putExtras(bundle);

                                        try
                                        {
                                            startActivity(intent);
                                        }
                                        catch
                                                (Exception e) {
                                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                    }
                            }

                            @Override
                            public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                Toast.makeText(getApplicationContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            }
                        });

            }
        });
        /* ---------------- fragment focusable ---------------- */
        ViewPager myPager = (ViewPager) findViewById(R.id.overlap_pager);
        // On gaining focus the container is also made focusable in touch mode and asks for focus
        // again, so key navigation stays on the carousel.
        mContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                }
            }
        });
        // Applies the same focus handling to the view with id overlap_pager.
        myPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();
                }
            }
        });
    }






    /**
     * Hides the status bar, locks the activity to landscape and keeps the screen on while it is
     * visible.
     */
    private void enterFullScreen(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }
}

/*
 * Shows the movie categories held in Constants.mDataCatMovies as a cover-flow carousel on a
 * fullscreen landscape screen, and opens the movie list for the chosen category. onCreate reads a
 * saved code from preferences, builds the pager adapter over that shared list, centres the
 * carousel once layout has run, and wires clicks on the pager and its container to fetch the
 * current category's movies through ClientApi. With exactly one category, that fetch starts at
 * once without waiting for a click. A non-empty reply is put in the static Constants.NListMovies
 * before NListMovies starts; a bad reply or a failed call shows a toast.
 */
package es.brivetor.pro.estv.KidsShow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import es.brivetor.pro.estv.Fragment.OverlapFragmentSerie;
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

public class NCategorieseriekids extends AppCompatActivity {
    public ViewPager viewPager;

    /**
     * Saved code from preferences, sent as the last argument of every category request made here.
     */
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ncategorie_kids);
        Log.e("NCategoriekids", "oki");
        enterFullScreen();
        // The container owns the ViewPager; enabling overlap lets the neighbouring pages show
        // beside and under the current one.
        final PagerContainer container = (PagerContainer) findViewById(R.id.pager_container44);
        container.setOverlapEnabled(true);
        viewPager = container.getViewPager();

        SharedPreferences prefs = getSharedPreferences("prefrences", MODE_PRIVATE);
        // When nothing was saved under "code", the literal default "code" is sent instead.
        code = prefs.getString("code", "code");
        // The adapter and the click handlers both read Constants.mDataCatMovies, so a page index
        // is also an index into that list.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), Constants.mDataCatMovies);
        // Keeping up to six pages alive on each side means the neighbours shown by the cover flow
        // are already built when the user scrolls.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(adapter);

        // Side pages are scaled by 0.3 and the gap comes from the overlap_pager_margin dimension,
        // with no extra space between pages.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();
        // A single category leaves nothing to choose, so its movies are requested right away for
        // index 0.
        if (viewPager.getAdapter().getCount() == 1) {

            Utils.prepareClient()
                    .create(ClientApi.class)
                    .getAllCategoryLangueVOD("movies", Constants.mDataCatMovies.get(0).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                @Override
                public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                    // The body is used only for HTTP 200 with a non-null, non-empty list, so
                    // get(0) in the log below cannot run on an empty list.
                    if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                        Intent i = new Intent(getApplicationContext(), NListMovies.class);
                        Bundle bundle = new Bundle();
                        Log.d("kidsdebug ", response.body().get(0).getUrl());
                        // The movie list reaches the next screen through this static field; the
                        // bundle put on the intent is empty.
                        Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                        i.putExtras(bundle);
                        try {
                            // A failing start is caught and its message shown, so the app does not
                            // crash here.
                            startActivity(i);
                        } catch (Exception ex) {
                            Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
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





        // Posting defers this until the pager has been laid out and has its adapter, so a page can
        // be instantiated and selected.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // With no category there is no page to start on.
                if (viewPager.getAdapter().getCount() == 0) return;
                int currentPosition;
                if (viewPager.getAdapter().getCount() < 2) {
                    currentPosition = 0;

                } else {
                    // Picks a page just left of the middle; for 100 categories this is 100 / 2 -
                    // 100 / 50 = 48, and for any count under 50 the second term is 0.
                    currentPosition = viewPager.getAdapter().getCount() / 2 - viewPager.getAdapter().getCount() / 50;
                }


                // The fragment is fetched before selecting it so that its view can be raised above
                // its overlapping neighbours.
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, currentPosition);//from array size 3 then int x = 1
                viewPager.setCurrentItem(currentPosition);
                // If the fragment has no view yet, the exception is swallowed and the page just
                // keeps its default elevation.
                try {
                    ViewCompat.setElevation(fragment.getView(), 8.0f);

                } catch (Exception ex) {

                }
            }
        });

        // Clicking the pager requests the movies of the category under the current page, with the
        // same reply handling as the single-category case.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.prepareClient()
                        .create(ClientApi.class)
                        .getAllCategoryLangueVOD("movies", Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            Intent i = new Intent(getApplicationContext(), NListMovies.class);
                            Bundle bundle = new Bundle();
                            Log.d("kidsdebug ", response.body().get(0).getUrl());
                            Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                            i.putExtras(bundle);
                            try {
                                startActivity(i);
                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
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
        // The container gets the same handler, so a click on the area around the pager opens the
        // current category too.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.prepareClient()
                        .create(ClientApi.class)
                        .getAllCategoryLangueVOD("movies", Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            Intent i = new Intent(getApplicationContext(), NListMovies.class);
                            Bundle bundle = new Bundle();
                            Log.d("kidsdebug ", response.body().get(0).getUrl());
                            Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                            i.putExtras(bundle);
                            try {
                                startActivity(i);
                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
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

        ViewPager pager = (ViewPager) findViewById(R.id.overlap_pager);


        // Once the container gains focus it is also made focusable in touch mode and asked to keep
        // focus.
        container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                }
            }
        });
        // Same focus handling for the view found by overlap_pager.
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();

                }
            }
        });

    }


    /**
     * Sets fullscreen, forces landscape and keeps the screen on while this activity shows.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }


    /**
     * Builds one OverlapFragmentSerie per category, giving it the category image and the string
     * "7".
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<CategorieVOD> mData2 = new ArrayList<>(0);

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<CategorieVOD> data) {
            super(fm);
             // The adapter keeps the passed list itself, not a copy, so getCount reflects that
             // list's current size.
             this.mData2 = data;
     }



        @Override
        public Fragment getItem(int i) {
            return OverlapFragmentSerie.newInstance(mData2.get(i).getImg(), String.valueOf(7));



        }



        @Override
        public int getCount() {
            // With an empty list this is 0, which the posted runnable checks before choosing a
            // page.
            return mData2.size();
     }
    }
}

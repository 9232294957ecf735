/*
 * Opens a full-screen landscape activity that shows the movie categories from
 * Constants.mDataCatMovies as overlapping cover-flow pages. Clicking the pager or its container
 * requests the movies of the current category from ClientApi with the stored code. A non-empty
 * result is stored in Constants.NListMovies and NListMovies is started; an error, an empty body or
 * a network failure shows a toast instead. With exactly one category the request is sent at once
 * during onCreate. After the first layout, the pager jumps to a page near the middle and raises
 * that page's elevation.
 */
package es.brivetor.pro.estv.NMovies;

import android.content.Context;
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
import es.brivetor.pro.estv.Fragment.OverlapFragmentcatMovies;
import es.brivetor.pro.estv.Model.CategorieVOD;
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

public class NCategorieMovies extends AppCompatActivity  {

    public ViewPager viewPager;
 
   /**
    * Read from the "prefrences" store, defaulting to "code", and sent with every category request.
    */
   String code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ncategorie_movies);
        enterFullScreen();

        PagerContainer container = (PagerContainer) findViewById(R.id.pager_container33);

        // Overlap lets the neighbouring pages stay visible beside the current one.
        container.setOverlapEnabled(true);
        viewPager = container.getViewPager();
        
        SharedPreferences sharedPref =getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code=sharedPref.getString("code", "code");
        // The adapter holds the same list object as Constants.mDataCatMovies; if that list is
        // empty there are no pages and the immediate request below is skipped.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),Constants.mDataCatMovies);
        // Keeps up to six pages on each side of the current one alive, so the side covers stay
        // rendered.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(adapter);

        // Applies the cover-flow transformation to the pager, with scale 0.3 and a page margin
        // taken from overlap_pager_margin.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();
        // With only one category there is nothing to choose, so its movie list is fetched straight
        // away.
        if (viewPager.getAdapter().getCount() == 1) {

            Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD(
                    "movies",Constants.mDataCatMovies.get(0).getIdCategorie(),code).enqueue(new Callback<List<ModelListMovies>>() {

                @Override public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {

                    // Success requires HTTP 200 and a non-empty body; a server error code also
                    // falls through to the connection toast.
                    if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){
                        Intent intent=new Intent(getApplicationContext(), NListMovies.class);
                        Bundle b=new Bundle();

                        Log.d("movieslog ",response.body().get(0).getUrl());

                        // The list reaches NListMovies through this static field rather than the
                        // intent, whose bundle is empty. The cast requires the body's runtime type
                        // to be ArrayList.
                        Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();
                        intent.putExtras(b);
                        try {
                            startActivity(intent);
                        }catch (Exception e){

                            Toast.makeText( getApplicationContext(),e.getMessage() , Toast.LENGTH_LONG).show();}

                    }
                    else{
                        Toast.makeText( getApplicationContext(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
                    }


                }
                @Override public void onFailure(Call<List<ModelListMovies>> call, Throwable  t) {

                    Toast.makeText( getApplicationContext(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
                }
            });
        }
        // Posted so it runs after the pager has an adapter and is laid out. The start index uses
        // integer division: fewer than 2 pages gives 0, 10 pages gives 5 - 0 = 5, and 120 pages
        // gives 60 - 2 = 58.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                int  indexPrinciper= viewPager.getAdapter().getCount() < 2 ?
                        0 : viewPager.getAdapter().getCount()/2-viewPager.getAdapter().getCount()/50;
                // instantiateItem returns the fragment for that page so its view can be raised; if
                // the view does not exist yet, the exception is swallowed.
                Fragment fragment = (Fragment) viewPager.getAdapter()
                        .instantiateItem(viewPager, indexPrinciper);
                viewPager.setCurrentItem( indexPrinciper);
                try {
                    ViewCompat.setElevation(fragment.getView(), 8f);


                } catch (Exception e) {
                }
            }
        });

        // Fetches the currently selected category and handles the result the same way as the
        // single-category request.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD(
                        "movies",Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<List<ModelListMovies>>() {

                    @Override public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {

                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){
                            Intent intent=new Intent(getApplicationContext(), NListMovies.class);
                            Bundle b=new Bundle();

                            Log.d("movieslog ",response.body().get(0).getUrl());

                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();
                            intent.putExtras(b);
                            try {
                                startActivity(intent);
                            }catch (Exception e){

                                Toast.makeText( getApplicationContext(),e.getMessage() , Toast.LENGTH_LONG).show();}

                        }
                        else{
                            Toast.makeText( getApplicationContext(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
                        }


                    }
                    @Override public void onFailure(Call<List<ModelListMovies>> call, Throwable  t) {

                        Toast.makeText( getApplicationContext(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
                    }
                });
            }
        });


        final ViewPager pager = (ViewPager) findViewById(R.id.overlap_pager);
        // When a view gains focus, it is made focusable in both key and touch mode and asks for
        // focus again.
        final View.OnFocusChangeListener fl= new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean b) {
                if(b){
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                }
            }
        };
        container.setOnFocusChangeListener(fl);

        RelativeLayout l1=(RelativeLayout)findViewById(R.id.cl1);

        pager.setOnFocusChangeListener(fl);


        // The container repeats the pager's click request, so clicks that land on the container
        // area also open the current category.
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD(
                        "movies",Constants.mDataCatMovies.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<List<ModelListMovies>>() {

                    @Override public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {

                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){
                            Intent intent=new Intent(getApplicationContext(), NListMovies.class);
                            Bundle b=new Bundle();

                            Log.d("movieslog ",response.body().get(0).getUrl());

                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();
                            intent.putExtras(b);
                            try {
                                startActivity(intent);
                            }catch (Exception e){

                                Toast.makeText( getApplicationContext(),e.getMessage() , Toast.LENGTH_LONG).show();}

                        }
                        else{
                            Toast.makeText( getApplicationContext(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
                        }


                    }
                    @Override public void onFailure(Call<List<ModelListMovies>> call, Throwable  t) {

                        Toast.makeText( getApplicationContext(),"Please Verify your internet connexion" , Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }


    /**
     * Sets full-screen mode, fixes the orientation to landscape and keeps the screen on while this
     * activity is shown.
     */
    private void enterFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }
    /**
     * Builds one OverlapFragmentcatMovies per category, from its image and its id passed as a
     * string; any exception, such as an out-of-range position, returns null.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<CategorieVOD> mData;

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<CategorieVOD> data) {
            super(fm);
            mData = data;
        }

        @Override
        public Fragment getItem(int position) {
            try {
                return OverlapFragmentcatMovies.newInstance(mData.get(position).getImg(), String.valueOf(mData.get(position).getIdCategorie() ));
            }catch (Exception e){return null;}
        }

        @Override
        public int getCount() {
            return mData.size();
        }

    }


}

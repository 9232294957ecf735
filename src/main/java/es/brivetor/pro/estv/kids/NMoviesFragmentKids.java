/*
 * Shows the kids movie list from Constants.mDataMovies as an overlapping cover-flow carousel
 * inside the activity's pager container, and turns a click on the selected cover into a category
 * lookup. onViewCreated does the wiring: it publishes the pager through Constants.View, reads the
 * saved code from preferences, sets the adapter, centres the carousel and puts the same click
 * handler on the pager and its container. A click requests the categories for the current item's
 * id. When there are several categories, they are repeated into Constants.mDataCatMovies for the
 * category screen. A single category leads straight to a movie request, whose result goes into
 * Constants.NListMovies before the movie list opens.
 */
package es.brivetor.pro.estv.kids;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.KidsShow.OverlapFragmentSeriekids;
import es.brivetor.pro.estv.Model.CategorieVOD;
import es.brivetor.pro.estv.Model.Langage;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NCategorieMovies;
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

/**
 * The carousel views it drives are looked up on the host activity, not in its own inflated layout,
 * so the activity layout must contain R.id.pager_container.
 */
public class NMoviesFragmentKids extends Fragment {

    /**
     * Public, and also stored in Constants.View during onViewCreated, so code outside this
     * fragment can reach the same pager instance.
     */
    public ViewPager viewPager;
    private Intent mIntent;
    private FragmentActivity mFrgAct;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Value of the "code" preference, read in onViewCreated and sent with every category and movie
     * request; when the preference is missing it falls back to the literal "code".
     */
    String code ;

    /**
     * Creates the fragment without arguments, so onCreate leaves mParam1 and mParam2 null.
     */
    public static NMoviesFragmentKids newInstance() {
        return new NMoviesFragmentKids();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NMoviesFragmentKids.
     */
    public static NMoviesFragmentKids newInstance(String param1, String param2) {
        NMoviesFragmentKids fragment = new NMoviesFragmentKids();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the two-parameter factory was used.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the XML root's layout parameters are not resolved
        // against the container; the fragment manager attaches the returned view afterwards.
        View v = inflater.inflate(R.layout.fragment_nkids, null);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The lookup goes through the activity rather than this fragment's view, so it depends on
        // the host layout; a missing id yields null and the next call throws.
        PagerContainer pagerContainer = getActivity().findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();
        Constants.View = viewPager;
        // Reads the same "prefrences" file and key that OverlapFragmentcatkids reads for its
        // requests.
        SharedPreferences pref = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code =  pref.getString("code","code");

        // Uses the activity's fragment manager rather than the child manager, so the page
        // fragments belong to the activity. The adapter keeps the Constants.mDataMovies list
        // itself, so that list must be filled before this view is created.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
                getActivity().getSupportFragmentManager(),
                Constants.mDataMovies);


        // Keeps six pages on each side of the current one alive, so neighbouring covers stay
        // rendered in the overlapping flow.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(adapter);
        // Applies the cover-flow transform: side pages are scaled by the 0.3 factor and spaced by
        // the overlap_pager_margin dimension, with no extra space size.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();
        // Posted so it runs after the pager has been laid out with its adapter.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Starts near the middle, shifted left by one fiftieth of the count with integer
                // division. For 150 items: 150/2 - 150/50 = 75 - 3 = 72. For 40 items: 20 - 0 =
                // 20.
                int index = viewPager.getAdapter().getCount() / 2 - (viewPager.getAdapter().getCount() / 50);
                // instantiateItem returns the page fragment for that index, creating it through
                // getItem when needed, so its view can be raised.
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, index);
                viewPager.setCurrentItem(index);
                try {
                    // Elevation lifts the starting cover above its neighbours; any exception, such
                    // as one from a page whose view does not exist yet, is swallowed.
                    ViewCompat.setElevation(fragment.getView(), 8.0f);
                } catch (Exception ignored) {
                }

            }
        });
        // A click runs the lookup for the page at the current index, not for the page that was
        // touched.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The selected item's id is parsed as an int, so a non-numeric id throws
                // NumberFormatException before any request is sent; the request carries the
                // "categorie_movies" type and the saved code.
                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangue("categorie_movies",Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()),code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        // Responses can arrive after the fragment is detached; returning early
                        // keeps getContext and startActivity from running without a host.
                        if (!isAdded()) return;
                        // Only a 200 with a non-null, non-empty body counts as success; any other
                        // response, and a network failure, shows the same toast.
                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){
                            Log.d("catcount",String.valueOf(response.body().size()));
                            // With more than one category the category carousel opens; with
                            // exactly one, its movies are loaded directly and the category screen
                            // is skipped.
                            if (response.body().size()>1){

                                // The categories are repeated fifty times over, giving size * 50
                                // entries in total.
                                int multiplicateur =response.body().size();
                                int duree=multiplicateur*50 ;
                                int colonne = response.body().size();
                                int ligne = duree ;
                                int j = 0;
                                ArrayList<CategorieVOD> Categories=new ArrayList<>();

                                // repeat the categories cyclically to fill the carousel
                                for (int i = 0; i < ligne ; i++) {
                                    // j walks from 0 to size-1 and resets after the last index.
                                    // For 3 categories: j=0 adds 0, j=1 adds 1, j=2 adds 2 and
                                    // resets, so the list reads 0,1,2,0,1,2,… and each category
                                    // appears 50 times among 150 entries.
                                    if ( j < colonne-1 ){

                                        Categories.add(  response.body().get(j));
                                        j++;
                                    }

                                    else { Categories.add(  response.body().get(j));
                                        j=0;
                                    }

                                }
                                // The category screen reads its data from this static field;
                                // nothing is passed in the intent.
                                Constants.mDataCatMovies = Categories;
                                Intent intent = new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(intent);
                            }else {
                                // The id of the single category is used for the "movies" request,
                                // with the same saved code.
                                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies",response.body().get(0).getIdCategorie(),code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (!isAdded()) return;
                                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){

                                            Intent intent= new Intent(getContext(), NListMovies.class);
                                            Bundle bundle = new Bundle();
                                            Log.d("movielist ",response.body().get(0).getUrl());

                                            // The cast requires the body to be an ArrayList, or a
                                            // ClassCastException is thrown outside the try below.
                                            // The list is handed over through the static field,
                                            // and the bundle put on the intent stays empty.
                                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();
                                            intent.putExtras(bundle);
                                            // A failed launch is reported as a toast with the
                                            // exception message instead of crashing the fragment.
                                            try {
                                                startActivity(intent);
                                            }catch (Exception e){
                                                Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();

                                            }
                                        }else {
                                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                        if (!isAdded()) return;
                                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();

                                    }
                                });
                            }
                        }else {
                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();

                    }
                });



            }
        });
        // Same flow as the pager's handler, for clicks that land on the container rather than on
        // the pager itself.
        pagerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangue("categorie_movies",Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()),code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        if (!isAdded()) return;
                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){
                            Log.d("catcount",String.valueOf(response.body().size()));
                            // As above, more than one category opens the category screen, and
                            // exactly one goes straight to its movies.
                            if (response.body().size()>1){

                                int multiplicateur =response.body().size();
                                int duree=multiplicateur*50 ;
                                int colonne = response.body().size();
                                int ligne = duree ;
                                int j = 0;
                                ArrayList<CategorieVOD> Categories=new ArrayList<>();

                                // repeat the categories cyclically to fill the carousel
                                for (int i = 0; i < ligne ; i++) {
                                    // Same cyclic fill as the pager handler: the categories repeat
                                    // in order, each one fifty times.
                                    if ( j < colonne-1 ){

                                        Categories.add(  response.body().get(j));
                                        j++;
                                    }

                                    else { Categories.add(  response.body().get(j));
                                        j=0;
                                    }

                                }
                                Constants.mDataCatMovies = Categories;
                                Intent intent = new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(intent);
                            }else {
                                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies",response.body().get(0).getIdCategorie(),code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (!isAdded()) return;
                                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){

                                            Intent intent= new Intent(getContext(), NListMovies.class);
                                            Bundle bundle = new Bundle();
                                            Log.d("movielist ",response.body().get(0).getUrl());

                                            // Same static handoff and ArrayList cast as the pager
                                            // handler; the intent's bundle carries nothing.
                                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();
                                            intent.putExtras(bundle);
                                            try {
                                                startActivity(intent);
                                            }catch (Exception e){
                                                Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();

                                            }
                                        }else {
                                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                        if (!isAdded()) return;
                                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();

                                    }
                                });
                            }
                        }else {
                            Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion",Toast.LENGTH_LONG).show();

                    }
                });

            }
        });
        // Focus is requested on the pager so key navigation moves the carousel as soon as the view
        // is shown.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host activity and its starting intent are captured here because they are only
        // certain to exist once the activity has been created.
        super.onActivityCreated(savedInstanceState);
        mFrgAct = getActivity();
        mIntent = mFrgAct.getIntent();
    }

    /**
     * Static, so it holds no reference to the enclosing fragment; it builds one
     * OverlapFragmentSeriekids page per Langage entry.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * The empty initial list is replaced by the constructor argument.
         */
        ArrayList<Langage> mData = new ArrayList<>(0);



        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Langage> data) {
            super(fm);

            // Keeps the caller's list reference rather than a copy, so later changes to
            // Constants.mDataMovies show up in getCount and getItem.
            mData = data;

        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the entry's getImage2 value and id. FragmentPagerAdapter calls
            // this only when the manager holds no fragment for that position yet.
            return OverlapFragmentSeriekids.newInstance(mData.get(position).getImage2(),mData.get(position).getId());
        }

        @Override
        public int getCount() {
            // The page count follows the shared list size directly.
            return mData.size();
        }

    }

}

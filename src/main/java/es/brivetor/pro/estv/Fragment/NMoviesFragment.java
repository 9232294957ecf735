/*
 * Shows a cover-flow carousel of the entries in Constants.mDataMovies, each page an
 * OverlapFragment built from an entry's image and id. onViewCreated takes the pager from the
 * activity's PagerContainer, reads a stored "code" from shared preferences, centres the pager once
 * layout has run, and attaches the same click handling to both the pager and its container. A
 * click asks the API for the categories of the current entry. With more than one category it
 * stores a repeated list in Constants.mDataCatMovies and opens NCategorieMovies; with exactly one
 * it fetches that category's movies into Constants.NListMovies and opens NListMovies. A non-200,
 * empty or failed response shows a toast instead.
 */
package es.brivetor.pro.estv.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.brivetor.pro.estv.Api.ClientApi;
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

public class NMoviesFragment  extends Fragment {
    public ViewPager viewPager;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Filled in onViewCreated from the "code" preference. It falls back to the literal "code" when
     * nothing is stored, and it is sent with every API request made from this fragment.
     */
    String code;
    private FragmentActivity mFrgAct;
    private Intent mIntent;
    /**
     * This field and the next are copied from the arguments bundle in onCreate and stay null when
     * the no-argument factory was used.
     */
    private String mParam1;
    private String mParam2;
    public static  NMoviesFragment newInstance() {
        return new NMoviesFragment();
    }

    /**
     * The values go into the arguments bundle rather than into fields, so the framework hands them
     * back to a recreated instance, where onCreate reads them.
     */
    public static NMoviesFragment newInstance(String param1, String param2) {
        NMoviesFragment fragment = new NMoviesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment came from the no-argument newInstance, so both
        // params are then left unset.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No parent is passed, so the inflated view is not attached here; the fragment manager
        // attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_nmovies, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The container is looked up in the activity's view hierarchy, not in the fragment's own
        // view, so the activity layout must contain pager_container by the time this runs.
        PagerContainer mPagerContainer = (PagerContainer) getActivity().findViewById(R.id.pager_container);

        mPagerContainer.setOverlapEnabled(true);
        viewPager = mPagerContainer.getViewPager();


        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);

        code = sharedPreferences.getString("code", "code");



        // Pages come from the static Constants.mDataMovies, which must already be filled when this
        // view is created; the adapter keeps that same list.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), Constants.mDataMovies);
        // Keeps up to six pages on each side of the current one alive, so the overlapping
        // neighbours stay drawn in the carousel.
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(adapter);
        // The cover-flow effect shrinks pages away from the centre by the 0.3 scale factor and
        // spaces them by the overlap margin dimension.
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();


        // Posted so it runs after the pager has been laid out and its adapter is attached.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Integer division lands a little left of the middle. For example, 20 entries give
                // 10 - 2 = 8, 5 entries give 2 - 0 = 2, and 0 entries give 0.
                int position =  viewPager.getAdapter().getCount() / 2-viewPager.getAdapter().getCount()/10 ;
                // instantiateItem returns the page fragment, creating it when needed, but that
                // fragment may not have a view yet, which is why the elevation call below is
                // guarded.
                Fragment mFragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
                viewPager.setCurrentItem(position);
                try {
                    ViewCompat.setElevation(mFragment.getView(), 8.0f);
                } catch (Exception e) {
                    // the page view may not exist yet; elevation is cosmetic
                }
            }
        });
        // This handler and the identical one on mPagerContainer both run the same two-step
        // request, so a change to one must be copied into the other.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientApi allService = Utils.prepareClient().create(ClientApi.class);

                // The current pager index selects the entry, and its string id is parsed as an
                // int; a non-numeric id throws NumberFormatException before any request is sent.
                Call<List<CategorieVOD>> getAllSalles = allService.getAllCategoryLangue("categorie_movies", Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()), code);

                getAllSalles.enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response2) {
                        // Callbacks can arrive after the fragment has left its activity; returning
                        // early keeps startActivity and getContext from being used when the
                        // fragment is not added.
                        if (!isAdded()) return;
                        if (response2.code() == 200 && (response2.body()) != null && (!response2.body().isEmpty())) {
                            Log.d("trace02", String.valueOf(response2.body().size()));
                            // More than one category opens the category screen; a single category
                            // skips it and goes straight to that category's movie list.
                            if (response2.body().size() > 1) {
                                // repeat the categories ten times so the cover flow appears endless
                                int maxLen = response2.body().size() *10;
                                int sLen = response2.body().size();
                                ArrayList<CategorieVOD> res = new ArrayList<CategorieVOD>();
                                int si = 0;
                                // si walks the list and wraps to 0 after its last element. For
                                // example, [A, B, C] gives maxLen 30 and res A, B, C repeated ten
                                // times.
                                for (int i=0; i<maxLen; i++) {
                                    if (si < sLen- 1) {
                                        res.add(response2.body().get(si));
                                        si++;
                                    } else {
                                        res.add(response2.body().get(si));
                                        si=0;
                                    }
                                }
                                // The list reaches the next screen through this static field, not
                                // through the intent, so it must be set before startActivity.
                                Constants.mDataCatMovies = res;
                                Intent intent = new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(intent);

                            } else {
                                ClientApi allService = Utils.prepareClient().create(ClientApi.class);

                                // With exactly one category, its id is used for the "movies"
                                // request together with the same code.
                                Call<List<ModelListMovies>> getAllSalles = allService.getAllCategoryLangueVOD("movies", response2.body().get(0).getIdCategorie(), code);

                                getAllSalles.enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (!isAdded()) return;
                                        if (response.code() == 200 && (response.body()) != null && (!response.body().isEmpty())) {


                                            // The bundle stays empty; the movie list itself
                                            // reaches NListMovies through Constants.NListMovies.
                                            Intent intent = new Intent(getContext(), NListMovies.class);
                                            Bundle mbundle = new Bundle();
                                            Log.d("trace01 ", response.body().get(0).getUrl());

                                            // The cast needs the response body to actually be an
                                            // ArrayList; any other List implementation throws
                                            // ClassCastException here.
                                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();

                                            intent.putExtras(mbundle);
                                            // A failure to start the activity is shown to the user
                                            // as a toast with the exception message instead of
                                            // crashing.
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            // A non-200 code, a null body or an empty list all
                                            // give the same message as a network failure.
                                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                        if (!isAdded()) return;
                                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();


                                    }
                                });
                            }
                        } else {
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();


                    }
                });
            }
        });
        // Repeats the pager's click path exactly, so a click on the container area outside the
        // pager behaves the same as a click on the pager.
        mPagerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientApi allService = Utils.prepareClient().create(ClientApi.class);

                Call<List<CategorieVOD>> getAllSalles = allService.getAllCategoryLangue("categorie_movies", Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()), code);

                getAllSalles.enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response2) {
                        if (!isAdded()) return;
                        if (response2.code() == 200 && (response2.body()) != null && (!response2.body().isEmpty())) {
                            Log.d("trace02", String.valueOf(response2.body().size()));
                            if (response2.body().size() > 1) {
                                // repeat the categories ten times so the cover flow appears endless
                                int maxLen = response2.body().size() *10;
                                int sLen = response2.body().size();
                                ArrayList<CategorieVOD> res = new ArrayList<CategorieVOD>();
                                int si = 0;
                                for (int i=0; i<maxLen; i++) {
                                    if (si < sLen- 1) {
                                        res.add(response2.body().get(si));
                                        si++;
                                    } else {
                                        res.add(response2.body().get(si));
                                        si=0;
                                    }
                                }
                                Constants.mDataCatMovies = res;
                                Intent intent = new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(intent);

                            } else {
                                ClientApi allService = Utils.prepareClient().create(ClientApi.class);

                                Call<List<ModelListMovies>> getAllSalles = allService.getAllCategoryLangueVOD("movies", response2.body().get(0).getIdCategorie(), code);

                                getAllSalles.enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (!isAdded()) return;
                                        if (response.code() == 200 && (response.body()) != null && (!response.body().isEmpty())) {


                                            Intent intent = new Intent(getContext(), NListMovies.class);
                                            Bundle mbundle = new Bundle();
                                            Log.d("trace01 ", response.body().get(0).getUrl());

                                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();

                                            intent.putExtras(mbundle);
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                                        if (!isAdded()) return;
                                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();


                                    }
                                });
                            }
                        } else {
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();


                    }
                });
            }
        });
        // Gives the pager focus so that key events reach it as soon as the view is shown.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();


    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Caches the host activity and the intent that started it.
        mFrgAct = getActivity();
        mIntent = mFrgAct.getIntent();


    }



    /**
     * Static, so it holds no reference to the fragment. It keeps the caller's list itself, so
     * changes to Constants.mDataMovies show up here.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Langage> mData2 = new ArrayList<Langage>(0);

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Langage> data2) {
            super(fm);
            this.mData2 = data2;
        }

        @Override
        public Fragment getItem(int position) {
            // Logs each page's image value at error level every time a page is built.
            Log.e("mData2.getImage2",mData2.get(position).getImage2()+"\n");
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position, so each page's OverlapFragment is built once from the entry's image and
            // id.
            return OverlapFragment.newInstance(mData2.get(position).getImage2(),mData2.get(position).getId());
        }

        @Override
        public int getCount() {
            // The count follows the shared list; if that list changes after setAdapter, the pager
            // must be told with notifyDataSetChanged.
            return mData2.size();
        }

    }
}

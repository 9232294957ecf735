/*
 * Shows the same cover-flow carousel for the entries in Constants.mDataMSerie, with each page an
 * OverlapFragmentSerie built from an entry's image and id. onViewCreated takes the pager from the
 * activity's PagerContainer, reads the stored "code" preference, and centres the pager after
 * layout. A click on the pager or on its container makes a single "nseries" request for the
 * current entry. A non-empty result is stored in Constants.NDataSeries before NListSeries is
 * opened; any other outcome shows a toast.
 */
package es.brivetor.pro.estv.Fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import es.brivetor.pro.estv.Model.Langage;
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

public class NSerieFragment  extends Fragment {
    public ViewPager viewPager;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the "code" preference in onViewCreated, defaulting to the literal "code"; it is
     * sent with each series request.
     */
    String code;
    private FragmentActivity mFrgAct;
    private Intent mIntent;
    private String mParam1;
    private String mParam2;
    public static  NSerieFragment newInstance() {
        return new NSerieFragment();
    }

    public static NSerieFragment newInstance(String param1, String param2) {
        NSerieFragment fragment = new NSerieFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the no-argument factory was used, and both params then stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Reuses the movies layout, so the activity still has to provide the pager_container that
        // onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_nmovies, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
         // The lookup goes through the activity rather than the fragment's own view, so
         // pager_container must exist in the activity's layout.
         PagerContainer mPagerContainer = (PagerContainer) getActivity().findViewById(R.id.pager_container);

        mPagerContainer.setOverlapEnabled(true);
        viewPager = mPagerContainer.getViewPager();


        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);

        code = sharedPreferences.getString("code", "code");



        // Pages come from the static Constants.mDataMSerie, which must already be filled before
        // this view is created.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), Constants.mDataMSerie );
        viewPager.setOffscreenPageLimit(6);
        viewPager.setAdapter(adapter);
        new CoverFlow.Builder()
                .with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();


        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Integer division picks a page just left of the middle. For example, 30 entries
                // give 15 - 3 = 12.
                int position =  viewPager.getAdapter().getCount() / 2-viewPager.getAdapter().getCount()/10 ;
                // The returned fragment may have no view yet, which is why the elevation call is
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
        // This handler and the one on mPagerContainer send the same request, so they must be kept
        // in step.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientApi allService = Utils.prepareClient().create(ClientApi.class);

                // The current entry's id must parse as an int; "nseries" and code complete the
                // request.
                Call<List<ModelListSeries>> getAllSalles = allService.getAllCategoryLangueSerie2("nseries", Integer.parseInt(Constants.mDataMSerie.get(viewPager.getCurrentItem()).getId()), code);

                getAllSalles.enqueue(new Callback<List<ModelListSeries>>() {
                    @Override
                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                        // Stops the handler once the fragment is no longer added, because
                        // getContext and startActivity need a host.
                        if (!isAdded()) return;
                        if (response.code() == 200 && (response.body()) != null && (!response.body().isEmpty())) {


                            Intent intent = new Intent(getContext(), NListSeries.class);
                            Bundle mbundle = new Bundle();

                            // NListSeries receives the list through this static field; the cast
                            // requires an ArrayList body.
                            Constants.NDataSeries= (ArrayList<ModelListSeries>) response.body();

                            intent.putExtras(mbundle);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            // A non-200 code, a null body or an empty list all show the same
                            // message as a network failure.
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();


                    }
                });
            }
        });
        // Same request and handling as the pager click, so a click anywhere in the container opens
        // the current entry's series.
        mPagerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientApi allService = Utils.prepareClient().create(ClientApi.class);

                Call<List<ModelListSeries>> getAllSalles = allService.getAllCategoryLangueSerie2("nseries", Integer.parseInt(Constants.mDataMSerie.get(viewPager.getCurrentItem()).getId()), code);

                getAllSalles.enqueue(new Callback<List<ModelListSeries>>() {
                    @Override
                    public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                        if (!isAdded()) return;
                        if (response.code() == 200 && (response.body()) != null && (!response.body().isEmpty())) {


                            Intent intent = new Intent(getContext(), NListSeries.class);
                            Bundle mbundle = new Bundle();

                            Constants.NDataSeries= (ArrayList<ModelListSeries>) response.body();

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
                    public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();


                    }
                });
            }
        });
        // Gives the pager focus so that key events reach it once the view is shown.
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
     * Static adapter that keeps the caller's list itself, so its count and pages follow
     * Constants.mDataMSerie.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Langage> mData2 = new ArrayList<Langage>(0);

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Langage> data2) {
            super(fm);
            this.mData2 = data2;
        }

        @Override
        public Fragment getItem(int position) {

            // Called only for positions that have no fragment yet, so each page's
            // OverlapFragmentSerie is built once from the entry's image and id.
            return OverlapFragmentSerie.newInstance(mData2.get(position).getImage2(),mData2.get(position).getId());
        }

        @Override
        public int getCount() {
            return mData2.size();
        }

    }
}

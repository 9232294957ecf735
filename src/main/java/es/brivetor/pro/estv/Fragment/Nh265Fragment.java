/*
 * Shows the H.265 categories from the shared list Constants.mDatah265 as a cover-flow carousel,
 * and opens the player screen H265 for the category picked. The carousel's container and pager are
 * taken from the host activity's layout, not from this fragment's own view. A posted runnable
 * selects a starting page near the middle of the list. A click on the pager or on its container
 * sends one channel request with the stored user code. A 200 reply with a non-empty list starts
 * H265 with that list, the first channel's URL and a category position; any other reply shows a
 * toast.
 */
package es.brivetor.pro.estv.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import es.brivetor.pro.estv.Activity.H265;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.Context.MODE_PRIVATE;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link Nh265Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class Nh265Fragment extends Fragment {

    /**
     * Set in onViewCreated from the container and read again by both click listeners, so a request
     * always uses the page that is current at click time.
     */
    public ViewPager viewPager;
    /**
     * The code that goes with each channel request. It is read from the "prefrences" store, and
     * the literal "code" is used when no value has been saved.
     */
    String code ;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private FragmentActivity mFrgAct;
    private Intent mIntent;


    public Nh265Fragment() {
        // Required empty public constructor
    }


    /**
     * Creates the fragment with no arguments, so onCreate skips its argument read and mParam1 and
     * mParam2 stay null.
     */
    public static Nh265Fragment newInstance() {


        return new Nh265Fragment();
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment Nh265Fragment.
     */
    public static Nh265Fragment newInstance(String param1, String param2) {
        // Stores the two strings under ARG_PARAM1 and ARG_PARAM2; onCreate reads them back from
        // the same keys.
        Nh265Fragment fragment = new Nh265Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the two-argument factory built this fragment.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreate(savedInstanceState);
        // Inflates with no parent view, so the layout_ attributes on the layout's root are not
        // applied.
        return inflater.inflate(R.layout.fragment_nmovies, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        // Looked up in the activity, not in this fragment's view, so the activity layout must
        // already hold pager_container by the time onViewCreated runs.
        PagerContainer pagerContainer = (PagerContainer) getActivity().findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        viewPager = pagerContainer.getViewPager();
        SharedPreferences prefrences=getActivity().getSharedPreferences("prefrences", MODE_PRIVATE);
        code=prefrences.getString("code","code");
        // The adapter gets the shared category list itself; its page count and pages follow
        // Constants.mDatah265 as it stands when the pager asks.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(),Constants.mDatah265);
        // Keeps up to three built pages on each side of the current page, so the neighbours shown
        // beside it in the carousel already exist.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // Adds the cover-flow page transform with a 0.3 scale factor, a margin from
        // overlap_pager_margin and a zero space size.
        new CoverFlow.Builder().with(viewPager)
                .scale(0.3f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.overlap_pager_margin))
                .spaceSize(0f)
                .build();
        // Posting waits until the pager's queued work has run, so the adapter set just above is in
        // place when the pages are built.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // With no category there is no page to start on.
                if (viewPager.getAdapter().getCount() == 0) return;
                // Example: 100 pages give middle 50 and 100/50 = 2, so left is 48. Below 50 pages
                // the division gives 0, so left is the exact middle; 7 pages give 3.
                int middle = viewPager.getAdapter().getCount() / 2;
                int left = middle-(viewPager.getAdapter().getCount()/50);
                // instantiateItem returns the page fragment for that position, which is needed to
                // raise its elevation; a page not built yet has no view to raise.
                Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, left);
                viewPager.setCurrentItem(left);
                if (fragment.getView() != null) ViewCompat.setElevation(fragment.getView(), 8.0f);
            }
        });
        // The request uses the category id at the current pager item together with the stored
        // code. A 200 reply with a non-empty list of channels starts H265.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("h265iptv",Constants.mDatah265.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                        // The reply can arrive after this fragment has been removed; without this
                        // check getActivity() may be null when the intent or toast is built.
                        if (!isAdded()) return;
                        if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(getActivity(),H265.class);
                            intent.putExtra("url",response.body().get(0).getUrlChaine());
                            // Folds the pager index back into the range of CONSTCATEGORIES.
                            // Example: current item 48 with 5 categories gives 48 % 5 = 3.
                            intent.putExtra("position",viewPager.getCurrentItem()%Constants.CONSTCATEGORIES.size());
                            // The full channel list travels in the extras as parcelables, next to
                            // the first channel's URL.
                            bundle.putParcelableArrayList("allChaines",response.body());
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }else{
                            // A status other than 200, a missing body and an empty list all show
                            // the same toast as a network failure.
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        // A click on the container runs the same request and launch as a click on the pager, so a
        // click on either view opens the current category.
        pagerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("h265iptv",Constants.mDatah265.get(viewPager.getCurrentItem()).getIdCategorie(),code).enqueue(new Callback<ArrayList<Chaine>>() {
                    @Override
                    public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                        if (!isAdded()) return;
                        if (response.code()==200 && response.body()!=null && !response.body().isEmpty()) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(getActivity(), H265.class);
                            intent.putExtra("url", response.body().get(0).getUrlChaine());
                            intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                            bundle.putParcelableArrayList("allChaines", response.body());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
        // Also looked up in the activity layout, so overlap_pager must exist there.
        ViewPager overlapPager=(ViewPager) getActivity().findViewById(R.id.overlap_pager);
        // On focus gain the container makes itself focusable in touch mode as well and asks for
        // focus, so it stays focusable when the device is in touch mode.
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                }
            }
        });
        // Gives the overlap pager the same focus handling as the container.
        overlapPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    view.setFocusable(true);
                    view.setFocusableInTouchMode(true);
                    view.requestFocus();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mFrgAct = getActivity();
        mIntent = mFrgAct.getIntent();




    }

    /**
     * Builds one OverlapFragmentH265 page for each Categorie, in list order. FragmentPagerAdapter
     * keeps each built page in the fragment manager, so pages are not rebuilt when they scroll
     * back into view.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        ArrayList<Categorie> mData2 = new ArrayList<>(0);

        public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Categorie> data) {
            super(fm);
            // Keeps a reference to the given list instead of the empty initial one; if that list
            // changes, the adapter must be told with notifyDataSetChanged.
            mData2 = data;
        }

        @Override
        public Fragment getItem(int position) {
            // The category id is passed as text beside the image value for that position.
            return OverlapFragmentH265.newInstance(mData2.get(position).getImg(),String.valueOf(mData2.get(position).getIdCategorie()));
        }

        @Override
        public int getCount() {
            return mData2.size();
        }
    }
}

/*
 * Builds one cover page for the series carousel, with a layout, focus handling and request flow
 * like the movie cover pages. A click on the image, overlay frame or card calls
 * getAllCategoryLangueVOD with "movies", the code preference and the category id found in
 * Constants.mDataCatMovies at the pager's current item. A non-empty result is stored in
 * Constants.NListMovies and NListMovies is started. The PagerContainer and ViewPager are taken
 * from the hosting activity, so this fragment only works inside an activity whose layout contains
 * pager_container33.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OverlapFragmentcatSeries extends Fragment {

    /**
     * Key for the cover path; the second argument uses the literal key "idd", and both keys must
     * match between newInstance and onCreate.
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    String resourceId,code,id;
    /**
     * Use this factory rather than the constructor so the framework can restore resId and idd when
     * it recreates the fragment.
     */
    public static OverlapFragmentcatSeries newInstance(String resId, String idd) {

        OverlapFragmentcatSeries fragment = new  OverlapFragmentcatSeries();

        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resId);
        args.putString("idd", idd);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Read once at creation; a fragment created without arguments throws here on the null
        // bundle.
        resourceId = getArguments().getString(ARG_RES_ID);
        id = getArguments().getString("idd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);

        final ImageView imageView = (ImageView) view.findViewById(R.id.image_cover);
        SharedPreferences mSettings = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);

        // The default "code" is sent as-is whenever the preference has never been written.
        code = mSettings.getString("code", "code");
        // The cover URL is Constants.IMAGEBASE with resourceId appended directly, so the base must
        // already end with whatever separator the path needs.
        Picasso.with(getContext()).load( Constants.IMAGEBASE+resourceId).fit()
                .placeholder(R.mipmap.ic_launcher)
                .fit()
                .into(imageView);

        // The container and its ViewPager belong to the activity and are shared by all pages; a
        // missing pager_container33 makes this null and setOverlapEnabled throws.
        final PagerContainer container3 = (PagerContainer) getActivity().findViewById(R.id.pager_container33);
        container3.setOverlapEnabled(true);
        final ViewPager pager = container3.getViewPager();
        final CardView cardView = view.findViewById(R.id.cardview);
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {


                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();

                }
            }
        });

        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {


                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();

                }
            }
        });


        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {


                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();

                }
            }
        });


        // The request depends on pager.getCurrentItem() at click time, so the category follows the
        // page currently shown. For example, current item 0 sends the id of the first entry in
        // mDataCatMovies.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClientApi api = Utils.prepareClient().create(ClientApi.class);
                // mDataCatMovies must hold at least currentItem + 1 entries, or get() throws
                // before any request is made.
                Call<List<ModelListMovies>> call = api.getAllCategoryLangueVOD("movies",Constants.mDataCatMovies.get(pager.getCurrentItem()).getIdCategorie(),code);
                call.enqueue(new Callback<List<ModelListMovies>>() {

                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        // Skips the whole result if the fragment left its activity while the
                        // request was in flight, because getContext() and startActivity need an
                        // attached fragment.
                        if (!isAdded()) return;
                        // Status 200 alone is not enough: a null or empty body also gets the
                        // connection toast instead of opening an empty list screen.
                        if(response.code()==200 && response.body() != null && !response.body().isEmpty()) {
                            Intent intent = new Intent(getContext(), NListMovies.class);
                            Bundle bundle = new Bundle();

                            Log.d("listtag ", response.body().get(0).getUrl());

                            // NListMovies reads the list from this static field, so it must be
                            // assigned before startActivity. The unchecked cast throws
                            // ClassCastException if the converter returned a List type other than
                            // ArrayList.
                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();

                            intent.putExtras(bundle);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }else   {
                            Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }




                    @Override
                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                        // Any transport or conversion error gets the same message as a bad
                        // response.
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });


        // The frame doubles as a click target and a focus indicator; while INVISIBLE it gets no
        // touches, so clicks reach it only after focus has shown it.
        final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientApi api = Utils.prepareClient().create(ClientApi.class);
                Call<List<ModelListMovies>> call = api.getAllCategoryLangueVOD("movies",Constants.mDataCatMovies.get(pager.getCurrentItem()).getIdCategorie(),code);
                call.enqueue(new Callback<List<ModelListMovies>>() {

                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        if (!isAdded()) return;
                        if(response.code()==200 && response.body() != null && !response.body().isEmpty()) {
                            Intent intent = new Intent(getContext(), NListMovies.class);
                            Bundle bundle = new Bundle();

                            Log.d("listtag ", response.body().get(0).getUrl());
                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();

                            intent.putExtras(bundle);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }else   {
                            Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }




                    @Override
                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });


            }
        });
        container3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Focus on the container is passed straight to the pager; making the pager focusable in
        // both modes first lets requestFocus succeed.
        container3.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {


                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();

                }
            }
        });

        // The frame is VISIBLE while the shared pager is focused and INVISIBLE otherwise, keeping
        // its layout space. This listener is set again by each page whose view is built.
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });


        // The cover image gaining or losing focus toggles the frame the same way.
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The card click repeats the same request and navigation as the image and frame clicks.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClientApi api = Utils.prepareClient().create(ClientApi.class);
                Call<List<ModelListMovies>> call = api.getAllCategoryLangueVOD("movies",Constants.mDataCatMovies.get(pager.getCurrentItem()).getIdCategorie(),code);
                call.enqueue(new Callback<List<ModelListMovies>>() {

                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        if (!isAdded()) return;
                        if(response.code()==200 && response.body() != null && !response.body().isEmpty()) {
                            Intent intent = new Intent(getContext(), NListMovies.class);
                            Bundle bundle = new Bundle();

                            Log.d("listtag ", response.body().get(0).getUrl());
                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();

                            intent.putExtras(bundle);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }else   {
                            Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }




                    @Override
                    public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });

            }
        });

        // Card focus drives the frame like the pager and image focus do.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                }
                else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });


        // Gives the pager focus and shows the frame up front, so the page starts highlighted
        // without waiting for a focus event.
        pager.setFocusable(true);
        pager.setFocusableInTouchMode(true);
        pager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);
        return view;
    }
}

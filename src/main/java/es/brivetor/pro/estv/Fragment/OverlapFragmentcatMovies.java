/*
 * Shows one cover page of a coverflow pager of movie categories, and on click fetches the titles
 * of the category at the pager's current position, then opens NListMovies. newInstance stores the
 * image path and id in the arguments, and onCreate reads them back. onCreateView reads the "code"
 * preference, loads the cover and wires focus and click listeners on this page's views and on the
 * PagerContainer and ViewPager of the hosting activity. Constants.mDataCatMovies must already hold
 * categories indexed like the pager pages, and the fetched list reaches the next screen through
 * Constants.NListMovies.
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

public class OverlapFragmentcatMovies extends Fragment {

    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * resourceId is appended to Constants.IMAGEBASE to form the image URL. code is read in
     * onCreateView before any listener exists, so every request sends it.
     */
    String resourceId,code,id;
    /**
     * Values go into the arguments bundle, which the framework keeps and restores with the
     * fragment, so they survive recreation where plain fields would not.
     */
    public static OverlapFragmentcatMovies newInstance(String resId, String idd) {

        OverlapFragmentcatMovies fragment = new  OverlapFragmentcatMovies();

        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resId);
        args.putString("idd", idd);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getArguments() is null if the fragment was built with the bare constructor instead of
        // newInstance, and this line then throws.
        resourceId = getArguments().getString(ARG_RES_ID);
        id = getArguments().getString("idd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);

        final ImageView imageView = (ImageView) view.findViewById(R.id.image_cover);
        // The file name must match the one used where "code" is stored, or the literal fallback
        // "code" is sent with each request.
        SharedPreferences mSettings = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);

        code = mSettings.getString("code", "code");
        // fit() defers the load until the ImageView is measured and scales the bitmap to it; the
        // launcher icon shows until the image arrives.
        Picasso.with(getContext()).load( Constants.IMAGEBASE+resourceId).fit()
                .placeholder(R.mipmap.ic_launcher)
                .fit()
                .into(imageView);

        // Looked up in the activity, not in this page's view, so the activity layout must already
        // contain pager_container33; otherwise findViewById returns null and the next line throws.
        // Every page fragment gets the same container and pager.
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


        // The category comes from the pager's current item, not from this page's arguments; with
        // the pager on page 2 it sends Constants.mDataCatMovies.get(2).getIdCategorie(). Each
        // click builds a new client and call, so repeated clicks send repeated requests.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClientApi api = Utils.prepareClient().create(ClientApi.class);
                // Throws IndexOutOfBoundsException if mDataCatMovies has no entry at the current
                // pager position.
                Call<List<ModelListMovies>> call = api.getAllCategoryLangueVOD("movies",Constants.mDataCatMovies.get(pager.getCurrentItem()).getIdCategorie(),code);
                call.enqueue(new Callback<List<ModelListMovies>>() {

                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        // The callback arrives later on the main thread; if the fragment was
                        // detached meanwhile, getContext() is null, so the result is dropped.
                        if (!isAdded()) return;
                        // Only a 200 with a non-empty list opens the next screen; any other
                        // status, a null body or an empty list gets the same toast as a network
                        // failure.
                        if(response.code()==200 && response.body() != null && !response.body().isEmpty()) {
                            Intent intent = new Intent(getContext(), NListMovies.class);
                            Bundle bundle = new Bundle();

                            // Index 0 exists because the condition above rejected empty lists.
                            Log.d("listtag ", response.body().get(0).getUrl());

                            // The list reaches NListMovies through this static field; bundle
                            // stays empty. The cast holds only if the converter returns an
                            // ArrayList.
                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();

                            intent.putExtras(bundle);
                            // A failed launch shows the exception message instead of ending the
                            // callback with an uncaught exception.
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
                        // Retrofit routes I/O errors and body conversion errors here alike, so
                        // both get the connection toast.
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });


        // The overlay frame inside this page. An INVISIBLE view receives no touch events, so its
        // click handler only fires while focus has made it visible.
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
        // When the container takes focus it hands focus on to the pager. setFocusable comes first
        // because requestFocus does nothing on a non-focusable view, and setFocusableInTouchMode
        // lets it succeed in touch mode too.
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

        // Shows this page's frame while the pager holds focus and hides it otherwise. INVISIBLE
        // keeps the frame's layout space, so the page does not shift. Each page fragment sets this
        // listener again when its view is built.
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


        // The frame also follows focus on the cover image itself.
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

        // The card is a third entry point to the same fetch-and-open flow.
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


        // Initial state: the pager takes focus and the frame is shown, so the overlay is visible
        // before any focus change arrives.
        pager.setFocusable(true);
        pager.setFocusableInTouchMode(true);
        pager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);
        return view;
    }
}

/*
 * Renders one cover of the kids carousel. It loads an image into a card and keeps focus and a
 * selection frame in step with the shared pager found on the host activity. Arguments supply the
 * image path and an id, and the saved code is read from preferences when the view is built.
 * Clicking the image, the frame or the card sends the same movie request for category 1. On
 * success the request stores the list in Constants.NListMovies and opens the movie list screen.
 * Focus listeners on the pager, its container, the image and the card either move focus to the
 * pager or toggle the frame's visibility.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * Although it is a page fragment, it reaches out to the activity's pager container, so it assumes
 * a host layout where R.id.pager_container exists.
 */
public class OverlapFragmentcatkids extends Fragment {
    /**
     * Image path appended to Constants.IMAGEBASE when the cover is loaded.
     */
    String resourceId;
    /**
     * Saved "code" preference, read in onCreateView and sent with each movie request; it defaults
     * to the literal "code".
     */
    String code;
    String id;
    static final String ARG_RES_ID = "ARG_RES_ID";
    RelativeLayout frameLayout ;

    /**
     * Puts the image path under ARG_RES_ID and the id under the "idd" key; onCreate reads both
     * back.
     */
    public static OverlapFragmentcatkids newInstance(String resId,String id) {
        OverlapFragmentcatkids fragment = new OverlapFragmentcatkids();
        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resId);
        args.putString("idd", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is not null-checked, so the fragment must be created through newInstance or
        // onCreate throws.
        resourceId = getArguments().getString(ARG_RES_ID);
        id = getArguments().getString("idd");

        Log.e("OverlapFragmentcatkids","oki");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the pager adds the page view itself.
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
        ImageView coverImage = view.findViewById(R.id.image_cover);
        SharedPreferences pref = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code =  pref.getString("code","code");
        // fit() sizes the image to the ImageView's measured bounds and defers the load until
        // layout; the launcher icon shows until the image arrives.
        Picasso.with(getContext()).load(Constants.IMAGEBASE+resourceId).
                fit().placeholder(R.mipmap.ic_launcher).fit().into(coverImage);
        // Final because the anonymous listeners below capture it; it is the same pager the
        // carousel fragment configured.
        final PagerContainer pagerContainer = getActivity().findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        final ViewPager viewPager = pagerContainer.getViewPager();

        CardView cardView = view.findViewById(R.id.cardview);
        coverImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }

            }
        });
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Requests the "movies" list for category 1 with the saved code.
                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies",1,code).enqueue(new Callback<List<ModelListMovies>>() {
                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        // The callback may run after the fragment is detached; returning early
                        // avoids using a null context or starting an activity without a host.
                        if (!isAdded()) return;
                        // Only a 200 with a non-null, non-empty body opens the list; any other
                        // response, and a failure, shows the connection toast.
                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){

                            Intent intent= new Intent(getContext(), NListMovies.class);
                            Bundle bundle = new Bundle();
                            Log.d("movielist ",response.body().get(0).getUrl());

                            // The list screen reads this static field. The cast needs the body to
                            // be an ArrayList, and the bundle put on the intent carries no extras.
                            Constants.NListMovies= (ArrayList<ModelListMovies>) response.body();
                            intent.putExtras(bundle);
                            // A failed launch becomes a toast with the exception message rather
                            // than a crash.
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
        });
        // Local frame view captured by the listeners below to show or hide the selection frame.
        FrameLayout frameLayout;
        frameLayout = view.findViewById(R.id.frame);

        // The frame, the image and the card all run the same request, so a click anywhere on the
        // cover opens the same list.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies",1,code).enqueue(new Callback<List<ModelListMovies>>() {
                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        if (!isAdded()) return;
                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){

                            Intent intent= new Intent(getContext(), NListMovies.class);
                            Bundle bundle = new Bundle();
                            Log.d("movielist ",response.body().get(0).getUrl());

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
        });
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }

            }
        });
        // The container hands any focus it gains to the pager, so key events reach the pager
        // rather than the container.
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        // The frame is shown while the pager holds focus and hidden when it loses focus.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }

            }
        });
        // Uses INVISIBLE rather than GONE, so hiding the frame keeps its space in the layout and
        // the card does not shift.
        coverImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }

            }
        });
        // Same request and handoff as the image and frame clicks.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies",1,code).enqueue(new Callback<List<ModelListMovies>>() {
                    @Override
                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                        if (!isAdded()) return;
                        if(response.code()==200&&response.body()!=null&&!response.body().isEmpty()){

                            Intent intent= new Intent(getContext(), NListMovies.class);
                            Bundle bundle = new Bundle();
                            Log.d("movielist ",response.body().get(0).getUrl());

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
        });

        // The card shows the frame while it is focused, matching the image and pager listeners.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus){

                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Each time a page is built, focus returns to the pager and the frame starts visible until
        // a focus change hides it.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);
        return view;
    }
}

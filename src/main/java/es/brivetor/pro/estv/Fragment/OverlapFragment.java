/*
 * Shows one cover image of the movie carousel and turns a click on it into movie navigation.
 * Clicks on the image, on the frame overlay or on the card all run the same two-step flow. First
 * it asks for the sub-categories of the movie at the pager's current item. More than one result
 * goes, repeated fifty times, to Constants.mDataCatMovies, and NCategorieMovies opens. Exactly one
 * result leads to a second request for that category's movies, which are stored in
 * Constants.NListMovies before NListMovies opens. Focus listeners show or hide the frame overlay
 * and move focus to the pager that all pages share.
 */
package es.brivetor.pro.estv.Fragment;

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
import es.brivetor.pro.estv.Model.CategorieVOD;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NCategorieMovies;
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

import static android.content.Context.MODE_PRIVATE;

public class OverlapFragment extends Fragment {

    /**
     * Argument key for the image value; the id goes under the separate key "idd".
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * resourceId and id are filled from the arguments in onCreate; resourceId becomes part of the
     * image URL.
     */
    String resourceId,id;
    /**
     * The user code read in onCreateView and sent with both requests.
     */
    String code;

    /**
     * Use this factory; onCreate reads the arguments without a null check, so a fragment built
     * another way has no arguments to read.
     */
    public static OverlapFragment newInstance(String imageId,String id) {

        OverlapFragment overlapFragment = new OverlapFragment();

        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, imageId);
        args.putString("idd",id);
        overlapFragment.setArguments(args);

        return overlapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires the arguments set by newInstance.
        resourceId = getArguments().getString(ARG_RES_ID);
        id=getArguments().getString("idd");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_cover);
        // Falls back to the literal "code" when no code has been saved.
        SharedPreferences prefrences=getActivity().getSharedPreferences("prefrences", MODE_PRIVATE);
        code=prefrences.getString("code","code");
        // The URL is Constants.IMAGEBASE followed by resourceId. The image is fitted to the view's
        // size, with the launcher icon shown until it loads.
        Picasso.with(getContext()).load(Constants.IMAGEBASE+resourceId).fit().placeholder(R.mipmap.ic_launcher).
                fit().into(imageView);
        // The container and pager come from the host activity, so every page shares them. A click
        // resolves against the pager's current item, not against this page's own id argument.
        PagerContainer pagerContainer = (PagerContainer) getActivity().findViewById(R.id.pager_container);
        pagerContainer.setOverlapEnabled(true);
        final ViewPager viewPager = pagerContainer.getViewPager();
        // The card and the frame found below both act as click targets, and their focus changes
        // drive the overlay.
        final CardView cardView = (CardView) view.findViewById(R.id.cardview);

        // Starts the two-step flow for the movie at the pager's current item.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current movie's getId() must be a numeric string; Integer.parseInt throws on
                // anything else before any request is sent.
                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangue("categorie_movies", Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()),code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        // Stops here once the fragment has been removed, because getActivity() and
                        // getContext() may be null after that.
                        if (!isAdded()) return;

                        if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){
                            Log.d("movieCats1251",String.valueOf(response.body().size()));
                            // More than one sub-category opens the category carousel; exactly one
                            // goes straight to its movie list.
                            if(response.body().size()>1){
                                int index2 = 0;

                                // repeat the categories 50 times for the cover flow
                                int size2 = response.body().size()*50;
                                // Example: 3 categories A, B, C give size2 = 150. index2 steps 0,
                                // 1, 2, 0, ... so d holds A, B, C repeated 50 times in order.
                                int catSize=response.body().size();
                                ArrayList<CategorieVOD> d=new ArrayList<>();
                                for (int i = 0; i < size2; i++) {
                                    // When index2 is the last index, that item is added and the
                                    // index wraps to 0, so d never reads past the end of the body.
                                    if(index2<catSize-1) {

                                        d.add(response.body().get(index2));
                                        index2++;
                                    }else{
                                        d.add(response.body().get(index2));
                                        index2 = 0;

                                    }
                                }
                                // Stored in the static field before the activity starts, so the
                                // value is in place when NCategorieMovies is launched.
                                Constants.mDataCatMovies=d;
                                Intent intent =new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(intent);


                            }else {

                                // With one sub-category, its id is used to fetch that category's
                                // movies, again with the user code.
                                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies",response.body().get(0).getIdCategorie(),code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        // Same removal check as in the outer reply.
                                        if (!isAdded()) return;
                                        if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){
                                            Intent intent =new Intent(getContext(), NListMovies.class);
                                            Bundle bundle=new Bundle();
                                            // Reads the first movie's URL for the log; the
                                            // empty-list check above ensures that element exists.
                                            Log.d("movieList88a ",response.body().get(0).getUrl());

                                            // The body is cast to ArrayList and published in the
                                            // static field before the list screen starts.
                                            Constants.NListMovies=(ArrayList<ModelListMovies>) response.body();
                                            intent.putExtras(bundle);
                                            // A failure to start the activity shows the
                                            // exception's message instead of the usual connection
                                            // toast.
                                            try {
                                                startActivity(intent);
                                            }catch (Exception e){
                                                Toast.makeText(getContext(),e.getMessage(), Toast.LENGTH_LONG).show();
                                            }

                                        }else{
                                            // A status other than 200, a missing body or an empty
                                            // movie list shows the connection toast.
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

                        }else{
                            // The outer request shows the same toast for a bad status, a missing
                            // body or an empty category list.
                            Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                    }
                });
            }
        });
        // The overlay on this page; the focus listeners below show or hide it.
        final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame);
        // A click on the overlay runs the same flow as a click on the image.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same lookup as the image click: the movie at the pager's current item, whose id
                // must parse as an integer.
                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangue("categorie_movies", Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()),code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        if (!isAdded()) return;
                        if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){
                            Log.d("movieCats1251",String.valueOf(response.body().size()));
                            // Same split by sub-category count as the image click.
                            if(response.body().size()>1){
                                int index2 = 0;

                                // repeat the categories 50 times for the cover flow
                                int size2 = response.body().size()*50;
                                // Builds the same fifty-times list as the image click; for
                                // example, 2 categories give 100 entries alternating between them.
                                int catSize=response.body().size();
                                ArrayList<CategorieVOD> d=new ArrayList<>();
                                for (int i = 0; i < size2; i++) {
                                    if(index2<catSize-1) {

                                        d.add(response.body().get(index2));
                                        index2++;
                                    }else{
                                        d.add(response.body().get(index2));
                                        index2 = 0;

                                    }
                                }
                                // Published for NCategorieMovies before it starts.
                                Constants.mDataCatMovies=d;
                                Intent intent =new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(intent);


                            }else {
                                // The single sub-category path, matching the image click.
                                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies", response.body().get(0).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (!isAdded()) return;
                                        if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){
                                            Intent intent =new Intent(getContext(), NListMovies.class);
                                            Bundle bundle=new Bundle();
                                            Log.d("movieList88a ",response.body().get(0).getUrl());

                                            // Published for NListMovies before it starts.
                                            Constants.NListMovies=(ArrayList<ModelListMovies>) response.body();
                                            intent.putExtras(bundle);
                                            try {
                                                startActivity(intent);
                                            }catch (Exception e){
                                                Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                                            }

                                        }else{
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

                        }else{
                            Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (!isAdded()) return;
                        // Any exception thrown while showing this toast is caught and ignored.
                        try {
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                        }catch (Exception e){

                        }
                    }
                });
            }
        });
        // Registered on the shared container, a view outside this page: focus gain shows this
        // page's overlay and focus loss hides it.
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    frameLayout.setVisibility(View.VISIBLE);
                }else{
                    frameLayout.setVisibility(View.INVISIBLE);

                }
            }
        });
        // The same show and hide rule, on the shared pager.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    frameLayout.setVisibility(View.VISIBLE);
                }else{
                    frameLayout.setVisibility(View.INVISIBLE);

                }
            }
        });
        // The same rule for the cover image itself.
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    frameLayout.setVisibility(View.VISIBLE);
                }else{
                    frameLayout.setVisibility(View.INVISIBLE);

                }
            }
        });
        // When the image gains focus, focus is handed to the shared pager, which is first made
        // focusable, touch mode included.
        imageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        // The card passes focus to the pager in the same way.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        // Focus arriving on the container is passed on to the pager.
        pagerContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        // When the pager gains focus, it makes itself focusable in touch mode and requests focus
        // again.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        // A click on the card starts the same flow as the image and frame clicks.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup as the other clicks; the current item's id must be numeric.
                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangue("categorie_movies", Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()),code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        if (!isAdded()) return;
                        if (response.code()==200 && response.body()!=null && !response.body().isEmpty()){
                            Log.d("movieCats1251",String.valueOf(response.body().size()));
                            // Same branch by sub-category count as the other two clicks.
                            if(response.body().size()>1){
                                int index2 = 0;

                                // repeat the categories 50 times for the cover flow
                                int size2 = response.body().size()*50;
                                // Repeats the categories 50 times in order, the same as the other
                                // clicks.
                                int catSize=response.body().size();
                                ArrayList<CategorieVOD> d=new ArrayList<>();
                                for (int i = 0; i < size2; i++) {
                                    if(index2<catSize-1) {

                                        d.add(response.body().get(index2));
                                        index2++;
                                    }else{
                                        d.add(response.body().get(index2));
                                        index2 = 0;

                                    }
                                }
                                // Published for NCategorieMovies before it starts.
                                Constants.mDataCatMovies=d;
                                Intent intent =new Intent(getActivity(), NCategorieMovies.class);
                                startActivity(intent);


                            }else {
                                // The single sub-category path again.
                                Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies", response.body().get(0).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (!isAdded()) return;
                                        // Unlike the other two clicks, this reply is wrapped in a
                                        // try, so any exception thrown while handling it shows the
                                        // connection toast.
                                        try {
                                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                                Intent intent = new Intent(getContext(), NListMovies.class);
                                                Bundle bundle = new Bundle();
                                                Log.d("movieList88a ", response.body().get(0).getUrl());

                                                // Published for NListMovies before it starts.
                                                Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                                                intent.putExtras(bundle);
                                                try {
                                                    // A failure to start NListMovies shows the
                                                    // exception's message.
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                            }
                                        }catch (Exception e){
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

                        }else{
                            Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(),"Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                    }
                });

            }
        });
        // The card's focus shows or hides the overlay in the same way as the image and the
        // container.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    frameLayout.setVisibility(View.VISIBLE);
                }else{
                    frameLayout.setVisibility(View.INVISIBLE);

                }
            }
        });
        // Gives focus to the shared pager when the page's view is built; any exception here is
        // ignored.
        try {
            viewPager.setFocusable(true);
            viewPager.setFocusableInTouchMode(true);
            viewPager.requestFocus();

        }catch (Exception e){}
        // The overlay starts out visible, whatever the focus state, until a focus change hides it.
        frameLayout.setVisibility(View.VISIBLE);

        return view;
    }


}

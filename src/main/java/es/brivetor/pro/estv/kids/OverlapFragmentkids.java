/*
 * Shows one cover page of a kids carousel inside a coverflow pager that belongs to the host
 * activity, and turns clicks on that page into category lookups. A click on the cover image or the
 * card looks up the categories of the movie at the pager's current page. Several categories are
 * repeated 50 times and opened as a category screen, while a single category leads to a second
 * request for its movies, which opens the movie list. A click on the frame loads the kids
 * categories instead, maps them to CategorieVOD and opens the same category screen. Results reach
 * the next screen through static fields in Constants, and focus listeners steer focus to the
 * ViewPager and show or hide the frame.
 */
package es.brivetor.pro.estv.kids;

import android.content.Context;
import android.content.Intent;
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
 * One fragment per cover page; its image comes from the arguments, but the movie a click refers to
 * comes from the shared ViewPager's current page.
 */
public class OverlapFragmentkids extends Fragment {

    /**
     * Read from the "prefrences" shared preferences under "code" each time the view is built, with
     * the literal "code" as the fallback, and passed to both movie-category requests.
     */
    String code;

    /**
     * Argument key for the cover image path; the second value travels under the separate key
     * "idd".
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * Kept from the "idd" argument; the click handlers take their movie id from the pager's
     * current item instead.
     */
    String id;
    /**
     * Image path that is appended to Constants.IMAGEBASE to form the cover URL.
     */
    String resourceId;

    /**
     * Packs both values into the argument Bundle so they survive the framework re-creating the
     * fragment; a fragment built directly has null arguments, and onCreate would then throw on
     * getArguments().
     */
    public static OverlapFragmentkids newInstance(String resId,String id) {
        OverlapFragmentkids fragment = new OverlapFragmentkids();

        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resId);
        args.putString("idd",  id);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resourceId = getArguments().getString(ARG_RES_ID);
        id=getArguments().getString("idd");
        Log.e("OverlapFragmentkids", "oki");
    }

    /**
     * Inflates the cover card, loads its image and attaches the click and focus listeners; every
     * listener closes over the viewPager and frameLayout found during this call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.item_overlap_cover, container, false);
        final ImageView coverImage = (ImageView) v.findViewById(R.id.image_cover);
        // Read again on each view creation, so a changed preference applies once the page's view
        // is rebuilt.
        code = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE).getString("code", "code");

        // Shows the launcher icon until the download finishes; fit() scales the image to the
        // ImageView's measured size, so Picasso waits for layout before loading.
        Picasso.with(getContext()).load(Constants.IMAGEBASE + resourceId).fit().placeholder(R.mipmap.ic_launcher).fit().into(coverImage);

        // Looked up in the activity, not in v, so the host layout must already contain
        // pager_container; otherwise pager is null and the next line throws.
        PagerContainer pager = (PagerContainer) getActivity().findViewById(R.id.pager_container);

        // Every cover page turns on overlap for the shared container when its view is built.
        pager.setOverlapEnabled(true);

        ViewPager viewPager = pager.getViewPager();
        CardView cardView  = v.findViewById(R.id.cardview);
        // Cover click: the request uses the id of the Constants.mDataMovies entry at the pager's
        // current item, not this page's arguments. That entry must exist and its id must parse as
        // an int, or the click throws before any request is sent.
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                clientApi.getAllCategoryLangue("categorie_movies", Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()), code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        // A response can arrive after the fragment is detached; returning here
                        // keeps startActivity, which throws IllegalStateException without a host,
                        // and getContext from running.
                        if (!isAdded()) return;
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            Log.d("trace1251", String.valueOf(response.body().size()));
                            // Two or more categories open the category screen; exactly one
                            // category skips it and goes straight to that category's movies.
                            if (response.body().size() > 1) {


                                // Repeat the category list 50 times in order
                                int sizeBeforereapeat = response.body().size() * 50;

                                int mDataSize = response.body().size();
                                int key = 0;
                                ArrayList<CategorieVOD> DataCat = new ArrayList<>();

                                // key walks from 0 to mDataSize-1 and wraps back to 0 after the
                                // last item, so for a body [A, B, C] the 150 iterations add A, B,
                                // C, A, B, C, and so on, ending on C.
                                for (int i = 0; i < sizeBeforereapeat; i++) {


                                    if (key < (mDataSize - 1)) {
                                        DataCat.add(response.body().get(key));
                                        key = key + 1;
                                    } else {
                                        DataCat.add(response.body().get(key));
                                        key = 0;
                                    }


                                }

                                // Handed to the next screen through this static field, because the
                                // Intent carries no extras; it must therefore be set before
                                // startActivity.
                                Constants.mDataCatMovies = DataCat;

                                Intent intent = new Intent(getActivity(), NCategoriekids.class);
                                startActivity(intent);


                            } else {


                                ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                                // Second request for the movies of the only category, keyed by its
                                // idCategorie rather than by the movie id used for the first
                                // request.
                                clientApi.getAllCategoryLangueVOD("movies", response.body().get(0).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (!isAdded()) return;
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {


                                            Intent intent = new Intent(getContext(), NListMovies.class);
                                            Bundle bundle = new Bundle();
                                            // Logs the first movie's URL; the emptiness check
                                            // above guarantees that index 0 exists.
                                            Log.d("trace88a ", response.body().get(0).getUrl());
                                            // The movie list travels through
                                            // Constants.NListMovies; the Bundle attached to the
                                            // Intent holds nothing.
                                            Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();

                                            intent.putExtras(bundle);

                                            // A failed launch shows the exception message as a
                                            // toast instead of escaping from the network callback.
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                            }


                                        } else {
                                            // A non-200, null or empty movie list shows the
                                            // connection message, and so does a transport failure.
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
                            // Any non-200, null or empty category response ends here with a toast
                            // and no navigation.
                            Toast.makeText(getContext(), "Please Verify your internet connexionaaaa", Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override
                    public void onFailure(Call<List<CategorieVOD>> call, Throwable t) {
                        if (!isAdded()) return;
                        Toast.makeText(getContext(), "Please Verify your internet connexionaaaaa", Toast.LENGTH_LONG).show();
                    }
                });


            }
        });

        // Frame that serves both as the focus highlight and as the entry point to the kids
        // categories.
        final FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.frame);

        // Frame click: loads all kids categories, independent of the pager's current page and of
        // code.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                clientApi.getAllCatKids("cat_kids").enqueue(new Callback<List<CatKids>>() {
                    @Override
                    public void onResponse(Call<List<CatKids>> call, Response<List<CatKids>> response) {
                        if (!isAdded()) return;
                        // Unlike the cover path, this one has no single-category shortcut: even
                        // one category is repeated 50 times and opens the category screen. A
                        // non-200, null or empty body, or a failed call, opens nothing and shows
                        // no message.
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            // Repeat the kids category list 50 times in order
                            int sizeBeforereapeat = response.body().size() * 50;

                            int mDataSize = response.body().size();
                            int key = 0;
                            ArrayList<CatKids> DataCat = new ArrayList<>();

                            // Same wrap-around repetition as the cover click, applied here to
                            // CatKids items.
                            for (int i = 0; i < sizeBeforereapeat; i++) {
                                if (key < (mDataSize - 1)) {
                                    DataCat.add(response.body().get(key));
                                    key = key + 1;
                                } else {
                                    DataCat.add(response.body().get(key));
                                    key = 0;
                                }
                            }


                            ArrayList<CategorieVOD> miss = new ArrayList<>();


                            // Turns each repeated CatKids into a CategorieVOD built from idKids,
                            // libelle and image, so the category screen receives the same type as
                            // on the movie path.
                            for (int k = 0; k < DataCat.size(); k++) {


                                Log.e("Langage lan", String.valueOf(DataCat.get(k).getIdKids()));

                                Log.e("Langage lan  Nom :", DataCat.get(k).getLibelle() + "\n");
                                Log.e("Langage lan  image :", DataCat.get(k).getImage() + "\n");
                                Log.e("Langage lan  image1 :", DataCat.get(k).getImage() + "\n");

                                miss.add(new CategorieVOD( DataCat.get(k).getIdKids(), DataCat.get(k).getLibelle(), DataCat.get(k).getImage()));
                            }


                            // Overwrites whatever list an earlier click stored, so the most recent
                            // response wins.
                            Constants.mDataCatMovies = miss;

                            Intent intent = new Intent(getActivity(), NCategoriekids.class);
                            startActivity(intent);



                        }


                    }

                    @Override
                    public void onFailure(Call<List<CatKids>> call, Throwable t) {

                    }
                });

            }
        });

        // This listener and the viewPager one after it toggle the frame with focus. Both are
        // replaced further down by listeners that only move focus to the ViewPager, because a View
        // keeps a single OnFocusChangeListener.
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });



        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }

            }
        });

        // Also replaced by the next call on coverImage, so focus on the image no longer toggles
        // the frame.
        coverImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Final listener for the cover image: whenever the image gains focus, focus moves on to
        // the ViewPager, keeping key navigation on the pager.
        coverImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();

                }
            }
        });
        // Replaced by the cardView listener set after the card's click handler, which toggles the
        // frame instead.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });

        // Final listeners for pager and viewPager: on gaining focus, the ViewPager is made
        // focusable, including in touch mode, and requests focus.
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });



        // Card click repeats the cover click's lookup, with the same current-page id, the same
        // branching on one or several categories and the same detach guards.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                clientApi.getAllCategoryLangue("categorie_movies", Integer.parseInt(Constants.mDataMovies.get(viewPager.getCurrentItem()).getId()), code).enqueue(new Callback<List<CategorieVOD>>() {
                    @Override
                    public void onResponse(Call<List<CategorieVOD>> call, Response<List<CategorieVOD>> response) {
                        if (!isAdded()) return;
                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                            Log.d("trace1251", String.valueOf(response.body().size()));
                            if (response.body().size() > 1) {


                                // Repeat the category list 50 times in order
                                int sizeBeforereapeat = response.body().size() * 50;

                                int mDataSize = response.body().size();
                                int key = 0;
                                ArrayList<CategorieVOD> DataCat = new ArrayList<>();

                                for (int i = 0; i < sizeBeforereapeat; i++) {


                                    if (key < (mDataSize - 1)) {
                                        DataCat.add(response.body().get(key));
                                        key = key + 1;
                                    } else {
                                        DataCat.add(response.body().get(key));
                                        key = 0;
                                    }


                                }

                                Constants.mDataCatMovies = DataCat;

                                Intent intent = new Intent(getActivity(), NCategoriekids.class);
                                startActivity(intent);


                            } else {


                                ClientApi clientApi = Utils.prepareClient().create(ClientApi.class);
                                clientApi.getAllCategoryLangueVOD("movies", response.body().get(0).getIdCategorie(), code).enqueue(new Callback<List<ModelListMovies>>() {
                                    @Override
                                    public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                                        if (!isAdded()) return;
                                        if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {


                                            Intent intent = new Intent(getContext(), NListMovies.class);
                                            Bundle bundle = new Bundle();
                                            Log.d("trace88a ", response.body().get(0).getUrl());
                                            Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();

                                            intent.putExtras(bundle);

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

        // Final cardView listener: the card gaining focus shows the frame and losing it hides the
        // frame; INVISIBLE keeps the frame's space in the layout.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    frameLayout.setVisibility(View.VISIBLE);
                } else {
                    frameLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Initial state of each newly built page: the ViewPager takes focus and the frame is shown
        // before any focus change has fired.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();

        frameLayout.setVisibility(View.VISIBLE);

        return v;
    }




}

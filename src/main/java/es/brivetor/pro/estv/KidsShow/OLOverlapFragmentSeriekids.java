/*
 * Shows one cover page of a cover-flow pager in the host activity and, when the page is clicked,
 * loads the content list for the section under the pager's current item and opens the matching
 * screen. Arguments given to newInstance are read back in onCreate. onCreateView then loads the
 * cover image, reaches into the activity's PagerContainer and wires the click and focus listeners.
 * The cover image, the frame and the card share the same click logic: the pager's current index
 * picks an entry of Constants.mDataMovies, and that entry's name selects a Movies, SERIES or
 * Channels request through ClientApi. Results reach the next activity mainly through static fields
 * of Constants, which are set just before startActivity, and the code stored in shared preferences
 * is sent with every request.
 */
package es.brivetor.pro.estv.KidsShow;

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

import es.brivetor.pro.estv.Activity.ChannelActivity;
import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Chaine;
import es.brivetor.pro.estv.NMovies.ModelListMovies;
import es.brivetor.pro.estv.NMovies.NListMovies;
import es.brivetor.pro.estv.NSeries.ModelListSeries;
import es.brivetor.pro.estv.NSeries.NListSeries;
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
 * Each instance's onCreateView attaches listeners to the pager owned by the activity, not only to
 * its own views, so whichever page had its view created last owns the pager's focus listeners.
 */
public class OLOverlapFragmentSeriekids extends Fragment {

    /**
     * Bundle key for the image path; the second argument uses the literal key "idd", so
     * newInstance and onCreate must agree on both strings.
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * resourceId is the image path appended to Constants.IMAGEBASE, id holds the second argument
     * as given, and code is the value read from preferences in onCreateView and passed to every
     * request.
     */
    String resourceId,id,code;

    /**
     * Both strings go into the fragment's arguments rather than fields, so they survive the
     * framework recreating the fragment through its no-argument constructor and restoring the
     * arguments.
     */
    public static OLOverlapFragmentSeriekids newInstance(String resId,String idd) {
        OLOverlapFragmentSeriekids fragment = new OLOverlapFragmentSeriekids();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_RES_ID, resId);
        bundle.putString("idd",idd);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance; any other
        // way of creating it makes this line throw a NullPointerException.
        resourceId = getArguments().getString(ARG_RES_ID);

        id = getArguments().getString("idd");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
        ImageView coverImageView = (ImageView) view.findViewById(R.id.image_cover);

        // If no "code" entry exists, the literal string "code" is used and is then sent to the
        // server with each of the requests below.
        SharedPreferences prefs = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = prefs.getString("code", "code");

        // The URL is plain concatenation, so resourceId must be a path that fits after IMAGEBASE;
        // fit() waits until the ImageView is measured and scales the image to it, and the launcher
        // icon shows until the image loads.
        Picasso.with(getContext()).load(Constants.IMAGEBASE+ resourceId ).fit().placeholder(R.mipmap.ic_launcher).fit().into(coverImageView);
        // The pager is looked up in the activity's layout, not in this fragment's view, so the
        // host activity must contain R.id.pager_container or every later call on container1 throws
        // a NullPointerException.
        PagerContainer container1= (PagerContainer) getActivity().findViewById(R.id.pager_container);
        // Lets neighbouring pages overlap the current one in the cover-flow; every page sets this
        // same flag again when its view is created.
        container1.setOverlapEnabled(true);
        // All pages read this same ViewPager, so a click uses the index of the page the pager
        // currently shows, which is not necessarily the position of this fragment.
        ViewPager viewPager = container1.getViewPager();

        CardView cardView=view.findViewById(R.id.cardview);


        Log.e("serie ", Constants.mDataMovies.size() + ": 1 overlap \n");
        // A click on the cover maps the pager's current index to a section and starts one network
        // call; the frame and card handlers further down repeat this logic.
        coverImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("coverImageView", " oki ");

                // Unlike the channel position below, x is used without a modulo, so
                // Constants.mDataMovies must have at least x+1 entries or get throws
                // IndexOutOfBoundsException; for example x = 4 needs five entries.
                int x = viewPager.getCurrentItem();
                Log.e("82828282828", x+"");

                Log.e("82828282828-", Constants.mDataMovies.get(x).getNom()+"");

                // Names are compared case-sensitively with "Movies", "SERIES" and "Channels"; any
                // other name makes the click do nothing, and a null name throws a
                // NullPointerException on equals.
                if (Constants.mDataMovies.get( x).getNom().equals("Movies")) {
                    Log.e("82828282828","ok");

                    // enqueue returns at once and the callback runs later, so each click starts
                    // its own request and quick repeated clicks can open the list screen more than
                    // once.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies", 9, code).enqueue(new Callback<List<ModelListMovies>>() {
                        @Override
                        public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                            // The response can arrive after the user has left and the fragment was
                            // detached; without this check getContext returns null and the
                            // fragment's startActivity throws IllegalStateException.
                            if (!isAdded()) return;
                            Log.e("82828282828","ok1");
                            // A 200 with an empty list is treated like a network error, so the
                            // user sees the connection message even though the server answered;
                            // the get(0) below relies on this non-empty check.
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Intent intent = new Intent(getContext(), NListMovies.class);
                                Bundle bundle = new Bundle();
                                Log.d("tag88a ", response.body().get(0).getUrl());

                                // The list reaches NListMovies through this static field, not the
                                // intent, because the bundle added below stays empty; it must be
                                // assigned before startActivity, and the cast needs the converter
                                // to have produced an ArrayList.
                                Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();


                                intent.putExtras(bundle);

                                // A failure to start the activity, such as it missing from the
                                // manifest, is shown as a toast with the exception message instead
                                // of ending the app.
                                try {
                                    startActivity(intent);
                                    Log.e("82828282828","ok2");

                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    Log.e("82828282828","ok3");
                                }
                            } else {
                                // Non-200 codes, a null body and an empty list all end here with
                                // the same message.
                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                Log.e("82828282828","ok4");
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            // onFailure covers transport errors such as no connection or a
                            // timeout, and also a body that cannot be converted; the same detach
                            // check applies before touching the context.
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            Log.e("82828282828","ok5");
                        }
                    });

                } else if (Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom().equals("SERIES")) {

                    // Series follow the same path as movies, with the list placed in
                    // Constants.NDataSeries for NListSeries; the toast texts ending in 1o and 2o
                    // tell the unexpected-response case apart from the failure case.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueSerie2("nseries",7, code).enqueue(new Callback<List<ModelListSeries>>() {
                        @Override
                        public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                            if (!isAdded()) return;
                            // The body can be null for an error status, hence the guard before
                            // size.
                            Log.e("serie ", (response.body() != null ? response.body().size() : 0) + ": 1 overlap \n");

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Log.e("serie ", response.body().size() + ": 1 overlap \n");

                                // Uses getActivity where the other branches use getContext; inside
                                // an attached fragment both return the host activity, and the
                                // isAdded check above guarantees it is attached.
                                Intent intent = new Intent(getActivity(), NListSeries.class);
                                Bundle bundle = new Bundle();
                                Constants.NDataSeries = (ArrayList<ModelListSeries>) response.body();

                                intent.putExtras(bundle);
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connexion 1o", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion 2o", Toast.LENGTH_LONG).show();

                        }
                    });

                } else if (Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom().equals("Channels")) {
                    // Channels send the first channel's details as intent extras and keep the
                    // whole list in Constants.oldDataChaine; here startActivity is not wrapped in
                    // try, so an error while starting ChannelActivity is not turned into a toast.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",35 , code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Log.e("82828282828","chok1");

                                Bundle bundle = new Bundle();

                                Intent intent = new Intent(getContext(), ChannelActivity.class);
                                // Extras come from the first channel of the response only, and its
                                // id is passed as a String rather than a number.
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine",String.valueOf(response.body().get(0).getIdChaine()));
                                // getCurrentItem is read when the response arrives, not when the
                                // user clicked, so scrolling in between changes it; the modulo
                                // maps it into the category list, e.g. item 7 with 3 categories
                                // gives position 1, and an empty CONSTCATEGORIES makes it throw
                                // ArithmeticException.
                                intent.putExtra("position",viewPager.getCurrentItem()%Constants.CONSTCATEGORIES.size());
                                // Assigned before startActivity so the list is already in place
                                // when ChannelActivity starts.
                                Constants.oldDataChaine = response.body();
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connxion and retry2", Toast.LENGTH_SHORT).show();
                                Log.e("82828282828","chok2");
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                            Log.e("82828282828","cho3");
                        }
                    });
                }
            }
        });
        // Overlay frame whose visibility marks the focused page; it gets its own click handler so
        // a tap on it behaves like a tap on the cover.
        FrameLayout frameLayout=view.findViewById(R.id.frame);

        // Same section dispatch as the cover handler, reading the pager index afresh on each
        // click.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int x = viewPager.getCurrentItem();
                Log.e("82828282828", x+"");

                Log.e("82828282828-", Constants.mDataMovies.get(x).getNom()+"");

                if (Constants.mDataMovies.get( x).getNom().equals("Movies")) {
                    Log.e("82828282828","ok");

                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies", 9, code).enqueue(new Callback<List<ModelListMovies>>() {
                        @Override
                        public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                            if (!isAdded()) return;
                            Log.e("82828282828","ok1");
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Intent intent = new Intent(getContext(), NListMovies.class);
                                Bundle bundle = new Bundle();
                                Log.d("tag88a ", response.body().get(0).getUrl());

                                Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();


                                intent.putExtras(bundle);

                                try {
                                    startActivity(intent);
                                    Log.e("82828282828","ok2");

                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    Log.e("82828282828","ok3");
                                }
                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                Log.e("82828282828","ok4");
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            Log.e("82828282828","ok5");
                        }
                    });

                } else if (Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom().equals("SERIES")) {

                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueSerie2("nseries",7, code).enqueue(new Callback<List<ModelListSeries>>() {
                        @Override
                        public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                            if (!isAdded()) return;
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                Intent intent = new Intent(getContext(), NListSeries.class);
                                Bundle bundle = new Bundle();
                                Constants.NDataSeries = (ArrayList<ModelListSeries>) response.body();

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
                        public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                        }
                    });

                } else if (Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom().equals("Channels")) {
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",35 , code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Log.e("82828282828","chok1");

                                Bundle bundle = new Bundle();

                                Intent intent = new Intent(getContext(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine",String.valueOf(response.body().get(0).getIdChaine()));
                                intent.putExtra("position",viewPager.getCurrentItem()%Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = response.body();
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connxion and retry2", Toast.LENGTH_SHORT).show();
                                Log.e("82828282828","chok2");
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                            Log.e("82828282828","cho3");
                        }
                    });
                }
            }
        });

        // A view keeps only the last OnFocusChangeListener set on it, so this visibility listener
        // on container1 is replaced further down by one that moves focus to the pager; the same
        // happens to the first listeners set on viewPager, coverImageView and cardView.
        container1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.INVISIBLE);

                }
            }
        });
        // Replaced later in this method by the listener that re-requests focus for the pager, so
        // the frame is not toggled by pager focus.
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
        // Replaced by the very next statement, so cover focus moves focus to the pager instead of
        // toggling the frame.
        coverImageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    frameLayout.setVisibility(View.VISIBLE);
                }else {
                    frameLayout.setVisibility(View.INVISIBLE);

                }
            }
        });
        // When the cover gains focus, focus is handed to the activity's pager, so key presses go
        // to the pager, which scrolls pages on the left and right arrow keys.
        coverImageView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        // Replaced by the card's visibility listener near the end of this method, so card focus
        // ends up toggling the frame rather than moving focus to the pager.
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
        // container1 and viewPager belong to the activity, so this listener and the next are set
        // again by each page whose view is created, and the last one set stays in effect.
        container1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }
            }
        });
        // Fires when the pager has just gained focus, so requestFocus makes no further change
        // there; the flags are set again so the pager keeps being able to take focus in touch
        // mode.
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

        // Third copy of the section dispatch, for clicks on the card; it behaves like the cover
        // handler apart from its log and toast texts.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("relativeLayout", " oki ");

                int x = viewPager.getCurrentItem();
                Log.e("82828282828", x+"");

                Log.e("82828282828-", Constants.mDataMovies.get(x).getNom()+"");

                if (Constants.mDataMovies.get( x).getNom().equals("Movies")) {
                    Log.e("82828282828","ok");

                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movies", 9, code).enqueue(new Callback<List<ModelListMovies>>() {
                        @Override
                        public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                            if (!isAdded()) return;
                            Log.e("82828282828","ok1");
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Intent intent = new Intent(getContext(), NListMovies.class);
                                Bundle bundle = new Bundle();
                                Log.d("tag88a ", response.body().get(0).getUrl());

                                Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();


                                intent.putExtras(bundle);

                                try {
                                    startActivity(intent);
                                    Log.e("82828282828","ok2");

                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    Log.e("82828282828","ok3");
                                }
                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                Log.e("82828282828","ok4");
                            }
                        }

                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            Log.e("82828282828","ok5");
                        }
                    });

                } else if (Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom().equals("SERIES")) {

                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueSerie2("nseries",7, code).enqueue(new Callback<List<ModelListSeries>>() {
                        @Override
                        public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                            if (!isAdded()) return;
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                Intent intent = new Intent(getContext(), NListSeries.class);
                                Bundle bundle = new Bundle();
                                Constants.NDataSeries = (ArrayList<ModelListSeries>) response.body();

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
                        public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();

                        }
                    });

                } else if (Constants.mDataMovies.get(viewPager.getCurrentItem()).getNom().equals("Channels")) {
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv",35 , code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Log.e("82828282828","chok1");

                                Bundle bundle = new Bundle();

                                Intent intent = new Intent(getContext(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine",String.valueOf(response.body().get(0).getIdChaine()));
                                intent.putExtra("position",viewPager.getCurrentItem()%Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = response.body();
                                intent.putExtras(bundle);
                                startActivity(intent);

                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                                Log.e("82828282828","chok2");
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                            Log.e("82828282828","cho3");
                        }
                    });
                }
            }
        });
        // The card's final focus listener: gaining focus shows the overlay frame and losing it
        // hides it, with INVISIBLE keeping the frame's layout space, unlike GONE.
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

        // Gives the pager focus while the page's view is built, and the frame is shown directly
        // because no focus change has yet occurred that would show it.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);

        return view;
    }
}

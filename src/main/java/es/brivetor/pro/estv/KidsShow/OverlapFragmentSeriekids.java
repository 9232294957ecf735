/*
 * Builds one page of a cover-flow pager in the kids section. The page shows a poster loaded from a
 * remote path. A click on the poster, its frame or its card fetches the list for the category
 * under the pager's current item and opens the matching screen. The category name comes from the
 * shared static list mDataMovies at the pager's current index, so that list must be filled and
 * line up with the pager before any click. Fetched lists are handed on through static fields
 * written just before startActivity, not through the intent extras.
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

import static es.brivetor.pro.estv.Utils.Constants.CONSTCATEGORIES;
import static es.brivetor.pro.estv.Utils.Constants.IMAGEBASE;
import static es.brivetor.pro.estv.Utils.Constants.NDataSeries;
import static es.brivetor.pro.estv.Utils.Constants.mDataMovies;
import static es.brivetor.pro.estv.Utils.Constants.oldDataChaine;

/**
 * One instance per pager page. The state it keeps is the two argument strings plus the access code
 * read from preferences when its view is built; everything else (pager, category list, results) is
 * shared with the host activity or held in static fields.
 */
public class OverlapFragmentSeriekids extends Fragment {
    /**
     * Bundle key shared by newInstance and onCreate; the id is stored under the separate literal
     * key "idd", which both sides must spell the same way.
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * resourceId and id are filled in onCreate. code is filled in onCreateView and read by every
     * click callback, so a request sends the code as it was when the view was built, not when the
     * click happens.
     */
    String resourceId ,code,id ;


    /**
     * Build pages only through here, since onCreate reads both arguments from the bundle.
     * resId is stored under ARG_RES_ID and later used as the image path appended to IMAGEBASE.
     */
    public static OverlapFragmentSeriekids newInstance( String resId ,String id) {

        OverlapFragmentSeriekids fragment = new OverlapFragmentSeriekids();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_RES_ID, resId);

        // Must match the literal read back in onCreate; a mismatch leaves id null without any
        // error.
        bundle.putString("idd",id);
        // Fragment arguments are kept by the framework when it re-creates the fragment, which is
        // why the values travel in the bundle rather than being set straight into fields.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read here, before onCreateView runs, because the view needs resourceId
        // to build the image URL.
        resourceId = getArguments().getString(ARG_RES_ID);
        id = getArguments().getString("idd");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its own hierarchy.
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
        ImageView iv = (ImageView) view.findViewById(R.id.image_cover);

        // When no "code" entry exists in this preferences file, the literal "code" is used and
        // passed as the last argument of every request below.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
         code= sharedPreferences.getString("code","code");

        // fit() waits until the ImageView has been measured and then scales the image to its
        // bounds; the launcher icon is shown until the download finishes. If resourceId is null,
        // string concatenation makes the URL end in "null".
        Picasso.with(getContext())
                .load(IMAGEBASE+resourceId)
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .fit()
                .into(iv)

        ;
        // Looked up in the host activity, not in this page's view, so the activity layout must
        // contain pager_container, or this returns null and the next line throws. All pages share
        // this container and its ViewPager.
        PagerContainer mContainer = (PagerContainer) getActivity().findViewById(R.id.pager_container);
        mContainer.setOverlapEnabled(true);
        // Every listener below captures this pager. Its current item, not this page's own index,
        // decides which category a click opens, so a click on any page acts on whichever page is
        // current.
        ViewPager pager = mContainer.getViewPager();

        CardView cardView = view.findViewById(R.id.cardview);

        // Logs how many category entries are loaded. With an empty list, any click below throws on
        // mDataMovies.get.
        Log.e("serie ", mDataMovies.size()+": 1 overlap \n");

        // Click dispatch: the name at the pager's current index is compared case-sensitively with
        // "Movies", "SERIES" and "Channels", and each match starts a different fetch. Any other
        // name does nothing. The frame and the card carry the same dispatch, so all three must be
        // changed together.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("coverImageView", " oki ");
                // position must be below mDataMovies.size(). Example: current item 2 with three
                // entries reads the third entry; current item 3 would throw
                // IndexOutOfBoundsException.
                int position = pager.getCurrentItem();
                Log.e("82828282828", position + "");
                Log.e("82828282828-", mDataMovies.get(position).getNom() + "");
                if (mDataMovies.get(position).getNom().equals("Movies")) {
                    Log.e("82828282828", "ok");
                    // The call is queued and returns at once. Retrofit delivers the callback later
                    // on the main thread, by which time the user may have left this screen.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movieskids", 9,code).enqueue(new Callback<List<ModelListMovies>>() {
                        @Override
                        public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                            // Once the fragment is detached, getContext() can be null and
                            // startActivity throws IllegalStateException. This guard drops the
                            // late result instead.
                            if (!isAdded()) return;
                            Log.e("82828282828", "ok1");
                            // Only a 200 status with a non-null, non-empty list navigates. Any
                            // other status, a missing body or an empty list falls through to the
                            // toast.
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Intent newpage = new Intent(getContext(), NListMovies.class);
                                Bundle bundle = new Bundle();
                                // Reads the first element, which the isEmpty check above
                                // guarantees exists.
                                Log.d("tracer42 ", response.body().get(0).getUrl());
                                // NListMovies reads the list from this static field, so it must be
                                // assigned before startActivity; the bundle added below carries no
                                // entries.
                                Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                                newpage.putExtras(bundle);
                                // A failed launch is reported in a toast with the exception
                                // message instead of ending the app.
                                try {
                                    startActivity(newpage);
                                    Log.e("82828282828", "ok2");

                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    Log.e("82828282828", "ok3");

                                }
                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                Log.e("82828282828", "ok4");

                            }

                        }

                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            // onFailure covers transport errors and responses that could not be
                            // processed, as opposed to non-200 statuses, which arrive in
                            // onResponse.
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            Log.e("82828282828", "ok5");

                        }
                    });
                }
                else if (mDataMovies.get(pager.getCurrentItem()).getNom().equals("SERIES")) {

                    // Same flow as the movies branch, but with the series endpoint and NListSeries
                    // as the target screen.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueSerie2("nserieskids", 7,code).enqueue(new Callback<List<ModelListSeries>>() {
                        @Override
                        public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                            if (!isAdded()) return;
                            // The size is logged before the status check, so a list that arrives
                            // with a non-200 status still shows up in the log.
                            if (response.body() != null) {
                                Log.e("serie ", response.body().size() + ": 1 overlap \n");
                            }

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                Log.e("serie ", response.body().size() + ": 1 overlap \n");
                                // Uses getActivity() as the context here, while the other branches
                                // use getContext(). Both are non-null because isAdded() was
                                // checked above.
                                Intent newpage = new Intent(getActivity(), NListSeries.class);
                                Bundle bundle = new Bundle();

                                // Assigned before startActivity so NListSeries finds the list when
                                // it starts.
                                NDataSeries = (ArrayList<ModelListSeries>) response.body();
                                newpage.putExtras(bundle);
                                try {
                                    startActivity(newpage);

                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // The toast text differs from the failure toast below, so the two
                                // outcomes can be told apart on screen.
                                Toast.makeText(getContext(), "Please Verify your internet connexion 1o", Toast.LENGTH_LONG).show();

                            }

                        }

                        @Override
                        public void onFailure(Call<List<ModelListSeries>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion 2o", Toast.LENGTH_LONG).show();

                        }
                    });

                }
                else if (mDataMovies.get(pager.getCurrentItem()).getNom().equals("Channels")) {

                    // Channels branch: instead of showing a list, it opens the first channel of
                    // the result directly.
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", 35,code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Log.e("82828282828", "chok1");

                                Bundle bundle = new Bundle();
                                Intent newpage = new Intent(getContext(), ChannelActivity.class);


                                // Only the first channel's URL and id travel as extras; the whole
                                // list goes to oldDataChaine for ChannelActivity to use.
                                newpage.putExtra("url", response.body().get(0).getUrlChaine());
                                newpage.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                // The modulo maps the pager index into the category range.
                                // Example: current item 7 with three categories gives position 1.
                                // The index is read when the response arrives, so a swipe during
                                // the request changes it. A CONSTCATEGORIES of size zero would
                                // throw ArithmeticException.
                                newpage.putExtra("position", pager.getCurrentItem() % CONSTCATEGORIES.size());
                                oldDataChaine = response.body();


                                newpage.putExtras(bundle);
                                // Unlike the movies and series branches, this launch has no
                                // try/catch, so a failure to start ChannelActivity is not caught
                                // here.
                                startActivity(newpage);

                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connxion and retry2", Toast.LENGTH_SHORT).show();
                                Log.e("82828282828", "chok2");

                            }

                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                            Log.e("82828282828", "cho3");
                        }
                    });

                }

            }
        });








        // This page's highlight frame. It is shown while the card has focus and also answers
        // clicks with the same dispatch as the poster.
        FrameLayout frameStatus = view.findViewById(R.id.frame);

        // Second copy of the dispatch. It must stay in step with the poster's copy, including the
        // three name literals and the modulo used for channels.
        frameStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = pager.getCurrentItem();
                Log.e("82828282828", position + "");
                Log.e("82828282828-", mDataMovies.get(position).getNom() + "");
                // Same literal comparison as the poster's copy; a category renamed on the server
                // would stop matching here as well.
                if (mDataMovies.get(position).getNom().equals("Movies")) {
                    Log.e("82828282828", "ok");
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movieskids", 9,code).enqueue(new Callback<List<ModelListMovies>>() {
                        @Override
                        public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                            if (!isAdded()) return;
                            Log.e("82828282828", "ok1");
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Intent newpage = new Intent(getContext(), NListMovies.class);
                                Bundle bundle = new Bundle();
                                Log.d("tracer42 ", response.body().get(0).getUrl());
                                Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                                newpage.putExtras(bundle);
                                try {
                                    startActivity(newpage);
                                    Log.e("82828282828", "ok2");

                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    Log.e("82828282828", "ok3");

                                }
                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                Log.e("82828282828", "ok4");

                            }

                        }

                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            Log.e("82828282828", "ok5");

                        }
                    });
                }
                else if (mDataMovies.get(pager.getCurrentItem()).getNom().equals("SERIES")) {

                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueSerie2("nserieskids", 7,code).enqueue(new Callback<List<ModelListSeries>>() {
                        @Override
                        public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                            if (!isAdded()) return;

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Intent newpage = new Intent(getContext(), NListSeries.class);
                                Bundle bundle = new Bundle();

                                // Assigned before startActivity, as in the poster's copy, because
                                // NListSeries takes the list from this field.
                                NDataSeries = (ArrayList<ModelListSeries>) response.body();
                                newpage.putExtras(bundle);
                                try {
                                    startActivity(newpage);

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
                else if (mDataMovies.get(pager.getCurrentItem()).getNom().equals("Channels")) {

                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", 35, code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Log.e("82828282828", "chok1");

                                Bundle bundle = new Bundle();
                                Intent newpage = new Intent(getContext(), ChannelActivity.class);


                                newpage.putExtra("url", response.body().get(0).getUrlChaine());
                                newpage.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                // Same modulo mapping as the poster's copy, again computed at
                                // response time from the shared pager.
                                newpage.putExtra("position", pager.getCurrentItem()% CONSTCATEGORIES.size());
                                oldDataChaine = response.body();


                                newpage.putExtras(bundle);
                                startActivity(newpage);

                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connxion and retry2", Toast.LENGTH_SHORT).show();
                                Log.e("82828282828", "chok2");

                            }

                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                            Log.e("82828282828", "cho3");
                        }
                    });

                }

            }
        });


        mContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){

                    frameStatus.setVisibility(View.VISIBLE);
                } else {
                    frameStatus.setVisibility(View.INVISIBLE);

                }
            }
        });

        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){

                    frameStatus.setVisibility(View.VISIBLE);
                } else {
                    frameStatus.setVisibility(View.INVISIBLE);
                }
            }
        });


        iv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){

                    frameStatus.setVisibility(View.VISIBLE);
                } else {
                    frameStatus.setVisibility(View.INVISIBLE);
                }
            }
        });


        // When the poster gains focus, focus moves on to the shared pager so the pager, not the
        // image, receives key input while the page is current.
        iv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();
                }
            }
        });

        // Setting both focusable flags before requestFocus ensures the request is accepted in
        // touch mode as well as in non-touch mode.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){

                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();
                }
            }
        });


        // mContainer is shared by all pages, and each page sets this listener again when its view
        // is built. The listener from the most recently created page is the one in effect.
        mContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){

                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();
                }
            }
        });

        // Runs only when the pager itself gains focus, and re-applies the same focus settings made
        // at the end of this method.
        pager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){

                    pager.setFocusable(true);
                    pager.setFocusableInTouchMode(true);
                    pager.requestFocus();
                }
            }
        });

        // Third copy of the dispatch, bound to the card so a click anywhere on it opens the
        // current category.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("relativeLayout", " oki ");
                int position = pager.getCurrentItem();
                Log.e("82828282828", position + "");
                Log.e("82828282828-", mDataMovies.get(position).getNom() + "");
                // As in the other copies, only an exact "Movies" match reaches this branch; the
                // string comparison is case-sensitive.
                if (mDataMovies.get(position).getNom().equals("Movies")) {
                    Log.e("82828282828", "ok");
                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueVOD("movieskids", 9,code).enqueue(new Callback<List<ModelListMovies>>() {
                        @Override
                        public void onResponse(Call<List<ModelListMovies>> call, Response<List<ModelListMovies>> response) {
                            if (!isAdded()) return;
                            Log.e("82828282828", "ok1");
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Intent newpage = new Intent(getContext(), NListMovies.class);
                                Bundle bundle = new Bundle();
                                Log.d("tracer42 ", response.body().get(0).getUrl());
                                Constants.NListMovies = (ArrayList<ModelListMovies>) response.body();
                                newpage.putExtras(bundle);
                                try {
                                    startActivity(newpage);
                                    Log.e("82828282828", "ok2");

                                } catch (Exception e) {
                                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    Log.e("82828282828", "ok3");

                                }
                            } else {
                                Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                                Log.e("82828282828", "ok4");

                            }

                        }

                        @Override
                        public void onFailure(Call<List<ModelListMovies>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connexion", Toast.LENGTH_LONG).show();
                            Log.e("82828282828", "ok5");

                        }
                    });
                }
                else if (mDataMovies.get(pager.getCurrentItem()).getNom().equals("SERIES")) {

                    Utils.prepareClient().create(ClientApi.class).getAllCategoryLangueSerie2("nserieskids", 7,code).enqueue(new Callback<List<ModelListSeries>>() {
                        @Override
                        public void onResponse(Call<List<ModelListSeries>> call, Response<List<ModelListSeries>> response) {
                            if (!isAdded()) return;

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Intent newpage = new Intent(getContext(), NListSeries.class);
                                Bundle bundle = new Bundle();

                                NDataSeries = (ArrayList<ModelListSeries>) response.body();
                                newpage.putExtras(bundle);
                                try {
                                    startActivity(newpage);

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
                else if (mDataMovies.get(pager.getCurrentItem()).getNom().equals("Channels")) {

                    Utils.prepareClient().create(ClientApi.class).getAllCategoryChannels("iptv", 35, code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;

                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Log.e("82828282828", "chok1");

                                Bundle bundle = new Bundle();
                                Intent newpage = new Intent(getContext(), ChannelActivity.class);


                                newpage.putExtra("url", response.body().get(0).getUrlChaine());
                                newpage.putExtra("idchaine", String.valueOf(response.body().get(0).getIdChaine()));
                                // Same modulo mapping into CONSTCATEGORIES as the other copies,
                                // read when the response arrives.
                                newpage.putExtra("position", pager.getCurrentItem()% CONSTCATEGORIES.size());
                                oldDataChaine = response.body();


                                newpage.putExtras(bundle);
                                startActivity(newpage);

                            } else {
                                // This toast text differs slightly from the matching message in
                                // the other two copies.
                                Toast.makeText(getContext(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                                Log.e("82828282828", "chok2");

                            }

                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getContext(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                            Log.e("82828282828", "cho3");
                        }
                    });

                }

            }
        });

        // The frame follows the card's focus: it is visible while the card is focused and
        // invisible, but still laid out, once focus leaves.
        cardView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){

                    frameStatus.setVisibility(View.VISIBLE);
                } else {
                    frameStatus.setVisibility(View.INVISIBLE);
                }
            }
        });



        // Initial state: the shared pager takes focus as soon as this page's view is built.
        // Because every page runs this, each newly created page pulls focus back to the pager.
        pager.setFocusable(true);
        pager.setFocusableInTouchMode(true);
        pager.requestFocus();
        // Set directly because the focus listeners above react only to later focus changes, not to
        // the state the view starts in.
        frameStatus.setVisibility(View.VISIBLE);

        return view;
    }
}

/*
 * Renders one page of a cover-flow pager: a cover image loaded from Constants.IMAGEBASE plus the
 * id given to newInstance, with a card and a frame around it that react to clicks and focus. Every
 * page reaches into the host activity's PagerContainer and its ViewPager, so each page's view
 * setup registers listeners again on those shared views. Clicking the cover, the frame or the card
 * looks up the pager's current item in Constants.mDataIptv. It picks the "iptv2" endpoint when
 * that entry's category id is 51 and "iptv" otherwise, then requests the channels. On a non-empty
 * reply it opens ChannelActivity with the first channel and leaves the whole list in
 * Constants.oldDataChaine. Focus on the cover, the card or the pager shows the frame, blur hides
 * it, and focus landing on the container is passed on to the ViewPager.
 */
package es.brivetor.pro.estv.KidsIptv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Constants;
import es.brivetor.pro.estv.Utils.Utils;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.core.PagerContainer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OverlapFragmentKidsiptv extends Fragment {
    /**
     * Bundle key for the image path that is appended to Constants.IMAGEBASE.
     */
    static final String ARG_RES_ID = "ARG_RES_ID";
    /**
     * Image path taken from the arguments in onCreate.
     */
    String resourceId;
    /**
     * User code from preferences, sent with every channel request.
     */
    String code;
    /**
     * Category value passed to newInstance and stored under the "idd" key.
     */
    String id;

    /**
     * The arguments go into a Bundle so they survive the system recreating the fragment, which
     * calls only the empty constructor.
     */
    public static OverlapFragmentKidsiptv newInstance(String resId, String idcate) {
        OverlapFragmentKidsiptv overlapFragment = new OverlapFragmentKidsiptv();

        Bundle args = new Bundle();
        args.putString(ARG_RES_ID, resId);

        args.putString("idd", idcate);
        overlapFragment.setArguments(args);

        return overlapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is null unless the fragment was built through newInstance, so creating it
        // any other way throws here.
        resourceId = getArguments().getString(ARG_RES_ID);
        // Read with the same "idd" key that newInstance writes, and the two keys must stay equal.
        id = getArguments().getString("idd");

    }

    /**
     * Each call rebuilds the cover, the image request and all listeners, and nothing is kept
     * between calls.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with container as the parent for layout params but does not attach the view,
        // because the fragment manager attaches it.
        View view = inflater.inflate(R.layout.item_overlap_cover, container, false);
        ImageView coverImg = (ImageView) view.findViewById(R.id.image_cover);
        // Falls back to "code" when nothing is stored, and is read on every view creation so a
        // later change is picked up.
        SharedPreferences preferences = getActivity().getSharedPreferences("prefrences", Context.MODE_PRIVATE);
        code = preferences.getString("code", "code");
        // Picasso shows the launcher icon until the image has loaded.
        Picasso.with(getContext()).load(Constants.IMAGEBASE + resourceId).fit().placeholder(R.mipmap.ic_launcher).fit().into(coverImg);

        // Looked up in the host activity rather than in this page's view, so the activity layout
        // must contain pager_container or the next line throws.
        PagerContainer pgcontainer = (PagerContainer) getActivity().findViewById(R.id.pager_container);
        pgcontainer.setOverlapEnabled(true);

        // The same ViewPager object is shared by every page and captured by the listeners below.
        final ViewPager viewPager = pgcontainer.getViewPager();

        final CardView card = view.findViewById(R.id.cardview);

        coverImg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }

            }
        });
        card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }

            }
        });

        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }

            }
        });
        // A click on the cover sends the fixed value 23 to both endpoints, not the current page's
        // own category id.
        coverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Indexes mDataIptv with the raw pager position, while the extra below reduces it
                // modulo CONSTCATEGORIES.size(); mDataIptv must have an entry at that index.
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie() == 51) {
                    // A new Retrofit service is created on each click.
                    ClientApi api = Utils.prepareClient().create(ClientApi.class);
                    api.getAllCategoryChannels("iptv2", 23, code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            // Returns if the page was detached while the request was pending,
                            // since getContext and startActivity need an attached fragment.
                            if (!isAdded()) return;
                            // Non-200, null and empty replies all end in the same toast, and no
                            // activity is started.
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                Bundle mBundle = new Bundle();
                                Intent intent = new Intent(getContext(), ChannelActivity.class);
                                // Only the first channel's URL and id travel in the intent, and
                                // the id is turned into a String by concatenation.
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", response.body().get(0).getIdChaine() + "");
                                // The position wraps the pager index into the category list, so
                                // item 7 with 5 categories gives 2. CONSTCATEGORIES must not be
                                // empty, or the modulo throws ArithmeticException.
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                // The whole list goes into this static field, set before
                                // startActivity so it is in place when the new activity starts.
                                Constants.oldDataChaine = response.body();
                                intent.putExtras(mBundle);
                                startActivity(intent);

                            } else {
                                // Message suffixes differ between click listeners and branches, so
                                // the toast shows which path ran.
                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry1", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            // Transport errors such as having no network reach onFailure and get
                            // the same kind of message as an empty reply.
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry1", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    ClientApi api = Utils.prepareClient().create(ClientApi.class);
                    // Handled the same way as the branch above, but against the "iptv" endpoint.
                    api.getAllCategoryChannels("iptv", 23, code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                Bundle mBundle = new Bundle();
                                Intent intent = new Intent(getContext(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", response.body().get(0).getIdChaine() + "");
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = response.body();
                                intent.putExtras(mBundle);
                                startActivity(intent);

                            } else {
                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry2", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry3", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        });
        // Overlay that the focus listeners show and hide. Clicking it sends 24 to "iptv2" and 35
        // to "iptv", which are again fixed values rather than taken from the page.
        final FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.frame);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the same 51 check as the cover click, read from the page the pager
                // currently shows, which may not be this fragment's own page.
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie() == 51) {
                    ClientApi api = Utils.prepareClient().create(ClientApi.class);
                    api.getAllCategoryChannels("iptv2", 24, code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                Bundle mBundle = new Bundle();
                                Intent intent = new Intent(getContext(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", response.body().get(0).getIdChaine() + "");
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = response.body();
                                intent.putExtras(mBundle);
                                startActivity(intent);

                            } else {
                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry   frameLayout", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry   frameLayout ", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    ClientApi api = Utils.prepareClient().create(ClientApi.class);
                    api.getAllCategoryChannels("iptv", 35, code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {

                                Bundle mBundle = new Bundle();
                                Intent intent = new Intent(getContext(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", response.body().get(0).getIdChaine() + "");
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                // Overwrites whatever list an earlier click left in the static
                                // field.
                                Constants.oldDataChaine = response.body();
                                intent.putExtras(mBundle);
                                startActivity(intent);

                            } else {
                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry aaaaaa", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry aaaaa", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

        });

        pgcontainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    frameLayout.setVisibility(View.VISIBLE);
                } else {
                    frameLayout.setVisibility(View.INVISIBLE);

                }

            }
        });
        // Focus arriving on the shared container is handed to the ViewPager.
        pgcontainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    viewPager.setFocusable(true);
                    viewPager.setFocusableInTouchMode(true);
                    viewPager.requestFocus();
                }

            }
        });
        // A view holds a single focus listener, and this pager is shared by all pages, so the page
        // whose view was created most recently is the one whose frame follows the pager's focus.
        viewPager.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    frameLayout.setVisibility(View.VISIBLE);

                } else {
                    frameLayout.setVisibility(View.INVISIBLE);

                }

            }
        });
        // Shows the frame while the cover has focus and hides it otherwise; INVISIBLE keeps the
        // frame's space in the layout.
        coverImg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    frameLayout.setVisibility(View.VISIBLE);

                } else {
                    frameLayout.setVisibility(View.INVISIBLE);

                }

            }
        });

        // A click on the card is the one path that sends the current page's own category id, so an
        // entry with id 51 requests category 51 from "iptv2".
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie() == 51) {
                    ClientApi api = Utils.prepareClient().create(ClientApi.class);

                    api.getAllCategoryChannels("iptv2", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Bundle mBundle = new Bundle();
                                Intent intent = new Intent(getContext(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", response.body().get(0).getIdChaine() + "");
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = response.body();
                                intent.putExtras(mBundle);
                                startActivity(intent);


                            } else {
                                Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ArrayList<Chaine>> call, Throwable t) {
                            if (!isAdded()) return;
                            Toast.makeText(getActivity(), "Please Verify your internet connxion and retry", Toast.LENGTH_SHORT).show();
                        }
                    });

                } else {
                    ClientApi api = Utils.prepareClient().create(ClientApi.class);

                    // Makes the same request as the branch above, but against "iptv" and still
                    // with the page's own category id.
                    api.getAllCategoryChannels("iptv", Constants.mDataIptv.get(viewPager.getCurrentItem()).getIdCategorie(), code).enqueue(new Callback<ArrayList<Chaine>>() {
                        @Override
                        public void onResponse(Call<ArrayList<Chaine>> call, Response<ArrayList<Chaine>> response) {
                            if (!isAdded()) return;
                            if (response.code() == 200 && response.body() != null && !response.body().isEmpty()) {
                                Bundle mBundle = new Bundle();
                                Intent intent = new Intent(getContext(), ChannelActivity.class);
                                intent.putExtra("url", response.body().get(0).getUrlChaine());
                                intent.putExtra("idchaine", response.body().get(0).getIdChaine() + "");
                                intent.putExtra("position", viewPager.getCurrentItem() % Constants.CONSTCATEGORIES.size());
                                Constants.oldDataChaine = response.body();
                                intent.putExtras(mBundle);
                                startActivity(intent);


                            } else {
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

            }
        });
        // Follows the same rule as the cover: show the frame on focus and hide it on blur.
        card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    frameLayout.setVisibility(View.VISIBLE);
                } else {
                    frameLayout.setVisibility(View.INVISIBLE);

                }

            }
        });
        // Sets the initial state for a new page: focus goes to the pager and the frame starts out
        // visible, before any focus event has fired.
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        frameLayout.setVisibility(View.VISIBLE);
        return view;
    }


}

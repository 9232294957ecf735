/*
 * Gathers static helpers for building the Retrofit client, checking connectivity, validating email
 * strings, running small view animations and producing a device identifier. getIdentifiant,
 * generateRandomMacAddress and getMacAddr work together through static fields. getIdentifiant sets
 * filepath, preferences and editorBouquet before calling generateRandomMacAddress, which reads
 * them. Whichever identifier is chosen is saved in lowercase both in the "125622145" preferences
 * and in a text file under the external Download folder. Once the "macv" key holds "true", later
 * calls return the stored "mac" value without probing network interfaces.
 */
package es.brivetor.pro.estv.Utils;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Utils {
    public static final int DEFAULT_DELAY = 0;
    public static final int COLOR_ANIMATION_DURATION = 1000;
    static final int READ_BLOCK_SIZE = 100;
    /**
     * These three are assigned in getIdentifiant and read by generateRandomMacAddress, so that
     * method depends on getIdentifiant having run first.
     */
    static String filepath;
    static FileOutputStream fos;
    static SharedPreferences preferences;
    static SharedPreferences.Editor editorBouquet;
    private WifiManager wifiManager;

    /**
     * Builds a new OkHttp client and Retrofit instance on every call. Request and response bodies
     * are logged in full, and responses are parsed with Gson. The base URL is read from Constants
     * at call time, so a changed CATEGORIES_BASE_URL1 takes effect on the next call.
     */
    public static Retrofit prepareClient() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient okClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();

        // Retrofit rejects a base URL whose path does not end in "/", and URL2 supplies that
        // trailing slash.
        return new Retrofit.Builder()
                .baseUrl(Constants.CATEGORIES_BASE_URL0 + Constants.CATEGORIES_BASE_URL1 + Constants.CATEGORIES_BASE_URL2)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();


    }
    /**
     * getActiveNetworkInfo returns null when no network is active, which yields false here.
     */
    public static boolean isConnected(Context context) {
        boolean status;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        status = (networkInfo != null && networkInfo.isConnected());
        return status;
    }
    /**
     * The input is upper-cased so that the pattern's A-Z classes also match lower-case letters.
     * The final label must have 2 to 4 letters, so a five-letter ending fails. A null input
     * throws.
     */
    public static boolean isEmailAdress(final String input) {
        Pattern pt = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,4}$");
        Matcher mt = pt.matcher(input.toUpperCase());
        return mt.matches();
    }

    public static void animateViewColor(final View target, final int startColor, final int endColor) {
        // ArgbEvaluator blends each colour channel separately rather than interpolating the packed
        // int, and the animation runs for one second.
        ObjectAnimator layoutAnimator = ObjectAnimator.ofObject(target, "backgroundColor", new ArgbEvaluator(), startColor, endColor);
        layoutAnimator.setDuration(Utils.COLOR_ANIMATION_DURATION);
        layoutAnimator.start();
    }

    /**
     * Collapses the view to zero height anchored at its top edge, so a later showViewByScale grows
     * it downward from the top.
     */
    public static void configureHideYView(final View viewToHide) {
        viewToHide.setScaleY(0f);
        viewToHide.setPivotY(0);
    }

    /**
     * The hide helpers differ only in their target scales. XY shrinks both axes to 0, ScaleY
     * passes X=1 and Y=0 to collapse vertically, and ScalyInX passes X=0 and Y=1 to collapse
     * horizontally.
     */
    public static ViewPropertyAnimator hideViewByScaleXY(final View viewToHide) {
        return hideViewByScale(viewToHide, DEFAULT_DELAY, 0, 0);
    }
    public static ViewPropertyAnimator hideViewByScaleY(final View viewToHide) {
        return hideViewByScale(viewToHide, DEFAULT_DELAY, 1, 0);
    }

    public static ViewPropertyAnimator hideViewByScalyInX(final View viewToHide) {
        return hideViewByScale(viewToHide, DEFAULT_DELAY, 0, 1);
    }
    /**
     * The animator is returned without an explicit start. ViewPropertyAnimator starts on its own
     * at the next frame, so callers can still chain more settings onto it.
     */
    private static ViewPropertyAnimator hideViewByScale(final View viewToHide, final int delay, final int scaleX, final int scaleY) {
        return viewToHide.animate().setStartDelay(delay).scaleX(scaleX).scaleY(scaleY);
    }

    /**
     * Returns both axes to full scale, undoing any of the hide helpers or configureHideYView.
     */
    public static ViewPropertyAnimator showViewByScale(final View viewToShow) {
        return viewToShow.animate().setStartDelay(DEFAULT_DELAY).scaleX(1f).scaleY(1f);
    }

    // Returns the stored device identifier, or derives one from the wlan0 MAC (random fallback) and persists it.
    public static String getIdentifiant(final Context context) {
        // mkdir creates only the last folder level. If it fails, the later FileOutputStream throws
        // FileNotFoundException, which is caught and printed.
        File folder =new File(Environment.getExternalStorageDirectory().toString(), "/Download/esiptv3");
        if (!folder.exists()) {
            folder.mkdir();
        }
        File f2 = new File(folder.getPath() + "/esiptv6.txt");
        filepath = f2.getPath();
        Log.d("idfilepath",filepath);
        // With the default "macv", the equals check is false whenever the key has never been
        // written.
        preferences = context.getSharedPreferences("125622145", Context.MODE_PRIVATE);
        String macTv = "";
        Log.d("detecetmac", "111111");
        // A previously saved identifier is returned unchanged, and no interface is queried.
        if (preferences.getString("macv", "macv").equals("true")) {
            Log.d("detecetmac", "true");
            return preferences.getString("mac", "mac");
        }  else {
            try {
                String rslt = "";
                Log.d("detecetmac", "2222222");
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

                // Only the interface named wlan0 is read. Its bytes become upper-case hex pairs
                // joined by colons, so bytes 1A and 2B give "1A:2B". If no wlan0 exists, rslt
                // stays empty.
                for (NetworkInterface networkInterface : interfaces) {
                    if (!networkInterface.getName().equalsIgnoreCase("wlan0"))
                        continue;
                    byte[] macAddressBytes = networkInterface.getHardwareAddress();
                    if (macAddressBytes != null) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (byte macAddressByte : macAddressBytes)
                            stringBuilder.append(String.format("%02X:", macAddressByte));
                        // Removes the colon left after the last byte.
                        if (stringBuilder.length() > 0) stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        rslt = stringBuilder.toString();
                    }
                }
                macTv = rslt;
            } catch (Exception ex) {
                // A failure while listing interfaces leaves the literal "Null" as the candidate
                // value.
                macTv = "Null";
            }
            try {
                editorBouquet = context.getSharedPreferences("125622145", Context.MODE_PRIVATE).edit();
                preferences = context.getSharedPreferences("125622145", Context.MODE_PRIVATE);
                // A candidate that passes these checks is replaced by WifiManager's reported
                // address, and the next block may replace it again with getMacAddr's wlan0
                // reading.
                if (macTv != null && macTv != "" && macTv != "02:00:00:00:00:00") {
                    WifiManager wim = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    macTv = wim.getConnectionInfo().getMacAddress();
                }

                if (macTv != null && macTv != "" && macTv != "02:00:00:00:00:00") {
                    WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    manager.getConnectionInfo();
                    macTv = getMacAddr();
                }
                // In these cases generateRandomMacAddress builds the identifier, and it also
                // stores it.
                if (macTv == null || macTv == "" || macTv == "02:00:00:00:00:00") {
                    macTv = generateRandomMacAddress(context);
                } else {
                    // The saved flag is checked again before writing, so an identifier already
                    // stored takes priority over the freshly read one.
                    if (preferences.getString("macv", "macv").equals("true")) {

                        Log.d("detecetmac", "true");
                        return preferences.getString("mac", "mac");

                    } else {
                        Log.d("detecetmac", "false");
                        // The identifier is stored in lowercase, so later calls return it in the
                        // same form as this call.
                        editorBouquet.putString("mac", macTv.toLowerCase());
                        editorBouquet.putString("macv","true");
                        editorBouquet.apply();
                        editorBouquet.commit();
                        fos = null;
                        try {
                            // FileOutputStream truncates the file, so it holds only the latest
                            // identifier. Write errors are only printed, and the identifier is
                            // still returned.
                            fos = new FileOutputStream(filepath);
                            byte[] bytes = macTv.toLowerCase().getBytes();
                            fos.write(bytes, 0, bytes.length);
                            fos.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    // A failing close in the finally block becomes an unchecked
                                    // exception, which the outer catch turns into a random
                                    // identifier.
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                        return macTv.toLowerCase();
                    }


                }


            } catch (Exception ex) {
                // Any exception while querying Wi-Fi or saving falls back to a random identifier,
                // which is also persisted.
                macTv = generateRandomMacAddress(context);
            }
        }
        // Reached only through the random fallback paths, returning whatever
        // generateRandomMacAddress produced.
        return macTv;
    }
    /**
     * Requires preferences, editorBouquet and filepath to have been set by getIdentifiant. If it
     * is called first, preferences is null and the call throws NullPointerException.
     */
    public static String generateRandomMacAddress(Context context) {
        Random rand = new Random();
        byte[] macAddr = new byte[6];
        rand.nextBytes(macAddr);
        // Setting bit 1 of the first byte marks the address as locally administered. For example,
        // 0x40 becomes 0x42, while 0x43 stays 0x43.
        macAddr[0] = (byte) (macAddr[0] | (byte) 2);
        StringBuilder sb = new StringBuilder();
        for (byte b : macAddr) {
            if (sb.length() > 0)
                sb.append(":");
            // For a byte argument, %02X prints the unsigned two-digit value, so (byte)0xAB prints
            // "AB" rather than a sign.
            sb.append(String.format("%02X", b));
        }
        // Even after generating a value, an identifier that is already saved is returned in place
        // of the new random one.
        if (preferences.getString("macv", "macv").equals("true")) {

            Log.d("detecetmac", "true");
            return preferences.getString("mac", "mac");

        } else {
            Log.d("detecetmac", "false");
            // Saved in lowercase under the same keys getIdentifiant checks, so the next call takes
            // the fast path.
            editorBouquet.putString("mac", sb.toString().toLowerCase());
            editorBouquet.putString("macv","true");
            editorBouquet.apply();
            editorBouquet.commit();
            fos = null;
            try {
                fos = new FileOutputStream(filepath);
                byte[] bytes = sb.toString().toLowerCase().getBytes();
                fos.write(bytes, 0, bytes.length);
                fos.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            return sb.toString().toLowerCase();
        }



    }
    /**
     * Returns the wlan0 hardware address as colon-separated upper-case hex. It returns the literal
     * "Null" when wlan0 is missing, has no address, or the lookup throws.
     */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                // Returns at once instead of going on to other interfaces, because only wlan0
                // reaches this point.
                if (macBytes == null) {
                    return "Null";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:",b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "Null";
    }
}

/*
 * Test screen that requests the IPTV category list through a Retrofit client whose TLS setup is
 * built from a certificate bundled as a raw resource, and reports the outcome with a toast.
 * getInstance builds the client lazily and keeps it in static fields, so later instances reuse it.
 * While building, initSSL gets a socket factory from getSSLSocketFactory_Certificate, whose trust
 * managers come from a keystore holding only the bundled certificate, wrapped by
 * getWrappedTrustManagers. initSSL pairs that factory with the platform default trust manager from
 * systemDefaultTrustManager. The keystore-file variant builds the same kind of factory from a
 * password-protected keystore.
 */
package es.brivetor.pro.estv.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.brivetor.pro.estv.Api.ClientApi;
import es.brivetor.pro.estv.Model.Categorie;
import es.brivetor.pro.estv.R;
import es.brivetor.pro.estv.Utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TestSsl extends AppCompatActivity {

    /**
     * Shared between getInstance and initSSL; it must be created before initSSL runs, since
     * initSSL adds the socket factory to it.
     */
    private static OkHttpClient.Builder httpClientBuilder;
    /**
     * Cached client; being static, it is built once per process and reused by every later
     * instance.
     */
    private static Retrofit retrofit;
    SharedPreferences preferences ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_ssl);

        String identifiant= Utils.getIdentifiant(getApplicationContext());
        preferences = getSharedPreferences("Bouquet" + identifiant, MODE_PRIVATE);

        // Same category request as the splash, with the bouquet read from the per-device "Bouquet"
        // file.
        getInstance(getApplicationContext()).create(ClientApi.class).getAllCategories2("catiptv2", preferences.getString("chainBouquet", "chainBouquet")).enqueue(new Callback<List<Categorie>>() {
            @Override
            public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {
                // Status 200 with a non-empty list shows " ok"; any other response shows the "1"
                // toast, and a transport failure shows the "2" toast.
                if (response.code() == 200 && response.body()!=null && !response.body().isEmpty()) {
                    Toast.makeText(getApplicationContext()," ok" , Toast.LENGTH_SHORT).show();
                        } else {
                    Toast.makeText(getApplicationContext()," 1 and retry" , Toast.LENGTH_SHORT).show();

                        }
            }

            @Override
            public void onFailure(Call<List<Categorie>> call, Throwable t) {
                Toast.makeText(getApplicationContext(),getApplicationContext().getString(R.string.verifinternet) + " 2 and retry", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the client only when none is cached, in this order: a builder with a 15-second read
     * timeout, then the SSL setup, then Retrofit with a Gson converter. The context matters only
     * on that first build.
     */
    public Retrofit getInstance(Context context) {
        if (retrofit == null) {
            httpClientBuilder = new OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS);
            initHttpLogging();
            initSSL(context);
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://backend.example/webservice/esiptvpro+6/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClientBuilder.build())
                    .build();
        }

        return retrofit;
    }

    private static void initHttpLogging() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Installs the socket factory from the bundled certificate, with PKCS12 as the keystore type,
     * together with the platform default trust manager. Any checked exception is printed, and the
     * builder then keeps its default TLS setup.
     */
    private void initSSL(Context context) {
        try {
            // trust the bundled certificate
            httpClientBuilder
                    .sslSocketFactory(
                            getSSLSocketFactory_Certificate("PKCS12", R.raw.bootstrapcertnpasswd), systemDefaultTrustManager());

        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

    }

    /**
     * Initialising the factory with a null keystore yields the platform's default trust anchors.
     * Exactly one X509TrustManager is expected and anything else throws IllegalStateException,
     * while a GeneralSecurityException becomes an AssertionError.
     */
    private static X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            throw new AssertionError();
        }
    }

    /**
     * Returns a single trust manager that passes all three calls straight to the first entry of
     * the given array; that entry must be an X509TrustManager or the cast throws
     * ClassCastException.
     */
    private TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        originalTrustManager.checkClientTrusted(certs, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        originalTrustManager.checkServerTrusted(certs, authType);
                    }
                }
        };
    }

    /**
     * Reads one X.509 certificate from the raw resource and stores it under the alias "ca" in an
     * empty in-memory keystore of the requested type, or the default type when null or empty. It
     * then builds a TLS context whose trust managers accept chains anchored at that certificate.
     */
    private SSLSocketFactory getSSLSocketFactory_Certificate(String type, int res)
            throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = getResources().openRawResource(res);
        Certificate ca = cf.generateCertificate(caInput);
        caInput.close();

        if (type == null || type.length() == 0)
            type = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(type);
        // Loading with null creates an empty keystore instead of reading one.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca", ca);
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(tmf.getTrustManagers());

        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given and the default SecureRandom is used, so only the trust side
        // is configured.
        sslContext.init(null, wrappedTrustManagers, null);

        return sslContext.getSocketFactory();
    }


    /**
     * Loads a complete keystore from the raw resource with the given password, which must not be
     * null. It then builds a TLS context from its trust entries in the same way as the certificate
     * variant.
     */
    private SSLSocketFactory getSSLSocketFactory_KeyStore(String keyStoreType, int res, String password)
            throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException {

        InputStream caInput = getResources().openRawResource(res);

        if (keyStoreType == null || keyStoreType.length() == 0)
            keyStoreType = KeyStore.getDefaultType();

        KeyStore keyStore = KeyStore.getInstance(keyStoreType);
        keyStore.load(caInput, password.toCharArray());

        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
        tmf.init(keyStore);
        TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(tmf.getTrustManagers());

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, wrappedTrustManagers, null);

        return sslContext.getSocketFactory();
    }
}

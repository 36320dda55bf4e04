/*
 * Shows an animated title, then after a delay moves to MainActivity, going through a full-screen
 * interstitial if one has loaded. When a network is active, onCreate also starts native-ad loading
 * and raises the delay from 2.2 s to 4 s. Loaded native ads are kept in static fields (mNativeAds
 * and the four slots in nativeAdsList). Closing the interstitial opens MainActivity, counts the
 * ad, starts a 45-second timer that sets timeCompleted, and loads the next interstitial. Pressing
 * Home or Recents while the watcher runs ends the process.
 */
package com.velnelin.pip.effects.photo.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {
    LinearLayout textContainer;
    CoustomTextView customText;
    /**
     * Static, so it outlives this activity after finish. onAdClosed reloads it after every close.
     */
    public static InterstitialAd interstitial;
    public static AdRequest adRequest;
    int splashDelay;
    /**
     * The number of ads loadNativeAds asks for in its single loadAds call.
     */
    public static final int NUMBER_OF_ADS = 5;
    /**
     * Incremented once per closed interstitial.
     */
    public static int adCount = 0;
    NativeAds nativeAdSlot1;
    NativeAds nativeAdSlot2;
    NativeAds nativeAdSlot3;
    NativeAds nativeAdSlot4;
    public static ArrayList<NativeAds> nativeAdsList;
    /**
     * False while mCountDownTimer is ticking and true after it finishes. It starts false.
     */
    public static boolean timeCompleted = false;
    /**
     * Started from onAdClosed, so it must be built in onCreate before the interstitial can be
     * shown. The delayed runnable, the only caller of show here, runs after onCreate returns.
     */
    public static CountDownTimer mCountDownTimer;
    /**
     * Filled by loadNativeAds callbacks. Because it is static and this class only appends, ads
     * from earlier launches in the same process stay in it.
     */
    public static List<UnifiedNativeAd> mNativeAds = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        ConnectivityManager connMgr = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no network. Native ads are requested only
        // when a connection is active or being set up.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            // fetch data
            loadnativeadd();
            loadNativeAds();
            // The runnable below waits this long before leaving: 4000 ms online, 2200 ms offline.
            splashDelay = 4000;
        } else {
            splashDelay = 2200;
        }
        final HomeWatcher homeWatcher = new HomeWatcher(this);
        // Initialises the ads SDK again with the same app id.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adRequest = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device))
                .build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {

                // Each failure builds a new request and loads again at once, so every failure
                // triggers another attempt.
                adRequest = new AdRequest.Builder()
                        .addTestDevice(getString(R.string.test_device))
                        .build();
                interstitial.loadAd(adRequest);
            }

            @Override
            public void onAdClosed() {

                // When the interstitial was shown, closing it is the path to MainActivity. The
                // delayed runnable covers the case where none had loaded.
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                finish();
                try {
                    homeWatcher.stopWatch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adCount++;
                // Starts the 45-second window again on every close, so timeCompleted is false
                // until it ends.
                mCountDownTimer.start();

                adRequest = new AdRequest.Builder()
                        .addTestDevice(getString(R.string.test_device))
                        .build();
                interstitial.loadAd(adRequest);

            }
        });

        // Runs 45,000 ms with a tick every 50 ms. Ticks only keep timeCompleted false, and
        // onFinish sets it true.
        mCountDownTimer = new CountDownTimer(45000, 50) {

            public void onTick(long millisUntilFinished) {
                timeCompleted = false;
            }

            public void onFinish() {
                timeCompleted = true;
            }
        };

        textContainer = findViewById(R.id.text_c);
        customText = findViewById(R.id.custom_text);
        Animation zoomout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_splash);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/f9.ttf");
        customText.setTypeface(face);
        textContainer.setVisibility(View.VISIBLE);
        textContainer.startAnimation(zoomout);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // After splashDelay ms, shows the interstitial if it has loaded, leaving the move
                // to MainActivity to onAdClosed. Otherwise it goes straight there.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {

                    startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                    finish();
                    try {
                        homeWatcher.stopWatch();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, splashDelay);



        // Exits the whole process on Home or Recents instead of leaving the splash in the
        // background. Both exits to MainActivity stop the watcher.
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                System.exit(0);
            }

            @Override
            public void onRecentAppPressed() {
                System.exit(0);
            }
        });
        // Errors from starting or stopping the watcher are printed and ignored.
        try {
            homeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests up to NUMBER_OF_ADS native ads in one call. Each ad that loads is appended to
     * mNativeAds, and failures are ignored.
     */
    public void loadNativeAds() {


        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.admob_content_unit_id))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // A native ad loaded successfully; keep it in the shared list.
                        mNativeAds.add(unifiedNativeAd);
                    }
                })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {
                                // A native ad failed to load.
                            }
                        }).build();

        // A new local request without the test-device entry. It hides the static adRequest inside
        // this method.
        AdRequest adRequest = new AdRequest.Builder().build();
        adLoader.loadAds(adRequest, NUMBER_OF_ADS);


    }

    /**
     * Replaces nativeAdsList with four fresh slots at indexes 0 to 3 and starts one load per slot.
     * Each slot reports not loaded until its callback marks it.
     */
    private void loadnativeadd() {
        nativeAdsList = new ArrayList<>();

        nativeAdSlot1 = new NativeAds();
        nativeAdSlot2 = new NativeAds();
        nativeAdSlot3 = new NativeAds();
        nativeAdSlot4 = new NativeAds();

        nativeAdsList.add(nativeAdSlot1);
        nativeAdsList.add(nativeAdSlot2);
        nativeAdsList.add(nativeAdSlot3);
        nativeAdsList.add(nativeAdSlot4);


        loadNativeAd1();
        loadNativeAd2();
        loadNativeAd3();
        loadNativeAd4();
    }


    /**
     * Fills slot 1 (index 0). The ad is stored before markLoaded, so a reader that sees the flag
     * set finds the ad. Exceptions while building or loading are printed and swallowed, so the
     * other slots still load.
     */
    private void loadNativeAd1() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAdSlot1.setUnifiedNativeAppAd(ad);
                    nativeAdSlot1.markLoaded();


                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadNativeAd1, filling slot 2 (index 1).
     */
    private void loadNativeAd2() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAdSlot2.setUnifiedNativeAppAd(ad);
                    nativeAdSlot2.markLoaded();


                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps, filling slot 3 (index 2).
     */
    private void loadNativeAd3() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAdSlot3.setUnifiedNativeAppAd(ad);
                    nativeAdSlot3.markLoaded();


                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps, filling slot 4, the last entry in nativeAdsList.
     */
    private void loadNativeAd4() {
        try {
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getString(R.string.admob_content_unit_id));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                    nativeAdSlot4.setUnifiedNativeAppAd(ad);
                    nativeAdSlot4.markLoaded();


                }
            });
            AdLoader adLoader = builder.build();
            adLoader.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

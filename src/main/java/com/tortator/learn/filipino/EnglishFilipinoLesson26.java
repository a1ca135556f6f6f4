/*
 * Shows lesson 26 as a vertical list of English and Tagalog phrase pairs, speaks a tapped row's
 * foreign text aloud, and carries a banner ad and a native banner ad. onCreate runs everything in
 * order: it starts both ads, fills the phrase list, then builds the adapter over it, wires the
 * three header and footer clicks, and starts the TextToSpeech engine, whose init callback arrives
 * later. Row taps come back through selectedUser, and the header and footer clicks go to onClick.
 * onDestroy releases the speech engine and both ads that onCreate created.
 */
package com.tortator.learn.filipino;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EnglishFilipinoLesson26 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    /**
     * Filled once in onCreate by setData and never swapped; the adapter is built over this same
     * list object.
     */
    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;

    /**
     * Created in onCreate; its language is only set once the asynchronous onInit callback reports
     * success.
     */
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on each row tap to pick the speech rate for the following tap.
     */
    private int counter = 1;

    /**
     * Kept as a field so onDestroy can destroy the banner it created.
     */
    private AdView adView;

    /**
     * Compared against the ad passed to onAdLoaded so that only this load's result is inflated,
     * and destroyed in onDestroy.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Log tag shared by the native ad callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson26";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_latin_lesson);

        //facebook ads initialization
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource, and the fixed 50dp banner height suits
        // the banner_container row.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Loading is asynchronous, so the banner fills in later without blocking the rest of
        // onCreate.
        adView.loadAd();

        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because preAdapter hands the adapter this
        // list and nothing notifies it of later additions.
        setData();
        prepareRecyclerView();

        CardView nextLessonBlock = findViewById(R.id.nextLessonCard);
        ImageView backArrow = findViewById(R.id.backIcon);
        ImageView shareBtn = findViewById(R.id.shareIcon);

        // All three views share this activity's onClick, which tells them apart by view id.
        nextLessonBlock.setOnClickListener(EnglishFilipinoLesson26.this);
        backArrow.setOnClickListener(EnglishFilipinoLesson26.this);
        shareBtn.setOnClickListener(EnglishFilipinoLesson26.this);

        // The engine binds asynchronously, and onInit runs once binding finishes with SUCCESS or
        // an error status.
        textToSpeech = new TextToSpeech(EnglishFilipinoLesson26.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for the Filipino language with the Philippines region for the Tagalog
                    // text; the result code says whether the engine has it.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // On missing data or an unsupported language only a log line is written, the
                    // engine stays in place and taps still call speak.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Only a failed initialization is shown to the user; a language problem is
                    // logged and nothing more.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) +"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //title set
        ((TextView) EnglishFilipinoLesson26.this.findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_26));
        ((TextView) EnglishFilipinoLesson26.this.findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_26));
        ((TextView) EnglishFilipinoLesson26.this.findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_27));
        ((TextView) EnglishFilipinoLesson26.this.findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_27));

    }

    /**
     * Starts an asynchronous native banner load; the listener's onAdLoaded is the only path into
     * inflateAd, so nothing is drawn unless a fill arrives.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A load failure is only logged, and the native container simply stays empty.
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Drops the callback if the field was cleared or now holds another ad object, so a
                // stale load never inflates into the layout.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "Native ad impression logged!");
            }
        };
        // The listener is attached through the load config, so it covers this single load request.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Builds the native banner views from the loaded ad's metadata and registers them so the ad
     * SDK can track impressions and clicks.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any previous registration on this ad before registerViewForInteraction binds it
        // to the newly inflated views.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the Ad Container
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the view gets the container's layout params without
        // being attached yet; the next line attaches it.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView into ad_choices_container
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView (the ad choices control) needs both the ad and the outer
        // NativeAdLayout.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Empties the container first so that only one options view is shown.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        // The sponsored label text comes from the ad, which supplies it already localised.
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the title and button for ad clicks
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and button are clickable; the icon view is passed separately so the SDK
        // draws the ad icon into it.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back handling, which finishes this activity.
        super.onBackPressed();
    }

    /**
     * Appends fourteen rows in display order; each pairs an english_spanish English string with
     * the matching arabic_tagalog Tagalog string, the literal "Description" and the play icon.
     * Because it appends, a second call would list every row twice.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_01),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_01),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_02),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_02),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_03),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_03),
                        "Description",
                        R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_04),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_04),
                        "Description",
                        R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_05),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_05),
                        "Description",
                        R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_06),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_06),
                        "Description",
                        R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_07),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_07),
                        "Description",
                        R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_08),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_08),
                        "Description",
                        R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_09),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_09),
                        "Description",
                        R.drawable.onclick_play_icon));


        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_10),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_10),
                        "Description",
                        R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_11),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_11),
                        "Description",
                        R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_12),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_12),
                        "Description",
                        R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_13),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_13),
                        "Description",
                        R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel
                (getResources().getString(R.string.english_spanish_lesson_26_english_text_14),
                        getResources().getString(R.string.arabic_tagalog_lesson_26_tagalog_text_14),
                        "Description",
                        R.drawable.onclick_play_icon));


    }

    public void prepareRecyclerView() {

        // Vertical and not reversed, so row 01 is at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EnglishFilipinoLesson26.this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        // Runs after the layout manager is set, so the adapter and manager are both in place
        // before the first layout pass.
        preAdapter();
    }

    public void preAdapter() {
        // The click listener is passed as a method reference to selectedUser, so every row tap
        // comes back into this activity.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson26.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Speaks the model's foreign text, the value read through getTextForeign.
        String selectedText = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops anything still playing, so a quick second tap cuts off the first
        // phrase.
        textToSpeech.speak(selectedText, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak has been called, so it applies to the next tap. The
        // first tap speaks at the engine's default rate and sets 1.0, the second speaks at 1.0 and
        // sets 0.5, the third speaks at 0.5 and sets 1.0, and so on.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; ids other than the three below do nothing.
        switch (view.getId()) {
            case R.id.nextLessonCard:
                Intent intentNext = new Intent(EnglishFilipinoLesson26.this, EnglishFilipinoLesson27.class);
                // Starts lesson 27 on top of this one without finishing it, so Back from lesson 27
                // returns here.
                startActivity(intentNext);
                break;
            case R.id.backIcon:
                // Opens the lessons list as a new activity instead of finishing this one, so this
                // lesson stays on the back stack.
                Intent intentBack = new Intent(EnglishFilipinoLesson26.this, EnglishFilipinoLessonsP2.class);
                startActivity(intentBack);
                break;
            case R.id.shareIcon:
                Intent sendIntent = new Intent();
                String toShareWith = getResources().getString(R.string.txt_share_with);
                String stringBody = getResources().getString(R.string.txt_share_body);
                String stringSub = getResources().getString(R.string.txt_share_sub);
                String appLink = getResources().getString(R.string.txt_share_link);

                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The app link is put on its own line after the body text, with a trailing
                // newline.
                stringBody = stringBody + " \n " + appLink + " \n ";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, stringSub);
                sendIntent.putExtra(Intent.EXTRA_TEXT, stringBody);
                // The chooser titled with txt_share_with lets the user pick any app that accepts a
                // plain-text ACTION_SEND.
                startActivity(Intent.createChooser(sendIntent, toShareWith));
        }

    }

    @Override
    protected void onDestroy() {
        // Stops any speech still playing before shutdown releases the engine's connection.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // Each ad is destroyed only if it was created, and the null checks keep this from
        // throwing.
        if (null != nativeBannerAd) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The superclass is called last, after this activity's own resources are released.
        super.onDestroy();
    }
}

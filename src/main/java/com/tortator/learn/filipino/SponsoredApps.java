/*
 * Shows a vertical RecyclerView listing other store apps and opens the store page of whichever one
 * the user taps. onCreate fills dataAppModelList through setData, then prepareRecyclerView sets a
 * linear layout manager and preAdapter builds the adapter over that list with selectedApp as the
 * item-click callback. Taps on the back and studio icons go to onClick instead. Each link is
 * opened with an ACTION_VIEW intent, and a device with no app to handle it gets a toast rather
 * than a crash.
 */
package com.tortator.learn.filipino;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SponsoredApps extends AppCompatActivity
        implements DataAdapterApps.UserClickListener,
        View.OnClickListener {
    /**
     * Backing list handed to the adapter; it starts empty and is filled only by setData, so
     * calling setData a second time would append a second copy of every entry.
     */
    List<DataModelApps> dataAppModelList = new ArrayList<>();
    RecyclerView myAppsRecyclerView;
    DataAdapterApps dataAdapterApps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sponsored_apps);

        myAppsRecyclerView = findViewById(R.id.myAppsRecyclerView);
        // setData has to run before prepareRecyclerView, because the adapter is built from the
        // list at that point and nothing here notifies it of later additions.
        setData();
        prepareRecyclerView();

        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView alphaMStudioIcon = findViewById(R.id.AlphaMStudioIcon);

        backIcon.setOnClickListener(this);
        alphaMStudioIcon.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setData() {
        DataModelApps appModel = new DataModelApps(
                "Learn Spanish: Free Lessons",
                "Gain confidence and excellence by learning Spanish, and get ready to achieve your " +
                        "professional and personal ambitions.",
                "market://details?id=com.tortator.learn.spanish",
                R.drawable.ic_english_spanish_desktop);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "Learn French: Free Lessons",
                "Boost your career and personal growth with free French lessons. Master a new " +
                        "language, stay competitive, and stand out with confidence.",
                "market://details?id=com.tortator.learn.french",
                R.drawable.ic_english_french_desktop);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "Learn German: Free Lessons",
                "Invest in your future and learn German to accelerate your career. With the rapid " +
                        "pace of change, you must continually update your skills & knowledge. Stand " +
                        "out from the crowd with German language skills.",
                "market://details?id=com.tortator.learn.german",
                R.drawable.ic_english_german_desktop);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "Learn Italian: Free Lessons",
                "Dive into Italian and enrich your cultural experiences. Enjoy the beauty of the " +
                        "language while gaining valuable skills.",
                "market://details?id=com.tortator.learn.italian",
                R.drawable.ic_english_italian_desktop);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "Learn Portuguese: Free Lessons",
                "Learn Portuguese and explore new cultural and professional landscapes. Enhance " +
                        "your global communication skills.",
                "market://details?id=com.tortator.learn.portuguese",
                R.drawable.ic_english_portuguese_desktop);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "Learn Turkish: Free Lessons",
                "Embrace Turkish and open doors to vibrant cultures and dynamic markets. Grow " +
                        "your personal and professional network.",
                "market://details?id=com.tortator.learn.turkish",
                R.drawable.ic_english_turkish_desktop);
        dataAppModelList.add(appModel);

        // The six links above share the com.tortator.learn. package prefix; from this entry on the
        // package ids use other namespaces.
        appModel = new DataModelApps(
                "Most Popular Hashtags",
                "Helps to find trending hashtags for its users, so they do not have to waste their " +
                        "time making it themselves. this app generate hot hashtags & provide more than " +
                        "+1000 tags.",
                "market://details?id=com.most.popular.hashtags",
                R.drawable.ic_most_popular_hashtags);
        dataAppModelList.add(appModel);

        // The escape in this description is U+00AE, the registered sign, written as a Unicode
        // escape so the source stays ASCII.
        appModel = new DataModelApps(
                "Memo Notepad",
                "Taking notes with Memo Notepad\u00AE is easier than any other notepad or memo pad " +
                        "app, It gives you a quick and simple notepad editing experience when you " +
                        "write notes, memos, ideas, plain text, shopping lists and to-do lists, e-mails & messages or any other important information.",
                "market://details?id=com.memo.notepad",
                R.drawable.ic_memo_notepad);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "Trading Library - Forex Books",
                "+500 Forex Books, CFDs, Cryptocurrency, Strategies, Market Trading Psychology, " +
                        "Money Management..",
                "market://details?id=com.forex.trading.library",
                R.drawable.ic_forex_trading_library_free);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "TEC Library",
                "Best information technology books, Programming, Design, Artificial Intelligence, " +
                        "Cyber Security, Marketing, SEO, Start-ups..",
                "market://details?id=com.tec.library",
                R.drawable.ic_tec_library);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "E-Commerce Business Simulator",
                "Must Have app for Any eCommerce specialist responsible for the design and " +
                        "execution of an eCommerce marketing strategy to promote the products and " +
                        "services of online businesses using all available marketing channels.",
                "market://details?id=com.sampledev.ecomsimulator",
                R.drawable.ic_e_com_simulator);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "E-Commerce Drop-shipping Calculator",
                "Help you determine selling prices for your products in order to save money and " +
                        "increase profits.",
                "market://details?id=com.ecom.calculator",
                R.drawable.ic_e_commerce_calculator);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "Cash On Delivery Calculator",
                "Fundamental calculator to understanding the viability of your business plan. " +
                        "Before you start, find out detailed costs of an e-commerce business.",
                "market://details?id=com.cashondelivery.calculator",
                R.drawable.ic_cash_on_delivery_calculator);
        dataAppModelList.add(appModel);

        appModel = new DataModelApps(
                "Funny Prank Sound Effects",
                "The coolest free prank app that contains a large variety of 100% realistic and " +
                        "vibrant clippers prank sounds effect. add to your life more fascinating than " +
                        "ever with Haircut prank, fart & air horn..",
                "market://details?id=com.prank.sound.effects",
                R.drawable.ic_prank_sound_effects);
        dataAppModelList.add(appModel);
    }

    /**
     * The RecyclerView lays out no rows until it has a layout manager; the false argument keeps
     * normal top-to-bottom order rather than reversed. preAdapter runs last, so the adapter is
     * attached after the manager is set.
     */
    public void prepareRecyclerView() {
        /*Set the RecyclerView to a vertical linear list.*/
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myAppsRecyclerView.setLayoutManager(manager);
        preAdapter();
    }

    /**
     * Passes dataAppModelList itself and a method reference to selectedApp as the click listener,
     * so row clicks the adapter reports through that listener are handled in selectedApp.
     */
    public void preAdapter() {
        dataAdapterApps = new DataAdapterApps(
                dataAppModelList, SponsoredApps.this,
                this::selectedApp);
        myAppsRecyclerView.setAdapter(dataAdapterApps);
    }

    @Override
    public void selectedApp(DataModelApps appModel) {
        String appLink = appModel.getAppLink();
        //Open Google Play Store app to navigate to the page of the selected app.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(appLink));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Google Play Store not found!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the two icons wired in onCreate reach this handler; the default branch ignores any
        // other id.
        switch (view.getId()) {
            case R.id.AlphaMStudioIcon:
                try {
                    // The developer page uses an https URL, so any browser or app registered for
                    // that link can open it; the catch covers a device with none.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Browser not found!",
                            Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.backIcon:
                // Calls the superclass back handling directly, the same path the overridden
                // onBackPressed takes, which closes this screen and returns to the previous one.
                super.onBackPressed();
                break;

            default:
                break;
        }
    }
}

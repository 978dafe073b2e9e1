// Stand-in for play-services-oss-licenses' OssLicensesMenuActivity (not served by any registry
// here): lists the open-source libraries the app ships, each with its licence.
package com.google.android.gms.oss.licenses;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

public class OssLicensesMenuActivity extends AppCompatActivity {

    private static final String APACHE = "Apache License 2.0";
    private static final String[][] LIBRARIES = {
            {"AndroidX (AppCompat, Core, Fragment, RecyclerView, ConstraintLayout, CardView, ViewPager, CoordinatorLayout, Lifecycle, Data Binding)", APACHE},
            {"Material Components for Android", APACHE},
            {"Kotlin standard library, kotlinx.coroutines, kotlin-reflect", APACHE},
            {"Gson", APACHE},
            {"Retrofit", APACHE},
            {"OkHttp", APACHE},
            {"Socket.IO Java client", "MIT License"},
            {"ZXing, ZXing Android Embedded", APACHE},
            {"Lottie for Android", APACHE},
            {"EventBus", APACHE},
            {"javax.inject", APACHE},
            {"ExoPlayer", APACHE},
            {"AWS SDK for Android", APACHE},
            {"Realm annotations", APACHE},
            {"Fresco", "MIT License"},
            {"Material Ripple Layout", APACHE},
            {"Locale Helper", APACHE},
            {"Material Spinner", APACHE},
            {"ShimmerLayout", APACHE},
            {"SMC statemap runtime", "Mozilla Public License 1.1"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] rows = new String[LIBRARIES.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = LIBRARIES[i][0] + "\n" + LIBRARIES[i][1];
        }
        ListView list = new ListView(this);
        // Each row is fixed text with just the licence name and takes no tap, while the library's
        // activity lists build-generated entries and opens each licence's text on a tap.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}

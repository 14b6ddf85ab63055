/*
 * Shows a web page under a custom toolbar titled with the privacy policy string. onCreate inflates
 * the binding and sets it as content. init then looks up the toolbar, title and WebView, sets up
 * the toolbar and status bar colour, adds side margins and loads the page. After init returns,
 * onCreate runs the toolbar setup and page load once more. The page address comes from the
 * launching intent's "url" extra.
 */
package com.common.module.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.common.module.R;
import com.common.module.databinding.CommanActivityWebviewAllBinding;

public class PrivacyPolicyActivity extends AppCompatActivity {

    Toolbar tbMain;
    AppCompatTextView tvToolbarTitle;
    WebView wvAll;
    private CommanActivityWebviewAllBinding binding;

    /**
     * Pads the view by the system bar and display cutout insets each time insets are dispatched.
     * With retainPaddingTop true the view keeps its own top padding, so only the bottom inset is
     * applied. The insets are returned unconsumed so child views still receive them.
     */
    private void displayCutOutInsets(View rootView, final boolean retainPaddingTop) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            androidx.core.graphics.Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            int topPadding = retainPaddingTop ? v.getPaddingTop() : systemInsets.top;
            ViewCompat.setPaddingRelative(v, ViewCompat.getPaddingStart(v), topPadding, ViewCompat.getPaddingEnd(v), systemInsets.bottom);
            return insets;
        });
    }

    private void init() {

        tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tbMain = findViewById(R.id.tbMain);
        wvAll = findViewById(R.id.wvAll);

        setUpToolbar();
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        layoutParams.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(layoutParams);
        loadUrl();
    }

    private void loadUrl() {

        if (getIntent() == null)
            finish();

        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // Scale 1 together with overview mode and a wide viewport opens the page zoomed out to the
        // screen width, and built-in zoom lets the user enlarge it.
        wvAll.setInitialScale(1);

        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    private void setUpToolbar() {
        displayCutOutInsets(binding.getRoot(), true);
        setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorPrimary));
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.privacy_policy));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated and set as content before init, because init's findViewById
        // calls and setUpToolbar's use of binding.getRoot need those views to exist.
        binding = CommanActivityWebviewAllBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());

        init();
        setUpToolbar();
        loadUrl();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow acts as back, but the superclass still receives the item and its result is
        // what gets returned.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    public void setStatusBarColor(Window window, int color) {
        // On Android 15 and later the window colour call does not paint the bar for edge-to-edge
        // apps. So the decor view itself is coloured and padded down by the status bar height,
        // which shows the colour behind the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { // Android 15+
            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                android.graphics.Insets statusBars = insets.getInsets(WindowInsets.Type.statusBars());
                v.setBackgroundColor(color);
                v.setPadding(0, statusBars.top, 0, 0);
                return insets;
            });
        } else {
            window.setStatusBarColor(color);
        }
    }


}

/*
 * Shows the information pages in a ViewPager. init builds the IntroItem list and a matching array
 * of page dots. It then attaches an adapter that makes one IntroFragment per position and a
 * listener that calls showPosition on each page change. The Next button and swipes both end in
 * showPosition, which keeps the dots and the action label in step with the current page. intros
 * and dots must hold the same number of entries, because showPosition indexes dots by page
 * position and checks position against intros.size().
 */
package com.privitra.bigkeyboard.activities;

import app.res.DrawableRes;
import app.res.StringRes;
import app.support.AppUtils;
import app.ui.binding.HomePagerBinding;
import model.IntroItem;
import onboarding.IntroFragment;
import progress.CompletionListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.module.storage.AppPref;

import java.util.ArrayList;
import java.util.List;

/**
 * Information pages, one IntroFragment each, with a dot per page. Opening it once stores
 * IS_FIRST_TIME_OPEN_INFO, so the home screen stops opening it by itself. Next moves one page on;
 * on the last page it closes the screen.
 */
public class InformationActivity extends BaseBillingActivity {

    private HomePagerBinding binding;
    /**
     * Filled once in init. The adapter takes its page count from this list's size.
     */
    private final List<IntroItem> intros = new ArrayList<>();
    private AppCompatImageView[] dots;

    @Override
    protected CompletionListener getCompletionListener() {
        return null;
    }

    @Override
    protected View createContentView() {
        binding = HomePagerBinding.inflate(getLayoutInflater());
        return binding.getRootView();
    }

    @Override
    protected boolean shouldFinishOnBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Set first thing in init, so the flag is stored as soon as the screen is created, even if
        // the user leaves on the first page.
        AppPref.getInstance(this).setValue("IS_FIRST_TIME_OPEN_INFO", true);
        AppUtils.applyViewInsets(binding.getRootView(), false);

        intros.add(new IntroItem(DrawableRes.introImageOne, getString(StringRes.introTextOne)));
        intros.add(new IntroItem(DrawableRes.introImageTwo, getString(StringRes.introTextTwo)));
        intros.add(new IntroItem(DrawableRes.introImageThree, getString(StringRes.introTextThree)));
        intros.add(new IntroItem(DrawableRes.introImageFour, getString(StringRes.introTextFour)));
        intros.add(new IntroItem(DrawableRes.introImageFive, getString(StringRes.introTextFive)));
        dots = new AppCompatImageView[]{binding.iconFirst, binding.iconSecond, binding.iconThird,
                binding.iconFourth, binding.iconFifth};

        binding.footerPanel.titleView.setText(StringRes.information);
        binding.footerPanel.actionView.setVisibility(View.VISIBLE);
        binding.footerPanel.logo.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.footerPanel.actionView.setOnClickListener(v -> showNextPage());

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page's fragment;
        // neighbouring pages stay in the started state.
        binding.pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page gets the whole list and its own position, and IntroFragment picks its
                // item from these.
                return IntroFragment.newInstance(position, intros);
            }

            @Override
            public int getCount() {
                return intros.size();
            }
        });
        binding.pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // The page listener is not called for the page shown at start, so page 0 is marked here
        // directly.
        showPosition(0);
    }

    private void showNextPage() {
        // Example with five pages: on index 3, next is 4 and the pager moves on; on index 4, next
        // is 5, which equals intros.size(), so the screen finishes.
        int next = binding.pager.getCurrentItem() + 1;
        if (next < intros.size()) {
            binding.pager.setCurrentItem(next);
        } else {
            finish();
        }
    }

    /**
     * Marks the current page's dot; on the last page Next becomes Done.
     */
    private void showPosition(int position) {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(i == position ? DrawableRes.pageDotOn : DrawableRes.pageDotOff);
        }
        // With five intros, position 4 shows introDone and positions 0 to 3 show introNext.
        binding.footerPanel.actionView.setText(position == intros.size() - 1 ? StringRes.introDone : StringRes.introNext);
    }
}

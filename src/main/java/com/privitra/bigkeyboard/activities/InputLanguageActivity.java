/*
 * Shows every input language the keyboard offers as a list in which the user's selected languages
 * come first. onCreate calls init, which inflates nothing itself but reads the binding that
 * createContentView set up. It wires the header and ad, attaches the adapter to an empty list,
 * then subscribes to an Observable. On a new thread, the Observable fills that same list from two
 * string resources and sorts it. The result arrives on the main scheduler, where the progress bar
 * is hidden and the adapter is refreshed. onDestroy disposes the subscription held in disposables.
 */
package com.privitra.bigkeyboard.activities;

import android.os.Bundle;
import android.view.View;

import adapter.LanguageAdapter;
import model.LanguageItem;
import res.ArrayRes;
import app.res.IdRes;
import app.res.StringRes;
import app.scheduling.DefaultSchedulerProvider;
import app.scheduling.SchedulerProvider;
import app.support.AdManager;
import app.support.AppUtils;
import app.ui.binding.RecyclerListBinding;

import com.privitra.bigkeyboard.keyboard.KeyboardSettings;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import progress.CompletionListener;

public class InputLanguageActivity extends BaseBillingActivity implements CompletionListener, View.OnClickListener {

    private RecyclerListBinding binding;
    /**
     * The loader thread fills this one list instance and the adapter shows it. Both must refer to
     * the same object, so it is replaced only in init, before setupAdapter.
     */
    private ArrayList<LanguageItem> languages = new ArrayList<>();
    private LanguageAdapter adapter;
    private CompositeDisposable disposables;
    private SchedulerProvider schedulerProvider;


    /**
     * The order matters: disposables and schedulerProvider must exist before loadLanguagesAsync
     * runs. setupAdapter must run before the load so that refreshAdapter finds a non-null adapter.
     */
    private void init() {
        setupClickListeners();
        setupHeader();
        showBannerAd();

        languages = new ArrayList<>();
        disposables = new CompositeDisposable();
        schedulerProvider = new DefaultSchedulerProvider();

        setupAdapter();
        // The subscription is kept in disposables so that onDestroy can cancel a load still
        // running.
        disposables.add(loadLanguagesAsync());
    }

    private void showBannerAd() {

        AdManager.showBannerAd(binding.headerPanel.contentView, this);
    }

    /**
     * Does nothing while adapter is null. The "not found" text is set only here, after loading, so
     * the empty message never shows during the load.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            binding.recyclerView.setEmptyData("Languages not found", false);
            adapter.setItems(languages);
        }
    }

    /**
     * subscribeOn runs emitLanguages on a new thread, and observeOn delivers onNext and onComplete
     * on the main scheduler. subscribeWith returns the observer itself, which is a
     * DisposableObserver, so the cast holds.
     */
    private Disposable loadLanguagesAsync() {
        return (Disposable) Observable.create(createSource())
                .observeOn(schedulerProvider.mainScheduler())
                .subscribeOn(Schedulers.newThread())
                .subscribeWith(new DisposableObserver<List>() {
                    // Ignores languageList and refreshes from the field, which is the same list
                    // that emitLanguages emitted.
                    public void onLanguagesLoaded(List languageList) {


                        binding.progressBar.setVisibility(View.GONE);
                        refreshAdapter();

                    }

                    @Override
                    public void onComplete() {
                        // Also hides the bar here, so it disappears even when emitLanguages caught
                        // an exception and completed without calling onNext.
                        binding.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(final List languageList) {
                        onLanguagesLoaded(languageList);
                    }
                });
    }

    private ObservableOnSubscribe createSource() {
        return emitter -> emitLanguages(emitter);
    }

    /**
     * Emits at most one list: the list is built, sorted, sent once, then completed. On any
     * exception the stack trace is printed and only onComplete follows, so the adapter keeps
     * whatever it had.
     */
    private void emitLanguages(ObservableEmitter emitter) {
        try {
            buildLanguageList();
            sortLanguagesBySelection();
            emitter.onNext(languages);
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onComplete();
        }
    }

    private void setupAdapter() {
        adapter = new LanguageAdapter(this, languages);
        binding.recyclerView.setAdapter(adapter);
        // An empty message while loading, so no text is shown before refreshAdapter supplies the
        // real one.
        binding.recyclerView.setEmptyData("", false);
    }

    private void setupClickListeners() {
        // Clicks are routed to onClick, which acts only when the view's id equals
        // IdRes.backButton.
        binding.footerPanel.logo.setOnClickListener(this);
    }

    private void setupHeader() {

        AppUtils.applyViewInsets(binding.getRootView(), false);
        binding.footerPanel.titleView.setText(getString(StringRes.inputLanguage));
    }

    @Override
    protected CompletionListener getCompletionListener() {
        return this;
    }

    @Override
    protected View createContentView() {
        binding = RecyclerListBinding.inflate(getLayoutInflater());
        return binding.getRootView();
    }

    @Override
    protected boolean shouldFinishOnBack() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.backButton) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onComplete() {
        // Shows the banner again once completion is reported; init shows it once already.
        showBannerAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onDestroy() {
        // A list still loading is dropped, so nothing touches this screen's views after it closes.
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Names and codes are paired by index, so the codes array must be at least as long as the
     * names array. An item is selected when its code is in KeyboardSettings.localeList.
     */
    public void buildLanguageList() {
        // Each call appends to languages without clearing it, so a second call would list every
        // language twice. Codes are matched against localeList by exact string equality.
        ArrayList allLanguageName = new ArrayList(Arrays.asList(getResources().getStringArray(ArrayRes.languageNames)));
        ArrayList allLanguageCode = new ArrayList(Arrays.asList(getResources().getStringArray(ArrayRes.languageCodes)));
        int counter = 0;
        for (int i = 0; i < allLanguageName.size(); i++) {
            LanguageItem languageItem = new LanguageItem();

            languageItem.setName((String) allLanguageName.get(i));
            languageItem.setCode((String) allLanguageCode.get(i));
            languageItem.setSelected(KeyboardSettings.localeList.contains(allLanguageCode.get(i)));

            // Groups cycle through 0..9
            if (counter > 9) {
                counter = 0;
            }
            // Worked example with 12 names: indexes 0 to 9 get groups 0 to 9. At index 10 the
            // counter reaches 10 and is reset, so index 10 gets group 0 and index 11 gets group 1.
            languageItem.setGroup(counter);

            languages.add(languageItem);
            counter++;
        }
    }

    /**
     * A bubble pass that swaps only an unselected item followed by a selected one, so selected
     * items move to the front and each part keeps its original order. For example, A(no) B(yes)
     * C(no) D(yes) becomes B D A C. With zero or one item the outer loop never runs.
     */
    public void sortLanguagesBySelection() {
        for (int i = 0; i < (languages.size() - 1); i++) {
            for (int j = 0; j < languages.size() - i - 1; j++) {

                if (!languages.get(j).isSelected() && languages.get(j + 1).isSelected()) {
                    LanguageItem temp = languages.get(j);
                    languages.set(j, languages.get(j + 1));
                    languages.set(j + 1, temp);
                }
            }
        }
    }

}

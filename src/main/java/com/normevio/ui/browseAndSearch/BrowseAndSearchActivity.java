/*
 * Runs the screen for browsing categories and searching packages, with a presenter holding the
 * state and calling back through the BrowseAndSearchView methods. onCreate injects the presenter,
 * binds views, sets up the toolbar and list, and reads the intent extras. On a first launch it
 * either opens search or loads the given parent category; after recreation it asks the presenter
 * to refresh. The options menu builds a search bar that stays expanded. Submitting a query posts a
 * delayed action. Back and collapse clear the search instead of leaving the screen; closing
 * happens through closeSearch or the up button.
 */
package com.normevio.ui.browseAndSearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevio.R;
import com.normevio.dependencies.Injector;
import com.normevio.domain.model.category.CategoryPackageBrowse;
import com.normevio.ui.userFork.UserForkActivity;
import com.normevio.utils.UtilsKeyboard;
import com.normevio.utils.UtilsView;
import com.normevio.views.base.BaseActivity;
import com.normevio.views.custom.BrowseBITSView;
import com.normevio.views.custom.BrowseContextView;

import callbacks.BitsViewListener;
import callbacks.StartCallback;
import app.map.listeners.ItineraryFocusHandler;
import app.listeners.UiActionRunnable;

import icepick.State;

import java.util.UUID;

import javax.inject.Inject;

public class BrowseAndSearchActivity extends BaseActivity implements BrowseAndSearchView, SearchView.OnQueryTextListener, BrowseAndSearchAdapter.BrowseAndSearchListener {

    /**
     * No reference to this constant appears in this class.
     */
    public static final int NO_FLAGS = 0;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.mainLyt)
    public LinearLayout mainLyt;

    @BindView(R.id.recyclerVw)
    public RecyclerView recyclerView;

    @Inject
    public BrowseAndSearchPresenter presenter;

    @State
    public String defaultSearchHint;

    public SearchView searchView;

    public BrowseContextView contextView;

    public BrowseBITSView bitsView;

    public String queryHint;

    public BrowseAndSearchAdapter adapter;

    public String parentCategoryId;

    public String originTrackingKey;

    // Guards against posting the delayed action more than once
    public boolean searchRequested;

    /**
     * The origin key is added only when non-empty, so a null or "" key leaves the extra absent;
     * is_guest is always written and read with a default of false.
     */
    public static Intent createBaseIntent(final Context context, final String originTrackingKey, final boolean isGuest) {
        final Intent intent = new Intent(context, BrowseAndSearchActivity.class);

        if (originTrackingKey != null && !originTrackingKey.isEmpty()) {
            intent.putExtra("origin_tracking_key", originTrackingKey);
        }

        intent.putExtra("is_guest", isGuest);

        return intent;
    }

    public static Intent createParentCategoryIntent(final Context context, final String parentCategoryId, final String parentCategoryName, final String originTrackingKey, final boolean isGuest) {

        final Intent intent = createBaseIntent(context, originTrackingKey, isGuest);

        // Without a parent category the intent asks for search focus instead: request_search true
        // makes the menu focus the search field and show the keyboard.
        if (parentCategoryId == null || parentCategoryId.isEmpty()) {
            intent.putExtra("request_search", true);
        } else {
            intent.putExtra("parent_category_id", parentCategoryId);
        }

        if (parentCategoryName != null && !parentCategoryName.isEmpty()) {
            intent.putExtra("parent_category_name", parentCategoryName);
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to precede the first presenter call on the next line, or presenter would
        // still be null.
        Injector.inject(this);
        presenter.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_and_search);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // Zero start inset puts the search bar directly after the up arrow; the end inset is 16 dp
        // converted to pixels, for example 48 px on a 3x density screen.
        toolbar.setContentInsetStartWithNavigation(0);

        toolbar.setContentInsetEndWithActions(UtilsView.dpToPx(getApplicationContext(), 16));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayUseLogoEnabled(false);
        }

        adapter = new BrowseAndSearchAdapter(this, true, false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        // When no parent id was passed this stays null, which below selects the search-first
        // start.
        parentCategoryId = getIntent().hasExtra("parent_category_id") ? getIntent().getStringExtra("parent_category_id") : null;

        defaultSearchHint = getString(R.string.search_package_hint);

        originTrackingKey = getIntent().getStringExtra("origin_tracking_key");

        final boolean isGuest = getIntent().getBooleanExtra("is_guest", false);
        presenter.setLoading(isGuest);

        // A null bundle means a first launch: no parent id opens search, otherwise that category's
        // items load. On recreation the presenter refreshes its own restored state instead.
        if (savedInstanceState == null) {
            if (parentCategoryId == null) {
                presenter.setSearchVisible(true);
            } else {
                presenter.loadItems(parentCategoryId, true);
            }
        } else {
            presenter.refresh();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_bar, menu);

        final MenuItem search = menu.findItem(R.id.action_search);

        if (search != null) {
            // Expanded before the listener is set, so the expand callback returning false cannot
            // block this first expansion.
            search.expandActionView();

            search.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the bar runs the same clearing as back, and returning false
                    // suppresses the collapse, so the bar stays open.
                    onBackPressed();
                    return false;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return false;
                }
            });

            searchView = (SearchView) search.getActionView();

            if (searchView != null) {
                searchView.clearFocus();
                searchView.setIconifiedByDefault(false);
                searchView.setOnQueryTextListener(this);
                // queryHint may have been set by setQueryHintText before the menu existed; it is
                // applied here, with the default hint when none was given.
                searchView.setQueryHint(queryHint == null ? defaultSearchHint : queryHint);
                // An unlimited max width lets the search view fill the toolbar instead of its
                // default narrow width.
                searchView.setMaxWidth(Integer.MAX_VALUE);
                searchView.setBackground(getDrawable(R.drawable.background_search));

                EditText text = searchView.findViewById(R.id.search_src_text);

                if (text != null) {
                    text.setOnFocusChangeListener(new ItineraryFocusHandler(this));
                }

                ImageView close = searchView.findViewById(R.id.search_close_btn);
                if (close != null) {
                    close.setImageResource(R.drawable.ic_close_light);
                }

                ImageView searchIcon = searchView.findViewById(R.id.search_mag_icon);
                if (searchIcon != null) {
                    searchIcon.setImageResource(R.drawable.ic_magnifier);
                }

                // This extra is removed in onSaveInstanceState, so after recreation the field is
                // not focused and the keyboard not shown again.
                if (getIntent().hasExtra("request_search")) {
                    boolean shouldRequest = getIntent().getBooleanExtra("request_search", false);

                    if (shouldRequest) {
                        searchView.requestFocus();
                        UtilsKeyboard.showKeyboard(this, searchView);
                    }
                }

                if (presenter.getSearchQuery() != null && !presenter.getSearchQuery().isEmpty()) {
                    // Passing true submits the restored query, which goes through
                    // onQueryTextSubmit and so is subject to the searchRequested guard.
                    searchView.setQuery(presenter.getSearchQuery(), true);
                }

            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is disposed after the activity's own teardown.
        presenter.dispose();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // With searchRequested already true, a further submit posts nothing. The first submit
        // posts a UiActionRunnable that runs 600 ms later on the thread that created the Handler.
        if (!searchRequested) {
            searchRequested = true;
            Handler handler = new Handler();
            handler.postDelayed(new UiActionRunnable(BrowseAndSearchActivity.this), 600);
        }

        // Returning false leaves the submit unhandled, so SearchView still performs its default
        // action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    public void setQueryHintText(final String text) {
        // Stored so the hint survives until the menu is built; a null text falls back to
        // defaultSearchHint.
        queryHint = text;

        if (searchView != null) {
            searchView.setQueryHint(text == null ? defaultSearchHint : text);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showBitsView(final boolean isGuest) {
        // The view and its listener are created on the first call only, so isGuest from that call
        // stays in the listener on later calls.
        if (bitsView == null) {
            bitsView = new BrowseBITSView(this);
            bitsView.setListener(new BitsViewListener(this, isGuest));
        }

        // The view is added at the top of mainLyt only when no R.id.browseBITS view is found in
        // it.
        if (mainLyt.findViewById(R.id.browseBITS) == null) {
            mainLyt.addView(bitsView, 0);
        }
    }

    public void hideBitsView() {
        // Removing only detaches the view; the instance is kept and reused by the next
        // showBitsView.
        mainLyt.removeView(bitsView);
    }

    public void hideContextView() {
        mainLyt.removeView(contextView);
    }

    /**
     * Shows the search term with the category it was searched in above the results. Tapping it
     * searches the term in that category.
     */
    @Override
    public void showCategoryInContext(final String term, final String categoryName) {
        // The context view is created once and reused; its title and subtitle are refreshed on
        // every call.
        if (contextView == null) {
            contextView = new BrowseContextView(this);
            contextView.listener = new BrowseContextView.BrowseContextListener() {
                @Override
                public void onBrowseContextClick() {
                    presenter.loadMore();
                }
            };
        }
        contextView.contextTitleTxtVw.setText(term);
        contextView.contextSubtitleTxtVw.setText(categoryName);

        if (mainLyt.findViewById(R.id.browseContext) == null) {
            mainLyt.addView(contextView, 0);
        }
    }

    @Override
    public BrowseAndSearchAdapter getAdapter() {
        return adapter;
    }

    /**
     * Nothing is left to go back to, so the screen closes.
     */
    @Override
    public void closeSearch() {
        finish();
    }

    /**
     * A package was picked: its demand wizard starts with the fork question, in a new wizard
     * session.
     */
    @Override
    public void sendToUserFork(final CategoryPackageBrowse categoryPackage, final boolean isGuest) {
        startActivity(UserForkActivity.Companion.createIntent(this, UUID.randomUUID().toString(), originTrackingKey,
                categoryPackage.getId(), categoryPackage.getName(), categoryPackage.getWizardId(),
                categoryPackage.getJobNamePlural(), categoryPackage.isLead(), isGuest));
    }

    @Override
    public void onCategoryClicked(final String categoryId) {
        // Opening a category reuses the same loadItems call as the initial parent-category load.
        presenter.loadItems(categoryId, true);
    }

    @Override
    public void onPackageClicked(final String packageId) {
        // A package tap passes the package id to the presenter's search rather than opening the
        // package here.
        presenter.search(packageId);
    }

    @Override
    public void onBackPressed() {
        // Back never calls the superclass, so it does not close the screen. It clears the
        // presenter's search, empties the bar and hides the keyboard.
        presenter.clearSearch();
        // The query listener is removed around setQuery("") so clearing the text triggers no query
        // callbacks, then reattached.
        searchView.setOnQueryTextListener(null);
        searchView.clearFocus();
        searchView.setQuery("", false);
        searchView.setOnQueryTextListener(this);
        UtilsKeyboard.hideKeyboard(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state after the activity's, into the same bundle.
        presenter.onSaveInstanceState(outState);

        if (getIntent().hasExtra("request_search")) {
            getIntent().removeExtra("request_search");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A bus subscription is made on every start, and the list is redrawn in case its data
        // changed while the screen was stopped.
        subscribeToBus(new StartCallback(this));

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

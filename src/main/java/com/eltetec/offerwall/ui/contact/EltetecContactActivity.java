/*
 * Shows the customer-contact screen for the ContactInfo it is launched with. onCreate reads the
 * contact data, title, contact-type ordinal, coupon-box flag and direct-contact flag from saved
 * state or the intent. It then applies the config's night mode and picks a layout by theme checks
 * before calling init, which builds the header and back button. In direct-contact mode a
 * ContactViewModel is loaded first, and the pager is built when either a result or an error
 * arrives, while the loading state drives the dialog. Otherwise the pager is built at once: a
 * single contact page with a plain colored line for the `contact` type, or contact and history
 * pages behind tabs for every other type. The back button, system back, close and
 * onContactFinished in direct mode all leave through one callback.
 */
package com.eltetec.offerwall.ui.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.eltetec.offerwall.R;
import com.eltetec.offerwall.product.ContactViewModel;
import com.eltetec.offerwall.product.ViewClickListener;
import com.eltetec.offerwall.product.HistoryFragmentFactory;
import com.eltetec.offerwall.product.ContactPagerAdapter;
import com.eltetec.offerwall.product.ContactType;
import com.eltetec.offerwall.product.ContactSessionManager;
import com.eltetec.offerwall.product.DeviceThemeChecker;
import com.eltetec.offerwall.product.OfferwallUtils;
import com.eltetec.offerwall.product.ContactFragmentFactory;
import com.eltetec.offerwall.product.ContactInfo;
import com.eltetec.offerwall.product.ContactScreen;
import com.eltetec.offerwall.product.LoadingDialogFactory;

import java.util.ArrayList;
import java.util.Objects;

public class EltetecContactActivity extends AppCompatActivity implements ContactScreen {

    private ContactInfo contactInfo;
    private String title;
    /**
     * Holds a ContactType ordinal and defaults to `non`. setupContentPager indexes
     * ContactType.values() with it, so any stored value must be a valid ordinal.
     */
    private int contactType = ContactType.non.ordinal();
    /**
     * Both stay false unless the intent or saved state sets them.
     */
    private boolean couponBoxMode, directContact;

    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private View tabLine;
    private LinearLayoutCompat headerContainer;
    private AppCompatImageButton backButton;
    private Dialog loadingDialog;
    private ContactViewModel viewModel;

    /**
     * Enabled from creation and also called directly by close and onContactFinished, so every exit
     * path returns the same result.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Only coupon-box mode sets a result. It is RESULT_OK with the coupon-box extra set to
            // true; otherwise the caller gets Android's default RESULT_CANCELED.
            if (couponBoxMode) {
                Intent intent = new Intent();
                intent.putExtra("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
        }
    };

    private void addHeaderView() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The first matching check wins, so a theme that passes several checks gets only the
        // earliest header. Inflating with a null root drops the root's layout_* attributes, and
        // addView applies default params instead.
        if (DeviceThemeChecker.isAlternateHeaderTheme(this)) {
            headerContainer.addView(layoutInflater.inflate(R.layout.eltetec_header_thessen, null, false));
        } else if (DeviceThemeChecker.isPartnerTheme(this) || DeviceThemeChecker.isAffiliateTheme(this) || DeviceThemeChecker.isCustomTabTheme(this)) {
            headerContainer.addView(layoutInflater.inflate(R.layout.eltetec_header_lpoint, null, false));
        } else if (DeviceThemeChecker.isGrayTabTheme(this)) {
            headerContainer.addView(layoutInflater.inflate(R.layout.eltetec_header_ibk, null, false));
        } else {
            headerContainer.addView(layoutInflater.inflate(R.layout.eltetec_header_default, null, false));
        }
    }

    private void setupBackButton() {
        backButton.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                close();
            }
        });
    }

    /**
     * Used for the `contact` type, which has one page, so the tab strip is hidden and only the
     * line under the header shows.
     */
    private void showTabLineOnly() {
        tabLayout.setVisibility(View.GONE);
        if (tabLine != null) {
            tabLine.setVisibility(View.VISIBLE);
        }

        // When the color type is 0, the line keeps the color from the layout.
        if (OfferwallUtils.getColorType(contactInfo) != 0) {
            int indicatorColor = OfferwallUtils.getThemeColor(contactInfo.getConfig());
            if (DeviceThemeChecker.isFixedColorTheme(this)) {
                tabLine.setBackgroundColor(ContextCompat.getColor(this, R.color.eltetec_offerwall_wezuro_text_color));
            } else {
                tabLine.setBackgroundColor(indicatorColor);
            }
        }
    }

    /**
     * Null tabs are skipped, and a failure on one tab is swallowed so the rest still get the
     * listener. Returning true consumes the long press.
     */
    private void disableTabLongClick() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i) == null) continue;
            try {
                Objects.requireNonNull(tabLayout.getTabAt(i)).view.setOnLongClickListener(view -> true);
            } catch (Exception ignored) {
            }
        }
    }

    private void findViews() {
        viewPager = findViewById(R.id.eltetec_pager);
        tabLayout = findViewById(R.id.eltetec_tab);
        tabLine = findViewById(R.id.eltetec_tab_line);
        headerContainer = findViewById(R.id.eltetec_header_include);
    }

    /**
     * The header is inflated into the container first, so the lookups below also search the newly
     * added header views.
     */
    private void setupHeader() {
        addHeaderView();

        AppCompatTextView headerTitle = findViewById(R.id.eltetec_header_title);
        RelativeLayout layoutHeader = findViewById(R.id.eltetec_header_container);
        layoutHeader.setVisibility(View.VISIBLE);
        layoutHeader.setBackgroundColor(ContextCompat.getColor(this, R.color.eltetec_white));

        // Assigned here, so setupBackButton must run after setupHeader.
        backButton = findViewById(R.id.eltetec_back);

        // For example, a null or "" title shows the customer-service string.
        headerTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.eltetec_offerwall_customer_service) : title);
        if (DeviceThemeChecker.isLargeTitleTheme(this)) {
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            headerTitle.setTypeface(headerTitle.getTypeface(), Typeface.BOLD);
        }

        if (OfferwallUtils.isTitleAlignedStart(contactInfo)) {
            headerTitle.setGravity(Gravity.START);
        }
    }

    private void finishWithError() {
        OfferwallUtils.showErrorMessage(this);
        finish();
    }

    private void observeViewModel() {
        // A result and an error both lead to setupContentPager, so the pages appear even when the
        // load fails. Each call builds a fresh adapter.
        viewModel.getContactResult().observe(this, result -> setupContentPager());
        viewModel.getErrorResult().observe(this, error -> setupContentPager());
        viewModel.getLoadingState().observe(this, isLoading -> {
            if (isLoading) {
                OfferwallUtils.showDialog(loadingDialog);
            } else {
                OfferwallUtils.dismissDialog(loadingDialog);
            }
        });
    }

    private void setupContentPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        ContactPagerAdapter contactPagerAdapter = new ContactPagerAdapter(this, fragmentList);
        viewPager.setAdapter(contactPagerAdapter);

        // The stored ordinal is turned back into the enum. Only `contact` gets the single-page
        // layout; `non` and every other value take the two-tab default.
        switch (ContactType.values()[contactType]) {
            case contact:
                fragmentList.add(ContactFragmentFactory.newInstance(contactInfo));
                showTabLineOnly();
                break;
            default:
                fragmentList.add(ContactFragmentFactory.newInstance(contactInfo));
                fragmentList.add(HistoryFragmentFactory.newInstance(contactInfo, contactType));
                // Attaching creates one tab per adapter page: position 0 is labeled contact and
                // position 1 history.
                new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                    switch (position) {
                        case 0:
                            tab.setText(R.string.eltetec_offerwall_contact_title);
                            break;
                        case 1:
                            tab.setText(R.string.eltetec_offerwall_history);
                            break;
                    }
                }).attach();


                viewPager.setCurrentItem(0);
                // With two pages, a limit of 1 keeps the page that is not shown alive as well.
                viewPager.setOffscreenPageLimit(1);

                // Moves the pager to whichever tab the user selects.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }
                });

                // theme
                if (OfferwallUtils.getColorType(contactInfo) != 0) {
                    // A fixed-color theme uses its fixed resource color. The custom-tab theme
                    // keeps the layout's colors. Every other theme uses the config color for the
                    // indicator, the selected text and the line, with gray_04 unselected text on
                    // the gray-tab theme and gray_06 elsewhere.
                    if (DeviceThemeChecker.isFixedColorTheme(this)) {
                        int wezuroColor = ContextCompat.getColor(this, R.color.eltetec_offerwall_wezuro_text_color);
                        tabLayout.setSelectedTabIndicatorColor(wezuroColor);
                        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.eltetec_offerwall_gray_06), wezuroColor);
                        tabLine.setBackgroundColor(wezuroColor);
                    } else if (!DeviceThemeChecker.isCustomTabTheme(this)) {
                        int indicatorColor = OfferwallUtils.getThemeColor(contactInfo.getConfig());
                        tabLayout.setSelectedTabIndicatorColor(indicatorColor);
                        if (DeviceThemeChecker.isGrayTabTheme(this)) {
                            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.eltetec_offerwall_gray_04), indicatorColor);
                        } else {
                            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.eltetec_offerwall_gray_06), indicatorColor);
                        }
                        tabLine.setBackgroundColor(indicatorColor);
                    }
                }

                // Shown in the tabbed branch too, just as showTabLineOnly shows it for the single
                // page.
                tabLine.setVisibility(View.VISIBLE);
                disableTabLongClick();
        }
    }

    private void init() {
        // Without contact data no views are touched; the user sees an error and the activity
        // closes.
        if (contactInfo == null) {
            finishWithError();
            return;
        }

        findViews();
        setupHeader();
        setupBackButton();


        // Direct mode waits for the view model before building pages. Otherwise the pages use the
        // passed-in ContactInfo as is.
        if (directContact) {
            viewModel = new ContactViewModel(this);
            viewModel.load(this, contactInfo);
            observeViewModel();
        } else {
            setupContentPager();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the intent. Here a missing type reads as 0, while the
        // intent path falls back to the field's `non` default.
        if (savedInstanceState != null) {
            contactInfo = (ContactInfo) savedInstanceState.getSerializable(
                    ContactInfo.EXTRA_KEY
            );
            title = savedInstanceState.getString("ELTETEC_OFFERWALL_CONTACT_TITLE");
            contactType = savedInstanceState.getInt("ELTETEC_OFFERWALL_CONTACT_TYPE");
            couponBoxMode = savedInstanceState.getBoolean("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX");
            directContact = savedInstanceState.getBoolean("ELTETEC_OFFERWALL_DIRECT_CONTACT");
        } else if (getIntent() != null) {
            contactInfo = (ContactInfo) getIntent().getSerializableExtra(
                    ContactInfo.EXTRA_KEY
            );
            title = getIntent().getStringExtra("ELTETEC_OFFERWALL_CONTACT_TITLE");
            contactType = getIntent().getIntExtra("ELTETEC_OFFERWALL_CONTACT_TYPE", contactType);
            couponBoxMode = getIntent().getBooleanExtra("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", false);
            directContact = getIntent().getBooleanExtra("ELTETEC_OFFERWALL_DIRECT_CONTACT", false);
        }

        // Registered without a lifecycle owner, so it stays active for the activity's whole life.
        getOnBackPressedDispatcher().addCallback(backPressedCallback);

        // Applied before setContentView so the layout inflates in the chosen mode. Any other
        // config value leaves the app's default mode in place.
        if (contactInfo != null && contactInfo.getConfig().getNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (contactInfo != null && contactInfo.getConfig().getNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        // The custom-tab check comes before the gray-tab check, so a theme passing both gets the
        // first layout.
        if (DeviceThemeChecker.isCustomTabTheme(this)) {
            setContentView(R.layout.eltetec_activity_contact_kb);
        } else if (DeviceThemeChecker.isGrayTabTheme(this)) {
            setContentView(R.layout.eltetec_activity_contact_ibk);
        } else {
            setContentView(R.layout.eltetec_activity_contact);
        }

        // Must follow setContentView, because findViews and setupHeader look up views in the
        // chosen layout.
        init();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Contact data is written only when present. A state saved without it restores null, and
        // init then finishes with an error.
        if (contactInfo != null) {
            outState.putSerializable(ContactInfo.EXTRA_KEY, contactInfo);
        }
        outState.putString("ELTETEC_OFFERWALL_CONTACT_TITLE", title);
        outState.putBoolean("ELTETEC_OFFERWALL_DIRECT_CONTACT", directContact);
        outState.putInt("ELTETEC_OFFERWALL_CONTACT_TYPE", contactType);
        outState.putBoolean("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", couponBoxMode);
    }

    @Override
    protected void onDestroy() {
        // The field is assigned only by getLoadingDialog, so it stays null unless that was called.
        if (loadingDialog != null) {
            OfferwallUtils.dismissDialog(loadingDialog);
        }
        super.onDestroy();
    }

    @Override
    public void close() {
        // Routed through the back callback, so closing behaves exactly like a system back press,
        // including the coupon-box result.
        backPressedCallback.handleOnBackPressed();
    }

    @Override
    public void onContactFinished() {
        // Direct mode leaves as if back were pressed. Otherwise the session is flagged for refresh
        // before OfferwallUtils closes the activity.
        if (directContact) {
            backPressedCallback.handleOnBackPressed();
        } else {
            ContactSessionManager.getInstance().setRefresh(this, true);
            OfferwallUtils.closeActivity(this);
        }
    }

    @Override
    public Dialog getLoadingDialog() {
        // Created on first request, and the same instance is returned afterwards, so show and
        // dismiss calls act on one dialog.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(this);
        }
        return loadingDialog;
    }
}

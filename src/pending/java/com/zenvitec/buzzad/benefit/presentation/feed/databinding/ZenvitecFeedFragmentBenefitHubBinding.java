/*
 * Turns one inflated zenvitec_feed_fragment_benefit_hub view tree into an immutable object whose
 * fields point at its named descendants. Callers either go through an inflate overload, which ends
 * in bind, or pass an existing tree straight to bind. bind looks the ids up one at a time in a
 * fixed order and wraps each included sub-layout with that sub-layout's own bind. It calls the
 * private constructor only after every lookup has succeeded, so a missing view aborts the whole
 * binding with a NullPointerException naming the id, and no partly filled instance is returned.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.feed.benefithub.scroll.BenefitHubMorePointView;
import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerViewWrapper;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Typed handles for the zenvitec_feed_fragment_benefit_hub layout. Plain views are held directly.
 * Each included sub-layout is held as its own binding object, and its children are reached through
 * that binding. These are the event zones, error view, navigation bar, profile banner,
 * scroll-to-top button and toast.
 */
public final class ZenvitecFeedFragmentBenefitHubBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, kept under its ConstraintLayout type so getRoot can
   * return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout boosterBannerContainer;

  /**
   * Typed as BuzzBannerViewWrapper, so bind fails with a ClassCastException at the assignment if
   * the view under this id is of another class.
   */
  @NonNull
  public final BuzzBannerViewWrapper buzzBannerViewWrapper;

  /**
   * Typed only as View, so callers get just the View API here, and bind accepts whatever view
   * class sits under this id.
   */
  @NonNull
  public final View clickGuard;

  @NonNull
  public final ConstraintLayout collapsedLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Holds the sub-layout's binding rather than the included view itself; the view found under
   * R.id.eventZoneLuckyBoxLayout was passed to that binding's bind. The other six event-zone
   * fields follow the same rule, each with its own id.
   */
  @NonNull
  public final ZenvitecFeedBenefitHubEventZoneLuckyBoxBinding eventZoneLuckyBoxLayout;

  @NonNull
  public final ZenvitecFeedBenefitHubEventZoneLuckyBoxMissionPackBinding eventZoneLuckyBoxMissionPack;

  @NonNull
  public final ZenvitecFeedBenefitHubEventZoneLuckyBoxRouletteBinding eventZoneLuckyBoxRoulette;

  @NonNull
  public final ZenvitecFeedBenefitHubEventZoneLuckyBoxRouletteMissionPackBinding eventZoneLuckyBoxRouletteMissionPack;

  @NonNull
  public final ZenvitecFeedBenefitHubEventZoneMissionPackBinding eventZoneMissionPackLayout;

  @NonNull
  public final ZenvitecFeedBenefitHubEventZoneMissionPackRouletteBinding eventZoneMissionPackRoulette;

  @NonNull
  public final ZenvitecFeedBenefitHubEventZoneRouletteBinding eventZoneRouletteLayout;

  @NonNull
  public final RecyclerView filterListView;

  @NonNull
  public final ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding fullscreenErrorView;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ZenvitecFeedFragmentBenefitHubNaviagationBarBinding navigationBar;

  @NonNull
  public final LinearLayout pilotSection;

  @NonNull
  public final FrameLayout popUpViewContainer;

  @NonNull
  public final ZenvitecFeedFragmentBenefitHubProfileBannerBinding profileBanner;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as BenefitHubMorePointView, so the view under this id must be an instance of that class
   * for bind to succeed.
   */
  @NonNull
  public final BenefitHubMorePointView scrollInducerButton;

  @NonNull
  public final ZenvitecFeedFragmentBenefitHubScrollToTopViewBinding scrollToTopButton;

  @NonNull
  public final ZenvitecFeedFragmentBenefitHubToastBinding toastLayout;

  private ZenvitecFeedFragmentBenefitHubBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout boosterBannerContainer,
      @NonNull BuzzBannerViewWrapper buzzBannerViewWrapper, @NonNull View clickGuard,
      @NonNull ConstraintLayout collapsedLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ZenvitecFeedBenefitHubEventZoneLuckyBoxBinding eventZoneLuckyBoxLayout,
      @NonNull ZenvitecFeedBenefitHubEventZoneLuckyBoxMissionPackBinding eventZoneLuckyBoxMissionPack,
      @NonNull ZenvitecFeedBenefitHubEventZoneLuckyBoxRouletteBinding eventZoneLuckyBoxRoulette,
      @NonNull ZenvitecFeedBenefitHubEventZoneLuckyBoxRouletteMissionPackBinding eventZoneLuckyBoxRouletteMissionPack,
      @NonNull ZenvitecFeedBenefitHubEventZoneMissionPackBinding eventZoneMissionPackLayout,
      @NonNull ZenvitecFeedBenefitHubEventZoneMissionPackRouletteBinding eventZoneMissionPackRoulette,
      @NonNull ZenvitecFeedBenefitHubEventZoneRouletteBinding eventZoneRouletteLayout,
      @NonNull RecyclerView filterListView,
      @NonNull ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding fullscreenErrorView,
      @NonNull FrameLayout headerLayout, @NonNull ProgressBar loadingView,
      @NonNull ZenvitecFeedFragmentBenefitHubNaviagationBarBinding navigationBar,
      @NonNull LinearLayout pilotSection, @NonNull FrameLayout popUpViewContainer,
      @NonNull ZenvitecFeedFragmentBenefitHubProfileBannerBinding profileBanner,
      @NonNull RecyclerView recyclerView, @NonNull BenefitHubMorePointView scrollInducerButton,
      @NonNull ZenvitecFeedFragmentBenefitHubScrollToTopViewBinding scrollToTopButton,
      @NonNull ZenvitecFeedFragmentBenefitHubToastBinding toastLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.boosterBannerContainer = boosterBannerContainer;
    this.buzzBannerViewWrapper = buzzBannerViewWrapper;
    this.clickGuard = clickGuard;
    this.collapsedLayout = collapsedLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.eventZoneLuckyBoxLayout = eventZoneLuckyBoxLayout;
    this.eventZoneLuckyBoxMissionPack = eventZoneLuckyBoxMissionPack;
    this.eventZoneLuckyBoxRoulette = eventZoneLuckyBoxRoulette;
    this.eventZoneLuckyBoxRouletteMissionPack = eventZoneLuckyBoxRouletteMissionPack;
    this.eventZoneMissionPackLayout = eventZoneMissionPackLayout;
    this.eventZoneMissionPackRoulette = eventZoneMissionPackRoulette;
    this.eventZoneRouletteLayout = eventZoneRouletteLayout;
    this.filterListView = filterListView;
    this.fullscreenErrorView = fullscreenErrorView;
    this.headerLayout = headerLayout;
    this.loadingView = loadingView;
    this.navigationBar = navigationBar;
    this.pilotSection = pilotSection;
    this.popUpViewContainer = popUpViewContainer;
    this.profileBanner = profileBanner;
    this.recyclerView = recyclerView;
    this.scrollInducerButton = scrollInducerButton;
    this.scrollToTopButton = scrollToTopButton;
    this.toastLayout = toastLayout;
  }

  /**
   * The covariant ConstraintLayout return type spares callers a cast from View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent: the root's layout_ attributes then get no parent to
   * apply to, and the caller must add the returned root to a container.
   */
  @NonNull
  public static ZenvitecFeedFragmentBenefitHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenvitecFeedFragmentBenefitHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from parent, while the attach decision is left to the next step.
    View root = inflater.inflate(R.layout.zenvitec_feed_fragment_benefit_hub, parent, false);
    // attachToParent true with a null parent reaches parent.addView, so that flag must be paired
    // with a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches this layout, including one inflated elsewhere; rootView
   * must be a ConstraintLayout because of the cast in the final constructor call.
   */
  @NonNull
  public static ZenvitecFeedFragmentBenefitHubBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so when a lookup fails it still holds the id that
    // was not found.
    int id;
    // Every break leaves this block and falls through to the error path; the only normal exit is
    // the return at its end. Example: if the first five lookups succeed and R.id.coordinatorLayout
    // is absent, id equals R.id.coordinatorLayout when the break runs, and no later id is looked
    // up.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.boosterBannerContainer;
      FrameLayout boosterBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (boosterBannerContainer == null) {
        break missingId;
      }

      id = R.id.buzzBannerViewWrapper;
      BuzzBannerViewWrapper buzzBannerViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buzzBannerViewWrapper == null) {
        break missingId;
      }

      id = R.id.clickGuard;
      View clickGuard = ViewBindings.findChildViewById(rootView, id);
      if (clickGuard == null) {
        break missingId;
      }

      id = R.id.collapsedLayout;
      ConstraintLayout collapsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsedLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.eventZoneLuckyBoxLayout;
      View eventZoneLuckyBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventZoneLuckyBoxLayout == null) {
        break missingId;
      }
      // Each included sub-layout is bound right after it is found, so an exception from a nested
      // bind leaves this method at that point, before any later top-level id is checked.
      ZenvitecFeedBenefitHubEventZoneLuckyBoxBinding binding_eventZoneLuckyBoxLayout = ZenvitecFeedBenefitHubEventZoneLuckyBoxBinding.bind(eventZoneLuckyBoxLayout);

      id = R.id.eventZoneLuckyBoxMissionPack;
      View eventZoneLuckyBoxMissionPack = ViewBindings.findChildViewById(rootView, id);
      if (eventZoneLuckyBoxMissionPack == null) {
        break missingId;
      }
      ZenvitecFeedBenefitHubEventZoneLuckyBoxMissionPackBinding binding_eventZoneLuckyBoxMissionPack = ZenvitecFeedBenefitHubEventZoneLuckyBoxMissionPackBinding.bind(eventZoneLuckyBoxMissionPack);

      id = R.id.eventZoneLuckyBoxRoulette;
      View eventZoneLuckyBoxRoulette = ViewBindings.findChildViewById(rootView, id);
      if (eventZoneLuckyBoxRoulette == null) {
        break missingId;
      }
      ZenvitecFeedBenefitHubEventZoneLuckyBoxRouletteBinding binding_eventZoneLuckyBoxRoulette = ZenvitecFeedBenefitHubEventZoneLuckyBoxRouletteBinding.bind(eventZoneLuckyBoxRoulette);

      id = R.id.eventZoneLuckyBoxRouletteMissionPack;
      View eventZoneLuckyBoxRouletteMissionPack = ViewBindings.findChildViewById(rootView, id);
      if (eventZoneLuckyBoxRouletteMissionPack == null) {
        break missingId;
      }
      ZenvitecFeedBenefitHubEventZoneLuckyBoxRouletteMissionPackBinding binding_eventZoneLuckyBoxRouletteMissionPack = ZenvitecFeedBenefitHubEventZoneLuckyBoxRouletteMissionPackBinding.bind(eventZoneLuckyBoxRouletteMissionPack);

      id = R.id.eventZoneMissionPackLayout;
      View eventZoneMissionPackLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventZoneMissionPackLayout == null) {
        break missingId;
      }
      ZenvitecFeedBenefitHubEventZoneMissionPackBinding binding_eventZoneMissionPackLayout = ZenvitecFeedBenefitHubEventZoneMissionPackBinding.bind(eventZoneMissionPackLayout);

      id = R.id.eventZoneMissionPackRoulette;
      View eventZoneMissionPackRoulette = ViewBindings.findChildViewById(rootView, id);
      if (eventZoneMissionPackRoulette == null) {
        break missingId;
      }
      ZenvitecFeedBenefitHubEventZoneMissionPackRouletteBinding binding_eventZoneMissionPackRoulette = ZenvitecFeedBenefitHubEventZoneMissionPackRouletteBinding.bind(eventZoneMissionPackRoulette);

      id = R.id.eventZoneRouletteLayout;
      View eventZoneRouletteLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventZoneRouletteLayout == null) {
        break missingId;
      }
      ZenvitecFeedBenefitHubEventZoneRouletteBinding binding_eventZoneRouletteLayout = ZenvitecFeedBenefitHubEventZoneRouletteBinding.bind(eventZoneRouletteLayout);

      id = R.id.filterListView;
      RecyclerView filterListView = ViewBindings.findChildViewById(rootView, id);
      if (filterListView == null) {
        break missingId;
      }

      // Found as a plain View and then handed to the error-view binding; the field ends up holding
      // that binding, not this View.
      id = R.id.fullscreenErrorView;
      View fullscreenErrorView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenErrorView == null) {
        break missingId;
      }
      ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding binding_fullscreenErrorView = ZenvitecFeedFragmentBenefitHubFullscreenErrorViewBinding.bind(fullscreenErrorView);

      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }
      ZenvitecFeedFragmentBenefitHubNaviagationBarBinding binding_navigationBar = ZenvitecFeedFragmentBenefitHubNaviagationBarBinding.bind(navigationBar);

      id = R.id.pilotSection;
      LinearLayout pilotSection = ViewBindings.findChildViewById(rootView, id);
      if (pilotSection == null) {
        break missingId;
      }

      id = R.id.popUpViewContainer;
      FrameLayout popUpViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (popUpViewContainer == null) {
        break missingId;
      }

      id = R.id.profileBanner;
      View profileBanner = ViewBindings.findChildViewById(rootView, id);
      if (profileBanner == null) {
        break missingId;
      }
      ZenvitecFeedFragmentBenefitHubProfileBannerBinding binding_profileBanner = ZenvitecFeedFragmentBenefitHubProfileBannerBinding.bind(profileBanner);

      // recyclerView and filterListView share the RecyclerView type; which field each view lands
      // in is decided only by the id passed here.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollInducerButton;
      BenefitHubMorePointView scrollInducerButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollInducerButton == null) {
        break missingId;
      }

      id = R.id.scrollToTopButton;
      View scrollToTopButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollToTopButton == null) {
        break missingId;
      }
      ZenvitecFeedFragmentBenefitHubScrollToTopViewBinding binding_scrollToTopButton = ZenvitecFeedFragmentBenefitHubScrollToTopViewBinding.bind(scrollToTopButton);

      id = R.id.toastLayout;
      View toastLayout = ViewBindings.findChildViewById(rootView, id);
      if (toastLayout == null) {
        break missingId;
      }
      // toastLayout is the last id checked, so reaching the constructor call below means every
      // earlier lookup and every nested bind has succeeded.
      ZenvitecFeedFragmentBenefitHubToastBinding binding_toastLayout = ZenvitecFeedFragmentBenefitHubToastBinding.bind(toastLayout);

      // The root cast and the constructor call happen only here, so the object is created once
      // with every field already set.
      return new ZenvitecFeedFragmentBenefitHubBinding((ConstraintLayout) rootView, appBarLayout,
          boosterBannerContainer, buzzBannerViewWrapper, clickGuard, collapsedLayout,
          coordinatorLayout, binding_eventZoneLuckyBoxLayout, binding_eventZoneLuckyBoxMissionPack,
          binding_eventZoneLuckyBoxRoulette, binding_eventZoneLuckyBoxRouletteMissionPack,
          binding_eventZoneMissionPackLayout, binding_eventZoneMissionPackRoulette,
          binding_eventZoneRouletteLayout, filterListView, binding_fullscreenErrorView, headerLayout,
          loadingView, binding_navigationBar, pilotSection, popUpViewContainer, binding_profileBanner,
          recyclerView, scrollInducerButton, binding_scrollToTopButton, binding_toastLayout);
    }
    // getResourceName turns the numeric id into a package:type/entry name; if the toast layout
    // were the missing view, the message would end with something like <package>:id/toastLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so no throws clause is needed, and both inflate overloads
    // let it pass to their own callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

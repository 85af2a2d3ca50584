/*
 * Fills in the dependency fields of an already-built BenefitHubFragmentViewModelFactory from
 * twenty javax.inject providers, following Dagger's MembersInjector contract. The providers are
 * captured once, through the constructor or the static create method, and nothing is resolved at
 * that point. Each injectMembers call then asks every provider for a value and hands it to a
 * static inject method, which writes it into the target instance. The static inject methods can
 * also be called alone to set a single dependency, for example when a test wires the factory by
 * hand.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub;

import android.content.Context;

import com.zenvitec.buzzad.benefit.base.internal.luckybox.presentation.LuckyBoxService;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.adid.AdIdChangeTrackService;
import com.zenvitec.buzzad.benefit.feed.benefithub.missionpack.domain.usecase.GetHasVisitedBenefitHubInThisMissionPackPeriodUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.missionpack.domain.usecase.GetMissionPackEnabledUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.missionpack.domain.usecase.GetMissionPackEntryUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.missionpack.domain.usecase.SetHasVisitedBenefitHubInThisMissionPackPeriodUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.popmodal.OptInPopUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.usecase.RemoteRetrieveTotalRewardUseCase;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBannerConfigRepository;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds no state besides the final provider references, so one injector can serve any number of
 * factory instances. Its only mutable effect is on the instance passed to injectMembers or to a
 * static inject method.
 */
public final class BenefitHubFragmentViewModelFactory_MembersInjector implements MembersInjector<BenefitHubFragmentViewModelFactory> {
  /**
   * The fields are declared in alphabetical order, but the constructor, create and injectMembers
   * all use a different fixed order. Declaration order has no effect on behaviour; only the order
   * of the get() calls in injectMembers does.
   */
  private final Provider<AdIdChangeTrackService> adIdChangeTrackServiceProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<BaseRewardUseCase> baseRewardUseCaseProvider;

  private final Provider<BuzzAdBenefitBaseConfig> buzzAdBenefitBaseConfigProvider;

  /**
   * This provider is typed SdkFeedGame, yet its value lands in the target's buzzRoulette field
   * through injectBuzzRoulette, not in a field named after the type.
   */
  private final Provider<SdkFeedGame> sdkFeedGameProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FeedBannerConfigRepository> feedBannerConfigRepositoryProvider;

  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider;

  private final Provider<GetHasVisitedBenefitHubInThisMissionPackPeriodUseCase> getHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider;

  private final Provider<GetMissionPackEnabledUseCase> getMissionPackEnabledUseCaseProvider;

  private final Provider<GetMissionPackEntryUseCase> getMissionPackEntryUseCaseProvider;

  private final Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider;

  private final Provider<LuckyBoxService> luckyBoxServiceProvider;

  private final Provider<OptInPopUseCase> optInPopUseCaseProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  private final Provider<RemoteRetrieveTotalRewardUseCase> remoteRetrieveTotalRewardUseCaseProvider;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Unlike the other providers, this one's value is passed to a setter on the target rather than
   * assigned straight to a field.
   */
  private final Provider<GetExternalProfileUseCase> getExternalProfileUseCaseProvider;

  private final Provider<SetHasVisitedBenefitHubInThisMissionPackPeriodUseCase> setHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider;

  /**
   * Only stores the provider references and calls get() on none of them, so building the injector
   * never creates a dependency. Every parameter has a distinct Provider type, so passing two
   * arguments in swapped positions fails to compile instead of wiring the wrong object. A null
   * provider is accepted here and only fails later, when injectMembers calls get() on it.
   */
  public BenefitHubFragmentViewModelFactory_MembersInjector(
      Provider<Retrofit> retrofitProvider, Provider<BuzzAdBenefitBaseConfig> buzzAdBenefitBaseConfigProvider,
      Provider<Context> contextProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      Provider<LuckyBoxService> luckyBoxServiceProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<OptInPopUseCase> optInPopUseCaseProvider,
      Provider<FeedBannerConfigRepository> feedBannerConfigRepositoryProvider,
      Provider<RemoteRetrieveTotalRewardUseCase> remoteRetrieveTotalRewardUseCaseProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider,
      Provider<AdIdChangeTrackService> adIdChangeTrackServiceProvider,
      Provider<GetMissionPackEnabledUseCase> getMissionPackEnabledUseCaseProvider, 
      Provider<GetMissionPackEntryUseCase> getMissionPackEntryUseCaseProvider, 
      Provider<GetHasVisitedBenefitHubInThisMissionPackPeriodUseCase> getHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider,
      Provider<SetHasVisitedBenefitHubInThisMissionPackPeriodUseCase> setHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider,
      Provider<SdkFeedGame> sdkFeedGameProvider,
      Provider<GetExternalProfileUseCase> getExternalProfileUseCaseProvider
  ) {
    this.retrofitProvider = retrofitProvider;
    this.buzzAdBenefitBaseConfigProvider = buzzAdBenefitBaseConfigProvider;
    this.contextProvider = contextProvider;
    this.feedRemoteConfigServiceProvider = feedRemoteConfigServiceProvider;
    this.luckyBoxServiceProvider = luckyBoxServiceProvider;
    this.baseRewardUseCaseProvider = baseRewardUseCaseProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.optInPopUseCaseProvider = optInPopUseCaseProvider;
    this.feedBannerConfigRepositoryProvider = feedBannerConfigRepositoryProvider;
    this.remoteRetrieveTotalRewardUseCaseProvider = remoteRetrieveTotalRewardUseCaseProvider;
    this.isRestrictedByFamiliesPolicyUseCaseProvider = isRestrictedByFamiliesPolicyUseCaseProvider;
    this.adIdChangeTrackServiceProvider = adIdChangeTrackServiceProvider;
    this.getMissionPackEnabledUseCaseProvider = getMissionPackEnabledUseCaseProvider;
    this.getMissionPackEntryUseCaseProvider = getMissionPackEntryUseCaseProvider;
    this.getHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider = getHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider;
    this.setHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider = setHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider;
    this.sdkFeedGameProvider = sdkFeedGameProvider;
    this.getExternalProfileUseCaseProvider = getExternalProfileUseCaseProvider;
  }

  /**
   * Static entry point with the same parameter order as the constructor, which it calls directly.
   * Callers should use it rather than the constructor so that construction stays behind the
   * MembersInjector interface it returns.
   */
  public static MembersInjector<BenefitHubFragmentViewModelFactory> create(
      Provider<Retrofit> retrofitProvider,
      Provider<BuzzAdBenefitBaseConfig> buzzAdBenefitBaseConfigProvider,
      Provider<Context> contextProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      Provider<LuckyBoxService> luckyBoxServiceProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<OptInPopUseCase> optInPopUseCaseProvider,
      Provider<FeedBannerConfigRepository> feedBannerConfigRepositoryProvider,
      Provider<RemoteRetrieveTotalRewardUseCase> remoteRetrieveTotalRewardUseCaseProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider,
      Provider<AdIdChangeTrackService> adIdChangeTrackServiceProvider,
      Provider<GetMissionPackEnabledUseCase> getMissionPackEnabledUseCaseProvider, 
      Provider<GetMissionPackEntryUseCase> getMissionPackEntryUseCaseProvider, 
      Provider<GetHasVisitedBenefitHubInThisMissionPackPeriodUseCase> getHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider,
      Provider<SetHasVisitedBenefitHubInThisMissionPackPeriodUseCase> setHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider,
      Provider<SdkFeedGame> sdkFeedGameProvider,
      Provider<GetExternalProfileUseCase> getExternalProfileUseCaseProvider
  ) {
    return new BenefitHubFragmentViewModelFactory_MembersInjector(retrofitProvider, buzzAdBenefitBaseConfigProvider, contextProvider, feedRemoteConfigServiceProvider, luckyBoxServiceProvider, baseRewardUseCaseProvider, privacyPolicyManagerProvider, authManagerProvider, feedItemLoaderManagerProvider, optInPopUseCaseProvider, feedBannerConfigRepositoryProvider, remoteRetrieveTotalRewardUseCaseProvider, isRestrictedByFamiliesPolicyUseCaseProvider, adIdChangeTrackServiceProvider, getMissionPackEnabledUseCaseProvider, getMissionPackEntryUseCaseProvider, getHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider, setHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider, sdkFeedGameProvider, getExternalProfileUseCaseProvider);
  }

  /**
   * Assigns the target's field directly, so the field must be visible from this package (not
   * private). Renaming it or making it private breaks this line at compile time. The same holds
   * for every inject method below that writes a field.
   */
  public static void injectAdIdChangeTrackService(BenefitHubFragmentViewModelFactory instance,
      AdIdChangeTrackService adIdChangeTrackService) {
    instance.adIdChangeTrackService = adIdChangeTrackService;
  }

  /**
   * Writes the given AuthManager straight into the target and runs no check, so a null argument
   * simply clears the field.
   */
  public static void injectAuthManager(BenefitHubFragmentViewModelFactory instance,
                                       AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectBaseRewardUseCase(BenefitHubFragmentViewModelFactory instance,
      BaseRewardUseCase baseRewardUseCase) {
    instance.baseRewardUseCase = baseRewardUseCase;
  }

  public static void injectBuzzAdBenefitBaseConfig(BenefitHubFragmentViewModelFactory instance,
      BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfig) {
    instance.buzzAdBenefitBaseConfig = buzzAdBenefitBaseConfig;
  }

  /**
   * The method name, the field name buzzRoulette and the SdkFeedGame type do not match. Renaming
   * any one of them means updating this method and the call in injectMembers together.
   */
  public static void injectBuzzRoulette(BenefitHubFragmentViewModelFactory instance, SdkFeedGame buzzRoulette) {
    instance.buzzRoulette = buzzRoulette;
  }

  /**
   * Stores whatever Context the provider supplies. The field keeps that reference for as long as
   * the factory instance lives.
   */
  public static void injectContext(BenefitHubFragmentViewModelFactory instance, Context context) {
    instance.context = context;
  }

  public static void injectFeedBannerConfigRepository(BenefitHubFragmentViewModelFactory instance,
      FeedBannerConfigRepository feedBannerConfigRepository) {
    instance.feedBannerConfigRepository = feedBannerConfigRepository;
  }

  public static void injectFeedItemLoaderManager(BenefitHubFragmentViewModelFactory instance,
      FeedItemLoaderManager feedItemLoaderManager) {
    instance.feedItemLoaderManager = feedItemLoaderManager;
  }

  public static void injectFeedRemoteConfigService(BenefitHubFragmentViewModelFactory instance,
      FeedRemoteConfigService feedRemoteConfigService) {
    instance.feedRemoteConfigService = feedRemoteConfigService;
  }

  /**
   * Pairs with injectSetHasVisitedBenefitHubInThisMissionPackPeriodUseCase. Both fields are set
   * during the same injectMembers call, the getter first.
   */
  public static void injectGetHasVisitedBenefitHubInThisMissionPackPeriodUseCase(BenefitHubFragmentViewModelFactory instance, GetHasVisitedBenefitHubInThisMissionPackPeriodUseCase getHasVisitedBenefitHubInThisMissionPackPeriodUseCase) {
    instance.getHasVisitedBenefitHubInThisMissionPackPeriodUseCase = getHasVisitedBenefitHubInThisMissionPackPeriodUseCase;
  }

  public static void injectGetMissionPackEnabledUseCase(BenefitHubFragmentViewModelFactory instance, GetMissionPackEnabledUseCase getMissionPackEnabledUseCase) {
    instance.getMissionPackEnabledUseCase = getMissionPackEnabledUseCase;
  }

  public static void injectGetMissionPackEntryUseCase(BenefitHubFragmentViewModelFactory instance, GetMissionPackEntryUseCase getMissionPackEntryUseCase) {
    instance.getMissionPackEntryUseCase = getMissionPackEntryUseCase;
  }

  public static void injectIsRestrictedByFamiliesPolicyUseCase(
      BenefitHubFragmentViewModelFactory instance, IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase) {
    instance.isRestrictedByFamiliesPolicyUseCase = isRestrictedByFamiliesPolicyUseCase;
  }

  public static void injectLuckyBoxService(BenefitHubFragmentViewModelFactory instance,
      LuckyBoxService luckyBoxService) {
    instance.luckyBoxService = luckyBoxService;
  }

  public static void injectOptInPopUseCase(BenefitHubFragmentViewModelFactory instance,
      OptInPopUseCase optInPopUseCase) {
    instance.optInPopUseCase = optInPopUseCase;
  }

  public static void injectPrivacyPolicyManager(BenefitHubFragmentViewModelFactory instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  public static void injectRemoteRetrieveTotalRewardUseCase(
      BenefitHubFragmentViewModelFactory instance,
      RemoteRetrieveTotalRewardUseCase remoteRetrieveTotalRewardUseCase) {
    instance.remoteRetrieveTotalRewardUseCase = remoteRetrieveTotalRewardUseCase;
  }

  /**
   * Stores the Retrofit instance itself, not a service built from it. Creating services from it is
   * left to the target.
   */
  public static void injectRetrofit(BenefitHubFragmentViewModelFactory instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  /**
   * The only inject method that calls a method on the target rather than assigning a field. Any
   * logic inside setGetExternalProfileUseCase therefore runs during injection, and a failure in
   * that setter is thrown out of injectMembers.
   */
  public static void injectSetGetExternalProfileUseCase(BenefitHubFragmentViewModelFactory instance, GetExternalProfileUseCase gepuc) {
    instance.setGetExternalProfileUseCase(gepuc);
  }

  /**
   * Writes the use case into a target field whose name starts with "set". That name refers to the
   * use case type, not to a setter method.
   */
  public static void injectSetHasVisitedBenefitHubInThisMissionPackPeriodUseCase(BenefitHubFragmentViewModelFactory instance, SetHasVisitedBenefitHubInThisMissionPackPeriodUseCase setHasVisitedBenefitHubInThisMissionPackPeriodUseCase) {
    instance.setHasVisitedBenefitHubInThisMissionPackPeriodUseCase = setHasVisitedBenefitHubInThisMissionPackPeriodUseCase;
  }

  /**
   * Resolves every provider and assigns each result in a fixed order, starting with Retrofit and
   * ending with the external-profile setter. Every provider argument is evaluated before its
   * inject method runs. If instance is null, retrofitProvider.get() still runs, and the
   * NullPointerException comes from the first field write. If a provider throws, the fields before
   * it stay set and all later ones keep their previous values, leaving the instance partly
   * injected. Each call invokes get() again, so whether two calls share objects depends only on
   * each provider's own scoping.
   */
  @Override
  public void injectMembers(BenefitHubFragmentViewModelFactory instance) {
    // Retrofit is resolved first. If building it fails, no other field of the instance has been
    // touched yet.
    injectRetrofit(instance, retrofitProvider.get());
    injectBuzzAdBenefitBaseConfig(instance, buzzAdBenefitBaseConfigProvider.get());
    injectContext(instance, contextProvider.get());
    injectFeedRemoteConfigService(instance, feedRemoteConfigServiceProvider.get());
    injectLuckyBoxService(instance, luckyBoxServiceProvider.get());
    injectBaseRewardUseCase(instance, baseRewardUseCaseProvider.get());
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    // The loader manager is set before the banner config repository and the reward use case. Only
    // the order of these provider get() calls depends on this sequence, since the inject methods
    // here only store references.
    injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    injectOptInPopUseCase(instance, optInPopUseCaseProvider.get());
    injectFeedBannerConfigRepository(instance, feedBannerConfigRepositoryProvider.get());
    injectRemoteRetrieveTotalRewardUseCase(instance, remoteRetrieveTotalRewardUseCaseProvider.get());
    injectIsRestrictedByFamiliesPolicyUseCase(instance, isRestrictedByFamiliesPolicyUseCaseProvider.get());
    injectAdIdChangeTrackService(instance, adIdChangeTrackServiceProvider.get());
    // The three mission-pack use cases and the visited-state setter are resolved one after
    // another. A failure in any of them leaves the remaining mission-pack fields unset.
    injectGetMissionPackEnabledUseCase(instance, getMissionPackEnabledUseCaseProvider.get());
    injectGetMissionPackEntryUseCase(instance, getMissionPackEntryUseCaseProvider.get());
    injectGetHasVisitedBenefitHubInThisMissionPackPeriodUseCase(instance, getHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider.get());
    injectSetHasVisitedBenefitHubInThisMissionPackPeriodUseCase(instance, setHasVisitedBenefitHubInThisMissionPackPeriodUseCaseProvider.get());
    // The SdkFeedGame provider's value goes into buzzRoulette here. This is the only place in
    // injectMembers where a provider's name and its target field's name differ.
    injectBuzzRoulette(instance, sdkFeedGameProvider.get());
    // Runs last, so by the time setGetExternalProfileUseCase executes, every other field written
    // by this method already holds its newly resolved value.
    injectSetGetExternalProfileUseCase(instance, getExternalProfileUseCaseProvider.get());
  }
}

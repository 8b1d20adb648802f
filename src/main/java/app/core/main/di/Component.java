package app.core.main.di;

import app.core.main.data.AccountRepository;
import app.core.main.data.AlbumRepository;
import app.core.main.data.AlbumStore;
import app.core.main.data.BasicInfoStore;
import app.core.main.data.BlacklistStore;
import app.core.main.data.BlockRepository;
import app.core.main.data.CallRepository;
import app.core.main.data.CallVoiceStore;
import app.core.main.data.GamesRepository;
import app.core.main.data.PromotionRepository;
import app.core.main.data.SkillRepository;
import app.core.main.data.UserRepository;
import app.order.tip.Validator;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.account.AccountPresenter;
import com.dramerex.android.feature.account.password.PasswordActivity;
import com.dramerex.android.feature.account.password.PasswordPresenter;
import com.dramerex.android.feature.album.AlbumActivity;
import com.dramerex.android.feature.album.AlbumPresenter;
import com.dramerex.android.feature.avatar.AvatarActivity;
import com.dramerex.android.feature.avatar.AvatarPresenter;
import com.dramerex.android.feature.creator.CreatorActivity;
import com.dramerex.android.feature.creator.CreatorPresenter;
import com.dramerex.android.feature.epal.business.BusinessAssistantActivity;
import com.dramerex.android.feature.epal.business.BusinessAssistantPresenter;
import com.dramerex.android.feature.epal.games.EpalGamesActivity;
import com.dramerex.android.feature.epal.games.EpalGamesPresenter;
import com.dramerex.android.feature.epal.recommend.EpalRecommendActivity;
import com.dramerex.android.feature.epal.recommend.EpalRecommendPresenter;
import com.dramerex.android.feature.explore.call.CallVoiceActivity;
import com.dramerex.android.feature.explore.call.CallVoicePresenter;
import com.dramerex.android.feature.legends.BecomeLegendsActivity;
import com.dramerex.android.feature.legends.BecomeLegendsPresenter;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.login.areacode.AreaCodeActivity;
import com.dramerex.android.feature.login.areacode.AreaCodePresenter;
import com.dramerex.android.feature.login.bind.BindActivity;
import com.dramerex.android.feature.login.bind.BindPresenter;
import com.dramerex.android.feature.login.third.ThirdLoginBindActivity;
import com.dramerex.android.feature.login.third.ThirdLoginBindPresenter;
import com.dramerex.android.feature.personal.gmt.GmtActivity;
import com.dramerex.android.feature.personal.gmt.GmtPresenter;
import com.dramerex.android.feature.plus.PlusSubscribeActivity;
import com.dramerex.android.feature.plus.PlusSubscribePresenter;
import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailActivity;
import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailPresenter;
import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailActivity;
import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailPresenter;
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity;
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter;
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity;
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditPresenter;
import com.dramerex.android.feature.register.basic.BasicInfoActivity;
import com.dramerex.android.feature.register.basic.BasicInfoPresenter;
import com.dramerex.android.feature.setting.SettingActivity;
import com.dramerex.android.feature.setting.SettingPresenter;
import com.dramerex.android.feature.setting.blacklist.BlackListActivity;
import com.dramerex.android.feature.setting.match.MatchSettingActivity;
import com.dramerex.android.feature.setting.match.MatchSettingPresenter;
import com.dramerex.android.feature.setting.notification.NotificationActivity;
import com.dramerex.android.feature.setting.notification.NotificationPresenter;
import com.dramerex.android.feature.subscribe.SubscribeActivity;
import com.dramerex.android.feature.subscribe.SubscribePresenter;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

// Dependency graph: providers of the activity injector factories, repository providers and
// the per-activity injectors that wire each activity's presenter and validator.
// The third constructor parameter of the factories and injectors is never read.
public final class Component implements AndroidInjector {

    /**
     * Declared before the provider fields so their initializers, which run in textual order,
     * receive this component. If this line moved below them, each of those providers would be
     * built with null instead.
     */
    public final Component component = this;

    /**
     * Each provider below is created once, when the component is constructed, and is handed this
     * component.
     */
    public Provider<Object> accountProvider = new AccountProvider(component);

    public Provider<Object> accountFactory = new AccountFactoryProvider(component);

    public Provider<Object> albumActivityInjectorProvider = new AlbumActivityInjectorProvider(component);

    public Provider<Object> bindActivityBuilderProvider = new BindActivityBuilderProvider(component);

    public Provider<Object> basicInfoActivityBuilderProvider = new BasicInfoActivityBuilderProvider(component);

    public Provider<Object> bindFactory = new BindFactoryProvider(component);

    public Provider<Object> chooseGameActivityProvider = new ChooseGameActivityProvider(component);

    public Provider<Object> apiModuleProvider = new ApiModuleProvider(component);

    public Provider<Object> callVoiceFactory = new CallVoiceFactoryProvider(component);

    public Provider<Object> businessAssistantActivityProvider = new BusinessAssistantActivityProvider(component);

    public Provider<Object> creatorFactory = new CreatorFactoryProvider(component);

    public Provider<Object> bannedFragmentInjectorProvider = new BannedFragmentInjectorProvider(component);

    public Provider<Object> gamesFactory = new GamesFactoryProvider(component);

    public Provider<Object> matchSettingProvider = new MatchSettingProvider(component);

    /**
     * The repository providers from here down start out null. Every injector except
     * AreaCodeActivityInjector calls get() on at least one of them, so they must be assigned
     * before the first inject. Otherwise inject throws a NullPointerException after
     * androidInjector has already been set on the activity.
     */
    public Provider<UserRepository> userRepository;

    public Provider<AlbumRepository> albumRepository;

    public Provider<BlockRepository> blockRepository;

    public Provider<CallRepository> callRepository;

    public Provider<BlacklistStore> blacklistStore;

    public Provider<AccountRepository> accountRepositoryProvider;

    public Provider<SkillRepository> skillRepository;

    public Provider<AlbumStore> albumStore;

    public Provider<BasicInfoStore> basicInfoStore;

    public Provider<GamesRepository> gamesRepository;

    public Provider<CallVoiceStore> callVoiceStore;

    /**
     * Shared by the three promotion detail and edit injectors, the link edit injector,
     * CreatorActivityInjector and BecomeLegendsActivityInjector. Swapping it changes the
     * repository for all of them.
     */
    public Provider<PromotionRepository> promotionFreeRepository;

    /**
     * Builds one injector per activity. The activity is bound when create is called, and later
     * becomes the presenter's view, whatever object is passed to inject.
     */
    public static final class EnergyFeedActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public EnergyFeedActivitySubcomponentFactory(Component component, AccountProvider ignored) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object arg0) {
            // An argument of another type throws ClassCastException here. Null passes the cast and
            // ends up as the injector's bound activity, so the presenter's view would be null.
            EnergyFeedActivity activity = (EnergyFeedActivity) arg0;
            return new EnergyFeedActivitySubcomponent(component, activity, null);
        }
    }

    /**
     * Despite the name this is a factory: create returns a BecomeLegendsActivityInjector bound to
     * the given activity.
     */
    public static final class BecomeLegendsActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public BecomeLegendsActivityBuilder(Component component, AccountProvider ignored) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object arg0) {
            BecomeLegendsActivity activity = (BecomeLegendsActivity) arg0;
            return new BecomeLegendsActivityInjector(component, activity, null);
        }
    }

    /**
     * Creates an AccountActivityInjector bound to the given activity. A wrong argument type fails
     * at the cast.
     */
    public static final class AccountActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public AccountActivitySubcomponentFactory(Component component, AccountProvider ignored) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object arg0) {
            AccountActivity activity = (AccountActivity) arg0;
            return new AccountActivityInjector(component, activity, null);
        }
    }

    /**
     * Despite the name this is a factory: create returns a BasicInfoInjector bound to the given
     * activity.
     */
    public static final class BasicInfoActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public BasicInfoActivityBuilder(Component component, AccountProvider ignored) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object arg0) {
            BasicInfoActivity activity = (BasicInfoActivity) arg0;
            return new BasicInfoInjector(component, activity, null);
        }
    }

    /**
     * Creates a BlackListInjector bound to the given activity. A wrong argument type fails at the
     * cast.
     */
    public static final class BlackListActivityFactory implements AndroidInjector.Factory {
        public final Component component;

        public BlackListActivityFactory(Component component, AccountProvider ignored) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object arg0) {
            BlackListActivity activity = (BlackListActivity) arg0;
            return new BlackListInjector(component, activity, null);
        }
    }

    /**
     * Wires a PromotionsLinkEditActivity. The presenter's view is the activity captured by the
     * constructor, not the object passed to inject. Both must be the same instance, or the
     * presenter drives a different activity from the one it is stored on.
     */
    public static final class PromotionsLinkEditActivityInjector implements AndroidInjector {
        public final Component component;

        public final PromotionsLinkEditActivity activity;

        public PromotionsLinkEditActivityInjector(
            Component component, PromotionsLinkEditActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            // A wrong type throws ClassCastException before anything is assigned. Null passes the
            // cast and then throws NullPointerException on the next line.
            PromotionsLinkEditActivity instance = (PromotionsLinkEditActivity) arg0;
            // Set before any repository is fetched. If a later get() throws, the activity keeps
            // this injector but gets no presenter.
            instance.androidInjector = component.activityInjector();
            // A new presenter on every call, so injecting the same activity twice replaces the
            // earlier presenter.
            PromotionsLinkEditPresenter presenter = new PromotionsLinkEditPresenter();
            presenter.view = activity;
            presenter.promotionRepository = component.promotionFreeRepository.get();
            // Assigned last, so the activity only ever holds a presenter whose view and repository
            // are already set.
            instance.presenter = presenter;
        }
    }

    /**
     * Same wiring as the link edit injector, with the view taken from the constructor's activity.
     */
    public static final class PromotionsBuyDetailActivityInjector implements AndroidInjector {
        public final Component component;

        public final PromotionsBuyDetailActivity activity;

        public PromotionsBuyDetailActivityInjector(
            Component component, PromotionsBuyDetailActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            PromotionsBuyDetailActivity instance = (PromotionsBuyDetailActivity) arg0;
            instance.androidInjector = component.activityInjector();
            PromotionsBuyDetailPresenter presenter = new PromotionsBuyDetailPresenter();
            presenter.view = activity;
            presenter.promotionRepository = component.promotionFreeRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class PromotionsDetailActivityInjector implements AndroidInjector {
        public final Component component;

        public final PromotionsDetailActivity activity;

        public PromotionsDetailActivityInjector(
            Component component, PromotionsDetailActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            PromotionsDetailActivity instance = (PromotionsDetailActivity) arg0;
            instance.androidInjector = component.activityInjector();
            PromotionsDetailPresenter presenter = new PromotionsDetailPresenter();
            presenter.view = activity;
            presenter.promotionRepository = component.promotionFreeRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class PromotionsEditActivityInjector implements AndroidInjector {
        public final Component component;

        public final PromotionsEditActivity activity;

        public PromotionsEditActivityInjector(
            Component component, PromotionsEditActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            PromotionsEditActivity instance = (PromotionsEditActivity) arg0;
            instance.androidInjector = component.activityInjector();
            PromotionsEditPresenter presenter = new PromotionsEditPresenter();
            presenter.view = activity;
            presenter.promotionRepository = component.promotionFreeRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class NotificationActivityInjector implements AndroidInjector {
        public final Component component;

        public final NotificationActivity activity;

        public NotificationActivityInjector(
            Component component, NotificationActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            NotificationActivity instance = (NotificationActivity) arg0;
            instance.androidInjector = component.activityInjector();
            NotificationPresenter presenter = new NotificationPresenter();
            presenter.view = activity;
            // Requires userRepository to be assigned on the component.
            presenter.userRepository = component.userRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * The presenter receives only skillRepository. The view is the constructor's activity.
     */
    public static final class RecommendActivityInjector implements AndroidInjector {
        public final Component component;

        public final EpalRecommendActivity activity;

        public RecommendActivityInjector(
            Component component, EpalRecommendActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            EpalRecommendActivity instance = (EpalRecommendActivity) arg0;
            instance.androidInjector = component.activityInjector();
            EpalRecommendPresenter presenter = new EpalRecommendPresenter();
            presenter.view = activity;
            // Requires skillRepository and blockRepository to be assigned, since both are fetched.
            presenter.skillRepository = component.skillRepository.get();
            BlockRepository blockRepository = component.blockRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class MatchSettingActivityInjector implements AndroidInjector {
        public final Component component;

        public final MatchSettingActivity activity;

        public MatchSettingActivityInjector(
            Component component, MatchSettingActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            MatchSettingActivity instance = (MatchSettingActivity) arg0;
            instance.androidInjector = component.activityInjector();
            MatchSettingPresenter presenter = new MatchSettingPresenter();
            presenter.view = activity;
            // Requires skillRepository to be assigned on the component.
            presenter.skillRepository = component.skillRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class GamesActivityInjector implements AndroidInjector {
        public final Component component;

        public final EpalGamesActivity activity;

        public GamesActivityInjector(
            Component component, EpalGamesActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            EpalGamesActivity instance = (EpalGamesActivity) arg0;
            instance.androidInjector = component.activityInjector();
            EpalGamesPresenter presenter = new EpalGamesPresenter();
            presenter.view = activity;
            // Requires gamesRepository to be assigned on the component.
            presenter.gamesRepository = component.gamesRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class BusinessAssistantInjector implements AndroidInjector {
        public final Component component;

        public final BusinessAssistantActivity activity;

        public BusinessAssistantInjector(
            Component component, BusinessAssistantActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            BusinessAssistantActivity instance = (BusinessAssistantActivity) arg0;
            instance.androidInjector = component.activityInjector();
            BusinessAssistantPresenter presenter = new BusinessAssistantPresenter();
            presenter.view = activity;
            // Both skillRepository and gamesRepository are fetched, so both must be assigned
            // before injecting.
            presenter.skillRepository = component.skillRepository.get();
            GamesRepository gamesRepository = component.gamesRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class SubscribeActivityInjector implements AndroidInjector {
        public final Component component;

        public final SubscribeActivity activity;

        public SubscribeActivityInjector(
            Component component, SubscribeActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            SubscribeActivity instance = (SubscribeActivity) arg0;
            instance.androidInjector = component.activityInjector();
            SubscribePresenter presenter = new SubscribePresenter();
            presenter.view = activity;
            // Four providers are fetched here: accountRepositoryProvider, userRepository,
            // blockRepository and basicInfoStore. All must be assigned, or inject stops partway
            // with only androidInjector set.
            presenter.accountRepository = component.accountRepositoryProvider.get();
            presenter.userRepository = component.userRepository.get();
            BlockRepository blockRepository = component.blockRepository.get();
            BasicInfoStore basicInfoStore = component.basicInfoStore.get();
            instance.presenter = presenter;
        }
    }

    public static final class PlusSubscribeActivityInjector implements AndroidInjector {
        public final Component component;

        public final PlusSubscribeActivity activity;

        public PlusSubscribeActivityInjector(
            Component component, PlusSubscribeActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            PlusSubscribeActivity instance = (PlusSubscribeActivity) arg0;
            instance.androidInjector = component.activityInjector();
            PlusSubscribePresenter presenter = new PlusSubscribePresenter();
            presenter.view = activity;
            // userRepository, blockRepository and accountRepositoryProvider are all fetched. A
            // null one aborts the injection before the presenter reaches the activity.
            presenter.userRepository = component.userRepository.get();
            BlockRepository blockRepository = component.blockRepository.get();
            presenter.accountRepository = component.accountRepositoryProvider.get();
            instance.presenter = presenter;
        }
    }

    public static final class CallVoiceActivityInjector implements AndroidInjector {
        public final Component component;

        public final CallVoiceActivity activity;

        public CallVoiceActivityInjector(
            Component component, CallVoiceActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            CallVoiceActivity instance = (CallVoiceActivity) arg0;
            instance.androidInjector = component.activityInjector();
            CallVoicePresenter presenter = new CallVoicePresenter();
            presenter.view = activity;
            // Store and repository come from separate providers, and both must be assigned before
            // injecting.
            presenter.callVoiceStore = component.callVoiceStore.get();
            presenter.callRepository = component.callRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class PasswordActivityInjector implements AndroidInjector {
        public final Component component;

        public final PasswordActivity activity;

        public PasswordActivityInjector(
            Component component, PasswordActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            PasswordActivity instance = (PasswordActivity) arg0;
            instance.androidInjector = component.activityInjector();
            PasswordPresenter presenter = new PasswordPresenter();
            presenter.view = activity;
            presenter.userRepository = component.userRepository.get();
            instance.presenter = presenter;
            // A fresh Validator on every injection. It is stored on the activity, not on the
            // presenter.
            instance.validator = new Validator();
        }
    }

    public static final class CreatorActivityInjector implements AndroidInjector {
        public final Component component;

        public final CreatorActivity activity;

        public CreatorActivityInjector(
            Component component, CreatorActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            CreatorActivity instance = (CreatorActivity) arg0;
            instance.androidInjector = component.activityInjector();
            CreatorPresenter presenter = new CreatorPresenter();
            presenter.view = activity;
            // Uses the same promotionFreeRepository provider as the promotion screens.
            presenter.promotionRepository = component.promotionFreeRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class BecomeLegendsActivityInjector implements AndroidInjector {
        public final Component component;

        public final BecomeLegendsActivity activity;

        public BecomeLegendsActivityInjector(
            Component component, BecomeLegendsActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            BecomeLegendsActivity instance = (BecomeLegendsActivity) arg0;
            instance.androidInjector = component.activityInjector();
            BecomeLegendsPresenter presenter = new BecomeLegendsPresenter();
            presenter.view = activity;
            // Needs both promotionFreeRepository and skillRepository assigned on the component.
            presenter.promotionRepository = component.promotionFreeRepository.get();
            presenter.skillRepository = component.skillRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class GmtActivityInjector implements AndroidInjector {
        public final Component component;

        public final GmtActivity activity;

        public GmtActivityInjector(
            Component component, GmtActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            GmtActivity instance = (GmtActivity) arg0;
            instance.androidInjector = component.activityInjector();
            GmtPresenter presenter = new GmtPresenter();
            presenter.view = activity;
            // Requires userRepository to be assigned on the component.
            presenter.userRepository = component.userRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class AlbumActivityInjector implements AndroidInjector {
        public final Component component;

        public final AlbumActivity activity;

        public AlbumActivityInjector(
            Component component, AlbumActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            AlbumActivity instance = (AlbumActivity) arg0;
            instance.androidInjector = component.activityInjector();
            AlbumPresenter presenter = new AlbumPresenter();
            presenter.view = activity;
            // albumStore and albumRepository are separate providers, and both must be assigned.
            presenter.albumStore = component.albumStore.get();
            presenter.albumRepository = component.albumRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class BindActivityInjector implements AndroidInjector {
        public final Component component;

        public final BindActivity activity;

        public BindActivityInjector(
            Component component, BindActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            BindActivity instance = (BindActivity) arg0;
            instance.androidInjector = component.activityInjector();
            BindPresenter presenter = new BindPresenter();
            // The repository is set before the view here. Both are plain field writes, so their
            // order has no effect.
            presenter.userRepository = component.userRepository.get();
            presenter.view = activity;
            instance.presenter = presenter;
            // A fresh Validator per injection, stored on the activity as in
            // PasswordActivityInjector.
            instance.validator = new Validator();
        }
    }

    public static final class ThirdLoginBindActivityInjector implements AndroidInjector {
        public final Component component;

        public final ThirdLoginBindActivity activity;

        public ThirdLoginBindActivityInjector(
            Component component, ThirdLoginBindActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            ThirdLoginBindActivity instance = (ThirdLoginBindActivity) arg0;
            instance.androidInjector = component.activityInjector();
            ThirdLoginBindPresenter presenter = new ThirdLoginBindPresenter();
            // Requires userRepository to be assigned. The view is the constructor's activity, not
            // the inject argument.
            presenter.userRepository = component.userRepository.get();
            presenter.view = activity;
            instance.presenter = presenter;
        }
    }

    public static final class AvatarActivityInjector implements AndroidInjector {
        public final Component component;

        public final AvatarActivity activity;

        public AvatarActivityInjector(
            Component component, AvatarActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            AvatarActivity instance = (AvatarActivity) arg0;
            instance.androidInjector = component.activityInjector();
            AvatarPresenter presenter = new AvatarPresenter();
            presenter.view = activity;
            presenter.userRepository = component.userRepository.get();
            // Reads the same albumRepository provider as AlbumActivityInjector.
            presenter.albumRepository = component.albumRepository.get();
            instance.presenter = presenter;
        }
    }

    public static final class AccountActivityInjector implements AndroidInjector {
        public final Component component;

        public final AccountActivity activity;

        public AccountActivityInjector(
            Component component, AccountActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            AccountActivity instance = (AccountActivity) arg0;
            instance.androidInjector = component.activityInjector();
            AccountPresenter presenter = new AccountPresenter();
            // Requires userRepository to be assigned on the component.
            presenter.userRepository = component.userRepository.get();
            presenter.view = activity;
            instance.presenter = presenter;
        }
    }

    public static final class SettingActivityInjector implements AndroidInjector {
        public final Component component;

        public final SettingActivity activity;

        public SettingActivityInjector(
            Component component, SettingActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            SettingActivity instance = (SettingActivity) arg0;
            instance.androidInjector = component.activityInjector();
            SettingPresenter presenter = new SettingPresenter();
            // userRepository and blacklistStore are both fetched, so both must be assigned before
            // injecting.
            presenter.userRepository = component.userRepository.get();
            presenter.view = activity;
            BlacklistStore blacklistStore = component.blacklistStore.get();
            instance.presenter = presenter;
        }
    }

    public static final class BasicInfoInjector implements AndroidInjector {
        public final Component component;

        public final BasicInfoActivity activity;

        public BasicInfoInjector(
            Component component, BasicInfoActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            BasicInfoActivity instance = (BasicInfoActivity) arg0;
            instance.androidInjector = component.activityInjector();
            BasicInfoPresenter presenter = new BasicInfoPresenter();
            // userRepository, basicInfoStore and blacklistStore are all fetched. Any one still
            // null aborts the injection after androidInjector is set.
            presenter.userRepository = component.userRepository.get();
            presenter.view = activity;
            BasicInfoStore basicInfoStore = component.basicInfoStore.get();
            // Reads the same blacklistStore provider that SettingActivityInjector fetches.
            presenter.blacklistStore = component.blacklistStore.get();
            instance.presenter = presenter;
        }
    }

    public static final class AreaCodeActivityInjector implements AndroidInjector {
        public final Component component;

        public final AreaCodeActivity activity;

        public AreaCodeActivityInjector(
            Component component, AreaCodeActivity activity, AccountProvider ignored) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object arg0) {
            AreaCodeActivity instance = (AreaCodeActivity) arg0;
            instance.androidInjector = component.activityInjector();
            // The only injector that reads no repository provider, so it does not depend on those
            // fields being assigned.
            AreaCodePresenter presenter = new AreaCodePresenter();
            // As elsewhere, the view is the activity bound at construction, not the object passed
            // to inject.
            presenter.view = activity;
            instance.presenter = presenter;
        }
    }

}

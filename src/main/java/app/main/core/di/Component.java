package app.main.core.di;

import app.account.AlbumApi;
import app.account.AppApi;
import app.account.CatApi;
import app.account.CommentApi;
import app.account.ContentCheckApi;
import app.account.DiscordApi;
import app.account.ImOrderApi;
import app.account.LanguageApi;
import app.account.MeetApi;
import app.account.MerchantApi;
import app.account.OrderApi;
import app.account.PromotionApi;
import app.account.ReportApi;
import app.account.RoomApi;
import app.account.SkillApi;
import app.account.TokenApi;
import app.account.TopicApi;
import app.account.UserApi;
import app.account.WalletApi;
import com.dramerex.android.EpalApplication;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.album.AlbumActivity;
import com.dramerex.android.feature.album.AlbumPresenter;
import com.dramerex.android.feature.browser.BrowserActivity;
import com.dramerex.android.feature.browser.BrowserPresenter;
import com.dramerex.android.feature.epal.business.BusinessAssistantActivity;
import com.dramerex.android.feature.epal.business.BusinessAssistantPresenter;
import com.dramerex.android.feature.explore.call.CallVoiceActivity;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedFragment;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedPresenter;
import com.dramerex.android.feature.setting.blacklist.BlackListActivity;
import com.dramerex.android.feature.setting.blacklist.BlackListPresenter;
import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class Component implements AndroidInjector {

    /**
     * This always refers to this same Component and never to another one.
     */
    public final Component component = this;

    /**
     * Each of these providers is built during field initialization and receives this Component
     * before the constructor body runs. At that point the API provider fields declared below are
     * still null, so anything these objects read from those fields while being constructed is
     * null. They can only rely on the API fields after the Component constructor has returned.
     */
    public Provider<Object> accountProvider = new AccountProvider(this);
    public Provider<Object> accountFactory = new AccountFactoryProvider(this);
    public Provider<Object> albumActivityInjectorProvider = new AlbumActivityInjectorProvider(this);
    public Provider<Object> bindActivityBuilderProvider = new BindActivityBuilderProvider(this);
    public Provider<Object> ellaVioDetailActivityProvider = new EllaVioDetailActivityProvider(this);
    public Provider<Object> basicInfoActivityBuilderProvider = new BasicInfoActivityBuilderProvider(this);
    public Provider<Object> registerActivityProvider = new RegisterActivityProvider(this);
    public Provider<Object> bindFactory = new BindFactoryProvider(this);
    public Provider<Object> chooseGameActivityProvider = new ChooseGameActivityProvider(this);
    public Provider<Object> meetChooseGameActivityProvider = new MeetChooseGameActivityProvider(this);
    public Provider<Object> newUserLikeActivityProvider = new NewUserLikeActivityProvider(this);
    public Provider<Object> gameInfoActivityProvider = new GameInfoActivityProvider(this);
    public Provider<Object> gameSettingActivityProvider = new GameSettingActivityProvider(this);
    public Provider<Object> apiModuleProvider = new ApiModuleProvider(this);
    public Provider<Object> gamesFragmentProvider = new GamesFragmentProvider(this);
    public Provider<Object> epalKnightFragmentProvider = new EpalKnightFragmentProvider(this);
    public Provider<Object> epalGuardianRankActivityProvider = new EpalGuardianRankActivityProvider(this);
    public Provider<Object> commentsInjectorProvider = new CommentsInjectorProvider(this);
    public Provider<Object> chargeActivityProvider = new ChargeActivityProvider(this);
    public Provider<Object> orderDetailInjectorProvider = new OrderDetailInjectorProvider(this);
    public Provider<Object> imageLoaderProvider = new ImageLoaderProvider(this);
    public Provider<Object> bannedFragmentProvider = new BannedFragmentProvider(this);
    public Provider<Object> blockedFragmentProvider = new BlockedFragmentProvider(this);
    public Provider<Object> epalGameSkillActivityProvider = new EpalGameSkillActivityProvider(this);
    public Provider<Object> callVoiceFactory = new CallVoiceFactoryProvider(this);
    public Provider<Object> reportActivityProvider = new ReportActivityProvider(this);
    public Provider<Object> orderDetailActivityProvider = new OrderDetailActivityProvider(this);
    public Provider<Object> orderCommentActivityProvider = new OrderCommentActivityProvider(this);
    public Provider<Object> commentsActivityProvider = new CommentsActivityProvider(this);
    public Provider<Object> searchActivityProvider = new SearchActivityProvider(this);
    public Provider<Object> searchCustomGameActivityProvider = new SearchCustomGameActivityProvider(this);
    public Provider<Object> messageDetailActivityProvider = new MessageDetailActivityProvider(this);
    public Provider<Object> noticeActivityProvider = new NoticeActivityProvider(this);
    public Provider<Object> privacyActivityProvider = new PrivacyActivityProvider(this);
    public Provider<Object> blackListActivityProvider = new BlackListActivityProvider(this);
    public Provider<Object> roomAddLocalMusicActivityProvider = new RoomAddLocalMusicActivityProvider(this);
    public Provider<Object> roomPlayMusicListActivityProvider = new RoomPlayMusicListActivityProvider(this);
    public Provider<Object> areaCodeActivityProvider = new AreaCodeActivityProvider(this);
    public Provider<Object> basicInfoActivityProvider = new BasicInfoActivityProvider(this);
    public Provider<Object> settingActivityProvider = new SettingActivityProvider(this);
    public Provider<Object> accountActivityProvider = new AccountActivityProvider(this);
    public Provider<Object> avatarActivityProvider = new AvatarActivityProvider(this);
    public Provider<Object> walletActivityProvider = new WalletActivityProvider(this);
    public Provider<Object> bindActivityProvider = new BindActivityProvider(this);
    public Provider<Object> albumActivityProvider = new AlbumActivityProvider(this);
    public Provider<Object> gmtActivityProvider = new GmtActivityProvider(this);
    public Provider<Object> becomeLegendsActivityProvider = new BecomeLegendsActivityProvider(this);
    public Provider<Object> creatorActivityProvider = new CreatorActivityProvider(this);
    public Provider<Object> passwordActivityProvider = new PasswordActivityProvider(this);
    public Provider<Object> callVoiceActivityProvider = new CallVoiceActivityProvider(this);
    public Provider<Object> plusSubscribeActivityProvider = new PlusSubscribeActivityProvider(this);
    public Provider<Object> subscribeActivityProvider = new SubscribeActivityProvider(this);
    public Provider<Object> businessAssistantActivityProvider = new BusinessAssistantActivityProvider(this);
    public Provider<Object> epalGamesActivityProvider = new EpalGamesActivityProvider(this);
    public Provider<Object> backgroundProvider = new BackgroundProvider(this);
    public Provider<Object> epalRecommendActivityProvider = new EpalRecommendActivityProvider(this);
    public Provider<Object> notificationActivityProvider = new NotificationActivityProvider(this);
    public Provider<Object> promotionsEditActivityProvider = new PromotionsEditActivityProvider(this);
    public Provider<Object> promotionsDetailActivityProvider = new PromotionsDetailActivityProvider(this);
    public Provider<Object> promotionsBuyDetailActivityProvider = new PromotionsBuyDetailActivityProvider(this);
    public Provider<Object> promotionsLinkEditActivityProvider = new PromotionsLinkEditActivityProvider(this);
    public Provider<Object> promotionsBuyEditActivityProvider = new PromotionsBuyEditActivityProvider(this);
    public Provider<Object> confirmOrderInjectorProvider = new ConfirmOrderInjectorProvider(this);
    public Provider<Object> imSettingActivityProvider = new ImSettingActivityProvider(this);
    public Provider<Object> cacheProvider = new CacheProvider(this);
    public Provider<Object> topicDetailActivityProvider = new TopicDetailActivityProvider(this);
    public Provider<Object> levelProvider = new LevelProvider(this);
    public Provider<Object> topicTagChooseActivityProvider = new TopicTagChooseActivityProvider(this);
    public Provider<Object> topicTagSearchActivityProvider = new TopicTagSearchActivityProvider(this);
    public Provider<Object> topicPublishActivityProvider = new TopicPublishActivityProvider(this);
    public Provider<Object> epalGameSkillInjectorProvider = new EpalGameSkillInjectorProvider(this);
    public Provider<Object> momentActivityProvider = new MomentActivityProvider(this);
    public Provider<Object> presenterModuleProvider = new PresenterModuleProvider(this);
    public Provider<Object> communityProvider = new CommunityProvider(this);
    public Provider<Object> communityDetailProvider = new CommunityDetailProvider(this);
    public Provider<Object> chatRoomActivityProvider = new ChatRoomActivityProvider(this);
    public Provider<Object> blockedFragmentInjectorProvider = new BlockedFragmentInjectorProvider(this);
    public Provider<Object> chatRoomSettingActivityProvider = new ChatRoomSettingActivityProvider(this);
    public Provider<Object> roomMemberActivityProvider = new RoomMemberActivityProvider(this);
    public Provider<Object> giftRankActivityProvider = new GiftRankActivityProvider(this);
    public Provider<Object> couponActivityProvider = new CouponActivityProvider(this);
    public Provider<Object> withdrawActivityProvider = new WithdrawActivityProvider(this);
    public Provider<Object> languageActivityProvider = new LanguageActivityProvider(this);
    public Provider<Object> feedbackActivityProvider = new FeedbackActivityProvider(this);
    public Provider<Object> aboutActivityProvider = new AboutActivityProvider(this);
    public Provider<Object> loginActivityProvider = new LoginActivityProvider(this);
    public Provider<Object> splashActivityProvider = new SplashActivityProvider(this);
    public Provider<Object> mainActivityProvider = new MainActivityProvider(this);
    public Provider<Object> homeFragmentProvider = new HomeFragmentProvider(this);
    public Provider<Object> exploreFragmentProvider = new ExploreFragmentProvider(this);
    public Provider<Object> messageFragmentProvider = new MessageFragmentProvider(this);
    public Provider<Object> conversationFragmentProvider = new ConversationFragmentProvider(this);
    public Provider<Object> orderListFragmentProvider = new OrderListFragmentProvider(this);
    public Provider<Object> walletFragmentProvider = new WalletFragmentProvider(this);
    public Provider<Object> visitorActivityProvider = new VisitorActivityProvider(this);
    public Provider<Object> vipActivityProvider = new VipActivityProvider(this);
    public Provider<Object> regionActivityProvider = new RegionActivityProvider(this);
    public Provider<Object> inviteActivityProvider = new InviteActivityProvider(this);
    public Provider<Object> verifyActivityProvider = new VerifyActivityProvider(this);
    public Provider<Object> photoPreviewActivityProvider = new PhotoPreviewActivityProvider(this);
    public Provider<Object> videoPlayActivityProvider = new VideoPlayActivityProvider(this);
    public Provider<Object> profileEditActivityProvider = new ProfileEditActivityProvider(this);
    public Provider<Object> nicknameActivityProvider = new NicknameActivityProvider(this);
    public Provider<Object> followProvider = new FollowProvider(this);
    public Provider<Object> analyticsProvider = new AnalyticsProvider(this);
    public Provider<Object> introductionActivityProvider = new IntroductionActivityProvider(this);
    public Provider<Object> creatorFactory = new CreatorFactoryProvider(this);
    public Provider<Object> customerProvider = new CustomerProvider(this);
    public Provider<Object> meProvider = new MeProvider(this);
    public Provider<Object> scheduleActivityProvider = new ScheduleActivityProvider(this);
    public Provider<Object> priceActivityProvider = new PriceActivityProvider(this);
    public Provider<Object> bannedFragmentInjectorProvider = new BannedFragmentInjectorProvider(this);
    public Provider<Object> voiceIntroActivityProvider = new VoiceIntroActivityProvider(this);
    public Provider<Object> billActivityProvider = new BillActivityProvider(this);
    public Provider<Object> balanceActivityProvider = new BalanceActivityProvider(this);
    public Provider<Object> refundActivityProvider = new RefundActivityProvider(this);
    public Provider<Object> onlineUserInjectorProvider = new OnlineUserInjectorProvider(this);
    public Provider<Object> appealActivityProvider = new AppealActivityProvider(this);
    public Provider<Object> gamesFactory = new GamesFactoryProvider(this);
    public Provider<Object> emailActivityProvider = new EmailActivityProvider(this);
    public Provider<Object> personalInfoInjectorProvider = new PersonalInfoInjectorProvider(this);
    public Provider<Object> phoneActivityProvider = new PhoneActivityProvider(this);
    public Provider<Object> chargeInjectorProvider = new ChargeInjectorProvider(this);
    public Provider<Object> friendsFragmentProvider = new FriendsFragmentProvider(this);
    public Provider<Object> followingFragmentProvider = new FollowingFragmentProvider(this);
    public Provider<Object> fansRewardsProvider = new FansRewardsProvider(this);
    public Provider<Object> fansProvider = new FansProvider(this);
    public Provider<Object> rankFragmentProvider = new RankFragmentProvider(this);
    public Provider<Object> permissionProvider = new PermissionProvider(this);
    /**
     * The field names below do not follow the API type they hold, and the type argument decides
     * what gets injected. For example, albumRepository holds a ContentCheckApi, blockRepository a
     * RoomApi and skillRepository a MerchantApi. When wiring a presenter, read the type, not the
     * name.
     */
    public Provider<UserApi> userRepository;
    public Provider<ContentCheckApi> albumRepository;
    public Provider<RoomApi> blockRepository;
    public Provider<ImOrderApi> topicRepository;
    public Provider<AppApi> blacklistStore;
    public Provider<WalletApi> accountRepositoryProvider;
    public Provider<MerchantApi> skillRepository;
    public Provider<CatApi> browserRepositoryProvider;
    public Provider<DiscordApi> discordRepository;
    public Provider<AlbumApi> albumStore;
    public Provider<MeetApi> basicInfoStore;
    public Provider<SkillApi> epalRepository;
    public Provider<TokenApi> callVoiceStore;
    public Provider<TopicApi> communityRepository;
    public Provider<LanguageApi> languageRepository;
    public Provider<OrderApi> linkRepositoryProvider;
    public Provider<ReportApi> reportRepository;
    public Provider<CommentApi> commentRepository;
    public Provider<PromotionApi> promotionFreeRepository;

    /**
     * The API fields are assigned only here, after every field initializer above has run.
     * DoubleCheck creates its value on the first get() and returns that same instance on every
     * later call. So one Component shares a single instance of each API across all injectors. No
     * API instance is requested in this constructor, so none is created until the first injection
     * asks for it.
     */
    public Component(ServiceLocator serviceLocator, EpalApplication application, AccountProvider accountModule) {
        this.userRepository = DoubleCheck.provider(new UserApiProvider(serviceLocator));
        this.albumRepository = DoubleCheck.provider(new ContentCheckApiProvider(serviceLocator));
        this.blockRepository = DoubleCheck.provider(new RoomApiProvider(serviceLocator));
        this.topicRepository = DoubleCheck.provider(new ImOrderApiProvider(serviceLocator));
        this.blacklistStore = DoubleCheck.provider(new AppApiProvider(serviceLocator));
        this.accountRepositoryProvider = DoubleCheck.provider(new WalletApiProvider(serviceLocator));
        this.skillRepository = DoubleCheck.provider(new MerchantApiProvider(serviceLocator));
        this.browserRepositoryProvider = DoubleCheck.provider(new CatApiProvider(serviceLocator));
        this.discordRepository = DoubleCheck.provider(new DiscordApiProvider(serviceLocator));
        this.albumStore = DoubleCheck.provider(new AlbumApiProvider(serviceLocator));
        this.basicInfoStore = DoubleCheck.provider(new MeetApiProvider(serviceLocator));
        this.epalRepository = DoubleCheck.provider(new SkillApiProvider(serviceLocator));
        this.callVoiceStore = DoubleCheck.provider(new TokenApiProvider(serviceLocator));
        this.communityRepository = DoubleCheck.provider(new TopicApiProvider(serviceLocator));
        this.languageRepository = DoubleCheck.provider(new LanguageApiProvider(serviceLocator));
        this.linkRepositoryProvider = DoubleCheck.provider(new OrderApiProvider(serviceLocator));
        this.reportRepository = DoubleCheck.provider(new ReportApiProvider(serviceLocator));
        this.commentRepository = DoubleCheck.provider(new CommentApiProvider(serviceLocator));
        this.promotionFreeRepository = DoubleCheck.provider(new PromotionApiProvider(serviceLocator));
    }

    /**
     * Injector bound to one BrowserActivity. It keeps that activity for the presenter's view and
     * reaches the shared APIs through component.
     */
    public static final class BrowserActivitySubcomponent implements AndroidInjector {

        public final Component component;
        public final BrowserActivity activity;

        public BrowserActivitySubcomponent(Component component, BrowserActivity activity, AccountProvider accountModule) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object target) {
            // target is cast without a check, so anything other than a BrowserActivity throws
            // ClassCastException. The presenter's view is the activity captured when this injector
            // was created, not target. Callers must pass the same instance the factory was given,
            // or the activity ends up holding a presenter bound to a different view.
            BrowserActivity injectedActivity = (BrowserActivity) target;
            injectedActivity.component = component.activityInjector();
            // A new presenter is built on every inject call. The APIs it receives are the
            // Component-wide shared instances, so two injections get separate presenters but the
            // same API objects.
            BrowserPresenter instance = new BrowserPresenter();
            instance.view = activity;
            instance.userService = component.userRepository.get();
            instance.repository = component.browserRepositoryProvider.get();
            // cache receives the OrderApi and navigator the WalletApi. Both come from the shared
            // DoubleCheck wrappers, so they match what every other presenter in this Component
            // sees.
            instance.cache = component.linkRepositoryProvider.get();
            instance.navigator = component.accountRepositoryProvider.get();
            injectedActivity.presenter = instance;
        }
    }

    /**
     * Injector bound to one BusinessAssistantActivity. Its presenter gets the activity as view and
     * the MerchantApi as its service.
     */
    public static final class BusinessAssistantInjector implements AndroidInjector {

        public final Component component;
        public final BusinessAssistantActivity activity;

        public BusinessAssistantInjector(Component component, BusinessAssistantActivity activity, AccountProvider accountModule) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object target) {
            // The cast throws ClassCastException for any target that is not a
            // BusinessAssistantActivity. view is bound to the captured activity, so target must be
            // that same instance.
            BusinessAssistantActivity injectedActivity = (BusinessAssistantActivity) target;
            injectedActivity.component = component.activityInjector();
            BusinessAssistantPresenter instance = new BusinessAssistantPresenter();
            instance.view = activity;
            // epalService receives the MerchantApi held in skillRepository, not the SkillApi.
            instance.epalService = component.skillRepository.get();
            // Resolved here, but not handed to the presenter.
            component.epalRepository.get();
            injectedActivity.presenter = instance;
        }
    }

    /**
     * Injector bound to one AlbumActivity. Its presenter gets the AlbumApi and the
     * ContentCheckApi.
     */
    public static final class AlbumActivityInjector implements AndroidInjector {

        public final Component component;
        public final AlbumActivity activity;

        public AlbumActivityInjector(Component component, AlbumActivity activity, AccountProvider accountModule) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object target) {
            // The cast throws ClassCastException for any target that is not an AlbumActivity. view
            // is bound to the captured activity, so target must be that same instance.
            AlbumActivity injectedActivity = (AlbumActivity) target;
            injectedActivity.component = component.activityInjector();
            AlbumPresenter instance = new AlbumPresenter();
            instance.view = activity;
            instance.albumService = component.albumStore.get();
            // ossService receives the ContentCheckApi held in albumRepository. albumService above
            // gets the AlbumApi from albumStore.
            instance.ossService = component.albumRepository.get();
            injectedActivity.presenter = instance;
        }
    }

    /**
     * Injector bound to one BlackListActivity. Its presenter gets only the UserApi.
     */
    public static final class BlackListInjector implements AndroidInjector {

        public final Component component;
        public final BlackListActivity activity;

        public BlackListInjector(Component component, BlackListActivity activity, AccountProvider accountModule) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object target) {
            // The cast throws ClassCastException for any target that is not a BlackListActivity.
            // view is bound to the captured activity, so target must be that same instance.
            BlackListActivity injectedActivity = (BlackListActivity) target;
            injectedActivity.component = component.activityInjector();
            BlackListPresenter instance = new BlackListPresenter();
            instance.view = activity;
            // This is the same shared UserApi instance the browser presenter receives as
            // userService.
            instance.server = component.userRepository.get();
            injectedActivity.presenter = instance;
        }
    }

    /**
     * Injector bound to one BlockedFragment. Its presenter gets only the RoomApi.
     */
    public static final class BlockedFragmentInjector implements AndroidInjector {

        public final Component component;
        public final BlockedFragment fragment;

        public BlockedFragmentInjector(Component component, BlockedFragment fragment, AccountProvider accountModule) {
            this.component = component;
            this.fragment = fragment;
        }

        @Override
        public void inject(Object target) {
            BlockedFragment injectedFragment = (BlockedFragment) target;
            // As with the activity injectors, only injectedFragment receives fields, while the
            // presenter's view is the fragment captured at creation. Both must be the same
            // instance.
            injectedFragment.component = component.activityInjector();
            BlockedPresenter instance = new BlockedPresenter();
            instance.view = fragment;
            // server receives the shared RoomApi held in blockRepository.
            instance.server = component.blockRepository.get();
            injectedFragment.presenter = instance;
        }
    }

    public static final class BrowserActivitySubcomponentFactory implements AndroidInjector.Factory {

        public final Component component;

        public BrowserActivitySubcomponentFactory(Component component, AccountProvider accountModule) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object object) {
            BrowserActivity _instance = (BrowserActivity) object;
            return new BrowserActivitySubcomponent(component, _instance, null);
        }
    }

    public static final class BusinessAssistantInjectorFactory implements AndroidInjector.Factory {

        public final Component component;

        public BusinessAssistantInjectorFactory(Component component, AccountProvider accountModule) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object object) {
            BusinessAssistantActivity _instance = (BusinessAssistantActivity) object;
            return new BusinessAssistantInjector(component, _instance, null);
        }
    }

    public static final class CallVoiceInjectorFactory implements AndroidInjector.Factory {

        public final Component component;

        public CallVoiceInjectorFactory(Component component, AccountProvider accountModule) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object object) {
            CallVoiceActivity _instance = (CallVoiceActivity) object;
            return new CallVoiceActivityInjector(component, _instance, null);
        }
    }

    public static final class AccountActivitySubcomponentFactory implements AndroidInjector.Factory {

        public final Component component;

        public AccountActivitySubcomponentFactory(Component component, AccountProvider accountModule) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object object) {
            AccountActivity _instance = (AccountActivity) object;
            return new AccountActivityInjector(component, _instance, null);
        }
    }

    public static final class BlockedFragmentInjectorFactory implements AndroidInjector.Factory {

        public final Component component;

        public BlockedFragmentInjectorFactory(Component component, AccountProvider accountModule) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object object) {
            BlockedFragment _instance = (BlockedFragment) object;
            return new BlockedFragmentInjector(component, _instance, null);
        }
    }
}

package app.di;

import app.account.AlbumApi;
import app.account.BasicInfoApi;
import app.account.BlacklistApi;
import app.account.EpalApi;
import app.account.MessageApi;
import app.account.OrderApi;
import app.account.OssApi;
import app.account.PromotionApi;
import app.account.RoomApi;
import app.account.TopicApi;
import app.account.UserApi;
import app.account.WalletApi;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.account.AccountPresenter;
import com.dramerex.android.feature.album.AlbumActivity;
import com.dramerex.android.feature.album.AlbumFragment;
import com.dramerex.android.feature.album.AlbumPresenter;
import com.dramerex.android.feature.community.CommunityFragment;
import com.dramerex.android.feature.community.CommunityPresenter;
import com.dramerex.android.feature.community.discover.TopicStaggeredListFragment;
import com.dramerex.android.feature.community.following.FollowingFragment;
import com.dramerex.android.feature.community.topic.TopicPresenter;
import com.dramerex.android.feature.coupon.CouponsFragment;
import com.dramerex.android.feature.coupon.CouponsPresenter;
import com.dramerex.android.feature.epal.EpalFragment;
import com.dramerex.android.feature.epal.EpalPresenter;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedFragment;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedPresenter;
import com.dramerex.android.feature.explore.voice.team.background.RoomBackgroundActivity;
import com.dramerex.android.feature.explore.voice.team.background.RoomBackgroundPresenter;
import com.dramerex.android.feature.follow.FollowFragment;
import com.dramerex.android.feature.follow.FollowerPresenter;
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelActivity;
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelPresenter;
import com.dramerex.android.feature.immediately.post.ImmediatelyPostActivity;
import com.dramerex.android.feature.immediately.post.ImmediatelyPostPresenter;
import com.dramerex.android.feature.level.dress.CatDressActivity;
import com.dramerex.android.feature.level.dress.CatDressPresenter;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.level.lottery.CatLotteryActivity;
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter;
import com.dramerex.android.feature.level.taskcenter.LevelAndTaskActivity;
import com.dramerex.android.feature.level.taskcenter.limit.LimitTaskPresenter;
import com.dramerex.android.feature.login.areacode.AreaCodeActivity;
import com.dramerex.android.feature.message.MessageFragment;
import com.dramerex.android.feature.message.MessagePresenter;
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment;
import com.dramerex.android.feature.message.chatmessage.ChatMessagePresenter;
import com.dramerex.android.feature.message.detail.game.IMGameFragment;
import com.dramerex.android.feature.message.detail.game.IMGamePresenter;
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticeFragment;
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticePresenter;
import com.dramerex.android.feature.order.OrdersFragment;
import com.dramerex.android.feature.order.OrdersPresenter;
import com.dramerex.android.feature.profile.honor.HonorActivity;
import com.dramerex.android.feature.profile.honor.HonorPresenter;
import com.dramerex.android.feature.promotion.discount.PromotionsFragment;
import com.dramerex.android.feature.promotion.discount.PromotionsPresenter;
import com.dramerex.android.feature.promotion.free.PromotionsFreeFragment;
import com.dramerex.android.feature.promotion.free.PromotionsFreePresenter;
import com.dramerex.android.feature.register.basic.BasicInfoActivity;
import com.dramerex.android.feature.setting.blacklist.BlackListActivity;
import com.dramerex.android.feature.setting.im.RenreTroSettingActivity;
import com.dramerex.android.feature.setting.im.RenreTroSettingPresenter;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

// Holds the provider fields of the component and the injectors and injector factories
// for several activities and fragments.
public final class ActivityComponent implements AndroidInjector {
    /**
     * Declared first on purpose. Java runs field initializers in textual order, so this field is
     * already set when the provider fields below are built.
     */
    public final ActivityComponent component = this;
    /**
     * Each injector factory provider is handed this component while the component is still being
     * constructed. The repository providers further down are still null at that point, so these
     * providers must not call get on them from their own constructors.
     */
    public Provider<Object> firstInjectorFactoryProvider = new FirstInjectorFactoryProvider(this);
    public Provider<Object> secondInjectorFactoryProvider = new SecondInjectorFactoryProvider(this);
    public Provider<Object> thirdInjectorFactoryProvider = new ThirdInjectorFactoryProvider(this);
    public Provider<Object> fourthInjectorFactoryProvider = new FourthInjectorFactoryProvider(this);
    public Provider<Object> fifthInjectorFactoryProvider = new FifthInjectorFactoryProvider(this);
    public Provider<Object> sixthInjectorFactoryProvider = new SixthInjectorFactoryProvider(this);
    public Provider<Object> seventhInjectorFactoryProvider = new SeventhInjectorFactoryProvider(this);
    public Provider<Object> eighthInjectorFactoryProvider = new EighthInjectorFactoryProvider(this);
    public Provider<Object> ninthInjectorFactoryProvider = new NinthInjectorFactoryProvider(this);
    public Provider<Object> tenthInjectorFactoryProvider = new TenthInjectorFactoryProvider(this);
    public Provider<Object> eleventhInjectorFactoryProvider = new EleventhInjectorFactoryProvider(this);
    public Provider<Object> twelfthInjectorFactoryProvider = new TwelfthInjectorFactoryProvider(this);
    /**
     * These repository providers have no initializer and stay null until assigned. Every inject
     * method below calls get on some of them, and it throws NullPointerException if one it needs
     * has not been set yet.
     */
    public Provider<UserApi> userRepository;
    public Provider<OssApi> albumRepository;
    public Provider<RoomApi> blockRepository;
    public Provider<MessageApi> topicRepository;
    public Provider<BlacklistApi> blacklistStore;
    public Provider<WalletApi> accountRepositoryProvider;
    public Provider<AlbumApi> albumStore;
    public Provider<BasicInfoApi> basicInfoStore;
    public Provider<EpalApi> epalRepository;
    public Provider<TopicApi> communityRepository;
    public Provider<OrderApi> linkRepositoryProvider;
    public Provider<PromotionApi> promotionFreeRepository;

    /**
     * Injects an AlbumActivity with the component's activity injector and a new AlbumPresenter.
     * The presenter's view is the activity captured at construction, not the object passed to
     * inject, so the caller must pass the same instance to both.
     */
    public static final class AlbumActivitySubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final AlbumActivity target;

        /**
         * accessMarker is never read here. The factories shown pass null for it.
         */
        public AlbumActivitySubcomponent(ActivityComponent component,
                                         AlbumActivity target,
                                         FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            // Throws ClassCastException if the argument is not an AlbumActivity. Nothing has been
            // assigned to it at that point.
            AlbumActivity var = (AlbumActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            // A new presenter is created on every call, so injecting the same activity twice
            // replaces its presenter. The presenter is only assigned after every provider get
            // below has succeeded; if one throws, the target keeps its previous presenter.
            AlbumPresenter presenter = new AlbumPresenter();
            presenter.view = this.target;
            // albumService comes from the AlbumApi provider and ossService from the OssApi
            // provider. AlbumFragmentSubcomponent wires the same two fields the same way.
            presenter.albumService = this.component.albumStore.get();
            presenter.ossService = this.component.albumRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects an AccountActivity with the activity injector and a new AccountPresenter. The
     * presenter's view is the activity captured at construction and its account service comes from
     * the UserApi provider.
     */
    public static final class AccountActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final AccountActivity activity;

        public AccountActivityInjector(
                ActivityComponent component, AccountActivity t, FirstInjectorFactoryProvider accessMarker
        ) {
            this.component = component;
            this.activity = t;
        }

        @Override
        public void inject(Object object) {
            AccountActivity var = (AccountActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = this.component.activityInjector();
            var.androidInjector = androidInjector;

            AccountPresenter presenter = new AccountPresenter();
            // The service is resolved before the view is set. Swapping these two lines changes
            // nothing, because neither assignment reads the other.
            presenter.accountService = this.component.userRepository.get();
            presenter.view = this.activity;
            var.presenter = presenter;
        }
    }

    /**
     * Injects a BlockedFragment with a new BlockedPresenter whose service comes from the RoomApi
     * provider. The view is the fragment captured at construction, not the argument to inject.
     */
    public static final class BlockedFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final BlockedFragment target;

        public BlockedFragmentSubcomponent(ActivityComponent component,
                                           BlockedFragment target,
                                           FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            BlockedFragment var = (BlockedFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            BlockedPresenter presenter = new BlockedPresenter();
            presenter.view = this.target;
            presenter.service = this.component.blockRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Each factory below keeps only the component. Each create call returns a new injector bound
     * to the given instance, and it fails with ClassCastException before any injector exists if
     * the argument has the wrong type.
     */
    public static final class EnergyFeedActivitySubcomponentFactory
            implements AndroidInjector.Factory {
        public final ActivityComponent component;

        public EnergyFeedActivitySubcomponentFactory(ActivityComponent component,
                                                     FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object activity) {
            // null is passed for the marker argument, and the receiving constructor does not use
            // it.
            return new EnergyFeedActivitySubcomponent(component, (EnergyFeedActivity) activity, null);
        }
    }

    /**
     * Builds AccountActivityInjector instances. The cast limits create to AccountActivity
     * arguments.
     */
    public static final class AccountActivitySubcomponentFactory
            implements AndroidInjector.Factory {
        public final ActivityComponent component;

        public AccountActivitySubcomponentFactory(ActivityComponent component,
                                                  FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object activity) {
            return new AccountActivityInjector(component, (AccountActivity) activity, null);
        }
    }

    /**
     * Builds injectors for BasicInfoActivity. Any other argument type fails at the cast.
     */
    public static final class BasicInfoActivityBuilder implements AndroidInjector.Factory {
        public final ActivityComponent component;

        public BasicInfoActivityBuilder(ActivityComponent component,
                                        FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object activity) {
            return new BasicInfoInjector(component, (BasicInfoActivity) activity, null);
        }

    }

    /**
     * Builds injectors for AreaCodeActivity. Any other argument type fails at the cast.
     */
    public static final class AreaCodeActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final ActivityComponent component;

        public AreaCodeActivitySubcomponentFactory(ActivityComponent component,
                                                   FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object activity) {
            return new AreaCodeActivityInjector(component, (AreaCodeActivity) activity, null);
        }
    }

    /**
     * Builds injectors for BlackListActivity. Any other argument type fails at the cast.
     */
    public static final class BlackListActivityFactory implements AndroidInjector.Factory {
        public final ActivityComponent component;

        public BlackListActivityFactory(ActivityComponent component,
                                        FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object activity) {
            return new BlackListInjector(component, (BlackListActivity) activity, null);
        }
    }

    /**
     * Injects a PromotionsFreeFragment with a new PromotionsFreePresenter. Its service comes from
     * the PromotionApi provider, the same one PromotionsFragmentSubcomponent uses.
     */
    public static final class PromotionsFreeFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final PromotionsFreeFragment target;

        public PromotionsFreeFragmentSubcomponent(ActivityComponent component,
                                                  PromotionsFreeFragment target,
                                                  FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            PromotionsFreeFragment var = (PromotionsFreeFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            PromotionsFreePresenter presenter = new PromotionsFreePresenter();
            presenter.view = this.target;
            presenter.service = this.component.promotionFreeRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a PromotionsFragment with a new PromotionsPresenter. Its service comes from the same
     * PromotionApi provider as the free-promotions fragment, so both presenters see whatever that
     * provider returns.
     */
    public static final class PromotionsFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final PromotionsFragment target;

        public PromotionsFragmentSubcomponent(ActivityComponent component,
                                              PromotionsFragment target,
                                              FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            PromotionsFragment var = (PromotionsFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            PromotionsPresenter presenter = new PromotionsPresenter();
            presenter.view = this.target;
            presenter.service = this.component.promotionFreeRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a TopicStaggeredListFragment with a new TopicPresenter.
     * FollowingFragmentSubcomponent wires a TopicPresenter in exactly the same way, so a change to
     * one usually belongs in both.
     */
    public static final class TopicStaggeredListFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final TopicStaggeredListFragment target;

        public TopicStaggeredListFragmentSubcomponent(ActivityComponent component,
                                                      TopicStaggeredListFragment target,
                                                      FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            TopicStaggeredListFragment var = (TopicStaggeredListFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            TopicPresenter presenter = new TopicPresenter();
            presenter.view = this.target;
            // service comes from the TopicApi provider and messageService from the MessageApi
            // provider. The get calls run in this order, so a failing provider stops injection
            // before the later ones are called.
            presenter.service = this.component.communityRepository.get();
            // resolved but not handed to the presenter
            this.component.userRepository.get();
            presenter.messageService = this.component.topicRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a CommunityFragment with the activity injector and a new CommunityPresenter.
     */
    public static final class CommunityFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final CommunityFragment target;

        public CommunityFragmentSubcomponent(ActivityComponent component,
                                             CommunityFragment target,
                                             FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            CommunityFragment var = (CommunityFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            CommunityPresenter presenter = new CommunityPresenter();
            // resolved but not handed to the presenter
            this.component.communityRepository.get();
            this.component.blacklistStore.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a FollowingFragment with the same TopicPresenter wiring as
     * TopicStaggeredListFragmentSubcomponent: TopicApi for service and MessageApi for
     * messageService.
     */
    public static final class FollowingFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final FollowingFragment target;

        public FollowingFragmentSubcomponent(ActivityComponent component,
                                             FollowingFragment target,
                                             FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            FollowingFragment var = (FollowingFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            TopicPresenter presenter = new TopicPresenter();
            presenter.view = this.target;
            presenter.service = this.component.communityRepository.get();
            // resolved but not handed to the presenter
            this.component.userRepository.get();
            presenter.messageService = this.component.topicRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a CouponsFragment with a new CouponsPresenter whose service comes from the UserApi
     * provider.
     */
    public static final class CouponsFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final CouponsFragment target;

        public CouponsFragmentSubcomponent(ActivityComponent component,
                                           CouponsFragment target,
                                           FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            CouponsFragment var = (CouponsFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            CouponsPresenter presenter = new CouponsPresenter();
            presenter.view = this.target;
            presenter.service = this.component.userRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects an IMGameFragment with a new IMGamePresenter whose gameService comes from the
     * EpalApi provider.
     */
    public static final class IMGameFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final IMGameFragment target;

        public IMGameFragmentSubcomponent(ActivityComponent component,
                                          IMGameFragment target,
                                          FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            IMGameFragment var = (IMGameFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            IMGamePresenter presenter = new IMGamePresenter();
            presenter.view = this.target;
            // resolved but not handed to the presenter
            RoomApi server = 	this.component.blockRepository.get();
            presenter.gameService = this.component.epalRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects an AlbumFragment with the same two services as AlbumActivitySubcomponent, but the
     * view is the fragment.
     */
    public static final class AlbumFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final AlbumFragment target;

        public AlbumFragmentSubcomponent(ActivityComponent component,
                                         AlbumFragment target,
                                         FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            AlbumFragment var = (AlbumFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            AlbumPresenter presenter = new AlbumPresenter();
            presenter.view = this.target;
            presenter.albumService = this.component.albumStore.get();
            presenter.ossService = this.component.albumRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a MessageFragment with a new MessagePresenter whose messageService comes from the
     * MessageApi provider.
     */
    public static final class MessageFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final MessageFragment target;

        public MessageFragmentSubcomponent(ActivityComponent component,
                                           MessageFragment target,
                                           FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            MessageFragment var = (MessageFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            MessagePresenter presenter = new MessagePresenter();
            presenter.view = this.target;
            // resolved but not handed to the presenter
            this.component.basicInfoStore.get();
            presenter.messageService = this.component.topicRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a SystemNoticeFragment with a new SystemNoticePresenter whose service comes from the
     * MessageApi provider.
     */
    public static final class SystemNoticeFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final SystemNoticeFragment target;

        public SystemNoticeFragmentSubcomponent(ActivityComponent component,
                                                SystemNoticeFragment target,
                                                FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            SystemNoticeFragment var = (SystemNoticeFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            SystemNoticePresenter presenter = new SystemNoticePresenter();
            presenter.view = this.target;
            presenter.service = this.component.topicRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a ChatMessageFragment. topicService comes from the MessageApi provider and
     * userRepository from the UserApi provider.
     */
    public static final class ChatMessageFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final ChatMessageFragment target;

        public ChatMessageFragmentSubcomponent(ActivityComponent component,
                                               ChatMessageFragment target,
                                               FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            ChatMessageFragment var = (ChatMessageFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            ChatMessagePresenter presenter = new ChatMessagePresenter();
            presenter.view = this.target;
            // Four providers are resolved in sequence here. If any of them throws, userRepository
            // is never set and the fragment keeps its previous presenter.
            presenter.topicService = this.component.topicRepository.get();
            // resolved but not handed to the presenter
            this.component.blockRepository.get();
            this.component.basicInfoStore.get();
            presenter.userRepository = this.component.userRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a FollowFragment with a new FollowerPresenter whose service comes from the UserApi
     * provider.
     */
    public static final class FollowFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final FollowFragment target;

        public FollowFragmentSubcomponent(ActivityComponent component,
                                          FollowFragment target,
                                          FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            FollowFragment var = (FollowFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            FollowerPresenter presenter = new FollowerPresenter();
            presenter.view = this.target;
            presenter.service = this.component.userRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects an OrdersFragment with a new OrdersPresenter.
     */
    public static final class OrdersFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final OrdersFragment target;

        public OrdersFragmentSubcomponent(ActivityComponent component,
                                          OrdersFragment target,
                                          FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            OrdersFragment var = (OrdersFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            OrdersPresenter presenter = new OrdersPresenter();
            presenter.view = this.target;
            // service comes from the OrderApi provider and repository from the WalletApi provider.
            // The two fields have different types, so swapping the providers would not compile.
            presenter.service = this.component.linkRepositoryProvider.get();
            presenter.repository = this.component.accountRepositoryProvider.get();

            var.presenter = presenter;
        }
    }

    /**
     * Injects an EpalFragment with a new EpalPresenter whose service comes from the EpalApi
     * provider.
     */
    public static final class EpalFragmentSubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final EpalFragment target;

        public EpalFragmentSubcomponent(ActivityComponent component,
                                        EpalFragment target,
                                        FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            EpalFragment var = (EpalFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            EpalPresenter presenter = new EpalPresenter();
            presenter.view = this.target;
            presenter.service = this.component.epalRepository.get();
            presenter.epalService = this.component.skillRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a HonorActivity with the activity injector and a new HonorPresenter bound to the
     * captured activity.
     */
    public static final class HonorActivitySubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final HonorActivity target;

        public HonorActivitySubcomponent(ActivityComponent component,
                                         HonorActivity target,
                                         FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            HonorActivity var = (HonorActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            HonorPresenter presenter = new HonorPresenter();
            presenter.view = this.target;
            presenter.service = this.component.skillRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a LevelAndTaskActivity with a new LimitTaskPresenter. The presenter's view is the
     * captured activity.
     */
    public static final class LevelAndTaskActivitySubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final LevelAndTaskActivity target;

        public LevelAndTaskActivitySubcomponent(ActivityComponent component,
                                                LevelAndTaskActivity target,
                                                FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            LevelAndTaskActivity var = (LevelAndTaskActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            LimitTaskPresenter presenter = new LimitTaskPresenter();
            presenter.view = this.target;
            presenter.model = this.component.browserRepositoryProvider.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects an ImmediatelyLabelActivity with a new presenter whose service comes from the
     * TopicApi provider. ImmediatelyPostActivitySubcomponent uses the same provider.
     */
    public static final class ImmediatelyLabelActivitySubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final ImmediatelyLabelActivity target;

        public ImmediatelyLabelActivitySubcomponent(ActivityComponent component,
                                                    ImmediatelyLabelActivity target,
                                                    FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            ImmediatelyLabelActivity var = (ImmediatelyLabelActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            ImmediatelyLabelPresenter presenter = new ImmediatelyLabelPresenter();
            presenter.view = this.target;
            presenter.service = this.component.communityRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects an ImmediatelyPostActivity with a new presenter whose service comes from the
     * TopicApi provider.
     */
    public static final class ImmediatelyPostActivitySubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final ImmediatelyPostActivity target;

        public ImmediatelyPostActivitySubcomponent(ActivityComponent component,
                                                   ImmediatelyPostActivity target,
                                                   FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            ImmediatelyPostActivity var = (ImmediatelyPostActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            ImmediatelyPostPresenter presenter = new ImmediatelyPostPresenter();
            presenter.view = this.target;
            presenter.service = this.component.communityRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a RoomBackgroundActivity. This presenter takes its view through presenterView rather
     * than view, and its service comes from the RoomApi provider.
     */
    public static final class RoomBackgroundActivitySubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final RoomBackgroundActivity target;

        public RoomBackgroundActivitySubcomponent(ActivityComponent component,
                                                  RoomBackgroundActivity target,
                                                  FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            RoomBackgroundActivity var = (RoomBackgroundActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            RoomBackgroundPresenter presenter = new RoomBackgroundPresenter();
            presenter.presenterView = this.target;
            presenter.service = this.component.blockRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects an RenreTroSettingActivity with the activity injector and a new
     * RenreTroSettingPresenter bound to the captured activity.
     */
    public static final class RenreTroSettingActivitySubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final RenreTroSettingActivity target;

        public RenreTroSettingActivitySubcomponent(ActivityComponent component,
                                                  RenreTroSettingActivity target,
                                                  FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            RenreTroSettingActivity var = (RenreTroSettingActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            RenreTroSettingPresenter presenter = new RenreTroSettingPresenter();
            presenter.view = this.target;
            presenter.service = this.component.skillRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a CatLotteryActivity with a new CatLotteryPresenter. accountService comes from the
     * WalletApi provider and lotteryService from the OrderApi provider.
     */
    public static final class CatLotteryActivitySubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final CatLotteryActivity target;

        public CatLotteryActivitySubcomponent(ActivityComponent component,
                                              CatLotteryActivity target,
                                              FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            CatLotteryActivity var = (CatLotteryActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            CatLotteryPresenter presenter = new CatLotteryPresenter();
            presenter.view = this.target;
            presenter.accountService = this.component.accountRepositoryProvider.get();
            presenter.catService = this.component.browserRepositoryProvider.get();
            presenter.lotteryService = this.component.linkRepositoryProvider.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a CatDressActivity. Its presenter receives only the captured activity as its view,
     * so no provider is resolved and this inject cannot fail on an unset repository provider.
     */
    public static final class CatDressActivitySubcomponent implements AndroidInjector {
        public final ActivityComponent component;
        public final CatDressActivity target;

        public CatDressActivitySubcomponent(ActivityComponent component,
                                            CatDressActivity target,
                                            FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            CatDressActivity var = (CatDressActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.activityInjector();
            var.androidInjector = androidInjector;

            CatDressPresenter presenter = new CatDressPresenter();
            presenter.view = this.target;
            var.presenter = presenter;
        }
    }

}

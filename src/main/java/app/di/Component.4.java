package app.di;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.account.password.PasswordActivity;
import com.dramerex.android.feature.album.AlbumActivity;
import com.dramerex.android.feature.avatar.AvatarActivity;
import com.dramerex.android.feature.community.activities.CommunityActivitiesActivity;
import com.dramerex.android.feature.community.activities.CommunityActivitiesPresenter;
import com.dramerex.android.feature.community.detail.TopicCommentReplyListActivity;
import com.dramerex.android.feature.community.detail.TopicDetailActivity;
import com.dramerex.android.feature.community.edit.TopicPostActivity;
import com.dramerex.android.feature.community.edit.tag.TopicTagChooseActivity;
import com.dramerex.android.feature.community.edit.tag.TopicTagSearchActivity;
import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostActivity;
import com.dramerex.android.feature.creator.CreatorActivity;
import com.dramerex.android.feature.epal.business.BusinessAssistantActivity;
import com.dramerex.android.feature.epal.games.EpalGamesActivity;
import com.dramerex.android.feature.epal.match.MatchingActivity;
import com.dramerex.android.feature.epal.match.MatchingPresenter;
import com.dramerex.android.feature.epal.recommend.EpalRecommendActivity;
import com.dramerex.android.feature.explore.call.CallVoiceActivity;
import com.dramerex.android.feature.legends.BecomeLegendsActivity;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.level.energy.EnergyFeedPresenter;
import com.dramerex.android.feature.login.bind.BindActivity;
import com.dramerex.android.feature.login.third.ThirdLoginBindActivity;
import com.dramerex.android.feature.merchant.business.MerchantBusinessActivity;
import com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity;
import com.dramerex.android.feature.merchant.integral.MerchantIntegralPresenter;
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsActivity;
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsPresenter;
import com.dramerex.android.feature.message.detail.order.HisOrderListActivity;
import com.dramerex.android.feature.message.detail.order.HisOrderListPresenter;
import com.dramerex.android.feature.message.search.MessageSearchActivity;
import com.dramerex.android.feature.message.setting.IMSettingActivity;
import com.dramerex.android.feature.order.promo.PromoCodeActivity;
import com.dramerex.android.feature.personal.gmt.GmtActivity;
import com.dramerex.android.feature.plus.PlusSubscribeActivity;
import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailActivity;
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity;
import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailActivity;
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity;
import com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailActivity;
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity;
import com.dramerex.android.feature.register.basic.BasicInfoActivity;
import com.dramerex.android.feature.setting.SettingActivity;
import com.dramerex.android.feature.setting.match.MatchSettingActivity;
import com.dramerex.android.feature.setting.notification.NotificationActivity;
import com.dramerex.android.feature.subscribe.SubscribeActivity;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

/**
 * Root injector for the activities listed below. Each nested factory turns one activity into its
 * own injector, and each injector's inject method fills that activity's fields. The injectors keep
 * a reference to this component, so they all read the same provider fields from it.
 */
public final class Component implements AndroidInjector {

    /**
     * These initializers run in declaration order and pass this out before the constructor has
     * finished. A provider may keep the reference, but anything it reads from the component inside
     * its own constructor can still be unassigned, so keep component access out of provider
     * constructors.
     */
    public Provider<Object> bindFactory = new BindFactoryProvider(this);
    public Provider<Object> chooseGameActivityProvider = new ChooseGameActivityFactoryProvider(this);
    public Provider<Object> injectorFactoryProvider = new InjectorFactoryProvider(this);
    public Provider<Object> subcomponentFactoryProvider = new SubcomponentFactoryProvider(this);
    public Provider<Object> builderProvider = new BuilderProvider(this);
    public Provider<Object> factoryProvider = new FactoryProvider(this);
    public Provider<Object> contributorProvider = new ContributorProvider(this);
    public Provider<Object> bindingProvider = new BindingProvider(this);
    public Provider<Object> moduleProvider = new ModuleProvider(this);

    /**
     * Injector bound to a single CommunityActivitiesActivity. CommunityActivitiesInjectorFactory
     * creates one per activity, and it reaches shared repositories through the component it holds.
     */
    public static final class CommunityActivitiesActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final CommunityActivitiesActivity activity;

        /**
         * The marker argument is never read, and every factory in this file passes null for it.
         */
        public CommunityActivitiesActivitySubcomponent(Component component, CommunityActivitiesActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            // Any other type throws ClassCastException here. A null instance passes the cast and
            // then fails with NullPointerException on the next line.
            CommunityActivitiesActivity communityActivitiesActivity = (CommunityActivitiesActivity) instance;
            // The activity injector is assigned before the presenter is built. If building the
            // presenter throws, the activity keeps this field but gets no presenter.
            communityActivitiesActivity.activityInjector = component.activityInjector();
            // A new presenter is built on every call, so injecting the same activity twice
            // replaces its presenter instead of sharing one.
            CommunityActivitiesPresenter presenter = new CommunityActivitiesPresenter();
            // The view is the activity captured in the constructor, not the instance argument. The
            // two are the same object only when inject receives the activity this injector was
            // created for.
            presenter.view = activity;
            presenter.repository = component.commonRepositoryProvider.get();
            // The presenter is attached only after its view and repository are set, so the
            // activity field never holds a half-wired presenter on this thread.
            communityActivitiesActivity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one HistoricalPointsActivity. It follows the same order as the community
     * injector: activity injector, then a fully wired presenter backed by the common repository.
     */
    public static final class HistoricalPointsActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final HistoricalPointsActivity activity;

        /**
         * The marker is ignored here too; the factory passes null.
         */
        public HistoricalPointsActivitySubcomponent(Component component, HistoricalPointsActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            // A wrong type throws ClassCastException. A null instance passes the cast and then
            // fails on the field write below.
            HistoricalPointsActivity historicalPointsActivity = (HistoricalPointsActivity) instance;
            historicalPointsActivity.activityInjector = component.activityInjector();
            HistoricalPointsPresenter presenter = new HistoricalPointsPresenter();
            // This is the constructor-captured activity, which matches the instance only when both
            // come from the same factory call.
            presenter.view = activity;
            presenter.repository = component.commonRepositoryProvider.get();
            historicalPointsActivity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one MatchingActivity. Unlike the other injectors here, its presenter needs
     * two repositories, common and order, and both must be set before it is attached.
     */
    public static final class MatchingActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final MatchingActivity activity;

        /**
         * The marker is never read, and the factory passes null.
         */
        public MatchingActivitySubcomponent(Component component, MatchingActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            // A wrong type throws ClassCastException. A null instance passes the cast and fails on
            // the next line.
            MatchingActivity matchingActivity = (MatchingActivity) instance;
            matchingActivity.activityInjector = component.activityInjector();
            MatchingPresenter presenter = new MatchingPresenter();
            presenter.view = activity;
            presenter.repository = component.commonRepositoryProvider.get();
            // The second repository is also set before the assignment below. A presenter attached
            // without it would hold a null order repository.
            presenter.orderRepository = component.orderRepositoryProvider.get();
            matchingActivity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one EnergyFeedActivity. Its presenter reads from the level repository, not
     * the common one.
     */
    public static final class EnergyFeedActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final EnergyFeedActivity activity;

        /**
         * The marker is never read, and the factory passes null.
         */
        public EnergyFeedActivitySubcomponent(Component component, EnergyFeedActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            // A wrong type throws ClassCastException. A null instance passes the cast and fails on
            // the next line.
            EnergyFeedActivity energyFeedActivity = (EnergyFeedActivity) instance;
            energyFeedActivity.activityInjector = component.activityInjector();
            EnergyFeedPresenter presenter = new EnergyFeedPresenter();
            // The view is the constructor-captured activity, not the instance argument.
            presenter.view = activity;
            presenter.repository = component.levelRepositoryProvider.get();
            energyFeedActivity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one HisOrderListActivity. Its presenter's only repository is the order
     * repository.
     */
    public static final class HisOrderListActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final HisOrderListActivity activity;

        /**
         * The marker is never read, and the factory passes null.
         */
        public HisOrderListActivitySubcomponent(Component component, HisOrderListActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            // A wrong type throws ClassCastException. A null instance passes the cast and fails on
            // the next line.
            HisOrderListActivity hisOrderListActivity = (HisOrderListActivity) instance;
            hisOrderListActivity.activityInjector = component.activityInjector();
            HisOrderListPresenter presenter = new HisOrderListPresenter();
            // The view is the constructor-captured activity, not the instance argument.
            presenter.view = activity;
            presenter.repository = component.orderRepositoryProvider.get();
            hisOrderListActivity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one MerchantIntegralActivity. Its presenter is backed by the common
     * repository.
     */
    public static final class MerchantIntegralActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final MerchantIntegralActivity activity;

        /**
         * The marker is never read, and the factory passes null.
         */
        public MerchantIntegralActivitySubcomponent(Component component, MerchantIntegralActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            // A wrong type throws ClassCastException. A null instance passes the cast and fails on
            // the next line.
            MerchantIntegralActivity merchantIntegralActivity = (MerchantIntegralActivity) instance;
            merchantIntegralActivity.activityInjector = component.activityInjector();
            MerchantIntegralPresenter presenter = new MerchantIntegralPresenter();
            // The view is the constructor-captured activity, not the instance argument.
            presenter.view = activity;
            presenter.repository = component.commonRepositoryProvider.get();
            merchantIntegralActivity.presenter = presenter;
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.activities.CommunityActivitiesActivity */
    public static final class CommunityActivitiesInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        /**
         * The marker is never read. Callers can pass null, as the factories in this file do for
         * the injectors they build.
         */
        public CommunityActivitiesInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Returns a new injector on every call and caches nothing, so each activity instance gets
         * its own injector and its own presenter.
         */
        @Override
        public AndroidInjector create(Object instance) {
            // A wrong type throws ClassCastException. A null instance passes the cast and yields
            // an injector whose presenter later gets a null view.
            CommunityActivitiesActivity activity = (CommunityActivitiesActivity) instance;
            return new CommunityActivitiesActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.merchant.integral.history.HistoricalPointsActivity */
    public static final class HistoricalPointsInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        /**
         * The marker is never read.
         */
        public HistoricalPointsInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // A wrong type throws ClassCastException. A null instance yields an injector bound to
            // null.
            HistoricalPointsActivity activity = (HistoricalPointsActivity) instance;
            return new HistoricalPointsActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.epal.match.MatchingActivity */
    public static final class MatchingInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        /**
         * The marker is never read.
         */
        public MatchingInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Returns a fresh injector per call, so each MatchingActivity gets its own presenter and
         * repository wiring.
         */
        @Override
        public AndroidInjector create(Object instance) {
            // A wrong type throws ClassCastException. A null instance yields an injector bound to
            // null.
            MatchingActivity activity = (MatchingActivity) instance;
            return new MatchingActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.level.energy.EnergyFeedActivity */
    public static final class EnergyFeedActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        /**
         * The marker is never read.
         */
        public EnergyFeedActivitySubcomponentFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // A wrong type throws ClassCastException. A null instance yields an injector bound to
            // null.
            EnergyFeedActivity activity = (EnergyFeedActivity) instance;
            return new EnergyFeedActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.message.detail.order.HisOrderListActivity */
    public static final class HisOrderListInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        /**
         * The marker is never read.
         */
        public HisOrderListInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // A wrong type throws ClassCastException. A null instance yields an injector bound to
            // null.
            HisOrderListActivity activity = (HisOrderListActivity) instance;
            return new HisOrderListActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity */
    public static final class MerchantIntegralInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        /**
         * The marker is never read.
         */
        public MerchantIntegralInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // A wrong type throws ClassCastException. A null instance yields an injector bound to
            // null.
            MerchantIntegralActivity activity = (MerchantIntegralActivity) instance;
            return new MerchantIntegralActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.merchant.business.MerchantBusinessActivity */
    public static final class MerchantBusinessInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MerchantBusinessInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same contract as the factories above: cast the instance, then return a new injector
         * holding this component and that activity.
         */
        @Override
        public AndroidInjector create(Object instance) {
            MerchantBusinessActivity activity = (MerchantBusinessActivity) instance;
            return new MerchantBusinessActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.message.search.MessageSearchActivity */
    public static final class MessageSearchInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MessageSearchInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same contract: one new injector per call, with null passed for the marker.
         */
        @Override
        public AndroidInjector create(Object instance) {
            MessageSearchActivity activity = (MessageSearchActivity) instance;
            return new MessageSearchActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostActivity */
    public static final class TopicVideoLinkPostInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public TopicVideoLinkPostInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same contract: one new injector per call, with null passed for the marker.
         */
        @Override
        public AndroidInjector create(Object instance) {
            TopicVideoLinkPostActivity activity = (TopicVideoLinkPostActivity) instance;
            return new TopicVideoLinkPostActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.edit.TopicPostActivity */
    public static final class TopicPostInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public TopicPostInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same contract: one new injector per call, with null passed for the marker.
         */
        @Override
        public AndroidInjector create(Object instance) {
            TopicPostActivity activity = (TopicPostActivity) instance;
            return new TopicPostActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.edit.tag.TopicTagSearchActivity */
    public static final class TopicTagSearchInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public TopicTagSearchInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            TopicTagSearchActivity activity = (TopicTagSearchActivity) instance;
            return new TopicTagSearchActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.edit.tag.TopicTagChooseActivity */
    public static final class TopicTagChooseInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public TopicTagChooseInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            TopicTagChooseActivity activity = (TopicTagChooseActivity) instance;
            return new TopicTagChooseActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.detail.TopicCommentReplyListActivity */
    public static final class TopicCommentReplyListInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public TopicCommentReplyListInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            TopicCommentReplyListActivity activity = (TopicCommentReplyListActivity) instance;
            return new TopicCommentReplyListActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.detail.TopicDetailActivity */
    public static final class TopicDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public TopicDetailInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            TopicDetailActivity activity = (TopicDetailActivity) instance;
            return new TopicDetailActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.order.promo.PromoCodeActivity */
    public static final class PromoCodeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PromoCodeInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PromoCodeActivity activity = (PromoCodeActivity) instance;
            return new PromoCodeActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.message.setting.IMSettingActivity */
    public static final class IMSettingInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public IMSettingInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            IMSettingActivity activity = (IMSettingActivity) instance;
            return new IMSettingActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailActivity */
    public static final class PromotionsLinkDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PromotionsLinkDetailInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PromotionsLinkDetailActivity activity = (PromotionsLinkDetailActivity) instance;
            return new PromotionsLinkDetailActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity */
    public static final class PromotionsBuyEditInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PromotionsBuyEditInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PromotionsBuyEditActivity activity = (PromotionsBuyEditActivity) instance;
            return new PromotionsBuyEditActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity */
    public static final class PromotionsLinkEditInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PromotionsLinkEditInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same cast-then-create contract, though the type built here is
         * PromotionsLinkEditActivityInjector rather than a subcomponent class.
         */
        @Override
        public AndroidInjector create(Object instance) {
            PromotionsLinkEditActivity activity = (PromotionsLinkEditActivity) instance;
            return new PromotionsLinkEditActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailActivity */
    public static final class PromotionsBuyDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PromotionsBuyDetailInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PromotionsBuyDetailActivity activity = (PromotionsBuyDetailActivity) instance;
            return new PromotionsBuyDetailActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailActivity */
    public static final class PromotionsDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PromotionsDetailInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PromotionsDetailActivity activity = (PromotionsDetailActivity) instance;
            return new PromotionsDetailActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity */
    public static final class PromotionsEditInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PromotionsEditInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same cast-then-create contract, building PromotionsEditActivityInjector.
         */
        @Override
        public AndroidInjector create(Object instance) {
            PromotionsEditActivity activity = (PromotionsEditActivity) instance;
            return new PromotionsEditActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.setting.notification.NotificationActivity */
    public static final class NotificationInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public NotificationInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same cast-then-create contract, building NotificationActivityInjector. From here on
         * every factory builds an Injector-named type, called the same way with null for the
         * marker.
         */
        @Override
        public AndroidInjector create(Object instance) {
            NotificationActivity activity = (NotificationActivity) instance;
            return new NotificationActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.epal.recommend.EpalRecommendActivity */
    public static final class EpalRecommendInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public EpalRecommendInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EpalRecommendActivity activity = (EpalRecommendActivity) instance;
            return new EpalRecommendActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.setting.match.MatchSettingActivity */
    public static final class MatchSettingInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MatchSettingInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MatchSettingActivity activity = (MatchSettingActivity) instance;
            return new MatchSettingActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.epal.games.EpalGamesActivity */
    public static final class EpalGamesInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public EpalGamesInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EpalGamesActivity activity = (EpalGamesActivity) instance;
            return new EpalGamesActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.epal.business.BusinessAssistantActivity */
    public static final class BusinessAssistantInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public BusinessAssistantInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Builds BusinessAssistantInjector from the cast activity. A wrong type throws
         * ClassCastException before any injector exists.
         */
        @Override
        public AndroidInjector create(Object instance) {
            BusinessAssistantActivity activity = (BusinessAssistantActivity) instance;
            return new BusinessAssistantInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.subscribe.SubscribeActivity */
    public static final class SubscribeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public SubscribeInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SubscribeActivity activity = (SubscribeActivity) instance;
            return new SubscribeActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.plus.PlusSubscribeActivity */
    public static final class PlusSubscribeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PlusSubscribeInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PlusSubscribeActivity activity = (PlusSubscribeActivity) instance;
            return new PlusSubscribeActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.explore.call.CallVoiceActivity */
    public static final class CallVoiceInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public CallVoiceInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            CallVoiceActivity activity = (CallVoiceActivity) instance;
            return new CallVoiceActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.account.password.PasswordActivity */
    public static final class PasswordInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PasswordInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PasswordActivity activity = (PasswordActivity) instance;
            return new PasswordActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.creator.CreatorActivity */
    public static final class CreatorInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public CreatorInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            CreatorActivity activity = (CreatorActivity) instance;
            return new CreatorActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.legends.BecomeLegendsActivity */
    public static final class BecomeLegendsActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public BecomeLegendsActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same create contract as the other factories, despite the class name
         * BecomeLegendsActivityBuilder.
         */
        @Override
        public AndroidInjector create(Object instance) {
            BecomeLegendsActivity activity = (BecomeLegendsActivity) instance;
            return new BecomeLegendsActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.personal.gmt.GmtActivity */
    public static final class GmtInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public GmtInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            GmtActivity activity = (GmtActivity) instance;
            return new GmtActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.album.AlbumActivity */
    public static final class AlbumActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public AlbumActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same create contract as the other factories, despite the class name
         * AlbumActivityBuilder.
         */
        @Override
        public AndroidInjector create(Object instance) {
            AlbumActivity activity = (AlbumActivity) instance;
            return new AlbumActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.login.bind.BindActivity */
    public static final class BindActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public BindActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same create contract as the other factories, despite the class name BindActivityBuilder.
         */
        @Override
        public AndroidInjector create(Object instance) {
            BindActivity activity = (BindActivity) instance;
            return new BindActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.login.third.ThirdLoginBindActivity */
    public static final class ThirdLoginBindInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public ThirdLoginBindInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ThirdLoginBindActivity activity = (ThirdLoginBindActivity) instance;
            return new ThirdLoginBindActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.avatar.AvatarActivity */
    public static final class AvatarActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public AvatarActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Same create contract as the other factories, despite the class name
         * AvatarActivityBuilder.
         */
        @Override
        public AndroidInjector create(Object instance) {
            AvatarActivity activity = (AvatarActivity) instance;
            return new AvatarActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.account.AccountActivity */
    public static final class AccountActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public AccountActivitySubcomponentFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            AccountActivity activity = (AccountActivity) instance;
            return new AccountActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.setting.SettingActivity */
    public static final class SettingInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public SettingInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SettingActivity activity = (SettingActivity) instance;
            return new SettingActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.register.basic.BasicInfoActivity */
    public static final class BasicInfoActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public BasicInfoActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        /**
         * Builds BasicInfoInjector. A wrong type throws ClassCastException, and a null instance
         * yields an injector bound to null.
         */
        @Override
        public AndroidInjector create(Object instance) {
            BasicInfoActivity activity = (BasicInfoActivity) instance;
            return new BasicInfoInjector(component, activity, null);
        }
    }
}

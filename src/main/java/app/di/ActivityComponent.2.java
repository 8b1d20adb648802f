package app.di;

import app.account.AlbumApi;
import app.account.CatApi;
import app.account.ContentCheckApi;
import app.account.ImOrderApi;
import app.account.MeetApi;
import app.account.MerchantApi;
import app.account.OrderApi;
import app.account.PromotionApi;
import app.account.RoomApi;
import app.account.SkillApi;
import app.account.TopicApi;
import app.account.UserApi;
import app.account.WalletApi;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.album.AlbumActivity;
import com.dramerex.android.feature.album.AlbumPresenter;
import com.dramerex.android.feature.browser.BrowserActivity;
import com.dramerex.android.feature.browser.BrowserPresenter;
import com.dramerex.android.feature.community.activities.CommunityActivitiesActivity;
import com.dramerex.android.feature.community.activities.CommunityActivitiesPresenter;
import com.dramerex.android.feature.community.detail.TopicCommentReplyListActivity;
import com.dramerex.android.feature.community.detail.TopicCommentReplyListPresenter;
import com.dramerex.android.feature.community.detail.TopicDetailActivity;
import com.dramerex.android.feature.community.detail.TopicDetailPresenter;
import com.dramerex.android.feature.community.edit.TopicPostActivity;
import com.dramerex.android.feature.community.edit.TopicPostPresenter;
import com.dramerex.android.feature.community.edit.tag.TopicTagChooseActivity;
import com.dramerex.android.feature.community.edit.tag.TopicTagChoosePresenter;
import com.dramerex.android.feature.community.edit.tag.TopicTagSearchActivity;
import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostActivity;
import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostPresenter;
import com.dramerex.android.feature.creator.LinkTwitchActivity;
import com.dramerex.android.feature.creator.LinkTwitchPresenter;
import com.dramerex.android.feature.epal.match.MatchingActivity;
import com.dramerex.android.feature.epal.match.MatchingPresenter;
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupActivity;
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupPresenter;
import com.dramerex.android.feature.games.card.GameCardManagerActivity;
import com.dramerex.android.feature.games.card.GameCardManagerPresenter;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.level.energy.EnergyFeedPresenter;
import com.dramerex.android.feature.merchant.business.MerchantBusinessActivity;
import com.dramerex.android.feature.merchant.business.MerchantBusinessPresenter;
import com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity;
import com.dramerex.android.feature.merchant.integral.MerchantIntegralPresenter;
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsActivity;
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsPresenter;
import com.dramerex.android.feature.merchant.store.MerchantStoreActivity;
import com.dramerex.android.feature.merchant.store.MerchantStorePresenter;
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailActivity;
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailPresenter;
import com.dramerex.android.feature.message.detail.order.HisOrderListActivity;
import com.dramerex.android.feature.message.detail.order.HisOrderListPresenter;
import com.dramerex.android.feature.message.search.MessageSearchActivity;
import com.dramerex.android.feature.message.search.MessageSearchPresenter;
import com.dramerex.android.feature.message.setting.IMSettingActivity;
import com.dramerex.android.feature.message.setting.IMSettingPresenter;
import com.dramerex.android.feature.order.promo.PromoCodeActivity;
import com.dramerex.android.feature.order.promo.PromoCodePresenter;
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity;
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditPresenter;
import com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailActivity;
import com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailPresenter;
import dagger.android.AndroidInjector;
import javax.inject.Provider;

// Holds the component's provider fields and the injectors that build each activity's presenter.
public final class ActivityComponent implements AndroidInjector {
    /**
     * The component keeps a reference to itself so nested injectors and factories can be handed
     * the component. The field always equals this.
     */
    public final ActivityComponent activityComponent = this;
    /**
     * Field initializers run in textual order, so these providers are handed this component while
     * every API provider field below is still null. They should read those fields only later, when
     * get or inject runs, not while being constructed.
     */
    public Provider<Object> albumInjectorFactoryProvider = new AlbumInjectorFactoryProvider(this);
    public Provider<Object> energyFeedInjectorFactoryProvider = new EnergyFeedInjectorFactoryProvider(this);
    public Provider<Object> accountInjectorFactoryProvider = new AccountInjectorFactoryProvider(this);
    public Provider<Object> browserInjectorFactoryProvider = new BrowserInjectorFactoryProvider(this);
    public Provider<Object> linkTwitchInjectorFactoryProvider = new LinkTwitchInjectorFactoryProvider(this);
    public Provider<Object> ellaVioGroupInjectorFactoryProvider = new EllaVioGroupInjectorFactoryProvider(this);
    public Provider<Object> gameCardManagerInjectorFactoryProvider = new GameCardManagerInjectorFactoryProvider(this);
    public Provider<Object> merchantStoreDetailInjectorFactoryProvider = new MerchantStoreDetailInjectorFactoryProvider(this);
    public Provider<Object> merchantStoreInjectorFactoryProvider = new MerchantStoreInjectorFactoryProvider(this);
    public Provider<Object> communityActivitiesInjectorFactoryProvider = new CommunityActivitiesInjectorFactoryProvider(this);
    public Provider<Object> historicalPointsInjectorFactoryProvider = new HistoricalPointsInjectorFactoryProvider(this);
    /**
     * The API provider fields have no initializer here and stay null until something assigns them.
     * Any inject call that reads one before then throws a NullPointerException at get().
     */
    public Provider<UserApi> userApiProvider;
    public Provider<ContentCheckApi> contentCheckApiProvider;
    public Provider<RoomApi> roomApiProvider;
    public Provider<ImOrderApi> imOrderApiProvider;
    public Provider<WalletApi> walletApiProvider;
    public Provider<MerchantApi> merchantApiProvider;
    public Provider<CatApi> catApiProvider;
    public Provider<MeetApi> meetApiProvider;
    public Provider<SkillApi> skillApiProvider;
    public Provider<TopicApi> topicApiProvider;
    public Provider<OrderApi> orderApiProvider;
    public Provider<PromotionApi> promotionApiProvider;

    /**
     * Builds and attaches an AlbumPresenter for one AlbumActivity. The third constructor argument
     * is never read, so passing null is accepted, as the factories here do.
     */
    public static final class AlbumActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final AlbumActivity instance;

        public AlbumActivityInjector(ActivityComponent component, AlbumActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            // The cast throws ClassCastException when the target is not an AlbumActivity. Each
            // injector serves exactly one activity type.
            AlbumActivity activity = (AlbumActivity) target;
            // This is set before the presenter is built. If a provider get() below throws, the
            // activity is left with this injector but without a presenter.
            activity.androidInjector = component.activityInjector();
            // A new presenter is built on every inject call. Injecting the same activity twice
            // replaces its presenter, and the earlier one is no longer referenced by the activity.
            AlbumPresenter presenter = new AlbumPresenter();
            // The view comes from the instance captured at construction, not from the target
            // passed to inject. If the two ever differ, the target receives a presenter that talks
            // to the other activity.
            presenter.view = instance;
            // The album API is taken from albumStore rather than from one of the provider fields
            // declared above. The content check API comes from its provider field.
            presenter.albumApi = component.albumStore.get();
            presenter.contentCheckApi = component.contentCheckApiProvider.get();
            // The presenter is assigned last, so the activity only ever sees a presenter whose
            // view and API fields are already filled.
            activity.presenter = presenter;
        }
    }

    /**
     * This factory wraps an EnergyFeedActivity in a fresh injector but does not inject it. The
     * caller still has to call inject on the returned object.
     */
    public static final class EnergyFeedActivityInjectorFactory implements AndroidInjector.Factory {
        public final ActivityComponent component;

        /**
         * The second parameter is never read; only the component is kept.
         */
        public EnergyFeedActivityInjectorFactory(ActivityComponent component, AlbumInjectorFactoryProvider unused) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object target) {
            // This throws ClassCastException for any other activity type before an injector is
            // created.
            EnergyFeedActivity activity = (EnergyFeedActivity) target;
            // Null is passed for the third argument, which the injector constructor ignores.
            return new EnergyFeedActivityInjector(component, activity, null);
        }
    }

    /**
     * This factory has the same shape as the EnergyFeed factory, for AccountActivity: it casts the
     * target, wraps it, and leaves injection to the caller.
     */
    public static final class AccountActivityInjectorFactory implements AndroidInjector.Factory {
        public final ActivityComponent component;

        public AccountActivityInjectorFactory(ActivityComponent component, AlbumInjectorFactoryProvider unused) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object target) {
            AccountActivity activity = (AccountActivity) target;
            return new AccountActivityInjector(component, activity, null);
        }
    }

    /**
     * The browser presenter needs the user, cat, order and wallet providers. Each get() is a
     * separate call on its provider, made in the order written.
     */
    public static final class BrowserActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final BrowserActivity instance;

        public BrowserActivityInjector(ActivityComponent component, BrowserActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            BrowserActivity activity = (BrowserActivity) target;
            activity.androidInjector = component.activityInjector();
            BrowserPresenter presenter = new BrowserPresenter();
            presenter.view = instance;
            // If any of these four providers is unset, injection stops at that line and the
            // activity gets no presenter.
            presenter.userApi = component.userApiProvider.get();
            presenter.catApi = component.catApiProvider.get();
            presenter.orderApi = component.orderApiProvider.get();
            presenter.walletApi = component.walletApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The Twitch link presenter is wired with only the promotion API.
     */
    public static final class LinkTwitchActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final LinkTwitchActivity instance;

        public LinkTwitchActivityInjector(ActivityComponent component, LinkTwitchActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            LinkTwitchActivity activity = (LinkTwitchActivity) target;
            activity.androidInjector = component.activityInjector();
            LinkTwitchPresenter presenter = new LinkTwitchPresenter();
            presenter.view = instance;
            presenter.promotionApi = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The team room group presenter depends solely on the room provider.
     */
    public static final class EllaVioGroupActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final EllaVioGroupActivity instance;

        public EllaVioGroupActivityInjector(ActivityComponent component, EllaVioGroupActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            EllaVioGroupActivity activity = (EllaVioGroupActivity) target;
            activity.androidInjector = component.activityInjector();
            EllaVioGroupPresenter presenter = new EllaVioGroupPresenter();
            presenter.view = instance;
            presenter.roomApi = component.roomApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The game card manager presenter draws on the meet and topic providers.
     */
    public static final class GameCardManagerActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final GameCardManagerActivity instance;

        public GameCardManagerActivityInjector(ActivityComponent component, GameCardManagerActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            GameCardManagerActivity activity = (GameCardManagerActivity) target;
            activity.androidInjector = component.activityInjector();
            GameCardManagerPresenter presenter = new GameCardManagerPresenter();
            presenter.view = instance;
            presenter.meetApi = component.meetApiProvider.get();
            presenter.topicApi = component.topicApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The store detail, store, promotion link detail and buy-get edit screens share the same
     * wiring: one presenter fed only from the promotion provider.
     */
    public static final class MerchantStoreDetailActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final MerchantStoreDetailActivity instance;

        public MerchantStoreDetailActivityInjector(ActivityComponent component, MerchantStoreDetailActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MerchantStoreDetailActivity activity = (MerchantStoreDetailActivity) target;
            activity.androidInjector = component.activityInjector();
            MerchantStoreDetailPresenter presenter = new MerchantStoreDetailPresenter();
            presenter.view = instance;
            presenter.promotionApi = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }

    public static final class MerchantStoreActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final MerchantStoreActivity instance;

        public MerchantStoreActivityInjector(ActivityComponent component, MerchantStoreActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MerchantStoreActivity activity = (MerchantStoreActivity) target;
            activity.androidInjector = component.activityInjector();
            MerchantStorePresenter presenter = new MerchantStorePresenter();
            presenter.view = instance;
            presenter.promotionApi = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Community activities, historical points, merchant integral and merchant business each take
     * only the merchant API.
     */
    public static final class CommunityActivitiesActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final CommunityActivitiesActivity instance;

        public CommunityActivitiesActivityInjector(ActivityComponent component, CommunityActivitiesActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            CommunityActivitiesActivity activity = (CommunityActivitiesActivity) target;
            activity.androidInjector = component.activityInjector();
            CommunityActivitiesPresenter presenter = new CommunityActivitiesPresenter();
            presenter.view = instance;
            presenter.merchantApi = component.merchantApiProvider.get();
            activity.presenter = presenter;
        }
    }

    public static final class HistoricalPointsActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final HistoricalPointsActivity instance;

        public HistoricalPointsActivityInjector(ActivityComponent component, HistoricalPointsActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            HistoricalPointsActivity activity = (HistoricalPointsActivity) target;
            activity.androidInjector = component.activityInjector();
            HistoricalPointsPresenter presenter = new HistoricalPointsPresenter();
            presenter.view = instance;
            presenter.merchantApi = component.merchantApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Matching needs both the merchant and skill providers set before inject is called.
     */
    public static final class MatchingActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final MatchingActivity instance;

        public MatchingActivityInjector(ActivityComponent component, MatchingActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MatchingActivity activity = (MatchingActivity) target;
            activity.androidInjector = component.activityInjector();
            MatchingPresenter presenter = new MatchingPresenter();
            presenter.view = instance;
            presenter.merchantApi = component.merchantApiProvider.get();
            presenter.skillApi = component.skillApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * This is the injector returned by EnergyFeedActivityInjectorFactory. It wires the presenter
     * with just the cat API.
     */
    public static final class EnergyFeedActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final EnergyFeedActivity instance;

        public EnergyFeedActivityInjector(ActivityComponent component, EnergyFeedActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            EnergyFeedActivity activity = (EnergyFeedActivity) target;
            activity.androidInjector = component.activityInjector();
            EnergyFeedPresenter presenter = new EnergyFeedPresenter();
            presenter.view = instance;
            presenter.catApi = component.catApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The order list presenter needs only the skill provider.
     */
    public static final class HisOrderListActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final HisOrderListActivity instance;

        public HisOrderListActivityInjector(ActivityComponent component, HisOrderListActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            HisOrderListActivity activity = (HisOrderListActivity) target;
            activity.androidInjector = component.activityInjector();
            HisOrderListPresenter presenter = new HisOrderListPresenter();
            presenter.view = instance;
            presenter.skillApi = component.skillApiProvider.get();
            activity.presenter = presenter;
        }
    }

    public static final class MerchantIntegralActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final MerchantIntegralActivity instance;

        public MerchantIntegralActivityInjector(ActivityComponent component, MerchantIntegralActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MerchantIntegralActivity activity = (MerchantIntegralActivity) target;
            activity.androidInjector = component.activityInjector();
            MerchantIntegralPresenter presenter = new MerchantIntegralPresenter();
            presenter.view = instance;
            presenter.merchantApi = component.merchantApiProvider.get();
            activity.presenter = presenter;
        }
    }

    public static final class MerchantBusinessActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final MerchantBusinessActivity instance;

        public MerchantBusinessActivityInjector(ActivityComponent component, MerchantBusinessActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MerchantBusinessActivity activity = (MerchantBusinessActivity) target;
            activity.androidInjector = component.activityInjector();
            MerchantBusinessPresenter presenter = new MerchantBusinessPresenter();
            presenter.view = instance;
            presenter.merchantApi = component.merchantApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Message search depends on the IM order provider alone.
     */
    public static final class MessageSearchActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final MessageSearchActivity instance;

        public MessageSearchActivityInjector(ActivityComponent component, MessageSearchActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MessageSearchActivity activity = (MessageSearchActivity) target;
            activity.androidInjector = component.activityInjector();
            MessageSearchPresenter presenter = new MessageSearchPresenter();
            presenter.view = instance;
            presenter.imOrderApi = component.imOrderApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The video link post presenter takes only the topic API.
     */
    public static final class TopicVideoLinkPostActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final TopicVideoLinkPostActivity instance;

        public TopicVideoLinkPostActivityInjector(ActivityComponent component, TopicVideoLinkPostActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicVideoLinkPostActivity activity = (TopicVideoLinkPostActivity) target;
            activity.androidInjector = component.activityInjector();
            TopicVideoLinkPostPresenter presenter = new TopicVideoLinkPostPresenter();
            presenter.view = instance;
            presenter.topicApi = component.topicApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Topic posting needs both the topic and content check providers.
     */
    public static final class TopicPostActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final TopicPostActivity instance;

        public TopicPostActivityInjector(ActivityComponent component, TopicPostActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicPostActivity activity = (TopicPostActivity) target;
            activity.androidInjector = component.activityInjector();
            // The content check API is wired here and in the album and topic detail injectors, so
            // those three screens depend on the same provider field.
            TopicPostPresenter presenter = new TopicPostPresenter();
            presenter.view = instance;
            presenter.topicApi = component.topicApiProvider.get();
            presenter.contentCheckApi = component.contentCheckApiProvider.get();
            activity.presenter = presenter;
        }
    }

    public static final class TopicTagSearchActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final TopicTagSearchActivity instance;

        public TopicTagSearchActivityInjector(ActivityComponent component, TopicTagSearchActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicTagSearchActivity activity = (TopicTagSearchActivity) target;
            activity.androidInjector = component.activityInjector();
            // The tag search screen gets a TopicTagChoosePresenter with only the user API, the
            // same wiring as TopicTagChooseActivityInjector below.
            TopicTagChoosePresenter presenter = new TopicTagChoosePresenter();
            presenter.view = instance;
            presenter.userApi = component.userApiProvider.get();
            activity.presenter = presenter;
        }
    }

    public static final class TopicTagChooseActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final TopicTagChooseActivity instance;

        public TopicTagChooseActivityInjector(ActivityComponent component, TopicTagChooseActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicTagChooseActivity activity = (TopicTagChooseActivity) target;
            activity.androidInjector = component.activityInjector();
            TopicTagChoosePresenter presenter = new TopicTagChoosePresenter();
            presenter.view = instance;
            presenter.userApi = component.userApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The comment reply list presenter reads only the topic provider.
     */
    public static final class TopicCommentReplyListActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final TopicCommentReplyListActivity instance;

        public TopicCommentReplyListActivityInjector(ActivityComponent component, TopicCommentReplyListActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicCommentReplyListActivity activity = (TopicCommentReplyListActivity) target;
            activity.androidInjector = component.activityInjector();
            TopicCommentReplyListPresenter presenter = new TopicCommentReplyListPresenter();
            presenter.view = instance;
            presenter.topicApi = component.topicApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The topic detail presenter needs the most APIs in this class: topic, merchant, content check
     * and user. All four provider fields must be set before this inject runs.
     */
    public static final class TopicDetailActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final TopicDetailActivity instance;

        public TopicDetailActivityInjector(ActivityComponent component, TopicDetailActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicDetailActivity activity = (TopicDetailActivity) target;
            activity.androidInjector = component.activityInjector();
            // The presenter is created fresh here, and its four API fields are filled in
            // declaration order before it reaches the activity.
            TopicDetailPresenter presenter = new TopicDetailPresenter();
            presenter.view = instance;
            presenter.topicApi = component.topicApiProvider.get();
            presenter.merchantApi = component.merchantApiProvider.get();
            presenter.contentCheckApi = component.contentCheckApiProvider.get();
            presenter.userApi = component.userApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The promo code presenter needs only the user provider.
     */
    public static final class PromoCodeActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final PromoCodeActivity instance;

        public PromoCodeActivityInjector(ActivityComponent component, PromoCodeActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            PromoCodeActivity activity = (PromoCodeActivity) target;
            activity.androidInjector = component.activityInjector();
            PromoCodePresenter presenter = new PromoCodePresenter();
            presenter.view = instance;
            presenter.userApi = component.userApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * The IM settings presenter needs only the user provider. Its field order differs from the
     * other injectors with no effect.
     */
    public static final class IMSettingActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final IMSettingActivity instance;

        public IMSettingActivityInjector(ActivityComponent component, IMSettingActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            IMSettingActivity activity = (IMSettingActivity) target;
            activity.androidInjector = component.activityInjector();
            IMSettingPresenter presenter = new IMSettingPresenter();
            // Here userApi is set before view, unlike the other injectors. The order makes no
            // difference, because only this method holds the presenter until it is assigned to the
            // activity.
            presenter.userApi = component.userApiProvider.get();
            presenter.view = instance;
            activity.presenter = presenter;
        }
    }

    public static final class PromotionsLinkDetailActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final PromotionsLinkDetailActivity instance;

        public PromotionsLinkDetailActivityInjector(ActivityComponent component, PromotionsLinkDetailActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            PromotionsLinkDetailActivity activity = (PromotionsLinkDetailActivity) target;
            activity.androidInjector = component.activityInjector();
            PromotionsLinkDetailPresenter presenter = new PromotionsLinkDetailPresenter();
            presenter.view = instance;
            presenter.promotionApi = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }

    public static final class PromotionsBuyEditActivityInjector implements AndroidInjector {
        public final ActivityComponent component;
        public final PromotionsBuyEditActivity instance;

        public PromotionsBuyEditActivityInjector(ActivityComponent component, PromotionsBuyEditActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            PromotionsBuyEditActivity activity = (PromotionsBuyEditActivity) target;
            activity.androidInjector = component.activityInjector();
            PromotionsBuyEditPresenter presenter = new PromotionsBuyEditPresenter();
            presenter.view = instance;
            presenter.promotionApi = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }
}

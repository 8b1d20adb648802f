/*
 * Wires the app's dependency graph by hand, in the shape of Dagger's generated Android injection
 * code. The constructor turns a ServiceLocator into lazily created, single-instance API providers,
 * and one Provider per screen class hands out a factory for that screen's injector. When the
 * application is injected, getAndroidInjector puts those screen providers into a class-keyed map
 * inside a DispatchingAndroidInjector. Dagger Android then looks up a screen's exact class, gets a
 * factory, creates an injector bound to that object and calls inject. Each inject gives the screen
 * a fresh dispatcher, builds a new presenter, points its view at the screen, fills its service
 * fields from the shared API providers and finally sets the screen's presenter.
 */
package app.di;


import dagger.internal.DaggerCollections;
import com.dramerex.android.EpalApplication;
import com.dramerex.android.feature.account.AccountActivity;
import com.dramerex.android.feature.account.password.PasswordActivity;
import com.dramerex.android.feature.album.AlbumActivity;
import com.dramerex.android.feature.album.AlbumFragment;
import com.dramerex.android.feature.avatar.AvatarActivity;
import com.dramerex.android.feature.become.games.ChooseGameActivity;
import com.dramerex.android.feature.become.gsetting.GameSettingActivity;
import com.dramerex.android.feature.become.servers.SelectActivity;
import com.dramerex.android.feature.browser.BrowserActivity;
import com.dramerex.android.feature.charge.ChargeActivity;
import com.dramerex.android.feature.comments.CommentsActivity;
import com.dramerex.android.feature.community.CommunityFragment;
import com.dramerex.android.feature.community.activities.CommunityActivitiesActivity;
import com.dramerex.android.feature.community.detail.TopicCommentReplyListActivity;
import com.dramerex.android.feature.community.detail.TopicDetailActivity;
import com.dramerex.android.feature.community.detail.comment.TopicCommentFragment;
import com.dramerex.android.feature.community.discover.TopicStaggeredListFragment;
import com.dramerex.android.feature.community.edit.TopicPostActivity;
import com.dramerex.android.feature.community.edit.tag.TopicTagChooseActivity;
import com.dramerex.android.feature.community.edit.tag.TopicTagSearchActivity;
import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostActivity;
import com.dramerex.android.feature.community.following.FollowingFragment;
import com.dramerex.android.feature.coupon.CouponsFragment;
import com.dramerex.android.feature.creator.CreatorActivity;
import com.dramerex.android.feature.creator.FansRewardsFragment;
import com.dramerex.android.feature.creator.LinkTwitchActivity;
import com.dramerex.android.feature.epal.EpalFragment;
import com.dramerex.android.feature.epal.business.BusinessAssistantActivity;
import com.dramerex.android.feature.epal.games.EpalGamesActivity;
import com.dramerex.android.feature.epal.match.MatchingActivity;
import com.dramerex.android.feature.epal.recommend.EpalRecommendActivity;
import com.dramerex.android.feature.epal.skill.EpalGameSkillActivity;
import com.dramerex.android.feature.explore.RoomAddLocalMusicActivity;
import com.dramerex.android.feature.explore.RoomPlayMusicListActivity;
import com.dramerex.android.feature.explore.call.CallVoiceActivity;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BannedFragment;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedFragment;
import com.dramerex.android.feature.explore.chatroom.onlineuser.OnlineUserActivity;
import com.dramerex.android.feature.explore.knight.EpalKnightFragment;
import com.dramerex.android.feature.explore.knight.rank.EpalGuardianRankActivity;
import com.dramerex.android.feature.explore.ellavio.EditTeamInfoActivity;
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailActivity;
import com.dramerex.android.feature.explore.voice.VoiceChatFragment;
import com.dramerex.android.feature.explore.voice.team.EllaVioFragment;
import com.dramerex.android.feature.explore.voice.team.background.RoomBackgroundActivity;
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupActivity;
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStyleFragment;
import com.dramerex.android.feature.follow.FollowFragment;
import com.dramerex.android.feature.frame.FrameActivity;
import com.dramerex.android.feature.games.GamesFragment;
import com.dramerex.android.feature.games.card.GameCardManagerActivity;
import com.dramerex.android.feature.immediately.ImmediatelyFragment;
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelActivity;
import com.dramerex.android.feature.immediately.post.ImmediatelyPostActivity;
import com.dramerex.android.feature.legends.BecomeLegendsActivity;
import com.dramerex.android.feature.level.dress.CatDressActivity;
import com.dramerex.android.feature.level.dress.background.CatBackgroundFragment;
import com.dramerex.android.feature.level.dress.skin.CatSkinFragment;
import com.dramerex.android.feature.level.energy.EnergyFeedActivity;
import com.dramerex.android.feature.level.list.FriendListFragment;
import com.dramerex.android.feature.level.lottery.CatLotteryActivity;
import com.dramerex.android.feature.level.taskcenter.LevelAndTaskActivity;
import com.dramerex.android.feature.level.taskcenter.level.UserLevelFragment;
import com.dramerex.android.feature.level.taskcenter.task.UserTaskFragment;
import com.dramerex.android.feature.live.LiveFragment;
import com.dramerex.android.feature.live.livelist.LiveListFragment;
import com.dramerex.android.feature.login.LoginActivity;
import com.dramerex.android.feature.login.areacode.AreaCodeActivity;
import com.dramerex.android.feature.login.bind.BindActivity;
import com.dramerex.android.feature.login.third.ThirdLoginBindActivity;
import com.dramerex.android.feature.main.MainActivity;
import com.dramerex.android.feature.main.NewUserLikeActivity;
import com.dramerex.android.feature.me.MeFragment;
import com.dramerex.android.feature.meet.setting.game.GameInfoActivity;
import com.dramerex.android.feature.meet.setting.game.MeetChooseGameActivity;
import com.dramerex.android.feature.merchant.business.MerchantBusinessActivity;
import com.dramerex.android.feature.merchant.customer.CustomerManagementFragment;
import com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity;
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsActivity;
import com.dramerex.android.feature.merchant.store.MerchantStoreActivity;
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailActivity;
import com.dramerex.android.feature.message.MessageFragment;
import com.dramerex.android.feature.message.chatmessage.ChatMessageFragment;
import com.dramerex.android.feature.message.detail.MessageDetailActivity;
import com.dramerex.android.feature.message.detail.game.IMGameFragment;
import com.dramerex.android.feature.message.detail.order.HisOrderListActivity;
import com.dramerex.android.feature.message.notice.NoticeActivity;
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticeFragment;
import com.dramerex.android.feature.message.search.MessageSearchActivity;
import com.dramerex.android.feature.message.setting.IMSettingActivity;
import com.dramerex.android.feature.order.OrdersFragment;
import com.dramerex.android.feature.order.comment.OrderCommentActivity;
import com.dramerex.android.feature.order.confirm.ConfirmOrderActivity;
import com.dramerex.android.feature.order.detail.OrderDetailActivity;
import com.dramerex.android.feature.order.friend.ChooseFriendFragment;
import com.dramerex.android.feature.order.promo.PromoCodeActivity;
import com.dramerex.android.feature.personal.PersonalInfoActivity;
import com.dramerex.android.feature.personal.gmt.GmtActivity;
import com.dramerex.android.feature.plus.PlusSubscribeActivity;
import com.dramerex.android.feature.profile.UserProfileActivity;
import com.dramerex.android.feature.profile.UserTopicFragment;
import com.dramerex.android.feature.profile.honor.HonorActivity;
import com.dramerex.android.feature.profile.service.SkillProfileFragment;
import com.dramerex.android.feature.profile.service.UserSkillsFragment;
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyFragment;
import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailActivity;
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditActivity;
import com.dramerex.android.feature.promotion.discount.PromotionsFragment;
import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailActivity;
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity;
import com.dramerex.android.feature.promotion.free.PromotionsFreeFragment;
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkFragment;
import com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailActivity;
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity;
import com.dramerex.android.feature.rank.RankingFragment;
import com.dramerex.android.feature.register.RegisterActivity;
import com.dramerex.android.feature.register.basic.BasicInfoActivity;
import com.dramerex.android.feature.report.ReportActivity;
import com.dramerex.android.feature.search.SearchActivity;
import com.dramerex.android.feature.search.SearchCustomGameActivity;
import com.dramerex.android.feature.setting.SettingActivity;
import com.dramerex.android.feature.setting.blacklist.BlackListActivity;
import com.dramerex.android.feature.setting.im.RenreTroSettingActivity;
import com.dramerex.android.feature.setting.match.MatchSettingActivity;
import com.dramerex.android.feature.setting.notification.NotificationActivity;
import com.dramerex.android.feature.setting.privacy.PrivacyActivity;
import com.dramerex.android.feature.subscribe.SubscribeActivity;
import com.dramerex.android.feature.verification.VerificationActivity;
import com.dramerex.android.feature.wallet.WalletFragment;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;
import com.dramerex.android.feature.album.AlbumPresenter;
import com.dramerex.android.feature.avatar.AvatarPresenter;
import com.dramerex.android.feature.community.detail.comment.TopicCommentPresenter;
import com.dramerex.android.feature.community.topic.TopicPresenter;
import com.dramerex.android.feature.creator.FansRewardsPresenter;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BlockedPresenter;
import com.dramerex.android.feature.explore.voice.VoiceChatPresenter;
import com.dramerex.android.feature.explore.voice.team.EllaVioPresenter;
import com.dramerex.android.feature.explore.voice.team.lifestyle.EllaVioLifeStylePresenter;
import com.dramerex.android.feature.immediately.ImmediatelyPresenter;
import com.dramerex.android.feature.level.dress.background.CatBackgroundPresenter;
import com.dramerex.android.feature.level.dress.skin.CatSkinPresenter;
import com.dramerex.android.feature.level.list.FriendListPresenter;
import com.dramerex.android.feature.level.taskcenter.level.UserLevelPresenter;
import com.dramerex.android.feature.level.taskcenter.task.UserTaskPresenter;
import com.dramerex.android.feature.live.LivePresenter;
import com.dramerex.android.feature.live.livelist.LiveListPresenter;
import com.dramerex.android.feature.me.MePresenter;
import com.dramerex.android.feature.merchant.customer.CustomerManagementPresenter;
import com.dramerex.android.feature.order.friend.ChooseFriendPresenter;
import com.dramerex.android.feature.profile.service.SkillProfilePresenter;
import com.dramerex.android.feature.profile.service.UserSkillsPresenter;
import com.dramerex.android.feature.promotion.buyget.PromotionsBuyPresenter;
import com.dramerex.android.feature.promotion.recommended.PromotionsLinkPresenter;
import com.dramerex.android.feature.rank.RankingListPresenter;
import com.dramerex.android.feature.register.basic.BasicInfoPresenter;
import app.account.CatApi;
import app.account.CommentApi;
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
import com.dramerex.android.feature.community.activities.CommunityActivitiesPresenter;
import com.dramerex.android.feature.epal.match.MatchingPresenter;
import com.dramerex.android.feature.level.energy.EnergyFeedPresenter;
import com.dramerex.android.feature.merchant.integral.MerchantIntegralPresenter;
import com.dramerex.android.feature.merchant.integral.history.HistoricalPointsPresenter;
import com.dramerex.android.feature.message.detail.order.HisOrderListPresenter;
import com.dramerex.android.feature.explore.RoomAddLocalMusicPresenter;
import com.dramerex.android.feature.explore.RoomPlayMusicListPresenter;
import com.dramerex.android.feature.login.areacode.AreaCodePresenter;
import com.dramerex.android.feature.message.notice.NoticePresenter;
import com.dramerex.android.feature.search.SearchPresenter;
import com.dramerex.android.feature.setting.blacklist.BlackListPresenter;
import com.dramerex.android.feature.setting.privacy.PrivacyPresenter;
import app.account.AlbumApi;
import app.account.AppApi;
import app.account.DiscordApi;
import app.account.LanguageApi;
import app.account.ReportApi;
import app.account.TokenApi;
import app.account.WalletApi;
import com.dramerex.android.feature.browser.BrowserPresenter;
import com.dramerex.android.feature.epal.business.BusinessAssistantPresenter;
import dagger.internal.DoubleCheck;
import com.dramerex.android.feature.become.games.ChooseGamePresenter;
import com.dramerex.android.feature.become.gsetting.GameSettingPresenter;
import com.dramerex.android.feature.become.servers.ServersPresenter;
import com.dramerex.android.feature.explore.ellavio.EditTeamInfoPresenter;
import com.dramerex.android.feature.explore.ellavio.EllaVioDetailPresenter;
import com.dramerex.android.feature.frame.FramePresenter;
import com.dramerex.android.feature.games.GamesPresenter;
import com.dramerex.android.feature.login.LoginPresenter;
import com.dramerex.android.feature.main.MainPresenter;
import com.dramerex.android.feature.main.NewUserLikePresenter;
import com.dramerex.android.feature.meet.setting.game.GameInfoPresenter;
import com.dramerex.android.feature.meet.setting.game.MeetChooseGamePresenter;
import com.dramerex.android.feature.profile.UserProfilePresenter;
import com.dramerex.android.feature.register.RegisterPresenter;
import com.dramerex.android.feature.verification.VerificationPresenter;
import app.order.tip.Validator;
import com.dramerex.android.feature.account.AccountPresenter;
import com.dramerex.android.feature.account.password.PasswordPresenter;
import com.dramerex.android.feature.creator.CreatorPresenter;
import com.dramerex.android.feature.epal.games.EpalGamesPresenter;
import com.dramerex.android.feature.epal.recommend.EpalRecommendPresenter;
import com.dramerex.android.feature.explore.call.CallVoicePresenter;
import com.dramerex.android.feature.legends.BecomeLegendsPresenter;
import com.dramerex.android.feature.login.bind.BindPresenter;
import com.dramerex.android.feature.login.third.ThirdLoginBindPresenter;
import com.dramerex.android.feature.personal.gmt.GmtPresenter;
import com.dramerex.android.feature.plus.PlusSubscribePresenter;
import com.dramerex.android.feature.promotion.buyget.detail.PromotionsBuyDetailPresenter;
import com.dramerex.android.feature.promotion.discount.detail.PromotionsDetailPresenter;
import com.dramerex.android.feature.promotion.discount.edit.PromotionsEditPresenter;
import com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditPresenter;
import com.dramerex.android.feature.setting.SettingPresenter;
import com.dramerex.android.feature.setting.match.MatchSettingPresenter;
import com.dramerex.android.feature.setting.notification.NotificationPresenter;
import com.dramerex.android.feature.subscribe.SubscribePresenter;
import com.dramerex.android.feature.community.CommunityPresenter;
import com.dramerex.android.feature.coupon.CouponsPresenter;
import com.dramerex.android.feature.epal.EpalPresenter;
import com.dramerex.android.feature.explore.voice.team.background.RoomBackgroundPresenter;
import com.dramerex.android.feature.follow.FollowerPresenter;
import com.dramerex.android.feature.immediately.label.ImmediatelyLabelPresenter;
import com.dramerex.android.feature.immediately.post.ImmediatelyPostPresenter;
import com.dramerex.android.feature.level.dress.CatDressPresenter;
import com.dramerex.android.feature.level.lottery.CatLotteryPresenter;
import com.dramerex.android.feature.level.taskcenter.limit.LimitTaskPresenter;
import com.dramerex.android.feature.message.MessagePresenter;
import com.dramerex.android.feature.message.chatmessage.ChatMessagePresenter;
import com.dramerex.android.feature.message.detail.game.IMGamePresenter;
import com.dramerex.android.feature.message.notice.systemnotice.SystemNoticePresenter;
import com.dramerex.android.feature.order.OrdersPresenter;
import com.dramerex.android.feature.profile.honor.HonorPresenter;
import com.dramerex.android.feature.promotion.discount.PromotionsPresenter;
import com.dramerex.android.feature.promotion.free.PromotionsFreePresenter;
import com.dramerex.android.feature.setting.im.RenreTroSettingPresenter;
import com.dramerex.android.feature.community.detail.TopicCommentReplyListPresenter;
import com.dramerex.android.feature.community.detail.TopicDetailPresenter;
import com.dramerex.android.feature.community.edit.TopicPostPresenter;
import com.dramerex.android.feature.community.edit.tag.TopicTagChoosePresenter;
import com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostPresenter;
import com.dramerex.android.feature.creator.LinkTwitchPresenter;
import com.dramerex.android.feature.explore.voice.team.group.EllaVioGroupPresenter;
import com.dramerex.android.feature.games.card.GameCardManagerPresenter;
import com.dramerex.android.feature.merchant.business.MerchantBusinessPresenter;
import com.dramerex.android.feature.merchant.store.MerchantStorePresenter;
import com.dramerex.android.feature.merchant.store.detail.MerchantStoreDetailPresenter;
import com.dramerex.android.feature.message.search.MessageSearchPresenter;
import com.dramerex.android.feature.message.setting.IMSettingPresenter;
import com.dramerex.android.feature.order.promo.PromoCodePresenter;
import com.dramerex.android.feature.promotion.buyget.edit.PromotionsBuyEditPresenter;
import com.dramerex.android.feature.promotion.recommended.detail.PromotionsLinkDetailPresenter;
import app.order.tip.NumberFormatter;
import com.dramerex.android.feature.charge.ChargePresenter;
import com.dramerex.android.feature.comments.CommentsPresenter;
import com.dramerex.android.feature.epal.skill.EpalGameSkillPresenter;
import com.dramerex.android.feature.explore.chatroom.bannedandblock.BannedPresenter;
import com.dramerex.android.feature.explore.chatroom.onlineuser.OnlineUserPresenter;
import com.dramerex.android.feature.explore.knight.EpalKnightPresenter;
import com.dramerex.android.feature.explore.knight.rank.EpalGuardianRankPresenter;
import com.dramerex.android.feature.message.detail.MessageDetailPresenter;
import com.dramerex.android.feature.order.comment.OrderCommentPresenter;
import com.dramerex.android.feature.order.confirm.ConfirmOrderPresenter;
import com.dramerex.android.feature.order.detail.OrderDetailPresenter;
import com.dramerex.android.feature.personal.PersonalInfoPresenter;
import com.dramerex.android.feature.report.ReportPresenter;
import com.dramerex.android.feature.search.SearchCustomGamePresenter;
import com.dramerex.android.feature.wallet.WalletPresenter;

// Links each activity and fragment class to the provider of its injector.
public final class Component implements AndroidInjector<EpalApplication> {

    /**
     * One Provider per screen class, 129 in all, each created in a field initializer with this
     * component. Field initializers run before the constructor body, so these already exist while
     * the API provider fields below are still null. That is harmless, because they only store the
     * reference until get() is called. Each get() returns a new factory object, never a cached
     * one.
     */
    public Provider<Object> mainActivityInjectorProvider = new MainActivityInjectorProvider(this);
    /**
     * LoginActivity's chain ends in LoginActivitySubcomponentImpl, one of the four injectors that
     * also put a new Validator on the screen.
     */
    public Provider<Object> loginActivityInjectorProvider = new LoginActivityInjectorProvider(this);
    public Provider<Object> userProfileActivityInjectorProvider = new UserProfileActivityInjectorProvider(this);
    public Provider<Object> frameActivityInjectorProvider = new FrameActivityInjectorProvider(this);
    public Provider<Object> ellaVioDetailActivityInjectorProvider = new EllaVioDetailActivityInjectorProvider(this);
    public Provider<Object> editTeamInfoActivityInjectorProvider = new EditTeamInfoActivityInjectorProvider(this);
    public Provider<Object> registerActivityInjectorProvider = new RegisterActivityInjectorProvider(this);
    public Provider<Object> verificationActivityInjectorProvider = new VerificationActivityInjectorProvider(this);
    public Provider<Object> chooseGameActivityInjectorProvider = new ChooseGameActivityInjectorProvider(this);
    public Provider<Object> meetChooseGameActivityInjectorProvider = new MeetChooseGameActivityInjectorProvider(this);
    public Provider<Object> newUserLikeActivityInjectorProvider = new NewUserLikeActivityInjectorProvider(this);
    public Provider<Object> gameInfoActivityInjectorProvider = new GameInfoActivityInjectorProvider(this);
    public Provider<Object> gameSettingActivityInjectorProvider = new GameSettingActivityInjectorProvider(this);
    public Provider<Object> selectActivityInjectorProvider = new SelectActivityInjectorProvider(this);
    /**
     * GamesFragment is the first fragment in the list. Fragments and activities share this one set
     * of fields and the one class-keyed map; fragment injectors differ only in calling
     * DaggerFragment_MembersInjector instead of the activity variant.
     */
    public Provider<Object> gamesFragmentInjectorProvider = new GamesFragmentInjectorProvider(this);
    public Provider<Object> epalKnightFragmentInjectorProvider = new EpalKnightFragmentInjectorProvider(this);
    public Provider<Object> epalGuardianRankActivityInjectorProvider = new EpalGuardianRankActivityInjectorProvider(this);
    public Provider<Object> walletFragmentInjectorProvider = new WalletFragmentInjectorProvider(this);
    public Provider<Object> chargeActivityInjectorProvider = new ChargeActivityInjectorProvider(this);
    public Provider<Object> personalInfoActivityInjectorProvider = new PersonalInfoActivityInjectorProvider(this);
    public Provider<Object> onlineUserActivityInjectorProvider = new OnlineUserActivityInjectorProvider(this);
    public Provider<Object> bannedFragmentInjectorProvider = new BannedFragmentInjectorProvider(this);
    public Provider<Object> blockedFragmentInjectorProvider = new BlockedFragmentInjectorProvider(this);
    public Provider<Object> epalGameSkillActivityInjectorProvider = new EpalGameSkillActivityInjectorProvider(this);
    public Provider<Object> confirmOrderActivityInjectorProvider = new ConfirmOrderActivityInjectorProvider(this);
    public Provider<Object> reportActivityInjectorProvider = new ReportActivityInjectorProvider(this);
    public Provider<Object> orderDetailActivityInjectorProvider = new OrderDetailActivityInjectorProvider(this);
    public Provider<Object> orderCommentActivityInjectorProvider = new OrderCommentActivityInjectorProvider(this);
    public Provider<Object> commentsActivityInjectorProvider = new CommentsActivityInjectorProvider(this);
    public Provider<Object> searchActivityInjectorProvider = new SearchActivityInjectorProvider(this);
    public Provider<Object> searchCustomGameActivityInjectorProvider = new SearchCustomGameActivityInjectorProvider(this);
    /**
     * MessageDetailActivity's chain reads seven API providers at injection time, as many as
     * MainActivity's, so opening it may trigger the first creation of several services at once.
     */
    public Provider<Object> messageDetailActivityInjectorProvider = new MessageDetailActivityInjectorProvider(this);
    public Provider<Object> noticeActivityInjectorProvider = new NoticeActivityInjectorProvider(this);
    public Provider<Object> privacyActivityInjectorProvider = new PrivacyActivityInjectorProvider(this);
    public Provider<Object> blackListActivityInjectorProvider = new BlackListActivityInjectorProvider(this);
    public Provider<Object> roomAddLocalMusicActivityInjectorProvider = new RoomAddLocalMusicActivityInjectorProvider(this);
    public Provider<Object> roomPlayMusicListActivityInjectorProvider = new RoomPlayMusicListActivityInjectorProvider(this);
    public Provider<Object> areaCodeActivityInjectorProvider = new AreaCodeActivityInjectorProvider(this);
    public Provider<Object> basicInfoActivityInjectorProvider = new BasicInfoActivityInjectorProvider(this);
    public Provider<Object> settingActivityInjectorProvider = new SettingActivityInjectorProvider(this);
    public Provider<Object> accountActivityInjectorProvider = new AccountActivityInjectorProvider(this);
    public Provider<Object> avatarActivityInjectorProvider = new AvatarActivityInjectorProvider(this);
    public Provider<Object> thirdLoginBindActivityInjectorProvider = new ThirdLoginBindActivityInjectorProvider(this);
    public Provider<Object> bindActivityInjectorProvider = new BindActivityInjectorProvider(this);
    public Provider<Object> albumActivityInjectorProvider = new AlbumActivityInjectorProvider(this);
    public Provider<Object> gmtActivityInjectorProvider = new GmtActivityInjectorProvider(this);
    public Provider<Object> becomeLegendsActivityInjectorProvider = new BecomeLegendsActivityInjectorProvider(this);
    public Provider<Object> creatorActivityInjectorProvider = new CreatorActivityInjectorProvider(this);
    public Provider<Object> passwordActivityInjectorProvider = new PasswordActivityInjectorProvider(this);
    public Provider<Object> callVoiceActivityInjectorProvider = new CallVoiceActivityInjectorProvider(this);
    public Provider<Object> plusSubscribeActivityInjectorProvider = new PlusSubscribeActivityInjectorProvider(this);
    public Provider<Object> subscribeActivityInjectorProvider = new SubscribeActivityInjectorProvider(this);
    public Provider<Object> businessAssistantActivityInjectorProvider = new BusinessAssistantActivityInjectorProvider(this);
    public Provider<Object> epalGamesActivityInjectorProvider = new EpalGamesActivityInjectorProvider(this);
    public Provider<Object> matchSettingActivityInjectorProvider = new MatchSettingActivityInjectorProvider(this);
    public Provider<Object> epalRecommendActivityInjectorProvider = new EpalRecommendActivityInjectorProvider(this);
    public Provider<Object> notificationActivityInjectorProvider = new NotificationActivityInjectorProvider(this);
    public Provider<Object> promotionsEditActivityInjectorProvider = new PromotionsEditActivityInjectorProvider(this);
    public Provider<Object> promotionsDetailActivityInjectorProvider = new PromotionsDetailActivityInjectorProvider(this);
    public Provider<Object> promotionsBuyDetailActivityInjectorProvider = new PromotionsBuyDetailActivityInjectorProvider(this);
    public Provider<Object> promotionsLinkEditActivityInjectorProvider = new PromotionsLinkEditActivityInjectorProvider(this);
    public Provider<Object> promotionsBuyEditActivityInjectorProvider = new PromotionsBuyEditActivityInjectorProvider(this);
    public Provider<Object> promotionsLinkDetailActivityInjectorProvider = new PromotionsLinkDetailActivityInjectorProvider(this);
    public Provider<Object> imSettingActivityInjectorProvider = new IMSettingActivityInjectorProvider(this);
    public Provider<Object> promoCodeActivityInjectorProvider = new PromoCodeActivityInjectorProvider(this);
    public Provider<Object> topicDetailActivityInjectorProvider = new TopicDetailActivityInjectorProvider(this);
    public Provider<Object> topicCommentReplyListActivityInjectorProvider = new TopicCommentReplyListActivityInjectorProvider(this);
    public Provider<Object> topicTagChooseActivityInjectorProvider = new TopicTagChooseActivityInjectorProvider(this);
    public Provider<Object> topicTagSearchActivityInjectorProvider = new TopicTagSearchActivityInjectorProvider(this);
    public Provider<Object> topicPostActivityInjectorProvider = new TopicPostActivityInjectorProvider(this);
    public Provider<Object> topicVideoLinkPostActivityInjectorProvider = new TopicVideoLinkPostActivityInjectorProvider(this);
    public Provider<Object> messageSearchActivityInjectorProvider = new MessageSearchActivityInjectorProvider(this);
    public Provider<Object> merchantBusinessActivityInjectorProvider = new MerchantBusinessActivityInjectorProvider(this);
    public Provider<Object> merchantIntegralActivityInjectorProvider = new MerchantIntegralActivityInjectorProvider(this);
    public Provider<Object> hisOrderListActivityInjectorProvider = new HisOrderListActivityInjectorProvider(this);
    public Provider<Object> energyFeedActivityInjectorProvider = new EnergyFeedActivityInjectorProvider(this);
    public Provider<Object> matchingActivityInjectorProvider = new MatchingActivityInjectorProvider(this);
    public Provider<Object> historicalPointsActivityInjectorProvider = new HistoricalPointsActivityInjectorProvider(this);
    public Provider<Object> communityActivitiesActivityInjectorProvider = new CommunityActivitiesActivityInjectorProvider(this);
    public Provider<Object> merchantStoreActivityInjectorProvider = new MerchantStoreActivityInjectorProvider(this);
    public Provider<Object> merchantStoreDetailActivityInjectorProvider = new MerchantStoreDetailActivityInjectorProvider(this);
    public Provider<Object> gameCardManagerActivityInjectorProvider = new GameCardManagerActivityInjectorProvider(this);
    public Provider<Object> ellaVioGroupActivityInjectorProvider = new EllaVioGroupActivityInjectorProvider(this);
    public Provider<Object> linkTwitchActivityInjectorProvider = new LinkTwitchActivityInjectorProvider(this);
    public Provider<Object> browserActivityInjectorProvider = new BrowserActivityInjectorProvider(this);
    public Provider<Object> catDressActivityInjectorProvider = new CatDressActivityInjectorProvider(this);
    public Provider<Object> catLotteryActivityInjectorProvider = new CatLotteryActivityInjectorProvider(this);
    public Provider<Object> renreTroSettingActivityInjectorProvider = new RenreTroSettingActivityInjectorProvider(this);
    public Provider<Object> roomBackgroundActivityInjectorProvider = new RoomBackgroundActivityInjectorProvider(this);
    public Provider<Object> immediatelyPostActivityInjectorProvider = new ImmediatelyPostActivityInjectorProvider(this);
    public Provider<Object> immediatelyLabelActivityInjectorProvider = new ImmediatelyLabelActivityInjectorProvider(this);
    public Provider<Object> levelAndTaskActivityInjectorProvider = new LevelAndTaskActivityInjectorProvider(this);
    public Provider<Object> honorActivityInjectorProvider = new HonorActivityInjectorProvider(this);
    /**
     * From here to the end of the list, every provider serves a fragment.
     */
    public Provider<Object> epalFragmentInjectorProvider = new EpalFragmentInjectorProvider(this);
    public Provider<Object> ordersFragmentInjectorProvider = new OrdersFragmentInjectorProvider(this);
    public Provider<Object> followFragmentInjectorProvider = new FollowFragmentInjectorProvider(this);
    public Provider<Object> chatMessageFragmentInjectorProvider = new ChatMessageFragmentInjectorProvider(this);
    public Provider<Object> systemNoticeFragmentInjectorProvider = new SystemNoticeFragmentInjectorProvider(this);
    public Provider<Object> messageFragmentInjectorProvider = new MessageFragmentInjectorProvider(this);
    public Provider<Object> albumFragmentInjectorProvider = new AlbumFragmentInjectorProvider(this);
    public Provider<Object> imGameFragmentInjectorProvider = new ImGameFragmentInjectorProvider(this);
    public Provider<Object> couponsFragmentInjectorProvider = new CouponsFragmentInjectorProvider(this);
    public Provider<Object> followingFragmentInjectorProvider = new FollowingFragmentInjectorProvider(this);
    public Provider<Object> communityFragmentInjectorProvider = new CommunityFragmentInjectorProvider(this);
    public Provider<Object> topicStaggeredListFragmentInjectorProvider = new TopicStaggeredListFragmentInjectorProvider(this);
    public Provider<Object> promotionsFragmentInjectorProvider = new PromotionsFragmentInjectorProvider(this);
    public Provider<Object> promotionsFreeFragmentInjectorProvider = new PromotionsFreeFragmentInjectorProvider(this);
    public Provider<Object> fansRewardsFragmentInjectorProvider = new FansRewardsFragmentInjectorProvider(this);
    public Provider<Object> promotionsBuyFragmentInjectorProvider = new PromotionsBuyFragmentInjectorProvider(this);
    public Provider<Object> promotionsLinkFragmentInjectorProvider = new PromotionsLinkFragmentInjectorProvider(this);
    public Provider<Object> meFragmentInjectorProvider = new MeFragmentInjectorProvider(this);
    public Provider<Object> liveFragmentInjectorProvider = new LiveFragmentInjectorProvider(this);
    public Provider<Object> liveListFragmentInjectorProvider = new LiveListFragmentInjectorProvider(this);
    public Provider<Object> customerManagementFragmentInjectorProvider = new CustomerManagementFragmentInjectorProvider(this);
    public Provider<Object> topicCommentFragmentInjectorProvider = new TopicCommentFragmentInjectorProvider(this);
    public Provider<Object> userTopicFragmentInjectorProvider = new UserTopicFragmentInjectorProvider(this);
    public Provider<Object> userTaskFragmentInjectorProvider = new UserTaskFragmentInjectorProvider(this);
    public Provider<Object> userLevelFragmentInjectorProvider = new UserLevelFragmentInjectorProvider(this);
    public Provider<Object> rankingFragmentInjectorProvider = new RankingFragmentInjectorProvider(this);
    public Provider<Object> friendListFragmentInjectorProvider = new FriendListFragmentInjectorProvider(this);
    public Provider<Object> chooseFriendFragmentInjectorProvider = new ChooseFriendFragmentInjectorProvider(this);
    public Provider<Object> voiceChatFragmentInjectorProvider = new VoiceChatFragmentInjectorProvider(this);
    public Provider<Object> catSkinFragmentInjectorProvider = new CatSkinFragmentInjectorProvider(this);
    public Provider<Object> catBackgroundFragmentInjectorProvider = new CatBackgroundFragmentInjectorProvider(this);
    public Provider<Object> ellaVioFragmentInjectorProvider = new EllaVioFragmentInjectorProvider(this);
    public Provider<Object> ellaVioLifeStyleFragmentInjectorProvider = new EllaVioLifeStyleFragmentInjectorProvider(this);
    public Provider<Object> immediatelyFragmentInjectorProvider = new ImmediatelyFragmentInjectorProvider(this);
    public Provider<Object> userSkillsFragmentInjectorProvider = new UserSkillsFragmentInjectorProvider(this);
    public Provider<Object> skillProfileFragmentInjectorProvider = new SkillProfileFragmentInjectorProvider(this);
    /**
     * appComponent, component and activityComponent all refer to this same object, so there is no
     * separate child graph behind any of them. Injectors receive this object directly and read its
     * fields.
     */
    public final Component appComponent = this;


    /**
     * Holds the single UserApi. The constructor wraps its locator-backed provider in DoubleCheck,
     * and more injectors read this provider than any other, from the login and settings screens to
     * the coupon and follow lists.
     */
    public Provider<UserApi> userRepository;
    /**
     * Despite its name, this provider yields the ContentCheckApi. Injectors hand it to presenter
     * fields named ossService, roomStore, submitHelper, userService and userService2, so search by
     * this field name rather than by the presenter field when tracing its users.
     */
    public Provider<ContentCheckApi> albumRepository;
    /**
     * Yields the RoomApi, used by the VoiceChat, EllaVio, EditTeamInfo, OnlineUser, RoomBackground
     * and EllaVioDetail presenters and by both banned and blocked fragments, mostly under the
     * names roomService or server.
     */
    public Provider<RoomApi> blockRepository;
    /**
     * Yields the ImOrderApi. LoginPresenter gets it through setAccountService and
     * CallVoicePresenter through setRtcEngine, while the notice, message, chat-message and
     * MainPresenter wirings assign it to plain fields.
     */
    public Provider<ImOrderApi> topicRepository;
    /**
     * Yields the MerchantApi, not a skill API. It reaches presenters under names such as
     * epalService, settings, store, sessionService and service, and EpalGameSkillPresenter
     * receives it through setInteractor.
     */
    public Provider<MerchantApi> skillRepository;
    /**
     * Yields the CatApi. The cat skin, background, lottery, friend-list and energy-feed screens
     * use it, BrowserPresenter stores it as repository, and MainPresenter stores it as
     * deviceService.
     */
    public Provider<CatApi> browserRepositoryProvider;
    /**
     * Yields the MeetApi. GameInfo, MeetChooseGame and EllaVio presenters receive it as service,
     * GameCardManagerPresenter as meetService through the second-named field, and
     * MessageDetailPresenter as meetService.
     */
    public Provider<MeetApi> basicInfoStore;
    /**
     * Yields the SkillApi, assigned under names such as service, model, gameService, repository,
     * config and skillService depending on which presenter receives it.
     */
    public Provider<SkillApi> epalRepository;
    /**
     * Yields the TopicApi, the service behind the topic lists, the topic comment fragment, the
     * Immediately screens and EllaVioDetailPresenter's communityService.
     */
    public Provider<TopicApi> communityRepository;
    /**
     * Yields the OrderApi. Order, ranking, knight and guardian presenters read it,
     * CatLotteryPresenter takes it as lotteryService, and BrowserPresenter stores it as cache.
     */
    public Provider<OrderApi> linkRepositoryProvider;
    /**
     * Yields the CommentApi. Only CommentsPresenter and SkillProfilePresenter receive it.
     */
    public Provider<CommentApi> commentRepository;
    /**
     * Yields the PromotionApi. Every promotions screen reaches this one instance, directly or
     * through promotionApiProvider, and the live list, fans rewards, creator and become-legends
     * presenters read it too.
     */
    public Provider<PromotionApi> promotionFreeRepository;



    /**
     * Another name for this component, like appComponent and activityComponent.
     */
    public final Component component = this;
    /**
     * Yields the AppApi. BasicInfoPresenter takes it as service, LoginPresenter through
     * setLoginService, and MainPresenter as activityService; CommunityFragment's injector also
     * calls get() on it.
     */
    public Provider<AppApi> blacklistStore;
    /**
     * Yields the WalletApi. Wallet, charge, subscribe, order and lottery screens read it, under
     * names that include service, store, repository, navigator, cache, dialogService,
     * accountService and walletService.
     */
    public Provider<WalletApi> accountRepositoryProvider;
    /**
     * Yields the DiscordApi. LoginActivity's injector is its only reader, so this service is
     * created no earlier than the first login screen injection.
     */
    public Provider<DiscordApi> discordRepository;
    /**
     * Yields the AlbumApi. Only the album activity and album fragment injectors read it, each as
     * albumService.
     */
    public Provider<AlbumApi> albumStore;
    /**
     * Yields the TokenApi. EllaVioDetailPresenter and CallVoicePresenter are the only receivers,
     * and both store it in the same-named field.
     */
    public Provider<TokenApi> callVoiceStore;
    /**
     * Yields the LanguageApi. Only SelectActivity's injector reads it, and it stores it in
     * ServersPresenter's model field.
     */
    public Provider<LanguageApi> languageRepository;
    /**
     * Yields the ReportApi. Only ReportPresenter receives it, as reportService.
     */
    public Provider<ReportApi> reportRepository;






    /**
     * A third name for this object; no separate activity-level graph stands behind it.
     */
    public final Component activityComponent = this;


    /**
     * Second names for nine of the API providers. The constructor assigns them the very same
     * DoubleCheck objects, so get() through either name returns one shared instance. Only the
     * injectors that take an AlbumInjectorFactoryProvider marker read these; the remaining ten API
     * types have a single name.
     */
    public Provider<UserApi> userApiProvider;
    public Provider<ContentCheckApi> contentCheckApiProvider;
    public Provider<RoomApi> roomApiProvider;
    public Provider<ImOrderApi> imOrderApiProvider;
    public Provider<MerchantApi> merchantApiProvider;
    public Provider<MeetApi> meetApiProvider;
    public Provider<SkillApi> skillApiProvider;
    public Provider<TopicApi> topicApiProvider;
    public Provider<PromotionApi> promotionApiProvider;










    /**
     * A null application throws NullPointerException at the field assignment. Each call builds a
     * fresh dispatcher and replaces whatever the application held before.
     */
    @Override
    public void inject(final EpalApplication object) {
        // The member injector stores the dispatcher on the application. Screens that inject
        // themselves through the application later reach it there, so this must run before the
        // first activity is injected.
        DaggerApplication_MembersInjector.injectAndroidInjector(object, getAndroidInjector());
    }

    /**
     * Builds a new dispatcher on every call. It fills a linked map with 129 class-to-provider
     * entries, wraps it read-only and pairs it with an empty second map. Every screen injector
     * calls this again for the screen it injects, so each injection allocates its own map and
     * dispatcher. The providers inside are the shared fields, so only the wrapper objects differ
     * from call to call.
     */
    public final DispatchingAndroidInjector<Object> getAndroidInjector() {
        // The size hint of 129 matches the number of put calls below, so the map should not need
        // to resize while filling. Despite the variable's name, it holds every screen, not only
        // the account one.
        HashMap accountActivity = DaggerCollections.newLinkedHashMapWithExpectedSize(129);
        // Keys are the exact runtime classes that Dagger Android looks up. A screen whose class is
        // absent, including a subclass of a listed class, finds no factory here. A new screen
        // needs a provider field, a put here and its provider, factory and injector classes, and
        // the size hint should grow with it.
        accountActivity.put(MainActivity.class, mainActivityInjectorProvider);
        accountActivity.put(LoginActivity.class, loginActivityInjectorProvider);
        accountActivity.put(UserProfileActivity.class, userProfileActivityInjectorProvider);
        accountActivity.put(FrameActivity.class, frameActivityInjectorProvider);
        accountActivity.put(EllaVioDetailActivity.class, ellaVioDetailActivityInjectorProvider);
        accountActivity.put(EditTeamInfoActivity.class, editTeamInfoActivityInjectorProvider);
        accountActivity.put(RegisterActivity.class, registerActivityInjectorProvider);
        accountActivity.put(VerificationActivity.class, verificationActivityInjectorProvider);
        accountActivity.put(ChooseGameActivity.class, chooseGameActivityInjectorProvider);
        accountActivity.put(MeetChooseGameActivity.class, meetChooseGameActivityInjectorProvider);
        accountActivity.put(NewUserLikeActivity.class, newUserLikeActivityInjectorProvider);
        accountActivity.put(GameInfoActivity.class, gameInfoActivityInjectorProvider);
        accountActivity.put(GameSettingActivity.class, gameSettingActivityInjectorProvider);
        accountActivity.put(SelectActivity.class, selectActivityInjectorProvider);
        // Fragments share this class-keyed map with activities. The dispatcher does not tell them
        // apart; each fragment injector casts to its own fragment type and uses the fragment
        // member injector.
        accountActivity.put(GamesFragment.class, gamesFragmentInjectorProvider);
        accountActivity.put(EpalKnightFragment.class, epalKnightFragmentInjectorProvider);
        accountActivity.put(EpalGuardianRankActivity.class, epalGuardianRankActivityInjectorProvider);
        accountActivity.put(WalletFragment.class, walletFragmentInjectorProvider);
        accountActivity.put(ChargeActivity.class, chargeActivityInjectorProvider);
        accountActivity.put(PersonalInfoActivity.class, personalInfoActivityInjectorProvider);
        accountActivity.put(OnlineUserActivity.class, onlineUserActivityInjectorProvider);
        accountActivity.put(BannedFragment.class, bannedFragmentInjectorProvider);
        accountActivity.put(BlockedFragment.class, blockedFragmentInjectorProvider);
        accountActivity.put(EpalGameSkillActivity.class, epalGameSkillActivityInjectorProvider);
        accountActivity.put(ConfirmOrderActivity.class, confirmOrderActivityInjectorProvider);
        accountActivity.put(ReportActivity.class, reportActivityInjectorProvider);
        accountActivity.put(OrderDetailActivity.class, orderDetailActivityInjectorProvider);
        accountActivity.put(OrderCommentActivity.class, orderCommentActivityInjectorProvider);
        accountActivity.put(CommentsActivity.class, commentsActivityInjectorProvider);
        accountActivity.put(SearchActivity.class, searchActivityInjectorProvider);
        accountActivity.put(SearchCustomGameActivity.class, searchCustomGameActivityInjectorProvider);
        accountActivity.put(MessageDetailActivity.class, messageDetailActivityInjectorProvider);
        accountActivity.put(NoticeActivity.class, noticeActivityInjectorProvider);
        accountActivity.put(PrivacyActivity.class, privacyActivityInjectorProvider);
        accountActivity.put(BlackListActivity.class, blackListActivityInjectorProvider);
        accountActivity.put(RoomAddLocalMusicActivity.class, roomAddLocalMusicActivityInjectorProvider);
        accountActivity.put(RoomPlayMusicListActivity.class, roomPlayMusicListActivityInjectorProvider);
        accountActivity.put(AreaCodeActivity.class, areaCodeActivityInjectorProvider);
        accountActivity.put(BasicInfoActivity.class, basicInfoActivityInjectorProvider);
        accountActivity.put(SettingActivity.class, settingActivityInjectorProvider);
        accountActivity.put(AccountActivity.class, accountActivityInjectorProvider);
        accountActivity.put(AvatarActivity.class, avatarActivityInjectorProvider);
        accountActivity.put(ThirdLoginBindActivity.class, thirdLoginBindActivityInjectorProvider);
        accountActivity.put(BindActivity.class, bindActivityInjectorProvider);
        accountActivity.put(AlbumActivity.class, albumActivityInjectorProvider);
        accountActivity.put(GmtActivity.class, gmtActivityInjectorProvider);
        accountActivity.put(BecomeLegendsActivity.class, becomeLegendsActivityInjectorProvider);
        accountActivity.put(CreatorActivity.class, creatorActivityInjectorProvider);
        accountActivity.put(PasswordActivity.class, passwordActivityInjectorProvider);
        accountActivity.put(CallVoiceActivity.class, callVoiceActivityInjectorProvider);
        accountActivity.put(PlusSubscribeActivity.class, plusSubscribeActivityInjectorProvider);
        accountActivity.put(SubscribeActivity.class, subscribeActivityInjectorProvider);
        accountActivity.put(BusinessAssistantActivity.class, businessAssistantActivityInjectorProvider);
        accountActivity.put(EpalGamesActivity.class, epalGamesActivityInjectorProvider);
        accountActivity.put(MatchSettingActivity.class, matchSettingActivityInjectorProvider);
        accountActivity.put(EpalRecommendActivity.class, epalRecommendActivityInjectorProvider);
        accountActivity.put(NotificationActivity.class, notificationActivityInjectorProvider);
        accountActivity.put(PromotionsEditActivity.class, promotionsEditActivityInjectorProvider);
        accountActivity.put(PromotionsDetailActivity.class, promotionsDetailActivityInjectorProvider);
        accountActivity.put(PromotionsBuyDetailActivity.class, promotionsBuyDetailActivityInjectorProvider);
        accountActivity.put(PromotionsLinkEditActivity.class, promotionsLinkEditActivityInjectorProvider);
        accountActivity.put(PromotionsBuyEditActivity.class, promotionsBuyEditActivityInjectorProvider);
        accountActivity.put(PromotionsLinkDetailActivity.class, promotionsLinkDetailActivityInjectorProvider);
        accountActivity.put(IMSettingActivity.class, imSettingActivityInjectorProvider);
        accountActivity.put(PromoCodeActivity.class, promoCodeActivityInjectorProvider);
        accountActivity.put(TopicDetailActivity.class, topicDetailActivityInjectorProvider);
        // Map.put replaces any earlier value for the same key, so a class listed twice would
        // silently keep only the later provider. Each class appears once in this list.
        accountActivity.put(TopicCommentReplyListActivity.class, topicCommentReplyListActivityInjectorProvider);
        accountActivity.put(TopicTagChooseActivity.class, topicTagChooseActivityInjectorProvider);
        accountActivity.put(TopicTagSearchActivity.class, topicTagSearchActivityInjectorProvider);
        accountActivity.put(TopicPostActivity.class, topicPostActivityInjectorProvider);
        accountActivity.put(TopicVideoLinkPostActivity.class, topicVideoLinkPostActivityInjectorProvider);
        accountActivity.put(MessageSearchActivity.class, messageSearchActivityInjectorProvider);
        accountActivity.put(MerchantBusinessActivity.class, merchantBusinessActivityInjectorProvider);
        accountActivity.put(MerchantIntegralActivity.class, merchantIntegralActivityInjectorProvider);
        accountActivity.put(HisOrderListActivity.class, hisOrderListActivityInjectorProvider);
        accountActivity.put(EnergyFeedActivity.class, energyFeedActivityInjectorProvider);
        accountActivity.put(MatchingActivity.class, matchingActivityInjectorProvider);
        accountActivity.put(HistoricalPointsActivity.class, historicalPointsActivityInjectorProvider);
        accountActivity.put(CommunityActivitiesActivity.class, communityActivitiesActivityInjectorProvider);
        accountActivity.put(MerchantStoreActivity.class, merchantStoreActivityInjectorProvider);
        accountActivity.put(MerchantStoreDetailActivity.class, merchantStoreDetailActivityInjectorProvider);
        accountActivity.put(GameCardManagerActivity.class, gameCardManagerActivityInjectorProvider);
        accountActivity.put(EllaVioGroupActivity.class, ellaVioGroupActivityInjectorProvider);
        accountActivity.put(LinkTwitchActivity.class, linkTwitchActivityInjectorProvider);
        accountActivity.put(BrowserActivity.class, browserActivityInjectorProvider);
        accountActivity.put(CatDressActivity.class, catDressActivityInjectorProvider);
        accountActivity.put(CatLotteryActivity.class, catLotteryActivityInjectorProvider);
        accountActivity.put(RenreTroSettingActivity.class, renreTroSettingActivityInjectorProvider);
        accountActivity.put(RoomBackgroundActivity.class, roomBackgroundActivityInjectorProvider);
        accountActivity.put(ImmediatelyPostActivity.class, immediatelyPostActivityInjectorProvider);
        accountActivity.put(ImmediatelyLabelActivity.class, immediatelyLabelActivityInjectorProvider);
        accountActivity.put(LevelAndTaskActivity.class, levelAndTaskActivityInjectorProvider);
        accountActivity.put(HonorActivity.class, honorActivityInjectorProvider);
        // From EpalFragment to the end, every entry is a fragment, matching the order of the
        // provider fields.
        accountActivity.put(EpalFragment.class, epalFragmentInjectorProvider);
        accountActivity.put(OrdersFragment.class, ordersFragmentInjectorProvider);
        accountActivity.put(FollowFragment.class, followFragmentInjectorProvider);
        accountActivity.put(ChatMessageFragment.class, chatMessageFragmentInjectorProvider);
        accountActivity.put(SystemNoticeFragment.class, systemNoticeFragmentInjectorProvider);
        accountActivity.put(MessageFragment.class, messageFragmentInjectorProvider);
        accountActivity.put(AlbumFragment.class, albumFragmentInjectorProvider);
        accountActivity.put(IMGameFragment.class, imGameFragmentInjectorProvider);
        accountActivity.put(CouponsFragment.class, couponsFragmentInjectorProvider);
        accountActivity.put(FollowingFragment.class, followingFragmentInjectorProvider);
        accountActivity.put(CommunityFragment.class, communityFragmentInjectorProvider);
        accountActivity.put(TopicStaggeredListFragment.class, topicStaggeredListFragmentInjectorProvider);
        accountActivity.put(PromotionsFragment.class, promotionsFragmentInjectorProvider);
        accountActivity.put(PromotionsFreeFragment.class, promotionsFreeFragmentInjectorProvider);
        accountActivity.put(FansRewardsFragment.class, fansRewardsFragmentInjectorProvider);
        accountActivity.put(PromotionsBuyFragment.class, promotionsBuyFragmentInjectorProvider);
        accountActivity.put(PromotionsLinkFragment.class, promotionsLinkFragmentInjectorProvider);
        accountActivity.put(MeFragment.class, meFragmentInjectorProvider);
        accountActivity.put(LiveFragment.class, liveFragmentInjectorProvider);
        accountActivity.put(LiveListFragment.class, liveListFragmentInjectorProvider);
        accountActivity.put(CustomerManagementFragment.class, customerManagementFragmentInjectorProvider);
        accountActivity.put(TopicCommentFragment.class, topicCommentFragmentInjectorProvider);
        accountActivity.put(UserTopicFragment.class, userTopicFragmentInjectorProvider);
        accountActivity.put(UserTaskFragment.class, userTaskFragmentInjectorProvider);
        accountActivity.put(UserLevelFragment.class, userLevelFragmentInjectorProvider);
        accountActivity.put(RankingFragment.class, rankingFragmentInjectorProvider);
        accountActivity.put(FriendListFragment.class, friendListFragmentInjectorProvider);
        accountActivity.put(ChooseFriendFragment.class, chooseFriendFragmentInjectorProvider);
        accountActivity.put(VoiceChatFragment.class, voiceChatFragmentInjectorProvider);
        accountActivity.put(CatSkinFragment.class, catSkinFragmentInjectorProvider);
        accountActivity.put(CatBackgroundFragment.class, catBackgroundFragmentInjectorProvider);
        accountActivity.put(EllaVioFragment.class, ellaVioFragmentInjectorProvider);
        accountActivity.put(EllaVioLifeStyleFragment.class, ellaVioLifeStyleFragmentInjectorProvider);
        accountActivity.put(ImmediatelyFragment.class, immediatelyFragmentInjectorProvider);
        accountActivity.put(UserSkillsFragment.class, userSkillsFragmentInjectorProvider);
        accountActivity.put(SkillProfileFragment.class, skillProfileFragmentInjectorProvider);
        // After 129 puts the map is never empty, so the read-only wrapper is the branch always
        // taken. The wrapper blocks changes made through the dispatcher's reference, though this
        // local reference could still change the map before it is returned.
        Map orCreateActivity = accountActivity.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(accountActivity);
        // This second map goes to the dispatcher as its string-keyed factories and is left empty,
        // so every lookup resolves through the class keys above. Despite its name, it carries no
        // fragment entries.
        Map orCreateFragment = Collections.emptyMap();
        // The dispatcher keeps both maps; when it injects, it calls get() on a matching provider,
        // asks the returned factory for an injector and runs it.
        return DispatchingAndroidInjector_Factory.newInstance(orCreateActivity, orCreateFragment);
    }

    // The last constructor parameter only marks the generated access path and is never read.
    public static final class AlbumActivityInjector implements AndroidInjector {
        /**
         * AlbumActivityBuilder creates one of these per injection, passing the activity it will
         * inject. It keeps both the shared component and that activity.
         */
        public final Component component;
        public final AlbumActivity albumActivity;

        /**
         * The activity given here is later used as the presenter's view, while inject writes into
         * the object it receives. Dagger Android passes the same object to create and inject, so
         * the two coincide.
         */
        public AlbumActivityInjector(Component component, AlbumActivity albumActivity, AccountProvider marker) {
            this.component = component;
            this.albumActivity = albumActivity;
        }

        @Override
        public void inject(Object instance) {
            // Throws ClassCastException if anything other than an AlbumActivity reaches this
            // injector; the class-keyed map routes only AlbumActivity here.
            AlbumActivity activity = (AlbumActivity) instance;
            // Every activity injector calls getAndroidInjector again, so this activity gets its
            // own 129-entry dispatcher, which it then uses to inject any fragments it hosts.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            // A fresh presenter for each injection. Its fields are assigned after construction, so
            // they are still null while AlbumPresenter's constructor runs.
            AlbumPresenter presenter = new AlbumPresenter();
            presenter.view = albumActivity;
            // AlbumApi and ContentCheckApi come from the shared DoubleCheck providers. The first
            // get() anywhere creates the service, and later calls return that same object.
            presenter.albumService = component.albumStore.get();
            presenter.ossService = component.albumRepository.get();
            // The presenter is handed over last, after every field is set, so the activity never
            // holds a partly wired presenter.
            activity.presenter = presenter;
        }
    }

    /**
     * Same shape as the album injector, for AvatarActivity; AvatarActivityBuilder creates it.
     */
    public static final class AvatarActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final AvatarActivity avatarActivity;

        public AvatarActivitySubcomponent(Component component, AvatarActivity avatarActivity, AccountProvider marker) {
            this.component = component;
            this.avatarActivity = avatarActivity;
        }

        @Override
        public void inject(Object instance) {
            AvatarActivity activity = (AvatarActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            AvatarPresenter presenter = new AvatarPresenter();
            presenter.view = avatarActivity;
            // UserApi goes to userService and ContentCheckApi to ossService. The avatar, album and
            // game-setting screens all get the same ContentCheckApi instance.
            presenter.userService = component.userRepository.get();
            presenter.ossService = component.albumRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for BasicInfoActivity, reached through BasicInfoActivityBuilder.
     */
    public static final class BasicInfoInjector implements AndroidInjector {
        public final Component component;
        public final BasicInfoActivity basicInfoActivity;

        public BasicInfoInjector(Component component, BasicInfoActivity basicInfoActivity, AccountProvider marker) {
            this.component = component;
            this.basicInfoActivity = basicInfoActivity;
        }

        @Override
        public void inject(Object instance) {
            BasicInfoActivity activity = (BasicInfoActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            BasicInfoPresenter presenter = new BasicInfoPresenter();
            // UserApi is set before the view here, and AppApi goes to the plain service field. The
            // order of these assignments has no effect, because nothing reads the presenter before
            // it is handed over.
            presenter.userService = component.userRepository.get();
            presenter.view = basicInfoActivity;
            presenter.service = component.blacklistStore.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Fragment injector for BlockedFragment, created by BlockedFragmentInjectorFactory.
     */
    public static final class BlockedFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final BlockedFragment blockedFragment;

        public BlockedFragmentSubcomponent(Component component, BlockedFragment blockedFragment, AccountProvider marker) {
            this.component = component;
            this.blockedFragment = blockedFragment;
        }

        @Override
        public void inject(Object instance) {
            BlockedFragment fragment = (BlockedFragment) instance;
            // Fragments use DaggerFragment_MembersInjector instead of the activity variant. The
            // dispatcher stored here serves any child fragments of this fragment.
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            BlockedPresenter presenter = new BlockedPresenter();
            presenter.view = blockedFragment;
            // RoomApi is stored under the name server. BannedFragment's injector wires its
            // presenter the same way, with the same RoomApi instance.
            presenter.server = component.blockRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Factory reached from EnergyFeedActivityInjectorProvider. Its own marker type is
     * AccountProvider, while the injector it creates expects AccessMarker; passing null satisfies
     * either type.
     */
    public static final class EnergyFeedActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public EnergyFeedActivitySubcomponentFactory(Component component, AccountProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // Each create call returns a new injector bound to this activity; nothing is cached
            // between calls.
            EnergyFeedActivity activity = (EnergyFeedActivity) instance;
            return new EnergyFeedActivitySubcomponent(component, activity, null);
        }
    }

    /**
     * Factory for AccountActivity; despite its own name, it builds an AccountActivityInjector.
     */
    public static final class AccountActivitySubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public AccountActivitySubcomponentFactory(Component component, AccountProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            // An argument of the wrong type fails here with ClassCastException, before any
            // injector exists.
            AccountActivity activity = (AccountActivity) instance;
            return new AccountActivityInjector(component, activity, null);
        }
    }

    /**
     * Fragment injector for SkillProfileFragment, whose presenter reads three API providers.
     */
    public static final class SkillProfileFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final SkillProfileFragment skillProfileFragment;

        public SkillProfileFragmentSubcomponent(Component component, SkillProfileFragment skillProfileFragment, AccountProvider marker) {
            this.component = component;
            this.skillProfileFragment = skillProfileFragment;
        }

        @Override
        public void inject(Object instance) {
            SkillProfileFragment fragment = (SkillProfileFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            SkillProfilePresenter presenter = new SkillProfilePresenter();
            presenter.view = skillProfileFragment;
            // SkillApi, MerchantApi and CommentApi are read in that order, from the fields
            // epalRepository, skillRepository and commentRepository.
            presenter.repository = component.epalRepository.get();
            presenter.commentRepository = component.skillRepository.get();
            presenter.skillRepository = component.commentRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for UserSkillsFragment, created by UserSkillsFragmentSubcomponentFactory.
     */
    public static final class UserSkillsFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final UserSkillsFragment userSkillsFragment;

        public UserSkillsFragmentSubcomponent(Component component, UserSkillsFragment userSkillsFragment, AccountProvider marker) {
            this.component = component;
            this.userSkillsFragment = userSkillsFragment;
        }

        @Override
        public void inject(Object instance) {
            UserSkillsFragment fragment = (UserSkillsFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            // The presenter is built with its no-argument constructor and handed over as it is.
            UserSkillsPresenter presenter = new UserSkillsPresenter();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for ImmediatelyFragment; its presenter's service is the TopicApi.
     */
    public static final class ImmediatelyFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final ImmediatelyFragment immediatelyFragment;

        public ImmediatelyFragmentSubcomponent(Component component, ImmediatelyFragment immediatelyFragment, AccountProvider marker) {
            this.component = component;
            this.immediatelyFragment = immediatelyFragment;
        }

        @Override
        public void inject(Object instance) {
            ImmediatelyFragment fragment = (ImmediatelyFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            ImmediatelyPresenter presenter = new ImmediatelyPresenter();
            presenter.view = immediatelyFragment;
            // The same TopicApi instance also serves the Immediately label and post activities, so
            // all three screens talk to one service object.
            presenter.service = component.communityRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for EllaVioLifeStyleFragment.
     */
    public static final class EllaVioLifeStyleFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final EllaVioLifeStyleFragment ellaVioLifeStyleFragment;

        public EllaVioLifeStyleFragmentSubcomponent(Component component, EllaVioLifeStyleFragment ellaVioLifeStyleFragment, AccountProvider marker) {
            this.component = component;
            this.ellaVioLifeStyleFragment = ellaVioLifeStyleFragment;
        }

        @Override
        public void inject(Object instance) {
            EllaVioLifeStyleFragment fragment = (EllaVioLifeStyleFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            EllaVioLifeStylePresenter presenter = new EllaVioLifeStylePresenter();
            presenter.view = ellaVioLifeStyleFragment;
            // RoomApi goes to roomService and ContentCheckApi to roomStore; both are the
            // component-wide instances.
            presenter.roomService = component.blockRepository.get();
            presenter.roomStore = component.albumRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for EllaVioFragment.
     */
    public static final class EllaVioFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final EllaVioFragment ellaVioFragment;

        public EllaVioFragmentSubcomponent(Component component, EllaVioFragment ellaVioFragment, AccountProvider marker) {
            this.component = component;
            this.ellaVioFragment = ellaVioFragment;
        }

        @Override
        public void inject(Object instance) {
            EllaVioFragment fragment = (EllaVioFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            EllaVioPresenter presenter = new EllaVioPresenter();
            presenter.view = ellaVioFragment;
            // RoomApi goes to roomService and MeetApi to service.
            presenter.roomService = component.blockRepository.get();
            presenter.service = component.basicInfoStore.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for CatBackgroundFragment; the CatSkinFragment injector below is identical apart
     * from its types.
     */
    public static final class CatBackgroundFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final CatBackgroundFragment catBackgroundFragment;

        public CatBackgroundFragmentSubcomponent(Component component, CatBackgroundFragment catBackgroundFragment, AccountProvider marker) {
            this.component = component;
            this.catBackgroundFragment = catBackgroundFragment;
        }

        @Override
        public void inject(Object instance) {
            CatBackgroundFragment fragment = (CatBackgroundFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            CatBackgroundPresenter presenter = new CatBackgroundPresenter();
            presenter.view = catBackgroundFragment;
            // CatApi goes to catService, the same instance that the skin and friend-list
            // presenters receive.
            presenter.catService = component.browserRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for CatSkinFragment.
     */
    public static final class CatSkinFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final CatSkinFragment catSkinFragment;

        public CatSkinFragmentSubcomponent(Component component, CatSkinFragment catSkinFragment, AccountProvider marker) {
            this.component = component;
            this.catSkinFragment = catSkinFragment;
        }

        @Override
        public void inject(Object instance) {
            CatSkinFragment fragment = (CatSkinFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            CatSkinPresenter presenter = new CatSkinPresenter();
            presenter.view = catSkinFragment;
            presenter.catService = component.browserRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for VoiceChatFragment; RoomApi is its only service.
     */
    public static final class VoiceChatFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final VoiceChatFragment voiceChatFragment;

        public VoiceChatFragmentSubcomponent(Component component, VoiceChatFragment voiceChatFragment, AccountProvider marker) {
            this.component = component;
            this.voiceChatFragment = voiceChatFragment;
        }

        @Override
        public void inject(Object instance) {
            VoiceChatFragment fragment = (VoiceChatFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            VoiceChatPresenter presenter = new VoiceChatPresenter();
            presenter.view = voiceChatFragment;
            presenter.service = component.blockRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for ChooseFriendFragment; UserApi is its only service.
     */
    public static final class ChooseFriendFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final ChooseFriendFragment chooseFriendFragment;

        public ChooseFriendFragmentSubcomponent(Component component, ChooseFriendFragment chooseFriendFragment, AccountProvider marker) {
            this.component = component;
            this.chooseFriendFragment = chooseFriendFragment;
        }

        @Override
        public void inject(Object instance) {
            ChooseFriendFragment fragment = (ChooseFriendFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            ChooseFriendPresenter presenter = new ChooseFriendPresenter();
            presenter.view = chooseFriendFragment;
            presenter.service = component.userRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for FriendListFragment; its presenter gets the CatApi as catService.
     */
    public static final class FriendListFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final FriendListFragment friendListFragment;

        public FriendListFragmentSubcomponent(Component component, FriendListFragment friendListFragment, AccountProvider marker) {
            this.component = component;
            this.friendListFragment = friendListFragment;
        }

        @Override
        public void inject(Object instance) {
            FriendListFragment fragment = (FriendListFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            FriendListPresenter presenter = new FriendListPresenter();
            presenter.view = friendListFragment;
            presenter.catService = component.browserRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for RankingFragment; the presenter type is RankingListPresenter and its service is
     * the OrderApi.
     */
    public static final class RankingFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final RankingFragment rankingFragment;

        public RankingFragmentSubcomponent(Component component, RankingFragment rankingFragment, AccountProvider marker) {
            this.component = component;
            this.rankingFragment = rankingFragment;
        }

        @Override
        public void inject(Object instance) {
            RankingFragment fragment = (RankingFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            RankingListPresenter presenter = new RankingListPresenter();
            presenter.view = rankingFragment;
            presenter.service = component.linkRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for UserLevelFragment, with UserApi as userService.
     */
    public static final class UserLevelFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final UserLevelFragment userLevelFragment;

        public UserLevelFragmentSubcomponent(Component component, UserLevelFragment userLevelFragment, AccountProvider marker) {
            this.component = component;
            this.userLevelFragment = userLevelFragment;
        }

        @Override
        public void inject(Object instance) {
            UserLevelFragment fragment = (UserLevelFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            UserLevelPresenter presenter = new UserLevelPresenter();
            presenter.view = userLevelFragment;
            presenter.userService = component.userRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for UserTaskFragment, wired exactly like the user-level fragment.
     */
    public static final class UserTaskFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final UserTaskFragment userTaskFragment;

        public UserTaskFragmentSubcomponent(Component component, UserTaskFragment userTaskFragment, AccountProvider marker) {
            this.component = component;
            this.userTaskFragment = userTaskFragment;
        }

        @Override
        public void inject(Object instance) {
            UserTaskFragment fragment = (UserTaskFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            UserTaskPresenter presenter = new UserTaskPresenter();
            presenter.view = userTaskFragment;
            presenter.userService = component.userRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for UserTopicFragment. It uses TopicPresenter, the same presenter class as the
     * staggered-list and following fragments, and each injection gets its own instance.
     */
    public static final class UserTopicFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final UserTopicFragment userTopicFragment;

        public UserTopicFragmentSubcomponent(Component component, UserTopicFragment userTopicFragment, AccountProvider marker) {
            this.component = component;
            this.userTopicFragment = userTopicFragment;
        }

        @Override
        public void inject(Object instance) {
            UserTopicFragment fragment = (UserTopicFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            TopicPresenter presenter = new TopicPresenter();
            presenter.view = userTopicFragment;
            presenter.service = component.communityRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for TopicCommentFragment, with TopicApi as service.
     */
    public static final class TopicCommentFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final TopicCommentFragment topicCommentFragment;

        public TopicCommentFragmentSubcomponent(Component component, TopicCommentFragment topicCommentFragment, AccountProvider marker) {
            this.component = component;
            this.topicCommentFragment = topicCommentFragment;
        }

        @Override
        public void inject(Object instance) {
            TopicCommentFragment fragment = (TopicCommentFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            TopicCommentPresenter presenter = new TopicCommentPresenter();
            presenter.view = topicCommentFragment;
            presenter.service = component.communityRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for CustomerManagementFragment; the MerchantApi goes to epalService.
     */
    public static final class CustomerManagementFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final CustomerManagementFragment customerManagementFragment;

        public CustomerManagementFragmentSubcomponent(Component component, CustomerManagementFragment customerManagementFragment, AccountProvider marker) {
            this.component = component;
            this.customerManagementFragment = customerManagementFragment;
        }

        @Override
        public void inject(Object instance) {
            CustomerManagementFragment fragment = (CustomerManagementFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            CustomerManagementPresenter presenter = new CustomerManagementPresenter();
            presenter.view = customerManagementFragment;
            presenter.epalService = component.skillRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for LiveListFragment; its service is the PromotionApi.
     */
    public static final class LiveListFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final LiveListFragment liveListFragment;

        public LiveListFragmentSubcomponent(Component component, LiveListFragment liveListFragment, AccountProvider marker) {
            this.component = component;
            this.liveListFragment = liveListFragment;
        }

        @Override
        public void inject(Object instance) {
            LiveListFragment fragment = (LiveListFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            LiveListPresenter presenter = new LiveListPresenter();
            presenter.view = liveListFragment;
            presenter.service = component.promotionFreeRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for LiveFragment.
     */
    public static final class LiveFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final LiveFragment liveFragment;

        public LiveFragmentSubcomponent(Component component, LiveFragment liveFragment, AccountProvider marker) {
            this.component = component;
            this.liveFragment = liveFragment;
        }

        @Override
        public void inject(Object instance) {
            LiveFragment fragment = (LiveFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            // Only the dispatcher and a newly constructed LivePresenter are set.
            LivePresenter presenter = new LivePresenter();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for MeFragment, the widest fragment wiring: four API providers plus the view.
     */
    public static final class MeFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final MeFragment meFragment;

        public MeFragmentSubcomponent(Component component, MeFragment meFragment, AccountProvider marker) {
            this.component = component;
            this.meFragment = meFragment;
        }

        @Override
        public void inject(Object instance) {
            MeFragment fragment = (MeFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            MePresenter presenter = new MePresenter();
            // UserApi, OrderApi, MerchantApi and CatApi go to userService, service, settings and
            // helper. get() on each returns the shared instance, so this screen sees the same
            // objects as every other screen.
            presenter.userService = component.userRepository.get();
            presenter.view = meFragment;
            presenter.service = component.linkRepositoryProvider.get();
            presenter.settings = component.skillRepository.get();
            presenter.helper = component.browserRepositoryProvider.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for PromotionsLinkFragment, with PromotionApi as service.
     */
    public static final class PromotionsLinkFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final PromotionsLinkFragment promotionsLinkFragment;

        public PromotionsLinkFragmentSubcomponent(Component component, PromotionsLinkFragment promotionsLinkFragment, AccountProvider marker) {
            this.component = component;
            this.promotionsLinkFragment = promotionsLinkFragment;
        }

        @Override
        public void inject(Object instance) {
            PromotionsLinkFragment fragment = (PromotionsLinkFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            PromotionsLinkPresenter presenter = new PromotionsLinkPresenter();
            presenter.view = promotionsLinkFragment;
            presenter.service = component.promotionFreeRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for PromotionsBuyFragment, wired like the link and fans-rewards fragments.
     */
    public static final class PromotionsBuyFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final PromotionsBuyFragment promotionsBuyFragment;

        public PromotionsBuyFragmentSubcomponent(Component component, PromotionsBuyFragment promotionsBuyFragment, AccountProvider marker) {
            this.component = component;
            this.promotionsBuyFragment = promotionsBuyFragment;
        }

        @Override
        public void inject(Object instance) {
            PromotionsBuyFragment fragment = (PromotionsBuyFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            PromotionsBuyPresenter presenter = new PromotionsBuyPresenter();
            presenter.view = promotionsBuyFragment;
            presenter.service = component.promotionFreeRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for FansRewardsFragment, with PromotionApi as service.
     */
    public static final class FansRewardsFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final FansRewardsFragment fansRewardsFragment;

        public FansRewardsFragmentSubcomponent(Component component, FansRewardsFragment fansRewardsFragment, AccountProvider marker) {
            this.component = component;
            this.fansRewardsFragment = fansRewardsFragment;
        }

        @Override
        public void inject(Object instance) {
            FansRewardsFragment fragment = (FansRewardsFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            FansRewardsPresenter presenter = new FansRewardsPresenter();
            presenter.view = fansRewardsFragment;
            presenter.service = component.promotionFreeRepository.get();
            fragment.presenter = presenter;
        }
    }







  /**
   * Factory for UserLevelFragment injectors. Like every factory here, it keeps only the component;
   * the fragment arrives through create and is bound to a new injector each time.
   */
  public static final class UserLevelFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    /**
     * The marker parameter selects this constructor and is not stored; every provider passes null.
     */
    public UserLevelFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      // The cast fails with ClassCastException for any other type; the dispatcher calls this only
      // for UserLevelFragment.
      UserLevelFragment fragment = (UserLevelFragment) instance;
      // Passing null as the marker changes nothing, since the injectors ignore their marker too.
      return new UserLevelFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory for UserTaskFragment injectors, one new injector per create call.
   */
  public static final class UserTaskFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public UserTaskFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      UserTaskFragment fragment = (UserTaskFragment) instance;
      return new UserTaskFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing UserTopicFragmentSubcomponent, whose presenter is a TopicPresenter backed by
   * the TopicApi.
   */
  public static final class UserTopicFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public UserTopicFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      UserTopicFragment fragment = (UserTopicFragment) instance;
      return new UserTopicFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing TopicCommentFragmentSubcomponent.
   */
  public static final class TopicCommentFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public TopicCommentFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      TopicCommentFragment fragment = (TopicCommentFragment) instance;
      return new TopicCommentFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing CustomerManagementFragmentSubcomponent, whose presenter reads the
   * MerchantApi.
   */
  public static final class CustomerManagementFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CustomerManagementFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CustomerManagementFragment fragment = (CustomerManagementFragment) instance;
      return new CustomerManagementFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing LiveListFragmentSubcomponent, whose presenter reads the PromotionApi.
   */
  public static final class LiveListFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public LiveListFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      LiveListFragment fragment = (LiveListFragment) instance;
      return new LiveListFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing LiveFragmentSubcomponent.
   */
  public static final class LiveFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public LiveFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      LiveFragment fragment = (LiveFragment) instance;
      return new LiveFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing MeFragmentSubcomponent, which reads four API providers when injected.
   */
  public static final class MeFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public MeFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      MeFragment fragment = (MeFragment) instance;
      return new MeFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing PromotionsLinkFragmentSubcomponent.
   */
  public static final class PromotionsLinkFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public PromotionsLinkFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      PromotionsLinkFragment fragment = (PromotionsLinkFragment) instance;
      return new PromotionsLinkFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing PromotionsBuyFragmentSubcomponent.
   */
  public static final class PromotionsBuyFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public PromotionsBuyFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      PromotionsBuyFragment fragment = (PromotionsBuyFragment) instance;
      return new PromotionsBuyFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing FansRewardsFragmentSubcomponent.
   */
  public static final class FansRewardsFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public FansRewardsFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      FansRewardsFragment fragment = (FansRewardsFragment) instance;
      return new FansRewardsFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing PromotionsFreeFragmentSubcomponent. That class declares a
   * FirstInjectorFactoryProvider marker; the null passed here fits any marker type.
   */
  public static final class PromotionsFreeFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public PromotionsFreeFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      PromotionsFreeFragment fragment = (PromotionsFreeFragment) instance;
      return new PromotionsFreeFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing PromotionsFragmentSubcomponent.
   */
  public static final class PromotionsFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public PromotionsFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      PromotionsFragment fragment = (PromotionsFragment) instance;
      return new PromotionsFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing TopicStaggeredListFragmentSubcomponent.
   */
  public static final class TopicStaggeredListFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public TopicStaggeredListFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      TopicStaggeredListFragment fragment = (TopicStaggeredListFragment) instance;
      return new TopicStaggeredListFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing CommunityFragmentSubcomponent.
   */
  public static final class CommunityFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CommunityFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CommunityFragment fragment = (CommunityFragment) instance;
      return new CommunityFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing FollowingFragmentSubcomponent.
   */
  public static final class FollowingFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public FollowingFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      FollowingFragment fragment = (FollowingFragment) instance;
      return new FollowingFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing CouponsFragmentSubcomponent, whose presenter reads the UserApi.
   */
  public static final class CouponsFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CouponsFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CouponsFragment fragment = (CouponsFragment) instance;
      return new CouponsFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing IMGameFragmentSubcomponent; its provider field is named
   * imGameFragmentInjectorProvider.
   */
  public static final class IMGameFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public IMGameFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      IMGameFragment fragment = (IMGameFragment) instance;
      return new IMGameFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory for the album fragment; AlbumFragmentSubcomponent wires the same two APIs as the album
   * activity.
   */
  public static final class AlbumFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public AlbumFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      AlbumFragment fragment = (AlbumFragment) instance;
      return new AlbumFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing MessageFragmentSubcomponent.
   */
  public static final class MessageFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public MessageFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      MessageFragment fragment = (MessageFragment) instance;
      return new MessageFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing SystemNoticeFragmentSubcomponent.
   */
  public static final class SystemNoticeFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public SystemNoticeFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      SystemNoticeFragment fragment = (SystemNoticeFragment) instance;
      return new SystemNoticeFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing ChatMessageFragmentSubcomponent.
   */
  public static final class ChatMessageFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public ChatMessageFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      ChatMessageFragment fragment = (ChatMessageFragment) instance;
      return new ChatMessageFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing FollowFragmentSubcomponent, whose presenter class is FollowerPresenter.
   */
  public static final class FollowFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public FollowFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      FollowFragment fragment = (FollowFragment) instance;
      return new FollowFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing OrdersFragmentSubcomponent.
   */
  public static final class OrdersFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public OrdersFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      OrdersFragment fragment = (OrdersFragment) instance;
      return new OrdersFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory producing EpalFragmentSubcomponent.
   */
  public static final class EpalFragmentSubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public EpalFragmentSubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      EpalFragment fragment = (EpalFragment) instance;
      return new EpalFragmentSubcomponent(component, fragment, null);
    }
  }

  /**
   * Factory for HonorActivity. It sits among fragment factories, but the injector it creates uses
   * the activity member injector.
   */
  public static final class HonorActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public HonorActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      HonorActivity activity = (HonorActivity) instance;
      return new HonorActivitySubcomponent(component, activity, null);
    }
  }

  /**
   * Factory for LevelAndTaskActivity; the injector it makes builds a LimitTaskPresenter.
   */
  public static final class LevelAndTaskActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public LevelAndTaskActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      LevelAndTaskActivity activity = (LevelAndTaskActivity) instance;
      return new LevelAndTaskActivitySubcomponent(component, activity, null);
    }
  }

  /**
   * Factory producing ImmediatelyLabelActivitySubcomponent.
   */
  public static final class ImmediatelyLabelActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public ImmediatelyLabelActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      ImmediatelyLabelActivity activity = (ImmediatelyLabelActivity) instance;
      return new ImmediatelyLabelActivitySubcomponent(component, activity, null);
    }
  }

  /**
   * Factory producing ImmediatelyPostActivitySubcomponent.
   */
  public static final class ImmediatelyPostActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public ImmediatelyPostActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      ImmediatelyPostActivity activity = (ImmediatelyPostActivity) instance;
      return new ImmediatelyPostActivitySubcomponent(component, activity, null);
    }
  }

  /**
   * Factory producing RoomBackgroundActivitySubcomponent.
   */
  public static final class RoomBackgroundActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public RoomBackgroundActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      RoomBackgroundActivity activity = (RoomBackgroundActivity) instance;
      return new RoomBackgroundActivitySubcomponent(component, activity, null);
    }
  }

  /**
   * Factory producing RenreTroSettingActivitySubcomponent.
   */
  public static final class RenreTroSettingActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public RenreTroSettingActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      RenreTroSettingActivity activity = (RenreTroSettingActivity) instance;
      return new RenreTroSettingActivitySubcomponent(component, activity, null);
    }
  }

  /**
   * Factory producing CatLotteryActivitySubcomponent, which reads three API providers.
   */
  public static final class CatLotteryActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CatLotteryActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CatLotteryActivity activity = (CatLotteryActivity) instance;
      return new CatLotteryActivitySubcomponent(component, activity, null);
    }
  }

  /**
   * Factory producing CatDressActivitySubcomponent.
   */
  public static final class CatDressActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public CatDressActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      CatDressActivity activity = (CatDressActivity) instance;
      return new CatDressActivitySubcomponent(component, activity, null);
    }
  }

  /**
   * Factory for BrowserActivity. The injector's constructor declares an AccountProvider marker,
   * and null fits it.
   */
  public static final class BrowserActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public BrowserActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      BrowserActivity activity = (BrowserActivity) instance;
      return new BrowserActivitySubcomponent(component, activity, null);
    }
  }

  /**
   * Factory for LinkTwitchActivity. It creates a LinkTwitchActivityInjector, one of the injectors
   * that read the second-named API fields.
   */
  public static final class LinkTwitchActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public LinkTwitchActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      LinkTwitchActivity activity = (LinkTwitchActivity) instance;
      return new LinkTwitchActivityInjector(component, activity, null);
    }
  }

  /**
   * Factory for EllaVioGroupActivity, creating EllaVioGroupActivityInjector.
   */
  public static final class EllaVioGroupActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public EllaVioGroupActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      EllaVioGroupActivity activity = (EllaVioGroupActivity) instance;
      return new EllaVioGroupActivityInjector(component, activity, null);
    }
  }

  /**
   * Factory for GameCardManagerActivity, creating GameCardManagerActivityInjector.
   */
  public static final class GameCardManagerActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public GameCardManagerActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      GameCardManagerActivity activity = (GameCardManagerActivity) instance;
      return new GameCardManagerActivityInjector(component, activity, null);
    }
  }

  /**
   * Factory for MerchantStoreDetailActivity, creating MerchantStoreDetailActivityInjector.
   */
  public static final class MerchantStoreDetailActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public MerchantStoreDetailActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      MerchantStoreDetailActivity activity = (MerchantStoreDetailActivity) instance;
      return new MerchantStoreDetailActivityInjector(component, activity, null);
    }
  }

  /**
   * Factory for MerchantStoreActivity, creating MerchantStoreActivityInjector.
   */
  public static final class MerchantStoreActivitySubcomponentFactory implements AndroidInjector.Factory {
    public final Component component;

    public MerchantStoreActivitySubcomponentFactory(Component component, ConstructorMarker marker) {
      this.component = component;
    }

    @Override
    public AndroidInjector create(Object instance) {
      MerchantStoreActivity activity = (MerchantStoreActivity) instance;
      return new MerchantStoreActivityInjector(component, activity, null);
    }
  }

    /**
     * Injector for CommunityActivitiesActivity. Its field named activity holds the bound screen,
     * while inject names its argument communityActivitiesActivity. The view and the injected
     * target are therefore separate variables that hold the same object in normal dispatch.
     */
    public static final class CommunityActivitiesActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final CommunityActivitiesActivity activity;

        public CommunityActivitiesActivitySubcomponent(Component component, CommunityActivitiesActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            // The argument, not the bound field, receives the dispatcher and the presenter.
            CommunityActivitiesActivity communityActivitiesActivity = (CommunityActivitiesActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(communityActivitiesActivity, component.getAndroidInjector());
            CommunityActivitiesPresenter presenter = new CommunityActivitiesPresenter();
            presenter.view = activity;
            // MerchantApi as service.
            presenter.service = component.skillRepository.get();
            communityActivitiesActivity.presenter = presenter;
        }
    }

    /**
     * Injector for HistoricalPointsActivity; same shape as the community-activities injector above
     * it.
     */
    public static final class HistoricalPointsActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final HistoricalPointsActivity activity;

        public HistoricalPointsActivitySubcomponent(Component component, HistoricalPointsActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            HistoricalPointsActivity historicalPointsActivity = (HistoricalPointsActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(historicalPointsActivity, component.getAndroidInjector());
            HistoricalPointsPresenter presenter = new HistoricalPointsPresenter();
            presenter.view = activity;
            // MerchantApi as epalService, the same instance that the merchant-integral screen
            // receives.
            presenter.epalService = component.skillRepository.get();
            historicalPointsActivity.presenter = presenter;
        }
    }

    /**
     * Injector for MatchingActivity.
     */
    public static final class MatchingActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final MatchingActivity activity;

        public MatchingActivitySubcomponent(Component component, MatchingActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            MatchingActivity matchingActivity = (MatchingActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(matchingActivity, component.getAndroidInjector());
            MatchingPresenter presenter = new MatchingPresenter();
            presenter.view = activity;
            // SkillApi goes to gameService and MerchantApi to service. If neither has been
            // requested before, both get() calls may create their services here.
            presenter.gameService = component.epalRepository.get();
            presenter.service = component.skillRepository.get();
            matchingActivity.presenter = presenter;
        }
    }

    /**
     * Injector for EnergyFeedActivity, created by EnergyFeedActivitySubcomponentFactory.
     */
    public static final class EnergyFeedActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final EnergyFeedActivity activity;

        public EnergyFeedActivitySubcomponent(Component component, EnergyFeedActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            EnergyFeedActivity energyFeedActivity = (EnergyFeedActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(energyFeedActivity, component.getAndroidInjector());
            EnergyFeedPresenter presenter = new EnergyFeedPresenter();
            presenter.view = activity;
            // CatApi goes to the presenter field repo.
            presenter.repo = component.browserRepositoryProvider.get();
            energyFeedActivity.presenter = presenter;
        }
    }


    /**
     * Injector for MerchantIntegralActivity.
     */
    public static final class MerchantIntegralActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final MerchantIntegralActivity activity;

        public MerchantIntegralActivitySubcomponent(Component component, MerchantIntegralActivity activity, AccessMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            MerchantIntegralActivity merchantIntegralActivity = (MerchantIntegralActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(merchantIntegralActivity, component.getAndroidInjector());
            MerchantIntegralPresenter presenter = new MerchantIntegralPresenter();
            presenter.view = activity;
            // MerchantApi as epalService, like the historical-points screen.
            presenter.epalService = component.skillRepository.get();
            merchantIntegralActivity.presenter = presenter;
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.activities.CommunityActivitiesActivity */
    public static final class CommunityActivitiesInjectorFactory implements AndroidInjector.Factory {
        /**
         * The factory's only state. A fresh factory comes from each provider get(), so holding
         * nothing else keeps that allocation small.
         */
        public final Component component;

        public CommunityActivitiesInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            CommunityActivitiesActivity activity = (CommunityActivitiesActivity) instance;
            // Builds a new CommunityActivitiesActivitySubcomponent per call, bound to the activity
            // passed in.
            return new CommunityActivitiesActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.merchant.integral.history.HistoricalPointsActivity */
    public static final class HistoricalPointsInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public HistoricalPointsInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            HistoricalPointsActivity activity = (HistoricalPointsActivity) instance;
            // Builds a new HistoricalPointsActivitySubcomponent per call.
            return new HistoricalPointsActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.epal.match.MatchingActivity */
    public static final class MatchingInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MatchingInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MatchingActivity activity = (MatchingActivity) instance;
            // Builds a new MatchingActivitySubcomponent per call.
            return new MatchingActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.message.detail.order.HisOrderListActivity */
    public static final class HisOrderListInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public HisOrderListInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            HisOrderListActivity activity = (HisOrderListActivity) instance;
            // Despite this factory's name, the injector it returns is
            // HisOrderListActivityInjector, whose marker type is AlbumInjectorFactoryProvider.
            return new HisOrderListActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.merchant.integral.MerchantIntegralActivity */
    public static final class MerchantIntegralInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MerchantIntegralInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MerchantIntegralActivity activity = (MerchantIntegralActivity) instance;
            // Builds a new MerchantIntegralActivitySubcomponent per call.
            return new MerchantIntegralActivitySubcomponent(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.merchant.business.MerchantBusinessActivity */
    public static final class MerchantBusinessInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MerchantBusinessInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MerchantBusinessActivity activity = (MerchantBusinessActivity) instance;
            // Returns MerchantBusinessActivityInjector, which reads the MerchantApi through
            // merchantApiProvider.
            return new MerchantBusinessActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.message.search.MessageSearchActivity */
    public static final class MessageSearchInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MessageSearchInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MessageSearchActivity activity = (MessageSearchActivity) instance;
            // Returns MessageSearchActivityInjector, which reads the ImOrderApi through
            // imOrderApiProvider.
            return new MessageSearchActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.edit.video.TopicVideoLinkPostActivity */
    public static final class TopicVideoLinkPostInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public TopicVideoLinkPostInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            TopicVideoLinkPostActivity activity = (TopicVideoLinkPostActivity) instance;
            // Returns TopicVideoLinkPostActivityInjector, which reads the TopicApi through
            // topicApiProvider.
            return new TopicVideoLinkPostActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.community.edit.TopicPostActivity */
    public static final class TopicPostInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public TopicPostInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            TopicPostActivity activity = (TopicPostActivity) instance;
            // Returns TopicPostActivityInjector.
            return new TopicPostActivityInjector(component, activity, null);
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
            // Returns TopicTagSearchActivityInjector; that injector builds the same presenter
            // class as the tag-choose screen.
            return new TopicTagSearchActivityInjector(component, activity, null);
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
            // Returns TopicTagChooseActivityInjector.
            return new TopicTagChooseActivityInjector(component, activity, null);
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
            // Returns TopicCommentReplyListActivityInjector.
            return new TopicCommentReplyListActivityInjector(component, activity, null);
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
            // Returns TopicDetailActivityInjector, which reads four API providers.
            return new TopicDetailActivityInjector(component, activity, null);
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
            // Returns PromoCodeActivityInjector.
            return new PromoCodeActivityInjector(component, activity, null);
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
            // Returns IMSettingActivityInjector.
            return new IMSettingActivityInjector(component, activity, null);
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
            // Returns PromotionsLinkDetailActivityInjector.
            return new PromotionsLinkDetailActivityInjector(component, activity, null);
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
            // Returns PromotionsBuyEditActivityInjector.
            return new PromotionsBuyEditActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.promotion.recommended.edit.PromotionsLinkEditActivity */
    public static final class PromotionsLinkEditInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PromotionsLinkEditInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PromotionsLinkEditActivity activity = (PromotionsLinkEditActivity) instance;
            // Returns PromotionsLinkEditActivityInjector, whose marker type is AccountProvider,
            // unlike this factory's own AccessMarker.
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
            // Returns PromotionsBuyDetailActivityInjector.
            return new PromotionsBuyDetailActivityInjector(component, activity, null);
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
            // Returns PromotionsDetailActivityInjector.
            return new PromotionsDetailActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.promotion.discount.edit.PromotionsEditActivity */
    public static final class PromotionsEditInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PromotionsEditInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PromotionsEditActivity activity = (PromotionsEditActivity) instance;
            // Returns PromotionsEditActivityInjector.
            return new PromotionsEditActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.setting.notification.NotificationActivity */
    public static final class NotificationInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public NotificationInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            NotificationActivity activity = (NotificationActivity) instance;
            // Returns NotificationActivityInjector.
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
            // The injector class here is named RecommendActivityInjector, without the Epal prefix
            // that the activity and the factory carry.
            return new RecommendActivityInjector(component, activity, null);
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
            // Returns MatchSettingActivityInjector.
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
            // The injector class here is named GamesActivityInjector; it is bound to
            // EpalGamesActivity.
            return new GamesActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.epal.business.BusinessAssistantActivity */
    public static final class BusinessAssistantInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public BusinessAssistantInjectorFactory(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BusinessAssistantActivity activity = (BusinessAssistantActivity) instance;
            // Returns BusinessAssistantInjector, which also calls get() on the SkillApi provider.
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
            // Returns SubscribeActivityInjector.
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
            // Returns PlusSubscribeActivityInjector.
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
            // Returns CallVoiceActivityInjector.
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
            // Returns PasswordActivityInjector, which also creates a Validator.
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
            // Returns CreatorActivityInjector.
            return new CreatorActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.legends.BecomeLegendsActivity */
    public static final class BecomeLegendsActivityBuilder implements AndroidInjector.Factory {
        /**
         * Named as a builder but used like every other factory:
         * BecomeLegendsActivityInjectorProvider returns it, and create builds the injector.
         */
        public final Component component;

        public BecomeLegendsActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BecomeLegendsActivity activity = (BecomeLegendsActivity) instance;
            // Returns BecomeLegendsActivityInjector.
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
            // Returns GmtActivityInjector.
            return new GmtActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.album.AlbumActivity */
    public static final class AlbumActivityBuilder implements AndroidInjector.Factory {
        /**
         * The AlbumActivity factory. The injector it creates carries the comment about its ignored
         * marker parameter.
         */
        public final Component component;

        public AlbumActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            AlbumActivity activity = (AlbumActivity) instance;
            // Returns AlbumActivityInjector.
            return new AlbumActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.login.bind.BindActivity */
    public static final class BindActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public BindActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BindActivity activity = (BindActivity) instance;
            // Returns BindActivityInjector, which also creates a Validator.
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
            // Returns ThirdLoginBindActivityInjector.
            return new ThirdLoginBindActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.avatar.AvatarActivity */
    public static final class AvatarActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public AvatarActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            AvatarActivity activity = (AvatarActivity) instance;
            // Returns AvatarActivitySubcomponent.
            return new AvatarActivitySubcomponent(component, activity, null);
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
            // Returns SettingActivityInjector.
            return new SettingActivityInjector(component, activity, null);
        }
    }

    /** Activities inject in com.dramerex.android.feature.register.basic.BasicInfoActivity */
    public static final class BasicInfoActivityBuilder implements AndroidInjector.Factory {
        public final Component component;

        public BasicInfoActivityBuilder(Component component, AccessMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BasicInfoActivity activity = (BasicInfoActivity) instance;
            // Returns BasicInfoInjector.
            return new BasicInfoInjector(component, activity, null);
        }
    }

    // Activity subcomponent
    public static final class AreaCodeActivityInjector implements AndroidInjector {
        /**
         * Shared component, read at injection time for the dispatcher and any API providers.
         */
        public final Component component;

        public final AreaCodeActivity activity;

        public AreaCodeActivityInjector(Component component, AreaCodeActivity activity,
                InjectorMarker marker) {
            // The InjectorMarker argument is neither checked nor stored; the factory passes null.
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            AreaCodeActivity instance = (AreaCodeActivity) object;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            // AreaCodePresenter receives only its view; this injector reads no API provider.
            AreaCodePresenter presenter = new AreaCodePresenter();
            presenter.view = activity;
            instance.presenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class RoomPlayMusicListActivityInjector implements AndroidInjector {
        /**
         * Component of the RoomPlayMusicListActivity injector.
         */
        public final Component component;

        public final RoomPlayMusicListActivity activity;

        public RoomPlayMusicListActivityInjector(Component component,
                RoomPlayMusicListActivity activity, InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            RoomPlayMusicListActivity instance = (RoomPlayMusicListActivity) object;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            RoomPlayMusicListPresenter presenter = new RoomPlayMusicListPresenter();
            presenter.view = activity;
            // This activity's presenter field is named roomPlayMusicListPresenter rather than
            // presenter, so renaming either side needs matching changes here.
            instance.roomPlayMusicListPresenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class RoomAddLocalMusicActivityInjector implements AndroidInjector {
        /**
         * Component of the RoomAddLocalMusicActivity injector.
         */
        public final Component component;

        public final RoomAddLocalMusicActivity activity;

        public RoomAddLocalMusicActivityInjector(Component component,
                RoomAddLocalMusicActivity activity, InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            RoomAddLocalMusicActivity instance = (RoomAddLocalMusicActivity) object;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            // As with the play-list screen, only the view is set on this presenter.
            RoomAddLocalMusicPresenter presenter = new RoomAddLocalMusicPresenter();
            presenter.view = activity;
            instance.presenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class BlackListActivityInjector implements AndroidInjector {
        /**
         * Component of the BlackListActivity injector.
         */
        public final Component component;

        public final BlackListActivity activity;

        public BlackListActivityInjector(Component component, BlackListActivity activity,
                InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            BlackListActivity instance = (BlackListActivity) object;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            BlackListPresenter presenter = new BlackListPresenter();
            presenter.view = activity;
            // UserApi goes to the field named server.
            presenter.server = component.userRepository.get();
            instance.presenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class PrivacyActivityInjector implements AndroidInjector {
        /**
         * Component of the PrivacyActivity injector.
         */
        public final Component component;

        public final PrivacyActivity activity;

        public PrivacyActivityInjector(Component component, PrivacyActivity activity,
                InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            PrivacyActivity instance = (PrivacyActivity) object;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            PrivacyPresenter presenter = new PrivacyPresenter();
            presenter.view = activity;
            // UserApi as userService.
            presenter.userService = component.userRepository.get();
            instance.presenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class NoticeActivityInjector implements AndroidInjector {
        /**
         * Component of the NoticeActivity injector.
         */
        public final Component component;

        public final NoticeActivity activity;

        public NoticeActivityInjector(Component component, NoticeActivity activity,
                InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            NoticeActivity instance = (NoticeActivity) object;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            NoticePresenter presenter = new NoticePresenter();
            presenter.view = activity;
            // ImOrderApi goes to repository, and the presenter lands in the activity's
            // noticePresenter field.
            presenter.repository = component.topicRepository.get();
            instance.noticePresenter = presenter;
        }
    }

    // Activity subcomponent
    public static final class SearchActivityInjector implements AndroidInjector {
        /**
         * Component of the SearchActivity injector.
         */
        public final Component component;

        public final SearchActivity activity;

        public SearchActivityInjector(Component component, SearchActivity activity,
                InjectorMarker marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object object) {
            SearchActivity instance = (SearchActivity) object;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            SearchPresenter presenter = new SearchPresenter();
            presenter.view = activity;
            // UserApi goes to the presenter field named model.
            presenter.model = component.userRepository.get();
            instance.presenter = presenter;
        }
    }



    // Activity subcomponent factory
    public static final class AreaCodeInjectorFactory implements AndroidInjector.Factory {
        /**
         * Stored component, used only to build the injector.
         */
        public final Component component;

        public AreaCodeInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            AreaCodeActivity activity = (AreaCodeActivity) instance;
            // Builds a new AreaCodeActivityInjector per call, with null as its marker.
            return new AreaCodeActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class RoomPlayMusicListInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public RoomPlayMusicListInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            RoomPlayMusicListActivity activity = (RoomPlayMusicListActivity) instance;
            // Builds a new RoomPlayMusicListActivityInjector per call.
            return new RoomPlayMusicListActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class RoomAddLocalMusicInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public RoomAddLocalMusicInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            RoomAddLocalMusicActivity activity = (RoomAddLocalMusicActivity) instance;
            // Builds a new RoomAddLocalMusicActivityInjector per call.
            return new RoomAddLocalMusicActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class BlackListInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public BlackListInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BlackListActivity activity = (BlackListActivity) instance;
            // Builds a new BlackListActivityInjector per call.
            return new BlackListActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class PrivacyInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PrivacyInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PrivacyActivity activity = (PrivacyActivity) instance;
            // Builds a new PrivacyActivityInjector per call.
            return new PrivacyActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class NoticeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public NoticeInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            NoticeActivity activity = (NoticeActivity) instance;
            // Builds a new NoticeActivityInjector per call.
            return new NoticeActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class MessageDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MessageDetailInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MessageDetailActivity activity = (MessageDetailActivity) instance;
            // MessageDetailActivityInjector has a two-argument constructor, so no marker is passed
            // here.
            return new MessageDetailActivityInjector(component, activity);
        }
    }

    // Activity subcomponent factory
    public static final class SearchCustomGameInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public SearchCustomGameInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SearchCustomGameActivity activity = (SearchCustomGameActivity) instance;
            // SearchCustomGameActivityInjector also takes only component and activity.
            return new SearchCustomGameActivityInjector(component, activity);
        }
    }

    // Activity subcomponent factory
    public static final class SearchInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public SearchInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SearchActivity activity = (SearchActivity) instance;
            // Builds a new SearchActivityInjector per call.
            return new SearchActivityInjector(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class CommentsInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public CommentsInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            CommentsActivity activity = (CommentsActivity) instance;
            // Two-argument CommentsActivityInjector, bound to this activity.
            return new CommentsActivityInjector(component, activity);
        }
    }

    // Activity subcomponent factory
    public static final class OrderCommentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public OrderCommentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            OrderCommentActivity activity = (OrderCommentActivity) instance;
            // Two-argument OrderCommentActivityInjector.
            return new OrderCommentActivityInjector(component, activity);
        }
    }

    // Activity subcomponent factory
    public static final class OrderDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public OrderDetailInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            OrderDetailActivity activity = (OrderDetailActivity) instance;
            // Two-argument OrderDetailActivityInjector, which also sets a NumberFormatter on the
            // activity.
            return new OrderDetailActivityInjector(component, activity);
        }
    }

    // Activity subcomponent factory
    public static final class ReportInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public ReportInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ReportActivity activity = (ReportActivity) instance;
            // Two-argument ReportActivityInjector.
            return new ReportActivityInjector(component, activity);
        }
    }

    // Activity subcomponent factory
    public static final class ConfirmOrderInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public ConfirmOrderInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ConfirmOrderActivity activity = (ConfirmOrderActivity) instance;
            // Two-argument ConfirmOrderActivityInjector, which reads four API providers and sets a
            // NumberFormatter.
            return new ConfirmOrderActivityInjector(component, activity);
        }
    }

    // Activity subcomponent factory
    public static final class EpalGameSkillInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public EpalGameSkillInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EpalGameSkillActivity activity = (EpalGameSkillActivity) instance;
            // Two-argument EpalGameSkillActivityInjector.
            return new EpalGameSkillActivityInjector(component, activity);
        }
    }

    // Fragment subcomponent factory
    public static final class BlockedFragmentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public BlockedFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BlockedFragment fragment = (BlockedFragment) instance;
            // BlockedFragmentSubcomponent declares an AccountProvider marker; null is passed, as
            // everywhere.
            return new BlockedFragmentSubcomponent(component, fragment, null);
        }
    }

    // Fragment subcomponent factory
    public static final class BannedFragmentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public BannedFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            BannedFragment fragment = (BannedFragment) instance;
            // BannedFragmentInjector takes no marker.
            return new BannedFragmentInjector(component, fragment);
        }
    }

    // Activity subcomponent factory
    public static final class OnlineUserInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public OnlineUserInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            OnlineUserActivity activity = (OnlineUserActivity) instance;
            // Two-argument OnlineUserActivityInjector.
            return new OnlineUserActivityInjector(component, activity);
        }
    }

    // Activity subcomponent factory
    public static final class PersonalInfoInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public PersonalInfoInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            PersonalInfoActivity activity = (PersonalInfoActivity) instance;
            // Two-argument PersonalInfoActivityInjector.
            return new PersonalInfoActivityInjector(component, activity);
        }
    }

    // Activity subcomponent factory
    public static final class ChargeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public ChargeInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ChargeActivity activity = (ChargeActivity) instance;
            // Two-argument ChargeActivityInjector.
            return new ChargeActivityInjector(component, activity);
        }
    }

    // Fragment subcomponent factory
    public static final class WalletFragmentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public WalletFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            WalletFragment fragment = (WalletFragment) instance;
            // Two-argument WalletFragmentInjector, bound to the fragment.
            return new WalletFragmentInjector(component, fragment);
        }
    }

    // Activity subcomponent factory
    public static final class GuardianRankInjectorFactory implements AndroidInjector.Factory {
        /**
         * Factory for EpalGuardianRankActivity; EpalGuardianRankActivityInjectorProvider returns
         * it.
         */
        public final Component component;

        public GuardianRankInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EpalGuardianRankActivity activity = (EpalGuardianRankActivity) instance;
            // Builds EpalGuardianRankActivityInjector for this activity.
            return new EpalGuardianRankActivityInjector(component, activity);
        }
    }

    // Fragment subcomponent factory
    public static final class KnightFragmentInjectorFactory implements AndroidInjector.Factory {
        /**
         * Factory for EpalKnightFragment; EpalKnightFragmentInjectorProvider returns it.
         */
        public final Component component;

        public KnightFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EpalKnightFragment fragment = (EpalKnightFragment) instance;
            // Builds EpalKnightFragmentInjector for this fragment.
            return new EpalKnightFragmentInjector(component, fragment);
        }
    }

    // Fragment subcomponent factory
    public static final class GamesFragmentInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public GamesFragmentInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            GamesFragment fragment = (GamesFragment) instance;
            // GamesFragmentSubcomponentImpl declares an AccountFactoryProvider marker; null fits.
            return new GamesFragmentSubcomponentImpl(component, fragment, null);
        }
    }

    // Activity subcomponent factory
    public static final class SelectInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public SelectInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SelectActivity activity = (SelectActivity) instance;
            // Builds SelectActivitySubcomponentImpl, whose presenter class is ServersPresenter.
            return new SelectActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class GameSettingInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public GameSettingInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            GameSettingActivity activity = (GameSettingActivity) instance;
            // Builds GameSettingActivitySubcomponentImpl.
            return new GameSettingActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class GameInfoInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public GameInfoInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            GameInfoActivity activity = (GameInfoActivity) instance;
            // Builds GameInfoActivitySubcomponentImpl.
            return new GameInfoActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class NewUserLikeInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public NewUserLikeInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            NewUserLikeActivity activity = (NewUserLikeActivity) instance;
            // Builds NewUserLikeActivitySubcomponentImpl.
            return new NewUserLikeActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class MeetChooseGameInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MeetChooseGameInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MeetChooseGameActivity activity = (MeetChooseGameActivity) instance;
            // Builds MeetChooseGameActivitySubcomponentImpl.
            return new MeetChooseGameActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class ChooseGameInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public ChooseGameInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ChooseGameActivity activity = (ChooseGameActivity) instance;
            // Builds ChooseGameActivitySubcomponentImpl.
            return new ChooseGameActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class VerificationInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public VerificationInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            VerificationActivity activity = (VerificationActivity) instance;
            // Builds VerificationActivitySubcomponentImpl.
            return new VerificationActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class RegisterInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public RegisterInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            RegisterActivity activity = (RegisterActivity) instance;
            // Builds RegisterActivitySubcomponentImpl.
            return new RegisterActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class EditTeamInfoInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public EditTeamInfoInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EditTeamInfoActivity activity = (EditTeamInfoActivity) instance;
            // Builds EditTeamInfoActivitySubcomponentImpl.
            return new EditTeamInfoActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class EllaVioDetailInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public EllaVioDetailInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EllaVioDetailActivity activity = (EllaVioDetailActivity) instance;
            // Builds EllaVioDetailActivitySubcomponentImpl.
            return new EllaVioDetailActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class FrameInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public FrameInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            FrameActivity activity = (FrameActivity) instance;
            // Builds FrameActivitySubcomponentImpl.
            return new FrameActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class UserProfileInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public UserProfileInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            UserProfileActivity activity = (UserProfileActivity) instance;
            // Builds UserProfileActivitySubcomponentImpl.
            return new UserProfileActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class LoginInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public LoginInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            LoginActivity activity = (LoginActivity) instance;
            // Builds LoginActivitySubcomponentImpl.
            return new LoginActivitySubcomponentImpl(component, activity, null);
        }
    }

    // Activity subcomponent factory
    public static final class MainInjectorFactory implements AndroidInjector.Factory {
        public final Component component;

        public MainInjectorFactory(Component component, InjectorMarker marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            MainActivity activity = (MainActivity) instance;
            // Builds MainActivitySubcomponentImpl, the injector for MainActivity.
            return new MainActivitySubcomponentImpl(component, activity, null);
        }
    }

    /**
     * serviceLocator is kept only inside the API providers; the application and accountModule
     * arguments are not read. Each DoubleCheck wrapper defers getService until its first get() and
     * returns the cached result afterwards. At most nineteen API objects are therefore ever
     * requested, however many screens inject.
     */
    public Component(ServiceLocator serviceLocator, EpalApplication application, AccountProvider accountModule) {
        // No provider is called in this constructor, so the order of these assignments does not
        // matter among themselves. It matters only relative to the aliases below, which copy these
        // references and would copy null if moved above them.
        this.userRepository = DoubleCheck.provider(new UserApiProvider(serviceLocator));
        this.albumRepository = DoubleCheck.provider(new ContentCheckApiProvider(serviceLocator));
        this.blockRepository = DoubleCheck.provider(new RoomApiProvider(serviceLocator));
        this.topicRepository = DoubleCheck.provider(new ImOrderApiProvider(serviceLocator));
        // blacklistStore and accountRepositoryProvider sit between the other API fields, and none
        // of these field names follow their API types, so check the provider class before changing
        // one.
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
        // The second set of API fields shares the same single instances.
        this.userApiProvider = userRepository;
        // Aliasing the provider rather than calling get() keeps creation lazy and single: the
        // first get() through either field fills the shared DoubleCheck.
        this.contentCheckApiProvider = albumRepository;
        this.roomApiProvider = blockRepository;
        this.imOrderApiProvider = topicRepository;
        this.merchantApiProvider = skillRepository;
        this.meetApiProvider = basicInfoStore;
        this.skillApiProvider = epalRepository;
        this.topicApiProvider = communityRepository;
        // promotionApiProvider and promotionFreeRepository now name one DoubleCheck, so promotions
        // screens wired through either field share the same PromotionApi.
        this.promotionApiProvider = promotionFreeRepository;
    }

    /**
     * Injector for BrowserActivity, created by BrowserActivitySubcomponentFactory.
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
            BrowserActivity injectedActivity = (BrowserActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(injectedActivity, component.getAndroidInjector());
            BrowserPresenter instance = new BrowserPresenter();
            instance.view = activity;
            // UserApi, CatApi, OrderApi and WalletApi are assigned to userService, repository,
            // cache and navigator, in that order.
            instance.userService = component.userRepository.get();
            instance.repository = component.browserRepositoryProvider.get();
            instance.cache = component.linkRepositoryProvider.get();
            instance.navigator = component.accountRepositoryProvider.get();
            injectedActivity.presenter = instance;
        }
    }

    /**
     * Injector for BusinessAssistantActivity.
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
            BusinessAssistantActivity injectedActivity = (BusinessAssistantActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(injectedActivity, component.getAndroidInjector());
            BusinessAssistantPresenter instance = new BusinessAssistantPresenter();
            instance.view = activity;
            // MerchantApi goes to epalService.
            instance.epalService = component.skillRepository.get();
            // Resolved here, but not handed to the presenter.
            component.epalRepository.get();
            injectedActivity.presenter = instance;
        }
    }








    /**
     * Injector for GamesFragment, created by GamesFragmentInjectorFactory.
     */
    public static final class GamesFragmentSubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final GamesFragment fragment;

        public GamesFragmentSubcomponentImpl(Component component, GamesFragment fragment, AccountFactoryProvider marker) {
            this.component = component;
            this.fragment = fragment;
        }

        @Override
        public void inject(Object instance) {
            // The local variable shadows the field, so the view below must be read as
            // this.fragment. Dropping the qualifier would still compile and would use the argument
            // instead.
            GamesFragment fragment = (GamesFragment) instance;
            DaggerFragment_MembersInjector.injectAndroidInjector(fragment, component.getAndroidInjector());
            GamesPresenter presenter = new GamesPresenter();
            presenter.view = this.fragment;
            // SkillApi as service.
            presenter.service = component.epalRepository.get();
            fragment.presenter = presenter;
        }
    }

    /**
     * Injector for SelectActivity; its presenter class is ServersPresenter.
     */
    public static final class SelectActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final SelectActivity activity;

        public SelectActivitySubcomponentImpl(Component component, SelectActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            // The local activity shadows the field here too, which is why the view is read through
            // this.activity.
            SelectActivity activity = (SelectActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            ServersPresenter presenter = new ServersPresenter();
            presenter.view = this.activity;
            // LanguageApi goes to model and SkillApi to service; this is the only screen that
            // reads the LanguageApi.
            presenter.model = component.languageRepository.get();
            presenter.service = component.epalRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for GameSettingActivity.
     */
    public static final class GameSettingActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final GameSettingActivity activity;

        public GameSettingActivitySubcomponentImpl(Component component, GameSettingActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            GameSettingActivity activity = (GameSettingActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            GameSettingPresenter presenter = new GameSettingPresenter();
            presenter.view = this.activity;
            // ContentCheckApi goes to ossService and SkillApi to service.
            presenter.ossService = component.albumRepository.get();
            presenter.service = component.epalRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for GameInfoActivity, with MeetApi as service.
     */
    public static final class GameInfoActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final GameInfoActivity activity;

        public GameInfoActivitySubcomponentImpl(Component component, GameInfoActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            GameInfoActivity activity = (GameInfoActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            GameInfoPresenter presenter = new GameInfoPresenter();
            presenter.view = this.activity;
            presenter.service = component.basicInfoStore.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for NewUserLikeActivity, with SkillApi as service.
     */
    public static final class NewUserLikeActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final NewUserLikeActivity activity;

        public NewUserLikeActivitySubcomponentImpl(Component component, NewUserLikeActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            NewUserLikeActivity activity = (NewUserLikeActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            NewUserLikePresenter presenter = new NewUserLikePresenter();
            presenter.view = this.activity;
            presenter.service = component.epalRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for MeetChooseGameActivity, with MeetApi as service, the same instance GameInfo
     * receives.
     */
    public static final class MeetChooseGameActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final MeetChooseGameActivity activity;

        public MeetChooseGameActivitySubcomponentImpl(Component component, MeetChooseGameActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            MeetChooseGameActivity activity = (MeetChooseGameActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            MeetChooseGamePresenter presenter = new MeetChooseGamePresenter();
            presenter.view = this.activity;
            presenter.service = component.basicInfoStore.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for ChooseGameActivity; SkillApi goes to the presenter field named model.
     */
    public static final class ChooseGameActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final ChooseGameActivity activity;

        public ChooseGameActivitySubcomponentImpl(Component component, ChooseGameActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            ChooseGameActivity activity = (ChooseGameActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            ChooseGamePresenter presenter = new ChooseGamePresenter();
            presenter.view = this.activity;
            presenter.model = component.epalRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for VerificationActivity, with UserApi as userService.
     */
    public static final class VerificationActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final VerificationActivity activity;

        public VerificationActivitySubcomponentImpl(Component component, VerificationActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            VerificationActivity activity = (VerificationActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            VerificationPresenter presenter = new VerificationPresenter();
            presenter.view = this.activity;
            presenter.userService = component.userRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one RegisterActivity. Besides the presenter, it sets a Validator on the
     * activity.
     */
    public static final class RegisterActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final RegisterActivity activity;

        public RegisterActivitySubcomponentImpl(Component component, RegisterActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            RegisterActivity activity = (RegisterActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            RegisterPresenter presenter = new RegisterPresenter();
            presenter.view = this.activity;
            // UserApi goes to the presenter field named service.
            presenter.service = component.userRepository.get();
            activity.presenter = presenter;
            // The Validator is constructed directly, not taken from a provider, so each injection
            // creates its own instance. It is not shared with the one LoginActivity receives.
            activity.validator = new Validator();
        }
    }

    /**
     * Injector for EditTeamInfoActivity.
     */
    public static final class EditTeamInfoActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final EditTeamInfoActivity activity;

        public EditTeamInfoActivitySubcomponentImpl(Component component, EditTeamInfoActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            EditTeamInfoActivity activity = (EditTeamInfoActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            EditTeamInfoPresenter presenter = new EditTeamInfoPresenter();
            presenter.view = this.activity;
            // RoomApi as roomService.
            presenter.roomService = component.blockRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one EllaVioDetailActivity. It reads seven repository providers, so each
     * of those fields must already be set before this inject runs.
     */
    public static final class EllaVioDetailActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final EllaVioDetailActivity activity;

        public EllaVioDetailActivitySubcomponentImpl(Component component, EllaVioDetailActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            EllaVioDetailActivity activity = (EllaVioDetailActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            EllaVioDetailPresenter presenter = new EllaVioDetailPresenter();
            presenter.view = this.activity;
            // Five providers are read here: TopicApi, UserApi, TokenApi, RoomApi and WalletApi, in
            // that order. The first get() on any of them may create that service during this
            // injection.
            presenter.communityService = component.communityRepository.get();
            presenter.userService = component.userRepository.get();
            presenter.agoraService = component.callVoiceStore.get();
            presenter.roomService = component.blockRepository.get();
            presenter.walletService = component.accountRepositoryProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for FrameActivity, with UserApi as service.
     */
    public static final class FrameActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final FrameActivity activity;

        public FrameActivitySubcomponentImpl(Component component, FrameActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            FrameActivity activity = (FrameActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            FramePresenter presenter = new FramePresenter();
            presenter.view = this.activity;
            presenter.service = component.userRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for UserProfileActivity.
     */
    public static final class UserProfileActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final UserProfileActivity activity;

        public UserProfileActivitySubcomponentImpl(Component component, UserProfileActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            UserProfileActivity activity = (UserProfileActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            UserProfilePresenter presenter = new UserProfilePresenter();
            presenter.view = this.activity;
            // SkillApi goes to gameService and UserApi to service.
            presenter.gameService = component.epalRepository.get();
            presenter.service = component.userRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector bound to one LoginActivity. It wires the user, login, token and IM repositories,
     * plus its own Validator.
     */
    public static final class LoginActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final LoginActivity activity;

        public LoginActivitySubcomponentImpl(Component component, LoginActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            LoginActivity activity = (LoginActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            LoginPresenter presenter = new LoginPresenter();
            presenter.view = this.activity;
            presenter.userService = component.userRepository.get();
            // ImOrderApi through setAccountService and AppApi through setLoginService go to
            // setters rather than fields. Whatever those setters do runs during injection, before
            // the presenter reaches the activity.
            presenter.setAccountService(component.topicRepository.get());
            presenter.setLoginService(component.blacklistStore.get());
            // The DiscordApi's only reader; the first login injection is where that service is
            // created.
            presenter.discordService = component.discordRepository.get();
            activity.presenter = presenter;
            // A new Validator is created on every injection, as in RegisterActivity.
            activity.validator = new Validator();
        }
    }

    /**
     * Injector for MainActivity.
     */
    public static final class MainActivitySubcomponentImpl implements AndroidInjector {
        public final Component component;
        public final MainActivity activity;

        public MainActivitySubcomponentImpl(Component component, MainActivity activity, AccountFactoryProvider marker) {
            this.component = component;
            this.activity = activity;
        }

        @Override
        public void inject(Object instance) {
            MainActivity activity = (MainActivity) instance;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            MainPresenter presenter = new MainPresenter();
            presenter.view = this.activity;
            // Seven API providers feed the presenter: UserApi, ImOrderApi, ContentCheckApi,
            // AppApi, WalletApi, CatApi and MerchantApi, in that order. On a first launch, most of
            // those services are created here.
            presenter.userService = component.userRepository.get();
            presenter.locationService = component.topicRepository.get();
            presenter.userService2 = component.albumRepository.get();
            presenter.activityService = component.blacklistStore.get();
            presenter.dialogService = component.accountRepositoryProvider.get();
            presenter.deviceService = component.browserRepositoryProvider.get();
            presenter.sessionService = component.skillRepository.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Factory producing SkillProfileFragmentSubcomponent.
     */
    public static final class SkillProfileFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        /**
         * AccountFactoryProvider marker, unread; providers pass null.
         */
        public SkillProfileFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            SkillProfileFragment fragment = (SkillProfileFragment) instance;
            return new SkillProfileFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory producing UserSkillsFragmentSubcomponent.
     */
    public static final class UserSkillsFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public UserSkillsFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            UserSkillsFragment fragment = (UserSkillsFragment) instance;
            return new UserSkillsFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory producing ImmediatelyFragmentSubcomponent.
     */
    public static final class ImmediatelyFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public ImmediatelyFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ImmediatelyFragment fragment = (ImmediatelyFragment) instance;
            return new ImmediatelyFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory for EllaVioLifeStyleFragment injectors.
     */
    public static final class EllaVioLifeStyleFragmentSubcomponentFactory implements AndroidInjector.Factory {
        /**
         * Only the component is stored; the fragment comes later, through create.
         */
        public final Component component;

        public EllaVioLifeStyleFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EllaVioLifeStyleFragment fragment = (EllaVioLifeStyleFragment) instance;
            return new EllaVioLifeStyleFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory for EllaVioFragment injectors.
     */
    public static final class EllaVioFragmentSubcomponentFactory implements AndroidInjector.Factory {
        /**
         * Only the component is stored, as in the other factories.
         */
        public final Component component;

        public EllaVioFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            EllaVioFragment fragment = (EllaVioFragment) instance;
            return new EllaVioFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory producing CatBackgroundFragmentSubcomponent.
     */
    public static final class CatBackgroundFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public CatBackgroundFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            CatBackgroundFragment fragment = (CatBackgroundFragment) instance;
            return new CatBackgroundFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory producing CatSkinFragmentSubcomponent.
     */
    public static final class CatSkinFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public CatSkinFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            CatSkinFragment fragment = (CatSkinFragment) instance;
            return new CatSkinFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory producing VoiceChatFragmentSubcomponent.
     */
    public static final class VoiceChatFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public VoiceChatFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            VoiceChatFragment fragment = (VoiceChatFragment) instance;
            return new VoiceChatFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory producing ChooseFriendFragmentSubcomponent.
     */
    public static final class ChooseFriendFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public ChooseFriendFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            ChooseFriendFragment fragment = (ChooseFriendFragment) instance;
            return new ChooseFriendFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory producing FriendListFragmentSubcomponent.
     */
    public static final class FriendListFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public FriendListFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            FriendListFragment fragment = (FriendListFragment) instance;
            return new FriendListFragmentSubcomponent(component, fragment, null);
        }
    }

    /**
     * Factory producing RankingFragmentSubcomponent.
     */
    public static final class RankingFragmentSubcomponentFactory implements AndroidInjector.Factory {
        public final Component component;

        public RankingFragmentSubcomponentFactory(Component component, AccountFactoryProvider marker) {
            this.component = component;
        }

        @Override
        public AndroidInjector create(Object instance) {
            RankingFragment fragment = (RankingFragment) instance;
            return new RankingFragmentSubcomponent(component, fragment, null);
        }
    }


    /**
     * Injector for PromotionsLinkEditActivity, created by PromotionsLinkEditInjectorFactory.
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
            PromotionsLinkEditActivity instance = (PromotionsLinkEditActivity) arg0;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            PromotionsLinkEditPresenter presenter = new PromotionsLinkEditPresenter();
            presenter.view = activity;
            // PromotionApi as service, shared with every other promotions screen.
            presenter.service = component.promotionFreeRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for PromotionsBuyDetailActivity.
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            PromotionsBuyDetailPresenter presenter = new PromotionsBuyDetailPresenter();
            presenter.view = activity;
            // PromotionApi as service.
            presenter.service = component.promotionFreeRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for PromotionsDetailActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            PromotionsDetailPresenter presenter = new PromotionsDetailPresenter();
            presenter.view = activity;
            // PromotionApi as service.
            presenter.service = component.promotionFreeRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for PromotionsEditActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            PromotionsEditPresenter presenter = new PromotionsEditPresenter();
            presenter.view = activity;
            // PromotionApi as service.
            presenter.service = component.promotionFreeRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for NotificationActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            NotificationPresenter presenter = new NotificationPresenter();
            presenter.view = activity;
            // UserApi goes to the field named server, as in the blacklist screen.
            presenter.server = component.userRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for EpalRecommendActivity, under a shorter class name.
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            EpalRecommendPresenter presenter = new EpalRecommendPresenter();
            presenter.view = activity;
            // MerchantApi as service.
            presenter.service = component.skillRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for MatchSettingActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            MatchSettingPresenter presenter = new MatchSettingPresenter();
            presenter.view = activity;
            // MerchantApi as service.
            presenter.service = component.skillRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for EpalGamesActivity, under a shorter class name.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            EpalGamesPresenter presenter = new EpalGamesPresenter();
            presenter.view = activity;
            // SkillApi as service.
            presenter.service = component.epalRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for SubscribeActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            SubscribePresenter presenter = new SubscribePresenter();
            presenter.view = activity;
            // WalletApi goes to accountService and UserApi to userService; the plus-subscribe
            // injector below assigns the same two in the reverse order.
            presenter.accountService = component.accountRepositoryProvider.get();
            presenter.userService = component.userRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for PlusSubscribeActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            PlusSubscribePresenter presenter = new PlusSubscribePresenter();
            presenter.view = activity;
            // UserApi and WalletApi, the same two instances the subscribe screen receives.
            presenter.userService = component.userRepository.get();
            presenter.accountService = component.accountRepositoryProvider.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for CallVoiceActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            CallVoicePresenter presenter = new CallVoicePresenter();
            presenter.view = activity;
            // ImOrderApi is passed to setRtcEngine, so that setter runs during injection; TokenApi
            // then goes to a plain field.
            presenter.setRtcEngine(component.topicRepository.get());
            presenter.agoraService = component.callVoiceStore.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for PasswordActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            PasswordPresenter presenter = new PasswordPresenter();
            presenter.view = activity;
            // UserApi as repository.
            presenter.repository = component.userRepository.get();
            instance.presenter = presenter;
            // A new Validator on each injection, set after the presenter, as in the bind screen.
            instance.validator = new Validator();
        }
    }

    /**
     * Injector for CreatorActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            CreatorPresenter presenter = new CreatorPresenter();
            presenter.view = activity;
            // PromotionApi as service.
            presenter.service = component.promotionFreeRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for BecomeLegendsActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            BecomeLegendsPresenter presenter = new BecomeLegendsPresenter();
            presenter.view = activity;
            // PromotionApi goes to repository and MerchantApi to store.
            presenter.repository = component.promotionFreeRepository.get();
            presenter.store = component.skillRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for GmtActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            GmtPresenter presenter = new GmtPresenter();
            presenter.view = activity;
            // UserApi as repository.
            presenter.repository = component.userRepository.get();
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for BindActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            BindPresenter presenter = new BindPresenter();
            // UserApi is assigned before the view; nothing reads the presenter until it is handed
            // over, so the order has no effect.
            presenter.userService = component.userRepository.get();
            presenter.view = activity;
            instance.presenter = presenter;
            // Each injection creates its own Validator, not shared with the login, register or
            // password screens.
            instance.validator = new Validator();
        }
    }

    /**
     * Injector for ThirdLoginBindActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            ThirdLoginBindPresenter presenter = new ThirdLoginBindPresenter();
            // UserApi as userService.
            presenter.userService = component.userRepository.get();
            presenter.view = activity;
            instance.presenter = presenter;
        }
    }


    /**
     * Injector for AccountActivity, created by AccountActivitySubcomponentFactory.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            AccountPresenter presenter = new AccountPresenter();
            // UserApi as userService.
            presenter.userService = component.userRepository.get();
            presenter.view = activity;
            instance.presenter = presenter;
        }
    }

    /**
     * Injector for SettingActivity.
     */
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
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
            SettingPresenter presenter = new SettingPresenter();
            // UserApi as userService.
            presenter.userService = component.userRepository.get();
            presenter.view = activity;
            instance.presenter = presenter;
        }
    }



    /**
     * Injector for PromotionsFreeFragment; target holds the fragment given to the factory.
     */
    public static final class PromotionsFreeFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final PromotionsFreeFragment target;

        public PromotionsFreeFragmentSubcomponent(Component component,
                                                  PromotionsFreeFragment target,
                                                  FirstInjectorFactoryProvider accessMarker) {
            // The FirstInjectorFactoryProvider marker is ignored here, like every marker.
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            PromotionsFreeFragment var = (PromotionsFreeFragment) object;
            // The dispatcher is kept in a local only to pass it on; it is the same kind of fresh
            // object that the other injectors create inline.
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            PromotionsFreePresenter presenter = new PromotionsFreePresenter();
            presenter.view = this.target;
            // PromotionApi as service.
            presenter.service = this.component.promotionFreeRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for PromotionsFragment.
     */
    public static final class PromotionsFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final PromotionsFragment target;

        public PromotionsFragmentSubcomponent(Component component,
                                              PromotionsFragment target,
                                              FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            PromotionsFragment var = (PromotionsFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            PromotionsPresenter presenter = new PromotionsPresenter();
            presenter.view = this.target;
            // PromotionApi as service.
            presenter.service = this.component.promotionFreeRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for TopicStaggeredListFragment.
     */
    public static final class TopicStaggeredListFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final TopicStaggeredListFragment target;

        public TopicStaggeredListFragmentSubcomponent(Component component,
                                                      TopicStaggeredListFragment target,
                                                      FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            TopicStaggeredListFragment var = (TopicStaggeredListFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            TopicPresenter presenter = new TopicPresenter();
            presenter.view = this.target;
            // TopicApi as service.
            presenter.service = this.component.communityRepository.get();
            // resolved but not handed to the presenter
            this.component.userRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for CommunityFragment.
     */
    public static final class CommunityFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final CommunityFragment target;

        public CommunityFragmentSubcomponent(Component component,
                                             CommunityFragment target,
                                             FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            CommunityFragment var = (CommunityFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            CommunityPresenter presenter = new CommunityPresenter();
            // resolved but not handed to the presenter
            this.component.communityRepository.get();
            // Each of these two calls still creates its service through the locator if no screen
            // has asked for it yet.
            this.component.blacklistStore.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects a FollowingFragment with the same TopicPresenter wiring as
     * TopicStaggeredListFragmentSubcomponent: TopicApi for service.
     */
    public static final class FollowingFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final FollowingFragment target;

        public FollowingFragmentSubcomponent(Component component,
                                             FollowingFragment target,
                                             FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            FollowingFragment var = (FollowingFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            TopicPresenter presenter = new TopicPresenter();
            presenter.view = this.target;
            // TopicApi as service; the UserApi call after it can still trigger that service's
            // first creation.
            presenter.service = this.component.communityRepository.get();
            // resolved but not handed to the presenter
            this.component.userRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for CouponsFragment.
     */
    public static final class CouponsFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final CouponsFragment target;

        public CouponsFragmentSubcomponent(Component component,
                                           CouponsFragment target,
                                           FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            CouponsFragment var = (CouponsFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            CouponsPresenter presenter = new CouponsPresenter();
            presenter.view = this.target;
            // UserApi as service.
            presenter.service = this.component.userRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for IMGameFragment.
     */
    public static final class IMGameFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final IMGameFragment target;

        public IMGameFragmentSubcomponent(Component component,
                                          IMGameFragment target,
                                          FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            IMGameFragment var = (IMGameFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            IMGamePresenter presenter = new IMGamePresenter();
            presenter.view = this.target;
            // resolved but not handed to the presenter
            RoomApi server = 	this.component.blockRepository.get();
            // SkillApi goes to gameService; the RoomApi fetched just before it is kept only in a
            // local.
            presenter.gameService = this.component.epalRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for the album fragment, wired like the album activity.
     */
    public static final class AlbumFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final AlbumFragment target;

        public AlbumFragmentSubcomponent(Component component,
                                         AlbumFragment target,
                                         FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            AlbumFragment var = (AlbumFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            AlbumPresenter presenter = new AlbumPresenter();
            presenter.view = this.target;
            // AlbumApi goes to albumService and ContentCheckApi to ossService.
            presenter.albumService = this.component.albumStore.get();
            presenter.ossService = this.component.albumRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for MessageFragment.
     */
    public static final class MessageFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final MessageFragment target;

        public MessageFragmentSubcomponent(Component component,
                                           MessageFragment target,
                                           FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            MessageFragment var = (MessageFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            MessagePresenter presenter = new MessagePresenter();
            presenter.view = this.target;
            // resolved but not handed to the presenter
            this.component.basicInfoStore.get();
            // ImOrderApi as messageService; the MeetApi fetch above it may still create that
            // service.
            presenter.messageService = this.component.topicRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for SystemNoticeFragment.
     */
    public static final class SystemNoticeFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final SystemNoticeFragment target;

        public SystemNoticeFragmentSubcomponent(Component component,
                                                SystemNoticeFragment target,
                                                FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            SystemNoticeFragment var = (SystemNoticeFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            SystemNoticePresenter presenter = new SystemNoticePresenter();
            // This presenter names its fields noticeView and noticeService instead of view and
            // service; ImOrderApi goes to noticeService.
            presenter.noticeView = this.target;
            presenter.noticeService = component.topicRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for ChatMessageFragment.
     */
    public static final class ChatMessageFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final ChatMessageFragment target;

        public ChatMessageFragmentSubcomponent(Component component,
                                               ChatMessageFragment target,
                                               FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            ChatMessageFragment var = (ChatMessageFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            ChatMessagePresenter presenter = new ChatMessagePresenter();
            presenter.view = this.target;
            // ImOrderApi goes to topicService. After the two bare fetches, UserApi goes to the
            // field named userRepository.
            presenter.topicService = component.topicRepository.get();
            // resolved but not handed to the presenter
            this.component.blockRepository.get();
            this.component.basicInfoStore.get();
            presenter.userRepository = component.userRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for FollowFragment; the presenter class is FollowerPresenter.
     */
    public static final class FollowFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final FollowFragment target;

        public FollowFragmentSubcomponent(Component component,
                                          FollowFragment target,
                                          FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            FollowFragment var = (FollowFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            FollowerPresenter presenter = new FollowerPresenter();
            presenter.view = this.target;
            // UserApi as service.
            presenter.service = this.component.userRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for OrdersFragment.
     */
    public static final class OrdersFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final OrdersFragment target;

        public OrdersFragmentSubcomponent(Component component,
                                          OrdersFragment target,
                                          FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            OrdersFragment var = (OrdersFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            OrdersPresenter presenter = new OrdersPresenter();
            presenter.view = this.target;
            // OrderApi goes to service and WalletApi to repository.
            presenter.service = this.component.linkRepositoryProvider.get();
            presenter.repository = this.component.accountRepositoryProvider.get();

            var.presenter = presenter;
        }
    }

    /**
     * Injector for EpalFragment.
     */
    public static final class EpalFragmentSubcomponent implements AndroidInjector {
        public final Component component;
        public final EpalFragment target;

        public EpalFragmentSubcomponent(Component component,
                                        EpalFragment target,
                                        FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            EpalFragment var = (EpalFragment) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerFragment_MembersInjector.injectAndroidInjector(var, androidInjector);

            EpalPresenter presenter = new EpalPresenter();
            presenter.view = this.target;
            // SkillApi goes to gameService and MerchantApi to epalService.
            presenter.gameService = component.epalRepository.get();
            presenter.epalService = this.component.skillRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for HonorActivity; it is an activity despite the fragment-style marker.
     */
    public static final class HonorActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final HonorActivity target;

        public HonorActivitySubcomponent(Component component,
                                         HonorActivity target,
                                         FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            HonorActivity var = (HonorActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            // The activity member injector is used here, since the target is an activity.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(var, androidInjector);

            HonorPresenter presenter = new HonorPresenter();
            presenter.view = this.target;
            // MerchantApi as service.
            presenter.service = this.component.skillRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for LevelAndTaskActivity.
     */
    public static final class LevelAndTaskActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final LevelAndTaskActivity target;

        public LevelAndTaskActivitySubcomponent(Component component,
                                                LevelAndTaskActivity target,
                                                FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            LevelAndTaskActivity var = (LevelAndTaskActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(var, androidInjector);

            LimitTaskPresenter presenter = new LimitTaskPresenter();
            presenter.view = this.target;
            // CatApi is passed through setModel rather than a field, so that setter runs during
            // injection.
            presenter.setModel(this.component.browserRepositoryProvider.get());
            var.presenter = presenter;
        }
    }

    /**
     * Injector for ImmediatelyLabelActivity.
     */
    public static final class ImmediatelyLabelActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final ImmediatelyLabelActivity target;

        public ImmediatelyLabelActivitySubcomponent(Component component,
                                                    ImmediatelyLabelActivity target,
                                                    FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            ImmediatelyLabelActivity var = (ImmediatelyLabelActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(var, androidInjector);

            ImmediatelyLabelPresenter presenter = new ImmediatelyLabelPresenter();
            presenter.view = this.target;
            // TopicApi as service.
            presenter.service = this.component.communityRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for ImmediatelyPostActivity.
     */
    public static final class ImmediatelyPostActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final ImmediatelyPostActivity target;

        public ImmediatelyPostActivitySubcomponent(Component component,
                                                   ImmediatelyPostActivity target,
                                                   FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            ImmediatelyPostActivity var = (ImmediatelyPostActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(var, androidInjector);

            ImmediatelyPostPresenter presenter = new ImmediatelyPostPresenter();
            presenter.view = this.target;
            // TopicApi as service.
            presenter.service = this.component.communityRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for RoomBackgroundActivity.
     */
    public static final class RoomBackgroundActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final RoomBackgroundActivity target;

        public RoomBackgroundActivitySubcomponent(Component component,
                                                  RoomBackgroundActivity target,
                                                  FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            RoomBackgroundActivity var = (RoomBackgroundActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(var, androidInjector);

            RoomBackgroundPresenter presenter = new RoomBackgroundPresenter();
            presenter.view = this.target;
            // RoomApi as service.
            presenter.service = this.component.blockRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injects an RenreTroSettingActivity with the activity injector and a new
     * RenreTroSettingPresenter bound to the captured activity.
     */
    public static final class RenreTroSettingActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final RenreTroSettingActivity target;

        public RenreTroSettingActivitySubcomponent(Component component,
                                                  RenreTroSettingActivity target,
                                                  FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            RenreTroSettingActivity var = (RenreTroSettingActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(var, androidInjector);

            RenreTroSettingPresenter presenter = new RenreTroSettingPresenter();
            presenter.view = this.target;
            // MerchantApi as service.
            presenter.service = this.component.skillRepository.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for CatLotteryActivity.
     */
    public static final class CatLotteryActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final CatLotteryActivity target;

        public CatLotteryActivitySubcomponent(Component component,
                                              CatLotteryActivity target,
                                              FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            CatLotteryActivity var = (CatLotteryActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(var, androidInjector);

            CatLotteryPresenter presenter = new CatLotteryPresenter();
            presenter.view = this.target;
            // WalletApi goes to accountService, CatApi to catService and OrderApi to
            // lotteryService.
            presenter.accountService = this.component.accountRepositoryProvider.get();
            presenter.catService = this.component.browserRepositoryProvider.get();
            presenter.lotteryService = this.component.linkRepositoryProvider.get();
            var.presenter = presenter;
        }
    }

    /**
     * Injector for CatDressActivity.
     */
    public static final class CatDressActivitySubcomponent implements AndroidInjector {
        public final Component component;
        public final CatDressActivity target;

        public CatDressActivitySubcomponent(Component component,
                                            CatDressActivity target,
                                            FirstInjectorFactoryProvider accessMarker) {
            this.component = component;
            this.target = target;
        }

        @Override
        public void inject(Object object) {
            CatDressActivity var = (CatDressActivity) object;
            final DispatchingAndroidInjector<Object> androidInjector = component.getAndroidInjector();
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(var, androidInjector);

            CatDressPresenter presenter = new CatDressPresenter();
            // Only the view is set on this presenter.
            presenter.view = this.target;
            var.presenter = presenter;
        }
    }




    /**
     * Injector for LinkTwitchActivity. This group reads the second-named API fields, which share
     * instances with the first names.
     */
    public static final class LinkTwitchActivityInjector implements AndroidInjector {
        public final Component component;
        public final LinkTwitchActivity instance;

        /**
         * The AlbumInjectorFactoryProvider marker is unused; factories pass null.
         */
        public LinkTwitchActivityInjector(Component component, LinkTwitchActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            LinkTwitchActivity activity = (LinkTwitchActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            LinkTwitchPresenter presenter = new LinkTwitchPresenter();
            presenter.view = instance;
            // PromotionApi goes to merchantService, through promotionApiProvider.
            presenter.merchantService = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for EllaVioGroupActivity.
     */
    public static final class EllaVioGroupActivityInjector implements AndroidInjector {
        public final Component component;
        public final EllaVioGroupActivity instance;

        public EllaVioGroupActivityInjector(Component component, EllaVioGroupActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            EllaVioGroupActivity activity = (EllaVioGroupActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            EllaVioGroupPresenter presenter = new EllaVioGroupPresenter();
            presenter.view = instance;
            // RoomApi as roomService, through roomApiProvider.
            presenter.roomService = component.roomApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for GameCardManagerActivity.
     */
    public static final class GameCardManagerActivityInjector implements AndroidInjector {
        public final Component component;
        public final GameCardManagerActivity instance;

        public GameCardManagerActivityInjector(Component component, GameCardManagerActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            GameCardManagerActivity activity = (GameCardManagerActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            GameCardManagerPresenter presenter = new GameCardManagerPresenter();
            presenter.view = instance;
            // MeetApi goes to meetService and TopicApi to communityService, both through the
            // second-named fields.
            presenter.meetService = component.meetApiProvider.get();
            presenter.communityService = component.topicApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for MerchantStoreDetailActivity.
     */
    public static final class MerchantStoreDetailActivityInjector implements AndroidInjector {
        public final Component component;
        public final MerchantStoreDetailActivity instance;

        public MerchantStoreDetailActivityInjector(Component component, MerchantStoreDetailActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MerchantStoreDetailActivity activity = (MerchantStoreDetailActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            MerchantStoreDetailPresenter presenter = new MerchantStoreDetailPresenter();
            presenter.view = instance;
            // PromotionApi as service.
            presenter.service = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for MerchantStoreActivity.
     */
    public static final class MerchantStoreActivityInjector implements AndroidInjector {
        public final Component component;
        public final MerchantStoreActivity instance;

        public MerchantStoreActivityInjector(Component component, MerchantStoreActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MerchantStoreActivity activity = (MerchantStoreActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            MerchantStorePresenter presenter = new MerchantStorePresenter();
            presenter.view = instance;
            // PromotionApi as service, the same instance the store-detail screen gets.
            presenter.service = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }





    /**
     * Injector for HisOrderListActivity.
     */
    public static final class HisOrderListActivityInjector implements AndroidInjector {
        public final Component component;
        public final HisOrderListActivity instance;

        public HisOrderListActivityInjector(Component component, HisOrderListActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            HisOrderListActivity activity = (HisOrderListActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            HisOrderListPresenter presenter = new HisOrderListPresenter();
            presenter.view = instance;
            // SkillApi goes to the presenter field skillApi, through skillApiProvider.
            presenter.skillApi = component.skillApiProvider.get();
            activity.presenter = presenter;
        }
    }


    /**
     * Injector for MerchantBusinessActivity.
     */
    public static final class MerchantBusinessActivityInjector implements AndroidInjector {
        public final Component component;
        public final MerchantBusinessActivity instance;

        public MerchantBusinessActivityInjector(Component component, MerchantBusinessActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MerchantBusinessActivity activity = (MerchantBusinessActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            MerchantBusinessPresenter presenter = new MerchantBusinessPresenter();
            presenter.view = instance;
            // MerchantApi as epalService, through merchantApiProvider.
            presenter.epalService = component.merchantApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for MessageSearchActivity.
     */
    public static final class MessageSearchActivityInjector implements AndroidInjector {
        public final Component component;
        public final MessageSearchActivity instance;

        public MessageSearchActivityInjector(Component component, MessageSearchActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            MessageSearchActivity activity = (MessageSearchActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            MessageSearchPresenter presenter = new MessageSearchPresenter();
            presenter.view = instance;
            // ImOrderApi as service, through imOrderApiProvider.
            presenter.service = component.imOrderApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for TopicVideoLinkPostActivity.
     */
    public static final class TopicVideoLinkPostActivityInjector implements AndroidInjector {
        public final Component component;
        public final TopicVideoLinkPostActivity instance;

        public TopicVideoLinkPostActivityInjector(Component component, TopicVideoLinkPostActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicVideoLinkPostActivity activity = (TopicVideoLinkPostActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            TopicVideoLinkPostPresenter presenter = new TopicVideoLinkPostPresenter();
            presenter.view = instance;
            // TopicApi goes to the field named linkHelper.
            presenter.linkHelper = component.topicApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for TopicPostActivity.
     */
    public static final class TopicPostActivityInjector implements AndroidInjector {
        public final Component component;
        public final TopicPostActivity instance;

        public TopicPostActivityInjector(Component component, TopicPostActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicPostActivity activity = (TopicPostActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            TopicPostPresenter presenter = new TopicPostPresenter();
            presenter.view = instance;
            // TopicApi is passed through setService, so that setter runs during injection;
            // ContentCheckApi then goes to ossService.
            presenter.setService(component.topicApiProvider.get());
            presenter.ossService = component.contentCheckApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for TopicTagSearchActivity.
     */
    public static final class TopicTagSearchActivityInjector implements AndroidInjector {
        public final Component component;
        public final TopicTagSearchActivity instance;

        public TopicTagSearchActivityInjector(Component component, TopicTagSearchActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicTagSearchActivity activity = (TopicTagSearchActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            // The presenter class here is TopicTagChoosePresenter, the same class the tag-choose
            // screen uses; each screen gets its own instance.
            TopicTagChoosePresenter presenter = new TopicTagChoosePresenter();
            presenter.view = instance;
            presenter.userService = component.userApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for TopicTagChooseActivity.
     */
    public static final class TopicTagChooseActivityInjector implements AndroidInjector {
        public final Component component;
        public final TopicTagChooseActivity instance;

        public TopicTagChooseActivityInjector(Component component, TopicTagChooseActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicTagChooseActivity activity = (TopicTagChooseActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            TopicTagChoosePresenter presenter = new TopicTagChoosePresenter();
            presenter.view = instance;
            // UserApi as userService, through userApiProvider.
            presenter.userService = component.userApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for TopicCommentReplyListActivity.
     */
    public static final class TopicCommentReplyListActivityInjector implements AndroidInjector {
        public final Component component;
        public final TopicCommentReplyListActivity instance;

        public TopicCommentReplyListActivityInjector(Component component, TopicCommentReplyListActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicCommentReplyListActivity activity = (TopicCommentReplyListActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            TopicCommentReplyListPresenter presenter = new TopicCommentReplyListPresenter();
            presenter.view = instance;
            // TopicApi as service.
            presenter.service = component.topicApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for TopicDetailActivity.
     */
    public static final class TopicDetailActivityInjector implements AndroidInjector {
        public final Component component;
        public final TopicDetailActivity instance;

        public TopicDetailActivityInjector(Component component, TopicDetailActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            TopicDetailActivity activity = (TopicDetailActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            TopicDetailPresenter presenter = new TopicDetailPresenter();
            presenter.view = instance;
            // TopicApi, MerchantApi, ContentCheckApi and UserApi go to service, epalService,
            // ossService and userService, all through the second-named fields.
            presenter.service = component.topicApiProvider.get();
            presenter.epalService = component.merchantApiProvider.get();
            presenter.ossService = component.contentCheckApiProvider.get();
            presenter.userService = component.userApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for PromoCodeActivity.
     */
    public static final class PromoCodeActivityInjector implements AndroidInjector {
        public final Component component;
        public final PromoCodeActivity instance;

        public PromoCodeActivityInjector(Component component, PromoCodeActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            PromoCodeActivity activity = (PromoCodeActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            PromoCodePresenter presenter = new PromoCodePresenter();
            presenter.view = instance;
            // UserApi goes to the field named apiService.
            presenter.apiService = component.userApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for IMSettingActivity.
     */
    public static final class IMSettingActivityInjector implements AndroidInjector {
        public final Component component;
        public final IMSettingActivity instance;

        public IMSettingActivityInjector(Component component, IMSettingActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            IMSettingActivity activity = (IMSettingActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            IMSettingPresenter presenter = new IMSettingPresenter();
            // UserApi as userService, assigned before the view.
            presenter.userService = component.userApiProvider.get();
            presenter.view = instance;
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for PromotionsLinkDetailActivity.
     */
    public static final class PromotionsLinkDetailActivityInjector implements AndroidInjector {
        public final Component component;
        public final PromotionsLinkDetailActivity instance;

        public PromotionsLinkDetailActivityInjector(Component component, PromotionsLinkDetailActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            PromotionsLinkDetailActivity activity = (PromotionsLinkDetailActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            PromotionsLinkDetailPresenter presenter = new PromotionsLinkDetailPresenter();
            presenter.view = instance;
            // PromotionApi as service.
            presenter.service = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }

    /**
     * Injector for PromotionsBuyEditActivity.
     */
    public static final class PromotionsBuyEditActivityInjector implements AndroidInjector {
        public final Component component;
        public final PromotionsBuyEditActivity instance;

        public PromotionsBuyEditActivityInjector(Component component, PromotionsBuyEditActivity instance, AlbumInjectorFactoryProvider unused) {
            this.component = component;
            this.instance = instance;
        }

        @Override
        public void inject(Object target) {
            PromotionsBuyEditActivity activity = (PromotionsBuyEditActivity) target;
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(activity, component.getAndroidInjector());
            PromotionsBuyEditPresenter presenter = new PromotionsBuyEditPresenter();
            presenter.view = instance;
            // PromotionApi as service.
            presenter.service = component.promotionApiProvider.get();
            activity.presenter = presenter;
        }
    }


  /**
   * Injector for MessageDetailActivity. This group takes no marker parameter at all.
   */
  public static final class MessageDetailActivityInjector implements AndroidInjector {
    public final Component component;

    public final MessageDetailActivity activity;

    public MessageDetailActivityInjector(Component component,
        MessageDetailActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      MessageDetailActivity instance = (MessageDetailActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      MessageDetailPresenter presenter = new MessageDetailPresenter();
      presenter.view = activity;
      // Seven API providers in order: UserApi, WalletApi, RoomApi, MeetApi, OrderApi, SkillApi and
      // CatApi. A first visit to this screen may create several of those services.
      presenter.userService = component.userRepository.get();
      presenter.walletService = component.accountRepositoryProvider.get();
      presenter.roomService = component.blockRepository.get();
      presenter.meetService = component.basicInfoStore.get();
      presenter.orderService = component.linkRepositoryProvider.get();
      presenter.skillService = component.epalRepository.get();
      presenter.catService = component.browserRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for SearchCustomGameActivity.
   */
  public static final class SearchCustomGameActivityInjector implements AndroidInjector {
    public final Component component;

    public final SearchCustomGameActivity activity;

    public SearchCustomGameActivityInjector(Component component,
        SearchCustomGameActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      SearchCustomGameActivity instance = (SearchCustomGameActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      SearchCustomGamePresenter presenter = new SearchCustomGamePresenter();
      presenter.view = activity;
      // SkillApi goes to the presenter field named model.
      presenter.model = component.epalRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for CommentsActivity.
   */
  public static final class CommentsActivityInjector implements AndroidInjector {
    public final Component component;

    public final CommentsActivity activity;

    public CommentsActivityInjector(Component component, CommentsActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      CommentsActivity instance = (CommentsActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      CommentsPresenter presenter = new CommentsPresenter();
      presenter.view = activity;
      // CommentApi as service.
      presenter.service = component.commentRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for OrderCommentActivity.
   */
  public static final class OrderCommentActivityInjector implements AndroidInjector {
    public final Component component;

    public final OrderCommentActivity activity;

    public OrderCommentActivityInjector(Component component,
        OrderCommentActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      OrderCommentActivity instance = (OrderCommentActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      OrderCommentPresenter presenter = new OrderCommentPresenter();
      presenter.view = activity;
      // OrderApi goes to orderService and ContentCheckApi to userService.
      presenter.orderService = component.linkRepositoryProvider.get();
      presenter.userService = component.albumRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for OrderDetailActivity.
   */
  public static final class OrderDetailActivityInjector implements AndroidInjector {
    public final Component component;

    public final OrderDetailActivity activity;

    public OrderDetailActivityInjector(Component component,
        OrderDetailActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      OrderDetailActivity instance = (OrderDetailActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      OrderDetailPresenter presenter = new OrderDetailPresenter();
      presenter.view = activity;
      // OrderApi goes to service and WalletApi to store.
      presenter.service = component.linkRepositoryProvider.get();
      presenter.store = component.accountRepositoryProvider.get();
      instance.presenter = presenter;
      // A new NumberFormatter on each injection, stored in the field bigDecimalHelper and not
      // taken from any provider.
      instance.bigDecimalHelper = new NumberFormatter();
    }
  }

  /**
   * Injector for ReportActivity.
   */
  public static final class ReportActivityInjector implements AndroidInjector {
    public final Component component;

    public final ReportActivity activity;

    public ReportActivityInjector(Component component, ReportActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      ReportActivity instance = (ReportActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      ReportPresenter presenter = new ReportPresenter();
      presenter.view = activity;
      // ContentCheckApi goes to submitHelper and ReportApi to reportService; this is the
      // ReportApi's only reader.
      presenter.submitHelper = component.albumRepository.get();
      presenter.reportService = component.reportRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for ConfirmOrderActivity.
   */
  public static final class ConfirmOrderActivityInjector implements AndroidInjector {
    public final Component component;

    public final ConfirmOrderActivity activity;

    public ConfirmOrderActivityInjector(Component component,
        ConfirmOrderActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      ConfirmOrderActivity instance = (ConfirmOrderActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      // The NumberFormatter is set before the presenter is even built. Both are plain assignments,
      // so their order changes nothing.
      instance.numberFormatter = new NumberFormatter();
      ConfirmOrderPresenter presenter = new ConfirmOrderPresenter();
      presenter.view = activity;
      // OrderApi, WalletApi, UserApi and SkillApi go to service, repository, store and config.
      presenter.service = component.linkRepositoryProvider.get();
      presenter.repository = component.accountRepositoryProvider.get();
      presenter.store = component.userRepository.get();
      presenter.config = component.epalRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for EpalGameSkillActivity.
   */
  public static final class EpalGameSkillActivityInjector implements AndroidInjector {
    public final Component component;

    public final EpalGameSkillActivity activity;

    public EpalGameSkillActivityInjector(Component component,
        EpalGameSkillActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      EpalGameSkillActivity instance = (EpalGameSkillActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      EpalGameSkillPresenter presenter = new EpalGameSkillPresenter();
      presenter.view = activity;
      // MerchantApi is passed through setInteractor, so that setter runs during injection.
      presenter.setInteractor(component.skillRepository.get());
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for BannedFragment, created by BannedFragmentInjectorFactory.
   */
  public static final class BannedFragmentInjector implements AndroidInjector {
    public final Component component;

    public final BannedFragment fragment;

    public BannedFragmentInjector(Component component, BannedFragment fragment) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object object) {
      BannedFragment instance = (BannedFragment) object;
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      BannedPresenter presenter = new BannedPresenter();
      presenter.view = fragment;
      // RoomApi as server, matching the blocked fragment.
      presenter.server = component.blockRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for OnlineUserActivity.
   */
  public static final class OnlineUserActivityInjector implements AndroidInjector {
    public final Component component;

    public final OnlineUserActivity activity;

    public OnlineUserActivityInjector(Component component, OnlineUserActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      OnlineUserActivity instance = (OnlineUserActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      OnlineUserPresenter presenter = new OnlineUserPresenter();
      presenter.view = activity;
      // RoomApi as server.
      presenter.server = component.blockRepository.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for PersonalInfoActivity.
   */
  public static final class PersonalInfoActivityInjector implements AndroidInjector {
    public final Component component;

    public final PersonalInfoActivity activity;

    public PersonalInfoActivityInjector(Component component,
        PersonalInfoActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      PersonalInfoActivity instance = (PersonalInfoActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      PersonalInfoPresenter presenter = new PersonalInfoPresenter();
      // UserApi as userService.
      presenter.userService = component.userRepository.get();
      presenter.view = activity;
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for ChargeActivity.
   */
  public static final class ChargeActivityInjector implements AndroidInjector {
    public final Component component;

    public final ChargeActivity activity;

    public ChargeActivityInjector(Component component, ChargeActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      ChargeActivity instance = (ChargeActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      ChargePresenter presenter = new ChargePresenter();
      presenter.view = activity;
      // WalletApi as service.
      presenter.service = component.accountRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for WalletFragment.
   */
  public static final class WalletFragmentInjector implements AndroidInjector {
    public final Component component;

    public final WalletFragment fragment;

    public WalletFragmentInjector(Component component, WalletFragment fragment) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object object) {
      WalletFragment instance = (WalletFragment) object;
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      WalletPresenter presenter = new WalletPresenter();
      presenter.view = fragment;
      // WalletApi as service, the same instance the charge screen receives.
      presenter.service = component.accountRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for EpalGuardianRankActivity.
   */
  public static final class EpalGuardianRankActivityInjector implements AndroidInjector {
    public final Component component;

    public final EpalGuardianRankActivity activity;

    public EpalGuardianRankActivityInjector(Component component,
        EpalGuardianRankActivity activity) {
      this.component = component;
      this.activity = activity;
    }

    @Override
    public void inject(Object object) {
      EpalGuardianRankActivity instance = (EpalGuardianRankActivity) object;
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      EpalGuardianRankPresenter presenter = new EpalGuardianRankPresenter();
      presenter.view = activity;
      // OrderApi as orderService.
      presenter.orderService = component.linkRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }

  /**
   * Injector for EpalKnightFragment.
   */
  public static final class EpalKnightFragmentInjector implements AndroidInjector {
    public final Component component;

    public final EpalKnightFragment fragment;

    public EpalKnightFragmentInjector(Component component, EpalKnightFragment fragment) {
      this.component = component;
      this.fragment = fragment;
    }

    @Override
    public void inject(Object object) {
      EpalKnightFragment instance = (EpalKnightFragment) object;
      DaggerFragment_MembersInjector.injectAndroidInjector(instance, component.getAndroidInjector());
      EpalKnightPresenter presenter = new EpalKnightPresenter();
      presenter.view = fragment;
      // WalletApi goes to cache and OrderApi to orderService.
      presenter.cache = component.accountRepositoryProvider.get();
      presenter.orderService = component.linkRepositoryProvider.get();
      instance.presenter = presenter;
    }
  }

    /** Base of the providers below: each hands out one screen's injector factory. */
    abstract static class ScreenFactoryProvider implements Provider<Object> {
        /**
         * Set once by the subclass constructor and passed to every factory that get() returns.
         */
        final Component component;

        /**
         * Package-private: only the field initializers of this component create these providers.
         */
        ScreenFactoryProvider(Component component) {
            this.component = component;
        }
    }

    /**
     * Each of these providers returns a new factory on every get(). The dispatcher calls get()
     * once per injection, so a factory lives only for that one create call.
     */
    static final class MainActivityInjectorProvider extends ScreenFactoryProvider { MainActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MainInjectorFactory(component, null); } }
    /**
     * Hands out LoginInjectorFactory.
     */
    static final class LoginActivityInjectorProvider extends ScreenFactoryProvider { LoginActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new LoginInjectorFactory(component, null); } }
    /**
     * Hands out UserProfileInjectorFactory.
     */
    static final class UserProfileActivityInjectorProvider extends ScreenFactoryProvider { UserProfileActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new UserProfileInjectorFactory(component, null); } }
    /**
     * Hands out FrameInjectorFactory.
     */
    static final class FrameActivityInjectorProvider extends ScreenFactoryProvider { FrameActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new FrameInjectorFactory(component, null); } }
    /**
     * Hands out EllaVioDetailInjectorFactory.
     */
    static final class EllaVioDetailActivityInjectorProvider extends ScreenFactoryProvider { EllaVioDetailActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EllaVioDetailInjectorFactory(component, null); } }
    /**
     * Hands out EditTeamInfoInjectorFactory.
     */
    static final class EditTeamInfoActivityInjectorProvider extends ScreenFactoryProvider { EditTeamInfoActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EditTeamInfoInjectorFactory(component, null); } }
    /**
     * Hands out RegisterInjectorFactory.
     */
    static final class RegisterActivityInjectorProvider extends ScreenFactoryProvider { RegisterActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new RegisterInjectorFactory(component, null); } }
    /**
     * Hands out VerificationInjectorFactory.
     */
    static final class VerificationActivityInjectorProvider extends ScreenFactoryProvider { VerificationActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new VerificationInjectorFactory(component, null); } }
    /**
     * Hands out ChooseGameInjectorFactory.
     */
    static final class ChooseGameActivityInjectorProvider extends ScreenFactoryProvider { ChooseGameActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ChooseGameInjectorFactory(component, null); } }
    /**
     * Hands out MeetChooseGameInjectorFactory.
     */
    static final class MeetChooseGameActivityInjectorProvider extends ScreenFactoryProvider { MeetChooseGameActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MeetChooseGameInjectorFactory(component, null); } }
    /**
     * Hands out NewUserLikeInjectorFactory.
     */
    static final class NewUserLikeActivityInjectorProvider extends ScreenFactoryProvider { NewUserLikeActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new NewUserLikeInjectorFactory(component, null); } }
    /**
     * Hands out GameInfoInjectorFactory.
     */
    static final class GameInfoActivityInjectorProvider extends ScreenFactoryProvider { GameInfoActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new GameInfoInjectorFactory(component, null); } }
    /**
     * Hands out GameSettingInjectorFactory.
     */
    static final class GameSettingActivityInjectorProvider extends ScreenFactoryProvider { GameSettingActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new GameSettingInjectorFactory(component, null); } }
    /**
     * Hands out SelectInjectorFactory, whose injector builds a ServersPresenter.
     */
    static final class SelectActivityInjectorProvider extends ScreenFactoryProvider { SelectActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new SelectInjectorFactory(component, null); } }
    /**
     * Hands out GamesFragmentInjectorFactory.
     */
    static final class GamesFragmentInjectorProvider extends ScreenFactoryProvider { GamesFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new GamesFragmentInjectorFactory(component, null); } }
    /**
     * Hands out KnightFragmentInjectorFactory, a shorter name than the provider's.
     */
    static final class EpalKnightFragmentInjectorProvider extends ScreenFactoryProvider { EpalKnightFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new KnightFragmentInjectorFactory(component, null); } }
    /**
     * Hands out GuardianRankInjectorFactory.
     */
    static final class EpalGuardianRankActivityInjectorProvider extends ScreenFactoryProvider { EpalGuardianRankActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new GuardianRankInjectorFactory(component, null); } }
    /**
     * Hands out WalletFragmentInjectorFactory.
     */
    static final class WalletFragmentInjectorProvider extends ScreenFactoryProvider { WalletFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new WalletFragmentInjectorFactory(component, null); } }
    /**
     * Hands out ChargeInjectorFactory.
     */
    static final class ChargeActivityInjectorProvider extends ScreenFactoryProvider { ChargeActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ChargeInjectorFactory(component, null); } }
    /**
     * Hands out PersonalInfoInjectorFactory.
     */
    static final class PersonalInfoActivityInjectorProvider extends ScreenFactoryProvider { PersonalInfoActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PersonalInfoInjectorFactory(component, null); } }
    /**
     * Hands out OnlineUserInjectorFactory.
     */
    static final class OnlineUserActivityInjectorProvider extends ScreenFactoryProvider { OnlineUserActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new OnlineUserInjectorFactory(component, null); } }
    /**
     * Hands out BannedFragmentInjectorFactory.
     */
    static final class BannedFragmentInjectorProvider extends ScreenFactoryProvider { BannedFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new BannedFragmentInjectorFactory(component, null); } }
    /**
     * Hands out BlockedFragmentInjectorFactory.
     */
    static final class BlockedFragmentInjectorProvider extends ScreenFactoryProvider { BlockedFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new BlockedFragmentInjectorFactory(component, null); } }
    /**
     * Hands out EpalGameSkillInjectorFactory.
     */
    static final class EpalGameSkillActivityInjectorProvider extends ScreenFactoryProvider { EpalGameSkillActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EpalGameSkillInjectorFactory(component, null); } }
    /**
     * Hands out ConfirmOrderInjectorFactory.
     */
    static final class ConfirmOrderActivityInjectorProvider extends ScreenFactoryProvider { ConfirmOrderActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ConfirmOrderInjectorFactory(component, null); } }
    /**
     * Hands out ReportInjectorFactory.
     */
    static final class ReportActivityInjectorProvider extends ScreenFactoryProvider { ReportActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ReportInjectorFactory(component, null); } }
    /**
     * Hands out OrderDetailInjectorFactory.
     */
    static final class OrderDetailActivityInjectorProvider extends ScreenFactoryProvider { OrderDetailActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new OrderDetailInjectorFactory(component, null); } }
    /**
     * Hands out OrderCommentInjectorFactory.
     */
    static final class OrderCommentActivityInjectorProvider extends ScreenFactoryProvider { OrderCommentActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new OrderCommentInjectorFactory(component, null); } }
    /**
     * Hands out CommentsInjectorFactory.
     */
    static final class CommentsActivityInjectorProvider extends ScreenFactoryProvider { CommentsActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CommentsInjectorFactory(component, null); } }
    /**
     * Hands out SearchInjectorFactory.
     */
    static final class SearchActivityInjectorProvider extends ScreenFactoryProvider { SearchActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new SearchInjectorFactory(component, null); } }
    /**
     * Hands out SearchCustomGameInjectorFactory.
     */
    static final class SearchCustomGameActivityInjectorProvider extends ScreenFactoryProvider { SearchCustomGameActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new SearchCustomGameInjectorFactory(component, null); } }
    /**
     * Hands out MessageDetailInjectorFactory.
     */
    static final class MessageDetailActivityInjectorProvider extends ScreenFactoryProvider { MessageDetailActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MessageDetailInjectorFactory(component, null); } }
    /**
     * Hands out NoticeInjectorFactory.
     */
    static final class NoticeActivityInjectorProvider extends ScreenFactoryProvider { NoticeActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new NoticeInjectorFactory(component, null); } }
    /**
     * Hands out PrivacyInjectorFactory.
     */
    static final class PrivacyActivityInjectorProvider extends ScreenFactoryProvider { PrivacyActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PrivacyInjectorFactory(component, null); } }
    /**
     * Hands out BlackListInjectorFactory.
     */
    static final class BlackListActivityInjectorProvider extends ScreenFactoryProvider { BlackListActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new BlackListInjectorFactory(component, null); } }
    /**
     * Hands out RoomAddLocalMusicInjectorFactory.
     */
    static final class RoomAddLocalMusicActivityInjectorProvider extends ScreenFactoryProvider { RoomAddLocalMusicActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new RoomAddLocalMusicInjectorFactory(component, null); } }
    /**
     * Hands out RoomPlayMusicListInjectorFactory.
     */
    static final class RoomPlayMusicListActivityInjectorProvider extends ScreenFactoryProvider { RoomPlayMusicListActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new RoomPlayMusicListInjectorFactory(component, null); } }
    /**
     * Hands out AreaCodeInjectorFactory.
     */
    static final class AreaCodeActivityInjectorProvider extends ScreenFactoryProvider { AreaCodeActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new AreaCodeInjectorFactory(component, null); } }
    /**
     * Hands out BasicInfoActivityBuilder, which produces BasicInfoInjector.
     */
    static final class BasicInfoActivityInjectorProvider extends ScreenFactoryProvider { BasicInfoActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new BasicInfoActivityBuilder(component, null); } }
    /**
     * Hands out SettingInjectorFactory.
     */
    static final class SettingActivityInjectorProvider extends ScreenFactoryProvider { SettingActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new SettingInjectorFactory(component, null); } }
    /**
     * Hands out AccountActivitySubcomponentFactory, which produces AccountActivityInjector.
     */
    static final class AccountActivityInjectorProvider extends ScreenFactoryProvider { AccountActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new AccountActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out AvatarActivityBuilder, which produces AvatarActivitySubcomponent.
     */
    static final class AvatarActivityInjectorProvider extends ScreenFactoryProvider { AvatarActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new AvatarActivityBuilder(component, null); } }
    /**
     * Hands out ThirdLoginBindInjectorFactory.
     */
    static final class ThirdLoginBindActivityInjectorProvider extends ScreenFactoryProvider { ThirdLoginBindActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ThirdLoginBindInjectorFactory(component, null); } }
    /**
     * Hands out BindActivityBuilder.
     */
    static final class BindActivityInjectorProvider extends ScreenFactoryProvider { BindActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new BindActivityBuilder(component, null); } }
    /**
     * Hands out AlbumActivityBuilder.
     */
    static final class AlbumActivityInjectorProvider extends ScreenFactoryProvider { AlbumActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new AlbumActivityBuilder(component, null); } }
    /**
     * Hands out GmtInjectorFactory.
     */
    static final class GmtActivityInjectorProvider extends ScreenFactoryProvider { GmtActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new GmtInjectorFactory(component, null); } }
    /**
     * Hands out BecomeLegendsActivityBuilder.
     */
    static final class BecomeLegendsActivityInjectorProvider extends ScreenFactoryProvider { BecomeLegendsActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new BecomeLegendsActivityBuilder(component, null); } }
    /**
     * Hands out CreatorInjectorFactory.
     */
    static final class CreatorActivityInjectorProvider extends ScreenFactoryProvider { CreatorActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CreatorInjectorFactory(component, null); } }
    /**
     * Hands out PasswordInjectorFactory.
     */
    static final class PasswordActivityInjectorProvider extends ScreenFactoryProvider { PasswordActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PasswordInjectorFactory(component, null); } }
    /**
     * Hands out CallVoiceInjectorFactory.
     */
    static final class CallVoiceActivityInjectorProvider extends ScreenFactoryProvider { CallVoiceActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CallVoiceInjectorFactory(component, null); } }
    /**
     * Hands out PlusSubscribeInjectorFactory.
     */
    static final class PlusSubscribeActivityInjectorProvider extends ScreenFactoryProvider { PlusSubscribeActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PlusSubscribeInjectorFactory(component, null); } }
    /**
     * Hands out SubscribeInjectorFactory.
     */
    static final class SubscribeActivityInjectorProvider extends ScreenFactoryProvider { SubscribeActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new SubscribeInjectorFactory(component, null); } }
    /**
     * Hands out BusinessAssistantInjectorFactory.
     */
    static final class BusinessAssistantActivityInjectorProvider extends ScreenFactoryProvider { BusinessAssistantActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new BusinessAssistantInjectorFactory(component, null); } }
    /**
     * Hands out EpalGamesInjectorFactory, which produces GamesActivityInjector.
     */
    static final class EpalGamesActivityInjectorProvider extends ScreenFactoryProvider { EpalGamesActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EpalGamesInjectorFactory(component, null); } }
    /**
     * Hands out MatchSettingInjectorFactory.
     */
    static final class MatchSettingActivityInjectorProvider extends ScreenFactoryProvider { MatchSettingActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MatchSettingInjectorFactory(component, null); } }
    /**
     * Hands out EpalRecommendInjectorFactory, which produces RecommendActivityInjector.
     */
    static final class EpalRecommendActivityInjectorProvider extends ScreenFactoryProvider { EpalRecommendActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EpalRecommendInjectorFactory(component, null); } }
    /**
     * Hands out NotificationInjectorFactory.
     */
    static final class NotificationActivityInjectorProvider extends ScreenFactoryProvider { NotificationActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new NotificationInjectorFactory(component, null); } }
    /**
     * Hands out PromotionsEditInjectorFactory.
     */
    static final class PromotionsEditActivityInjectorProvider extends ScreenFactoryProvider { PromotionsEditActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsEditInjectorFactory(component, null); } }
    /**
     * Hands out PromotionsDetailInjectorFactory.
     */
    static final class PromotionsDetailActivityInjectorProvider extends ScreenFactoryProvider { PromotionsDetailActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsDetailInjectorFactory(component, null); } }
    /**
     * Hands out PromotionsBuyDetailInjectorFactory.
     */
    static final class PromotionsBuyDetailActivityInjectorProvider extends ScreenFactoryProvider { PromotionsBuyDetailActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsBuyDetailInjectorFactory(component, null); } }
    /**
     * Hands out PromotionsLinkEditInjectorFactory.
     */
    static final class PromotionsLinkEditActivityInjectorProvider extends ScreenFactoryProvider { PromotionsLinkEditActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsLinkEditInjectorFactory(component, null); } }
    /**
     * Hands out PromotionsBuyEditInjectorFactory.
     */
    static final class PromotionsBuyEditActivityInjectorProvider extends ScreenFactoryProvider { PromotionsBuyEditActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsBuyEditInjectorFactory(component, null); } }
    /**
     * Hands out PromotionsLinkDetailInjectorFactory.
     */
    static final class PromotionsLinkDetailActivityInjectorProvider extends ScreenFactoryProvider { PromotionsLinkDetailActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsLinkDetailInjectorFactory(component, null); } }
    /**
     * Hands out IMSettingInjectorFactory.
     */
    static final class IMSettingActivityInjectorProvider extends ScreenFactoryProvider { IMSettingActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new IMSettingInjectorFactory(component, null); } }
    /**
     * Hands out PromoCodeInjectorFactory.
     */
    static final class PromoCodeActivityInjectorProvider extends ScreenFactoryProvider { PromoCodeActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromoCodeInjectorFactory(component, null); } }
    /**
     * Hands out TopicDetailInjectorFactory.
     */
    static final class TopicDetailActivityInjectorProvider extends ScreenFactoryProvider { TopicDetailActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new TopicDetailInjectorFactory(component, null); } }
    /**
     * Hands out TopicCommentReplyListInjectorFactory.
     */
    static final class TopicCommentReplyListActivityInjectorProvider extends ScreenFactoryProvider { TopicCommentReplyListActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new TopicCommentReplyListInjectorFactory(component, null); } }
    /**
     * Hands out TopicTagChooseInjectorFactory.
     */
    static final class TopicTagChooseActivityInjectorProvider extends ScreenFactoryProvider { TopicTagChooseActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new TopicTagChooseInjectorFactory(component, null); } }
    /**
     * Hands out TopicTagSearchInjectorFactory.
     */
    static final class TopicTagSearchActivityInjectorProvider extends ScreenFactoryProvider { TopicTagSearchActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new TopicTagSearchInjectorFactory(component, null); } }
    /**
     * Hands out TopicPostInjectorFactory.
     */
    static final class TopicPostActivityInjectorProvider extends ScreenFactoryProvider { TopicPostActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new TopicPostInjectorFactory(component, null); } }
    /**
     * Hands out TopicVideoLinkPostInjectorFactory.
     */
    static final class TopicVideoLinkPostActivityInjectorProvider extends ScreenFactoryProvider { TopicVideoLinkPostActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new TopicVideoLinkPostInjectorFactory(component, null); } }
    /**
     * Hands out MessageSearchInjectorFactory.
     */
    static final class MessageSearchActivityInjectorProvider extends ScreenFactoryProvider { MessageSearchActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MessageSearchInjectorFactory(component, null); } }
    /**
     * Hands out MerchantBusinessInjectorFactory.
     */
    static final class MerchantBusinessActivityInjectorProvider extends ScreenFactoryProvider { MerchantBusinessActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MerchantBusinessInjectorFactory(component, null); } }
    /**
     * Hands out MerchantIntegralInjectorFactory.
     */
    static final class MerchantIntegralActivityInjectorProvider extends ScreenFactoryProvider { MerchantIntegralActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MerchantIntegralInjectorFactory(component, null); } }
    /**
     * Hands out HisOrderListInjectorFactory.
     */
    static final class HisOrderListActivityInjectorProvider extends ScreenFactoryProvider { HisOrderListActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new HisOrderListInjectorFactory(component, null); } }
    /**
     * Hands out EnergyFeedActivitySubcomponentFactory.
     */
    static final class EnergyFeedActivityInjectorProvider extends ScreenFactoryProvider { EnergyFeedActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EnergyFeedActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out MatchingInjectorFactory.
     */
    static final class MatchingActivityInjectorProvider extends ScreenFactoryProvider { MatchingActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MatchingInjectorFactory(component, null); } }
    /**
     * Hands out HistoricalPointsInjectorFactory.
     */
    static final class HistoricalPointsActivityInjectorProvider extends ScreenFactoryProvider { HistoricalPointsActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new HistoricalPointsInjectorFactory(component, null); } }
    /**
     * Hands out CommunityActivitiesInjectorFactory.
     */
    static final class CommunityActivitiesActivityInjectorProvider extends ScreenFactoryProvider { CommunityActivitiesActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CommunityActivitiesInjectorFactory(component, null); } }
    /**
     * Hands out MerchantStoreActivitySubcomponentFactory.
     */
    static final class MerchantStoreActivityInjectorProvider extends ScreenFactoryProvider { MerchantStoreActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MerchantStoreActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out MerchantStoreDetailActivitySubcomponentFactory.
     */
    static final class MerchantStoreDetailActivityInjectorProvider extends ScreenFactoryProvider { MerchantStoreDetailActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MerchantStoreDetailActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out GameCardManagerActivitySubcomponentFactory.
     */
    static final class GameCardManagerActivityInjectorProvider extends ScreenFactoryProvider { GameCardManagerActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new GameCardManagerActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out EllaVioGroupActivitySubcomponentFactory.
     */
    static final class EllaVioGroupActivityInjectorProvider extends ScreenFactoryProvider { EllaVioGroupActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EllaVioGroupActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out LinkTwitchActivitySubcomponentFactory.
     */
    static final class LinkTwitchActivityInjectorProvider extends ScreenFactoryProvider { LinkTwitchActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new LinkTwitchActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out BrowserActivitySubcomponentFactory.
     */
    static final class BrowserActivityInjectorProvider extends ScreenFactoryProvider { BrowserActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new BrowserActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out CatDressActivitySubcomponentFactory.
     */
    static final class CatDressActivityInjectorProvider extends ScreenFactoryProvider { CatDressActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CatDressActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out CatLotteryActivitySubcomponentFactory.
     */
    static final class CatLotteryActivityInjectorProvider extends ScreenFactoryProvider { CatLotteryActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CatLotteryActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out RenreTroSettingActivitySubcomponentFactory.
     */
    static final class RenreTroSettingActivityInjectorProvider extends ScreenFactoryProvider { RenreTroSettingActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new RenreTroSettingActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out RoomBackgroundActivitySubcomponentFactory.
     */
    static final class RoomBackgroundActivityInjectorProvider extends ScreenFactoryProvider { RoomBackgroundActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new RoomBackgroundActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out ImmediatelyPostActivitySubcomponentFactory.
     */
    static final class ImmediatelyPostActivityInjectorProvider extends ScreenFactoryProvider { ImmediatelyPostActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ImmediatelyPostActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out ImmediatelyLabelActivitySubcomponentFactory.
     */
    static final class ImmediatelyLabelActivityInjectorProvider extends ScreenFactoryProvider { ImmediatelyLabelActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ImmediatelyLabelActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out LevelAndTaskActivitySubcomponentFactory.
     */
    static final class LevelAndTaskActivityInjectorProvider extends ScreenFactoryProvider { LevelAndTaskActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new LevelAndTaskActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out HonorActivitySubcomponentFactory.
     */
    static final class HonorActivityInjectorProvider extends ScreenFactoryProvider { HonorActivityInjectorProvider(Component c) { super(c); } @Override public Object get() { return new HonorActivitySubcomponentFactory(component, null); } }
    /**
     * Hands out EpalFragmentSubcomponentFactory, the first fragment factory of this final run.
     */
    static final class EpalFragmentInjectorProvider extends ScreenFactoryProvider { EpalFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EpalFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out OrdersFragmentSubcomponentFactory.
     */
    static final class OrdersFragmentInjectorProvider extends ScreenFactoryProvider { OrdersFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new OrdersFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out FollowFragmentSubcomponentFactory.
     */
    static final class FollowFragmentInjectorProvider extends ScreenFactoryProvider { FollowFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new FollowFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out ChatMessageFragmentSubcomponentFactory.
     */
    static final class ChatMessageFragmentInjectorProvider extends ScreenFactoryProvider { ChatMessageFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ChatMessageFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out SystemNoticeFragmentSubcomponentFactory.
     */
    static final class SystemNoticeFragmentInjectorProvider extends ScreenFactoryProvider { SystemNoticeFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new SystemNoticeFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out MessageFragmentSubcomponentFactory.
     */
    static final class MessageFragmentInjectorProvider extends ScreenFactoryProvider { MessageFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MessageFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out AlbumFragmentSubcomponentFactory.
     */
    static final class AlbumFragmentInjectorProvider extends ScreenFactoryProvider { AlbumFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new AlbumFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out IMGameFragmentSubcomponentFactory; the provider's own name is spelled ImGame.
     */
    static final class ImGameFragmentInjectorProvider extends ScreenFactoryProvider { ImGameFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new IMGameFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out CouponsFragmentSubcomponentFactory.
     */
    static final class CouponsFragmentInjectorProvider extends ScreenFactoryProvider { CouponsFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CouponsFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out FollowingFragmentSubcomponentFactory.
     */
    static final class FollowingFragmentInjectorProvider extends ScreenFactoryProvider { FollowingFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new FollowingFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out CommunityFragmentSubcomponentFactory.
     */
    static final class CommunityFragmentInjectorProvider extends ScreenFactoryProvider { CommunityFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CommunityFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out TopicStaggeredListFragmentSubcomponentFactory.
     */
    static final class TopicStaggeredListFragmentInjectorProvider extends ScreenFactoryProvider { TopicStaggeredListFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new TopicStaggeredListFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out PromotionsFragmentSubcomponentFactory.
     */
    static final class PromotionsFragmentInjectorProvider extends ScreenFactoryProvider { PromotionsFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out PromotionsFreeFragmentSubcomponentFactory.
     */
    static final class PromotionsFreeFragmentInjectorProvider extends ScreenFactoryProvider { PromotionsFreeFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsFreeFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out FansRewardsFragmentSubcomponentFactory.
     */
    static final class FansRewardsFragmentInjectorProvider extends ScreenFactoryProvider { FansRewardsFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new FansRewardsFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out PromotionsBuyFragmentSubcomponentFactory.
     */
    static final class PromotionsBuyFragmentInjectorProvider extends ScreenFactoryProvider { PromotionsBuyFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsBuyFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out PromotionsLinkFragmentSubcomponentFactory.
     */
    static final class PromotionsLinkFragmentInjectorProvider extends ScreenFactoryProvider { PromotionsLinkFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new PromotionsLinkFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out MeFragmentSubcomponentFactory.
     */
    static final class MeFragmentInjectorProvider extends ScreenFactoryProvider { MeFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new MeFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out LiveFragmentSubcomponentFactory.
     */
    static final class LiveFragmentInjectorProvider extends ScreenFactoryProvider { LiveFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new LiveFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out LiveListFragmentSubcomponentFactory.
     */
    static final class LiveListFragmentInjectorProvider extends ScreenFactoryProvider { LiveListFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new LiveListFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out CustomerManagementFragmentSubcomponentFactory.
     */
    static final class CustomerManagementFragmentInjectorProvider extends ScreenFactoryProvider { CustomerManagementFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CustomerManagementFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out TopicCommentFragmentSubcomponentFactory.
     */
    static final class TopicCommentFragmentInjectorProvider extends ScreenFactoryProvider { TopicCommentFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new TopicCommentFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out UserTopicFragmentSubcomponentFactory.
     */
    static final class UserTopicFragmentInjectorProvider extends ScreenFactoryProvider { UserTopicFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new UserTopicFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out UserTaskFragmentSubcomponentFactory.
     */
    static final class UserTaskFragmentInjectorProvider extends ScreenFactoryProvider { UserTaskFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new UserTaskFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out UserLevelFragmentSubcomponentFactory.
     */
    static final class UserLevelFragmentInjectorProvider extends ScreenFactoryProvider { UserLevelFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new UserLevelFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out RankingFragmentSubcomponentFactory.
     */
    static final class RankingFragmentInjectorProvider extends ScreenFactoryProvider { RankingFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new RankingFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out FriendListFragmentSubcomponentFactory.
     */
    static final class FriendListFragmentInjectorProvider extends ScreenFactoryProvider { FriendListFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new FriendListFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out ChooseFriendFragmentSubcomponentFactory.
     */
    static final class ChooseFriendFragmentInjectorProvider extends ScreenFactoryProvider { ChooseFriendFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ChooseFriendFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out VoiceChatFragmentSubcomponentFactory.
     */
    static final class VoiceChatFragmentInjectorProvider extends ScreenFactoryProvider { VoiceChatFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new VoiceChatFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out CatSkinFragmentSubcomponentFactory.
     */
    static final class CatSkinFragmentInjectorProvider extends ScreenFactoryProvider { CatSkinFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CatSkinFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out CatBackgroundFragmentSubcomponentFactory.
     */
    static final class CatBackgroundFragmentInjectorProvider extends ScreenFactoryProvider { CatBackgroundFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new CatBackgroundFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out EllaVioFragmentSubcomponentFactory.
     */
    static final class EllaVioFragmentInjectorProvider extends ScreenFactoryProvider { EllaVioFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EllaVioFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out EllaVioLifeStyleFragmentSubcomponentFactory.
     */
    static final class EllaVioLifeStyleFragmentInjectorProvider extends ScreenFactoryProvider { EllaVioLifeStyleFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new EllaVioLifeStyleFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out ImmediatelyFragmentSubcomponentFactory.
     */
    static final class ImmediatelyFragmentInjectorProvider extends ScreenFactoryProvider { ImmediatelyFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new ImmediatelyFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out UserSkillsFragmentSubcomponentFactory.
     */
    static final class UserSkillsFragmentInjectorProvider extends ScreenFactoryProvider { UserSkillsFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new UserSkillsFragmentSubcomponentFactory(component, null); } }
    /**
     * Hands out SkillProfileFragmentSubcomponentFactory, the last of the 129.
     */
    static final class SkillProfileFragmentInjectorProvider extends ScreenFactoryProvider { SkillProfileFragmentInjectorProvider(Component c) { super(c); } @Override public Object get() { return new SkillProfileFragmentSubcomponentFactory(component, null); } }

    /** Base of the API providers below: each creates its Retrofit service through the locator. */
    static class ServiceProvider<T> implements Provider<T> {
        /**
         * The locator that every API provider shares; it is passed in through the component's
         * constructor.
         */
        final ServiceLocator serviceLocator;
        /**
         * The interface class to request, fixed by each subclass constructor.
         */
        final Class<T> type;

        ServiceProvider(ServiceLocator serviceLocator, Class<T> type) {
            this.serviceLocator = serviceLocator;
            this.type = type;
        }

        /**
         * This get() asks the locator again on every call. The single-instance behaviour comes
         * from the DoubleCheck wrapper in the component's constructor, not from this class, so an
         * unwrapped ServiceProvider would request a new service each time.
         */
        @Override
        public T get() {
            return serviceLocator.getService(type);
        }
    }

    /**
     * One subclass per API type. Each only fixes the class to request, so adding an API means a
     * subclass here, a field and a DoubleCheck line in the constructor.
     */
    static final class UserApiProvider extends ServiceProvider<UserApi> { UserApiProvider(ServiceLocator s) { super(s, UserApi.class); } }
    static final class ContentCheckApiProvider extends ServiceProvider<ContentCheckApi> { ContentCheckApiProvider(ServiceLocator s) { super(s, ContentCheckApi.class); } }
    static final class RoomApiProvider extends ServiceProvider<RoomApi> { RoomApiProvider(ServiceLocator s) { super(s, RoomApi.class); } }
    static final class ImOrderApiProvider extends ServiceProvider<ImOrderApi> { ImOrderApiProvider(ServiceLocator s) { super(s, ImOrderApi.class); } }
    static final class AppApiProvider extends ServiceProvider<AppApi> { AppApiProvider(ServiceLocator s) { super(s, AppApi.class); } }
    static final class WalletApiProvider extends ServiceProvider<WalletApi> { WalletApiProvider(ServiceLocator s) { super(s, WalletApi.class); } }
    static final class MerchantApiProvider extends ServiceProvider<MerchantApi> { MerchantApiProvider(ServiceLocator s) { super(s, MerchantApi.class); } }
    static final class CatApiProvider extends ServiceProvider<CatApi> { CatApiProvider(ServiceLocator s) { super(s, CatApi.class); } }
    static final class DiscordApiProvider extends ServiceProvider<DiscordApi> { DiscordApiProvider(ServiceLocator s) { super(s, DiscordApi.class); } }
    static final class AlbumApiProvider extends ServiceProvider<AlbumApi> { AlbumApiProvider(ServiceLocator s) { super(s, AlbumApi.class); } }
    static final class MeetApiProvider extends ServiceProvider<MeetApi> { MeetApiProvider(ServiceLocator s) { super(s, MeetApi.class); } }
    static final class SkillApiProvider extends ServiceProvider<SkillApi> { SkillApiProvider(ServiceLocator s) { super(s, SkillApi.class); } }
    static final class TokenApiProvider extends ServiceProvider<TokenApi> { TokenApiProvider(ServiceLocator s) { super(s, TokenApi.class); } }
    static final class TopicApiProvider extends ServiceProvider<TopicApi> { TopicApiProvider(ServiceLocator s) { super(s, TopicApi.class); } }
    static final class LanguageApiProvider extends ServiceProvider<LanguageApi> { LanguageApiProvider(ServiceLocator s) { super(s, LanguageApi.class); } }
    static final class OrderApiProvider extends ServiceProvider<OrderApi> { OrderApiProvider(ServiceLocator s) { super(s, OrderApi.class); } }
    static final class ReportApiProvider extends ServiceProvider<ReportApi> { ReportApiProvider(ServiceLocator s) { super(s, ReportApi.class); } }
    static final class CommentApiProvider extends ServiceProvider<CommentApi> { CommentApiProvider(ServiceLocator s) { super(s, CommentApi.class); } }
    /**
     * PromotionApi's provider, the last of the nineteen; its DoubleCheck wrapper is reached
     * through both promotionFreeRepository and promotionApiProvider.
     */
    static final class PromotionApiProvider extends ServiceProvider<PromotionApi> { PromotionApiProvider(ServiceLocator s) { super(s, PromotionApi.class); } }

    // Types that only mark a constructor's access path; callers pass null.
    static final class AccessMarker {}
    /**
     * Nothing here constructs a marker, so null is the only value any marker parameter ever
     * receives.
     */
    static final class AccountFactoryProvider {}
    static final class AccountProvider {}
    static final class AlbumInjectorFactoryProvider {}
    static final class ConstructorMarker {}
    static final class FirstInjectorFactoryProvider {}
    static final class InjectorMarker {}
}

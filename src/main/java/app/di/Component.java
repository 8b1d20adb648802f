package app.di;


import app.util.collect.CollectionFactory;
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
import dagger.android.DispatchingAndroidInjector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

// Links each activity and fragment class to the provider of its injector.
public final class Component implements AndroidInjector {

    /**
     * Each provider is built once per Component and is shared by every injector that
     * getAndroidInjector builds from it. Passing `this` during field initialization hands out a
     * Component whose later fields are still null. A provider constructor must therefore not read
     * other provider fields; only code that runs after construction finishes may use them.
     */
    public Provider<Object> mainActivityInjectorProvider = new MainActivityInjectorProvider(this);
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

    /**
     * The argument must be an EpalApplication. Any other type throws ClassCastException, and null
     * throws NullPointerException at the field assignment. Each call builds a fresh dispatcher and
     * replaces whatever the application held before.
     */
    @Override
    public void inject(final Object object) {
        ((EpalApplication) object).injectors = getAndroidInjector();
    }

    /**
     * A new map and a new dispatcher are built on every call. Nothing is cached, so two calls
     * return distinct injectors that share the same provider objects.
     */
    public final DispatchingAndroidInjector<Object> getAndroidInjector() {
        // 129 is the number of put calls below. Keep the two in step when a screen is added or
        // removed, so the argument keeps matching the entries actually stored.
        HashMap accountActivity = CollectionFactory.newHashMap(129);
        // Keys are compared as exact Class objects, so an injector is found only for the precise
        // runtime class. A subclass of a listed screen needs its own entry. Each put stores the
        // provider object the field holds at this moment. Reassigning a public field later does
        // not change an injector already built; only the next call to this method sees the new
        // provider.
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
        // Fragment classes go into this same class-keyed map as the activities. The second map
        // passed to the dispatcher stays empty, so a fragment left out here has no injector
        // anywhere.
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
        // From here on the entries are fragments. They follow the same one-entry-per-class rule as
        // the activities above.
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
        // HashMap keeps only the last value for a repeated key. If a class were put twice, the
        // earlier provider would be silently dropped, and the count above would no longer match
        // the entries stored.
        accountActivity.put(SkillProfileFragment.class, skillProfileFragmentInjectorProvider);
        // Callers get a read-only view, so a put on the returned map throws
        // UnsupportedOperationException. The backing HashMap is local to this call and nothing
        // else keeps a reference to it. The contents are therefore fixed once this line runs.
        Map orCreateActivity = accountActivity.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(accountActivity);
        // This map is always empty. Every lookup the dispatcher makes has to be answered from the
        // class-keyed map above, fragments included.
        Map orCreateFragment = Collections.emptyMap();
        // The dispatcher is handed both maps as they are. Any class missing from the first map has
        // no injector in this component.
        return new DispatchingAndroidInjector<>(orCreateActivity, orCreateFragment);
    }
}

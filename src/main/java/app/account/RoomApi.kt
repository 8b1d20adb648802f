package app.account

import com.dramerex.android.entity.dto.AddOrderRewardBuffInputDTO
import com.dramerex.android.entity.dto.ChatRoomRewardFreeGiftDTO
import com.dramerex.android.entity.dto.CheckOutDTO
import com.dramerex.android.entity.dto.RoomDTO
import com.dramerex.android.entity.dto.RoomDetailDTO
import com.dramerex.android.entity.dto.RoomInfoDTO
import com.dramerex.android.entity.dto.RoomListDTO
import com.dramerex.android.entity.dto.RoomPasswordDTO
import com.dramerex.android.entity.dto.RoomSeatDTO
import com.dramerex.android.entity.dto.SimpleRoomDTO
import com.dramerex.android.entity.dto.SimpleUserDTO
import com.dramerex.android.entity.dto.TeamTypeDTO
import com.dramerex.android.entity.dto.TypeDTO
import com.dramerex.android.entity.dto.WearJoinSpecialDTO
import com.dramerex.android.entity.model.LFGSeat
import com.dramerex.android.entity.response.AddOrderRewardBuffOutput
import com.dramerex.android.entity.response.ApplyMicUser
import com.dramerex.android.entity.response.Emoji
import com.dramerex.android.entity.response.Gift
import com.dramerex.android.entity.response.JoinSpecial
import com.dramerex.android.entity.response.OnlineTimeBean
import com.dramerex.android.entity.response.Pageable
import com.dramerex.android.entity.response.Response
import com.dramerex.android.entity.response.Room
import com.dramerex.android.entity.response.RoomBackground
import com.dramerex.android.entity.response.RoomCharmInfoResp
import com.dramerex.android.entity.response.RoomContributionInfoResp
import com.dramerex.android.entity.response.RoomName
import com.dramerex.android.entity.response.RoomPage
import com.dramerex.android.entity.response.RoomRewardList
import com.dramerex.android.entity.response.TeamTopic
import com.dramerex.android.entity.response.User
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface RoomApi {
    @POST
    fun updateRoomDetail(@Url chatroomDetailUpdateUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun getEmojis(@Url chatroomEmojiUrl: String): Observable<Response<List<Emoji>>>

    /**
     * RoomListDTO is the body for the list calls: gifts, gift history, users, members, backgrounds
     * and blacklist. Each of these replies wraps its items in RoomPage.
     */
    @POST
    fun getRoomGifts(@Url chatroomGiftListUrl: String, @Body roomListDTO: RoomListDTO): Observable<Response<RoomPage<Gift>>>

    @POST
    fun getRoomGiftHistory(@Url chatroomGiftRecordUrl: String, @Body roomListDTO: RoomListDTO): Observable<Response<RoomPage<Gift>>>

    @POST
    fun closeRoom(@Url chatroomCloseUrl: String): Observable<Response<Any>>

    /**
     * RoomDetailDTO is the body for many state changes: state, hide, pin, lock, follow, mute,
     * block, visibility, reset and admin role.
     */
    @POST
    fun setRoomState(@Url chatroomStatusUpdateUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun getRoomDetail(@Url chatroomDetailQueryUrl: String = "https://chatroom.service.example/mobile/room/detail", @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Room>>

    @POST
    fun getRoomCharmInfo(@Url chatroomCharmInfoUrl: String, @Body simpleRoomDTO: SimpleRoomDTO): Observable<Response<RoomCharmInfoResp>>

    @POST
    fun deleteRoom(@Url chatroomDeleteUrl: String): Observable<Response<Any>>

    @POST
    fun hideRoom(@Url chatroomHideUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun getCurrentRoom(@Url chatroomCurrentroomUrl: String): Observable<Response<Room>>

    @POST
    fun kickRoomUser(@Url chatroomKickUserUrl: String, @Body simpleUserDTO: SimpleUserDTO): Observable<Response<Any>>

    @POST
    fun getTeamTopics(@Url chatroomTeamTopicListUrl: String): Observable<Response<List<TeamTopic>>>

    @POST
    fun pinRoom(@Url url: String, @Body roomInfo: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun createRoom(@Url chatroomCreateUrl: String = "https://chatroom.service.example/mobile/room/save", @Body roomDTO: RoomDTO): Observable<Response<Room>>

    @POST
    fun lockRoom(@Url chatroomLockUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun sendRewardFreeGift(@Url chatroomRewardFreeGiftUrl: String, @Body rewardFreeGiftDTO: ChatRoomRewardFreeGiftDTO): Observable<Response<Any>>

    /**
     * This list comes back as Pageable rather than RoomPage, so its paging shape differs from the
     * other room lists.
     */
    @POST
    fun getRoomFleetList(@Url chatroomEllaVioListUrl: String, @Body teamTypeDTO: TeamTypeDTO): Observable<Response<Pageable<Room>>>

    @POST
    fun followRoom(@Url chatroomFollowUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun wearJoinSpecial(@Url chatroomWearJoinSpecialUrl: String, @Body wearJoinSpecialDTO: WearJoinSpecialDTO): Observable<Response<Any?>>

    @POST
    fun updateRoomInfo(@Url chatroomWebUpdateUrl: String, @Body roomInfoDTO: RoomInfoDTO): Observable<Response<Any>>

    @POST
    fun getApplyMicUser(@Url chatroomApplyMicStatusUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<ApplyMicUser>>

    @POST
    fun checkOut(@Url chatroomCheckOutUrl: String = "https://pay.service.example/web/pay/cashier/checkout", @Body checkOutDTO: CheckOutDTO): Observable<Response<Any>>

    @POST
    fun updateSeat(@Url chatroomSeatUpdateUrl: String, @Body roomSeatDTO: RoomSeatDTO): Observable<Response<Any>>

    @POST
    fun getRoomRewards(@Url chatroomRewardListUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<RoomRewardList>>

    /**
     * getRoomUsers and getRoomMembers share the same body and reply types. Only the endpoint
     * passed in separates them.
     */
    @POST
    fun getRoomUsers(@Url chatroomUserListUrl: String = "https://chatroom.service.example/mobile/room_user/list", @Body roomListDTO: RoomListDTO): Observable<Response<RoomPage<User>>>

    @POST
    fun getLfgSeats(@Url chatroomLFGSeatListUrl: String, @Body simpleRoomDTO: SimpleRoomDTO): Observable<Response<List<LFGSeat>>>

    @POST
    fun muteRoom(@Url chatroomMuteUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    /**
     * Following takes RoomDetailDTO but unfollowing takes SimpleRoomDTO, so the two calls cannot
     * share one request object.
     */
    @POST
    fun unfollowRoom(@Url chatroomUnfollowUrl: String, @Body simpleRoomDTO: SimpleRoomDTO): Observable<Response<Any>>

    @POST
    fun getOnlineTime(@Url chatroomOnlineTimeUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<OnlineTimeBean>>

    @POST
    fun exitRoom(@Url chatroomExitUrl: String = "https://chatroom.service.example/mobile/room_mic/user_leaves_room", @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun getJoinSpecials(@Url chatroomJoinSpecialListUrl: String): Observable<Response<List<JoinSpecial>>>

    @POST
    fun setRoomAdmin(@Url chatroomRoleUpdateUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun unmuteRoom(@Url chatroomUnmuteUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun getContributionInfo(@Url chatroomCharmCollectionInfoUrl: String, @Body simpleRoomDTO: SimpleRoomDTO): Observable<Response<RoomContributionInfoResp>>

    @POST
    fun updateRoom(@Url chatroomUpdateUrl: String = "https://chatroom.service.example/mobile/room/update", @Body roomDTO: RoomDTO): Observable<Response<Any>>

    @POST
    fun getRoomMembers(@Url chatroomMemberListUrl: String, @Body roomListDTO: RoomListDTO): Observable<Response<RoomPage<User>>>

    @POST
    fun addOrderRewardBuff(@Url chatroomOrderRewardBuffUrl: String = "https://play.service.example/web/community_order/add", @Body inputDTO: AddOrderRewardBuffInputDTO): Observable<Response<AddOrderRewardBuffOutput>>

    @POST
    fun blockRoom(@Url chatroomBlockUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun unblockRoom(@Url chatroomUnblockUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun setRoomPassword(@Url chatroomPasswordUpdateUrl: String = "https://chatroom.service.example/mobile/room/check_room_passwd", @Body roomPasswordDTO: RoomPasswordDTO): Observable<Response<Any>>

    @POST
    fun toggleRoomVisibility(@Url chatroomVisibilityUpdateUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun favoriteRoom(@Url chatroomCollectionUrl: String, @Body simpleRoomDTO: SimpleRoomDTO): Observable<Response<Any>>

    @POST
    fun getRoomBackgrounds(@Url chatroomBackgroundListUrl: String, @Body roomListDTO: RoomListDTO): Observable<Response<RoomPage<RoomBackground>>>

    @POST
    fun updateSeatState(@Url chatroomSeatStatusUpdateUrl: String, @Body roomSeatDTO: RoomSeatDTO): Observable<Response<Any>>

    @POST
    fun getRoomBlacklist(@Url chatroomBlocklistUrl: String, @Body roomListDTO: RoomListDTO): Observable<Response<RoomPage<User>>>

    @POST
    fun resetRoom(@Url chatroomResetUrl: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    /**
     * The body comes before the URL here, the reverse of every other call in this interface, so
     * callers must keep that order.
     */
    @POST
    fun getRoomNames(@Body namesDTO: TypeDTO, @Url chatroomNamesUrl: String = "https://chatroom.service.example/mobile/room_name/fleet_list_v2"): Observable<Response<List<RoomName>>>

    @POST
    fun checkOpenRoomNumber(@Url url: String = "https://chatroom.service.example/mobile/room/check_open_room_number", @Body roomDetail: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun checkRewardUser(@Url url: String = "https://chatroom.service.example/mobile/room_user/check_reward_user", @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun checkUserInVoice(@Url url: String = "https://chatroom.service.example/agora/check_user_in_voice_and_chat"): Observable<Response<Any>>

    @POST
    fun startFleet(@Url url: String, @Body simpleRoomDTO: SimpleRoomDTO): Observable<Response<Any>>

    @POST
    fun endFleet(@Url url: String, @Body simpleRoomDTO: SimpleRoomDTO): Observable<Response<Any>>

    @POST
    fun kickMember(@Url url: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun pullBlack(@Url url: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun queueUp(@Url url: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun unlockRoom(@Url url: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>

    @POST
    fun inviteUserChat(@Url url: String, @Body roomDetailDTO: RoomDetailDTO): Observable<Response<Any>>
}

/*
 * Runs one voice-call screen for both the caller (callType 1) and the callee (callType 2). It
 * reads the call parameters from the launch intent into the injected presenter and joins the RTC
 * channel through it. It then reacts to RtcManager callbacks by sending NIM custom messages,
 * swapping the button set and starting the call timer. EventBus call events and the hang-up button
 * end the screen, and onDestroy tears down the channel and the foreground service unless the peer
 * already hung up. A call reopened from its floating window skips the join and goes straight to
 * the in-call layout.
 */
package com.dramerex.android.feature.explore.call

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.api.ThresholdConfig
import app.model.user.AppUtils
import app.chat.rtm.RtcManager
import app.chat.rtm.RoomEventListener
import app.explore.call.CallVoiceClickListener
import app.explore.call.CallVoiceListener
import app.explore.call.startConnectTimer
import app.explore.call.CallVoiceHideLoadingAction
import app.explore.call.ErrorConsumer
import app.explore.call.ResponseConsumer
import app.chat.session.NimService
import app.helper.setStatusBarColor
import app.util2.ClickErrorLogger
import app.util2.showToastIfNotEmpty

import com.dramerex.android.R
import com.dramerex.android.app.AbsDaggerCompatActivity
import com.dramerex.android.databinding.ActivityCallVoiceBinding
import com.dramerex.android.entity.dto.SendCallVoiceTimeDTO
import com.dramerex.android.entity.imbean.IMMessageWrapper
import com.dramerex.android.event.OnCallVoiceEvent
import com.dramerex.android.event.OnSendMessageSuccessEvent
import com.dramerex.android.service.CallVoiceService
import com.jakewharton.rxbinding3.view.clicks
import com.lzf.easyfloat.EasyFloat
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import kotlinx.coroutines.launch

import app.ext.activityViewBinding
import app.ext.loadCircleImage
import app.ext.registerSubscriber
import app.ext.requireLogin
import app.ext.unregisterSubscriber

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CallVoiceActivity : AbsDaggerCompatActivity(),
	CallVoiceListener,
	RoomEventListener {
	companion object {
		/**
		 * Packs the call parameters into extras that onCreate reads back with the same keys. The
		 * uuid and duration defaults let fresh calls omit them.
		 */
		fun startCallActivity(
			callType: Int,
			channelId: String,
			sendId: Int,
			sendAccountId: String,
			receiverId: Int,
			receiverAccountId: String,
			headImg: String,
			nickName: String,
			activity: Activity,
			uuid: String = "",
			duration: Int = 0,
		) {
			// The activity is started only inside the requireLogin block.
			requireLogin {
				activity.startActivity(Intent(activity, CallVoiceActivity::class.java).also {
					it.putExtra("callType", callType)
					it.putExtra("channelId", channelId)
					it.putExtra("sendId", sendId)
					it.putExtra("sendAccountId", sendAccountId)
					it.putExtra("receiverId", receiverId)
					it.putExtra("receiverAccountId", receiverAccountId)
					it.putExtra("headImg", headImg)
					it.putExtra("nickName", nickName)
					it.putExtra("call_uuid", uuid)
					it.putExtra("duration", duration)
				})
			}
			// This assignment sits after the block, so it runs whether or not the block was
			// invoked.
			ThresholdConfig.level = receiverId
		}

	}

	/**
	 * Holds the call state (ids, token, timer job, RTC engine). It observes this activity's
	 * lifecycle, and every callback here reads or writes it.
	 */
	@Inject
	lateinit var presenter: CallVoicePresenter

	var avatarUrl: String = ""
	var nickName: String = ""
	/**
	 * Cleared by any OnCallVoiceEvent, so a late onChannelJoined no longer sends an invite from a
	 * closing screen.
	 */
	var isActive = true
	var isInCall = false
	var isConnected = false
	private var isDestroyed = false
	/**
	 * Set by event type 6. onDestroy then skips the channel and service teardown.
	 */
	var isPeerHungUp = false
	val binding by activityViewBinding(ActivityCallVoiceBinding::inflate)
	/**
	 * True when onCreate matched this call's token to an existing floating window's tag.
	 */
	private var isFloating = false

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onCallVoiceEvent(event: OnCallVoiceEvent) {
		// Every event finishes the screen. Only types 6 and 8 have extra handling: type 6 marks
		// the peer hang-up, and type 8 shows the busy hint first.
		if (event.type == 6) {
			isPeerHungUp = true
		}
		if (event.type == 8) {
			showToastIfNotEmpty(getString(R.string.call_busy_hint))
		}
		isActive = false
		finish()
	}

	/**
	 * Token callbacks both rejoin the channel with the current token. They differ only in the
	 * boolean passed to joinChannel, true here and false in onTokenRequested.
	 */
	override fun onTokenWillExpire(token: String?) {
		runOnUiThread {
			resumeCallTimer()
		}
	}

	override fun onTokenRequested() {
		runOnUiThread {
			stopCallTimer()
		}
	}

	override fun onUserOffline(uid: Int) {

	}

	/**
	 * A remote user joining is treated as the call being answered.
	 */
	override fun onUserJoined(uid: Int) {
		runOnUiThread {
			showCallAccepted()
		}
	}

	/**
	 * The network type is mapped to a toast by showCallError.
	 */
	override fun onNetworkTypeChanged(type: Int) {
		runOnUiThread {
			showCallError(type)
		}
	}

	override fun onJoinRejected() {

	}

	/**
	 * Joining the channel is what triggers the outgoing invite.
	 */
	override fun onChannelJoined(channel: String) {
		runOnUiThread {
			sendCallInvite()
		}
	}

	/**
	 * The presenter observer and the EventBus subscription are registered before anything else, so
	 * events arriving during setup are delivered.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		lifecycle.addObserver(presenter)
		EventBus.getDefault().registerSubscriber(this)
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
			!= PackageManager.PERMISSION_GRANTED
		) {
			// Request code 1002 is matched in onRequestPermissionsResult. Setup continues without
			// waiting for the answer.
			ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 1002)
		}
		setStatusBarColor(this, getColor(R.color.color_120E1B_all))
		// Every string extra must be present, because a missing one throws here. The channelId
		// extra becomes presenter.token, receiverAccountId becomes serverUrl, and call_uuid
		// becomes presenter.channelId.
		presenter.callType = intent?.getIntExtra("callType", 1)!!
		presenter.token = intent?.getStringExtra("channelId")!!
		presenter.uid = intent?.getIntExtra("sendId", 0)!!
		presenter.callId = intent?.getStringExtra("sendAccountId")!!
		presenter.otherId = intent?.getIntExtra("receiverId", 0)!!
		presenter.serverUrl = intent?.getStringExtra("receiverAccountId")!!
		presenter.channelId = intent?.getStringExtra("call_uuid")!!
		presenter.callDurationMs = intent?.getIntExtra("duration", 0)!!
		avatarUrl = intent?.getStringExtra("headImg")!!
		nickName = intent?.getStringExtra("nickName")!!
		// For a pending intent, elapsed time since currTime replaces the duration. For example, a
		// currTime 5000 ms ago yields callDurationMs 5000.
		if (intent?.getBooleanExtra("isPendingIntent", false) == true) {
			val mCurrTime = intent?.getLongExtra("currTime", 0L) ?: 0L
			presenter.callDurationMs = (System.currentTimeMillis() - mCurrTime).toInt()
		}
		// The call is already running if its floating window is being reopened
		isFloating = presenter.token == EasyFloat.getAppFloatView("CALL_VOICE_TAG")?.tag
		// The window is dismissed in either case, since this activity now shows the call.
		EasyFloat.dismissAppFloat("CALL_VOICE_TAG")
		if (isFloating) {
			// Resumes counting from the stored duration instead of zero.
			presenter.startCallVoiceTimer(presenter.callDurationMs)
			binding.lottieCallVoiceHeadWait.visibility = View.GONE
			binding.tvCallVoiceClose.text = getString(R.string.hang_up)
			binding.ivCallVoiceMinimize.visibility = View.VISIBLE
			binding.ivCallVoiceMute.visibility = View.VISIBLE
			binding.tvCallVoiceMute.visibility = View.VISIBLE
			binding.ivCallVoiceHandsFree.visibility = View.VISIBLE
			binding.tvCallVoiceHandsFree.visibility = View.VISIBLE
		} else {
			binding.tvCallVoiceWaitTips.text = getString(R.string.connecting)
			// The caller waits with an animation and a Cancel button. The callee goes straight to
			// Hang up.
			if(presenter.callType == 1) {
				binding.lottieCallVoiceHeadWait.visibility = View.VISIBLE
				binding.tvCallVoiceClose.text = getString(R.string.cancel)
			} else if(presenter.callType == 2) {
				binding.lottieCallVoiceHeadWait.visibility = View.GONE
				binding.tvCallVoiceClose.text = getString(R.string.hang_up)
			}
		}
		binding.ivCallVoiceHead.loadCircleImage(avatarUrl, R.mipmap.default_avatar_dark)
		binding.tvCallVoiceName.text = nickName
		// Registers this activity for the RoomEventListener callbacks above. onDestroy clears it.
		RtcManager.rtcSecondaryListener = this
		listOf(
			binding.ivCallVoiceClose, binding.ivCallVoiceMinimize, binding.ivCallVoiceMute, binding.ivCallVoiceHandsFree
		).forEach {
			it.clicks().subscribe(
				CallVoiceClickListener<Unit>(it, binding, this), ClickErrorLogger
			)
		}
		// Only a fresh call joins. The join leads to onChannelJoined and then sendCallInvite. A
		// resumed call only needs the hang-up behaviour.
		if (!isFloating) {
			presenter.joinChannel(presenter.token, false)
		} else {
			bindHangUpClick(true)
		}
	}

	private fun resumeCallTimer() {
		presenter.joinChannel(presenter.token, true)
	}

	/**
	 * Only the caller notifies the peer that both sides have joined, through a silent message with
	 * no push and no unread count.
	 */
	private fun showCallAccepted() {
		if (presenter.callType == 1) {
			binding.lottieCallVoiceHeadWait.visibility = View.GONE
			val customMessage =
				MessageBuilder.createCustomMessage(
					presenter.serverUrl,
					SessionTypeEnum.P2P,
					null
				)
			val config = CustomMessageConfig()
			config.enablePush = false
			config.enableUnreadCount = false
			customMessage.config = config
			val extTable = hashMapOf<String, Any>()
			extTable["sendId"] = AppUtils.getUserId()
			extTable["sendAvatar"] = AppUtils.currentUser.headImg
			extTable["sendName"] = AppUtils.currentUser.nickname
			extTable["accountId"] = NimService.currentAccount
			extTable["receivedId"] = presenter.otherId
			extTable["msgType"] = "IM_VOICE_BOTH_JOINED"
			extTable["type"] = "IM_VOICE"
			extTable["channelId"] = presenter.token
			customMessage.remoteExtension = extTable
			NimService.sendMessage(customMessage,
				object : RequestCallbackWrapper<Void?>() {
					override fun onResult(code: Int, result: Void?, exception: Throwable?) {

					}
				})
		}
		// Stops the connect timer started in sendCallInvite, so the answered call is not timed
		// out.
		presenter.timerJob?.cancel()
		bindHangUpClick(true)
		binding.tvCallVoiceClose.text = getString(R.string.hang_up)
		binding.ivCallVoiceMinimize.visibility = View.VISIBLE
		binding.ivCallVoiceMute.visibility = View.VISIBLE
		binding.tvCallVoiceMute.visibility = View.VISIBLE
		binding.ivCallVoiceHandsFree.visibility = View.VISIBLE
		binding.tvCallVoiceHandsFree.visibility = View.VISIBLE
		// Timing starts from zero here, unlike the floating resume path.
		presenter.startCallVoiceTimer(0)
		// Reuses this activity's own intent, retargeted to the service, so the service receives
		// the same call extras. This changes the activity's intent object as well.
		val intent = intent
		intent.setClass(this, CallVoiceService::class.java)
		startService(intent)
	}

	/**
	 * With flag true, a click reports the call duration and finishes once it is answered;
	 * CallVoiceHideLoadingAction hides the loading. With flag false, it sends a cancel message
	 * and finishes at once.
	 */
	private fun bindHangUpClick(flag: Boolean) {
		listOf(
			binding.ivCallVoiceClose
		).forEach {
			it.clicks().subscribe({
				if (flag) {
										presenter.view.showLoading()
					val hideLoading = CallVoiceHideLoadingAction(presenter)
					// The request is run on io and observed on main. Both the response and error
					// consumers hide the loading through hideLoading. A null item from map is
					// rethrown and reaches ErrorConsumer.
					val disposable = presenter.rtcEngine!!.sendCallVoiceTime(
						"https://chatroom.service.example/voice_record/send_im_message",
						SendCallVoiceTimeDTO(
							presenter.callDurationMs.toLong(),
							presenter.otherId,
							presenter.uid,
							presenter.channelId
						)
					)!!.map { it!! }.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
							ResponseConsumer<Any?>(null, hideLoading, null, presenter),
							ErrorConsumer<Any?>(hideLoading, presenter)
						)
					// Registered with the presenter so the request's disposal is tied to it.
					presenter.addDisposable(disposable)
				} else {
					// The caller addresses the peer by serverUrl and the callee by callId.
					// receivedId below follows the same split between otherId and uid.
					val textMessage =
						MessageBuilder.createTextMessage(
							if (presenter.callType == 1) presenter.serverUrl else presenter.callId,
							SessionTypeEnum.P2P,
							null
						)
					val config = CustomMessageConfig()
					config.enablePush = false
					textMessage.config = config
					val wrapper = IMMessageWrapper(textMessage)
					val extTable = hashMapOf<String, Any>()
					extTable["sendId"] = AppUtils.getUserId()
					extTable["sendAvatar"] = AppUtils.currentUser.headImg
					extTable["sendName"] = AppUtils.currentUser.nickname
					extTable["accountId"] = NimService.currentAccount
					if (presenter.callType == 1) {
						extTable["receivedId"] = presenter.otherId
					} else {
						extTable["receivedId"] = presenter.uid
					}
					extTable["type"] = "IM_VOICE_MSG_LIST"
					extTable["msgType"] = "IM_VOICE_SEND_CANCEL"
					extTable["channelId"] = presenter.token
					extTable["uuid"] = presenter.channelId
					textMessage.remoteExtension = extTable
					// OnSendMessageSuccessEvent is posted on any result code, including failures.
					NimService.sendMessage(textMessage,
						object : RequestCallbackWrapper<Void?>() {
							override fun onResult(
								code: Int,
								result: Void?,
								exception: Throwable?
							) {
								EventBus.getDefault().post(OnSendMessageSuccessEvent(wrapper))
							}
						})
					// Finishes without waiting for the send to complete.
					finish()
				}
			}, ClickErrorLogger)
		}
	}

	private fun sendCallInvite() {
		// Runs the connect timer for both call types. showCallAccepted cancels it once the peer
		// joins.
		presenter.timerJob = presenter.launch { startConnectTimer(presenter) }
		// Only an active caller sends the invite. Until the peer joins, the close button works as
		// cancel.
		if (presenter.callType == 1 && isActive) {
			binding.tvCallVoiceWaitTips.text = getString(R.string.call_voice_wait_tips)
			bindHangUpClick(false)
			val customMessage = MessageBuilder.createCustomMessage(
				presenter.serverUrl,
				SessionTypeEnum.P2P,
				null
			)
			val config = CustomMessageConfig()
			config.enablePush = false
			config.enableRoaming = false
			config.enableUnreadCount = false
			customMessage.config = config
			val extTable = hashMapOf<String, Any>()
			extTable["sendId"] = AppUtils.getUserId()
			extTable["sendAvatar"] = AppUtils.currentUser.headImg
			extTable["sendName"] = AppUtils.currentUser.nickname
			extTable["accountId"] = NimService.currentAccount
			extTable["receivedId"] = presenter.otherId
			extTable["msgType"] = "IM_VOICE_SEND"
			extTable["type"] = "IM_VOICE"
			extTable["channelId"] = presenter.token
			// Builds a fresh id from the user id and the current time, for example user 42 at 1000
			// ms gives "42_1000". The cancel message and the call-time report later send it as
			// uuid.
			presenter.channelId = AppUtils.getUserId().toString() + "_" + System.currentTimeMillis()
			extTable["uuid"] = presenter.channelId
			customMessage.remoteExtension = extTable
			NimService.sendMessage(customMessage,
				object : RequestCallbackWrapper<Void?>() {
					override fun onResult(code: Int, result: Void?, exception: Throwable?) {

					}
				}, {
					// On send failure the caller sees a network toast and the screen closes.
					showToastIfNotEmpty(getString(R.string.network_abnormal))
					finish()
				})
		}
	}

	private fun showCallError(errCode: Int) {
		// Codes 0, 3, 4 and -1 each map to a toast. Any other network type is ignored.
		when (errCode) {
			0 -> showToastIfNotEmpty(getString(R.string.connect_lost))
			3, 4 -> showToastIfNotEmpty(getString(R.string.network_detected))
			-1 -> showToastIfNotEmpty(getString(R.string.internet_error))
		}
	}

	private fun stopCallTimer() {
		presenter.joinChannel(presenter.token, false)
	}

	/**
	 * Refreshes the presenter fields with empty or zero fallbacks instead of throwing.
	 * callDurationMs and the views are left as they were.
	 */
	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		if (intent == null) {
			return
		}
		presenter.callType = intent.getIntExtra("callType", 1)
		presenter.token = intent.getStringExtra("channelId") ?: ""
		presenter.uid = intent.getIntExtra("sendId", 0)
		presenter.callId = intent.getStringExtra("sendAccountId") ?: ""
		presenter.otherId = intent.getIntExtra("receiverId", 0)
		presenter.serverUrl = intent.getStringExtra("receiverAccountId") ?: ""
		presenter.channelId = intent.getStringExtra("call_uuid") ?: ""
		avatarUrl = intent.getStringExtra("headImg") ?: ""
		nickName = intent.getStringExtra("nickName") ?: ""
	}

	override fun onRequestPermissionsResult(
		requestCode: Int,
		permissions: Array<out String>,
		grantResults: IntArray,
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		when (requestCode) {
			1002 -> {
				// An empty result means the request was interrupted. -1 equals
				// PackageManager.PERMISSION_DENIED.
				if (grantResults.isEmpty() || grantResults[0] == -1) {
					showToastIfNotEmpty(getString(R.string.no_record_permission_hint))
				}
			}
		}
	}

	override fun onDestroy() {
		// Teardown runs at most once because of isDestroyed, and it is skipped after a peer
		// hang-up. It leaves the channel, drops the listener, resets the RTC profiles and role,
		// and stops the service.
		if (!isDestroyed && !isPeerHungUp) {
			ThresholdConfig.level = 0
			RtcManager.leaveChannel()
			RtcManager.rtcSecondaryListener = null
			RtcManager.setChannelProfile(true)
			RtcManager.setAudioProfile(true)
			RtcManager.setClientRole(2)
			stopService(Intent(this, CallVoiceService::class.java))
		}
		isDestroyed = true
		EventBus.getDefault().unregisterSubscriber(this)
		super.onDestroy()
	}

	// Back navigation is disabled on the call screen
	override fun onBackPressed() {
	}
}

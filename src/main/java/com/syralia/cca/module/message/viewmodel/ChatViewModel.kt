/*
 * Backs a chat screen by building attachment messages, reading and updating chat data, posting
 * chat-state events, timing a preview dialog and requesting message translations. Attachment
 * building returns RxJava Observables. Room lookups, contact saving and translation run as
 * coroutines in viewModelScope, so they stop when the view model is cleared. Results come back as
 * an Observable, as LiveData, as writes through AppDatabase and MessageUtils, or as events sent to
 * EventCenter and a thread pool. The class keeps no state of its own.
 */
package com.syralia.cca.module.message.viewmodel

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.syralia.cca.comp.base.util.FileUtils2
import com.syralia.cca.comp.base.util.UriUtil
import com.syralia.cca.comp.database.AppDatabase
import com.syralia.cca.comp.database.beanextra.TranslateExt
import com.syralia.cca.comp.database.constants.MsgType
import com.syralia.cca.comp.database.constants.TranslateStatus
import com.syralia.cca.comp.remote.manager.PushServiceManager
import com.syralia.cca.comp.router.DialogStateCallback
import com.syralia.cca.lib.agency.method.AgencyMethodRouter
import com.syralia.cca.lib.agency.method.AgencyProvider
import com.syralia.cca.lib.agency.work.AgencyWorkerRouter
import com.syralia.cca.lib.base.event.EventCenter
import com.syralia.cca.lib.base.logging.Logger
import com.syralia.cca.lib.base.logging.Md5Utils
import com.syralia.cca.lib.message.bean.message.AttachmentMessage
import com.syralia.cca.lib.message.bean.message.EmojiMessage
import com.syralia.cca.lib.message.bean.message.ImageMessage
import com.syralia.cca.module.base.bean.request.TranslateRequest
import com.syralia.cca.module.base.bean.requestApi
import com.syralia.cca.module.base.bean.response.TranslateResponse
import com.syralia.cca.module.base.manager.SecretManager
import com.syralia.cca.module.base.manager.TranslateStatusEvent
import com.syralia.cca.module.base.mvvm.viewmodel.BaseConfigViewModel
import com.syralia.cca.module.base.network.FileDownloader
import com.syralia.cca.module.base.util.AppFileUtils
import com.syralia.cca.module.base.util.AtHtml
import com.syralia.cca.module.base.util.StringUtils
import com.syralia.cca.module.base.util.ThreadPoolHolder
import com.syralia.cca.module.message.api.MessageApiHolder
import com.syralia.cca.module.message.api.addRoomContactsAsync
import com.syralia.cca.module.message.api.translateText
import com.syralia.cca.module.message.manager.MessageFactory
import com.syralia.cca.module.message.mvp.ui.dialog.GifPreviewDialog
import com.syralia.cca.module.message.utils.MessageUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ChatViewModel: BaseConfigViewModel() {

    /**
     * Error handler for the delayed dismiss timer in showDismissibleDialog. A timer failure is
     * only logged, because an onError consumer is always supplied to subscribe.
     */
    private object DelayErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger.error("delay error")
        }
    }

    /**
     * Chooses a source from the inputs. A filename without a uri gives an emoji message from a
     * downloaded file. A uri gives an emoji message when a filename is present, and otherwise an
     * image message. With neither input, the Observable completes without an item. The first two
     * branches emit at most one item and never call onComplete.
     */
    fun createAttachment(filename: String?, uri: Uri?): Observable<out AttachmentMessage> {

        val ob: Observable<out AttachmentMessage> = when {
            uri == null && !TextUtils.isEmpty(filename) -> {
                Observable.create<EmojiMessage> {
                    // Only names ending in .gif, .jpg or .png are downloaded. For example,
                    // "a.webp" goes straight to onError.
                    if (filename!!.endsWith(".gif") || filename.endsWith(".jpg") || filename.endsWith(
                            ".png"
                        )
                    ) {
                        val downloader = FileDownloader(filename)
                        // downloadBlocking blocks its thread, which is why this branch subscribes
                        // on Schedulers.io().
                        val dest = downloader.downloadBlocking("image/*")
                        val md5 = Md5Utils.getFileMd5(dest)
                        // The temp file is named by content MD5 plus the original extension. The
                        // same image fetched twice therefore maps to the same file.
                        val image =
                            AppFileUtils.getTempFile(md5 + "." + FileUtils2.getExtension(filename, null))

                        // The copy is skipped when the temp file already matches the MD5, so an
                        // identical cached file is not rewritten.
                        if (!MessageUtils.isFileMd5Match(image, md5)) {
                            FileUtils2.copy(dest, image)
                        }
                        it.onNext(MessageFactory.createEmojiMessage(image.absolutePath, filename))
                    } else it.onError(Throwable("无法解析图片"))
                }.subscribeOn(Schedulers.io())
            }
            // This branch sets no subscribeOn, so UriUtil.toFile runs on whichever thread
            // subscribes.
            uri != null -> Observable.create<AttachmentMessage> {
                val imageFile = UriUtil.toFile(uri)
                if (imageFile == null) {
                    it.onError(Throwable("无法解析图片"))
                } else {
                    if (!TextUtils.isEmpty(filename)) {
                        it.onNext(MessageFactory.createEmojiMessage(imageFile.absolutePath, filename))
                    } else {
                        // This branch is reached only when filename is null or empty.
                        // MessageFactory.fromFile builds the message, and the result is cast to
                        // ImageMessage.
                        it.onNext(
                                MessageFactory.fromFile(
                                        true,
                                        imageFile.absolutePath,
                                        filename
                                ) as ImageMessage
                        )
                    }
                }
            }

            else -> Observable.empty()
        }
        return ob
    }

    /**
     * Synchronized on the view model, so concurrent calls cannot both read the history and both
     * send the card.
     */
    @Synchronized
    fun insertUserCard(userId: String) {
        if (MessageUtils.isSpecialContact(userId)) {
            return
        }
        var canSend = false
        // The card is sent only when the user has no stored messages, or exactly one whose type is
        // BUSINESS_PENDING. Two stored messages of any type mean nothing is sent.
        val times = AppDatabase.getUserRepo().getUserMessages(userId)
        if (!times.isNullOrEmpty()) {
            if (times.size == 1 && times[0].type == MsgType.BUSINESS_PENDING) {
                canSend = true
            }
        } else {
            canSend = true
        }

        if (canSend) {
            val bundle = bundleOf("userId" to userId, "TYPE" to 10073, "withConversation" to false)
            // With one pending message, the card's timestamp is set 10 below it, for example 1000
            // becomes 990, so the card is dated before that message.
            if (times != null && times.size == 1) {
                bundle.putLong("timestamp", times[0].timestamp - 10)
            }
            AgencyMethodRouter.sendMessageBundle(bundle)
            // Room info is fetched in a coroutine after the bundle has been handed to the router.
            viewModelScope.launch {
                AgencyProvider.navigate("/People/agency_method").fetchRoomInfo(userId)
            }
        }
    }

    /**
     * An empty roomId is ignored. dismissRoom and queryGroupMembers then run in that order inside
     * one coroutine.
     */
    fun queryRoomInfo(roomId: String) {
        if (TextUtils.isEmpty(roomId)) {
            return
        }
        viewModelScope.launch {
            AgencyProvider.navigate("/People/agency_method").dismissRoom(roomId)
            AgencyProvider.navigate("/People/agency_method").queryGroupMembers(roomId)
        }
    }

    fun queryMessageCount(isRoomChat: Boolean, roomId: String?, storeUserId: String?): Int {
        // Secret mode is read at call time, so the count follows the current mode.
        val secretMode = SecretManager.isSecretModeEnabled()
        return AppDatabase
            .getMessageRepo()
            .countMessages(secretMode, isRoomChat, roomId, storeUserId)
    }

    /**
     * When show is false, the chatting room id is cleared and both ids are posted as empty
     * strings, whatever ids were passed in.
     */
    fun sendStatusEvent(show: Boolean, storeRoomId: String?, storeUserId: String?) {
        var roomId = ""
        var userId = ""
        if (show) {
            roomId = storeRoomId ?: ""
            userId = storeUserId ?: ""
        }
        PushServiceManager.getInstance().setChattingRoomId(roomId)
        val `object` = JsonObject()
        `object`.addProperty("isNow", show)
        `object`.addProperty("userId", userId)
        `object`.addProperty("roomId", roomId)
        EventCenter.post(1252, `object`)
    }

    /**
     * The room is preferred. With forRoom true but an empty roomId, the user id is used if it is
     * non-empty. If neither applies, nothing is updated.
     */
    fun notifyTargets(forRoom: Boolean, userId: String?, roomId: String?) {
        if (forRoom && !roomId.isNullOrEmpty()) {
            AgencyWorkerRouter.updateWorkLists(null, arrayListOf(roomId))
        } else if (!userId.isNullOrEmpty()) {
            AgencyWorkerRouter.updateWorkLists(arrayListOf(userId), null)
        }
    }

    /**
     * The LiveData receives true only when the response code is 0. For any other code it never
     * gets a value, so observers should not wait for false.
     */
    fun saveToAddressList(roomId: String): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        viewModelScope.launch {
            val response = requestApi<String>({ MessageApiHolder.getCoroutineApiService().addRoomContactsAsync(roomId) })
            if (response.code == 0) {
                Logger.info("群组保存到通讯录成功")
                // The room is marked as saved locally only after the server accepts the request.
                AppDatabase.getRoomRepo().saveRoom(roomId, true)
                result.postValue(true)
            }
        }
        return result
    }

    @SuppressLint("CheckResult")
    fun showDismissibleDialog(dialog: GifPreviewDialog, callback: DialogStateCallback?) {
        dialog.setOnShowListener { callback?.onStateChanged(true) }
        dialog.setOnDismissListener { callback?.onStateChanged(false) }
        dialog.show()

        // The emitted value is ignored. After 5 seconds, on the main thread, the dialog is
        // dismissed if it is still showing. If the user has already closed it, nothing happens.
        // The subscription is not kept, which is why CheckResult is suppressed.
        Observable.just(50)
                .delay(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ if (dialog.isShowing) dialog.dismiss() }, DelayErrorConsumer
        )
    }

    fun translateText(srcLang: String?, content: String?, id: Long, isRoom: Boolean) {
        val seq = MessageUtils.getMessageSeq(isRoom, id)
        // Only messages whose sequence number is positive are translated. Others return before any
        // status is set.
        val show = seq > 0
        if (!show) {
            return
        }
        // The status is set to ING before the request, so it is already recorded while the
        // coroutine waits.
        MessageUtils.setTranslateStatus(isRoom, id, TranslateStatus.ING)
        // HTML content is turned into plain text before sending. Null or empty content is passed
        // through unchanged.
        val into = if (StringUtils.isNotEmpty(content)) AtHtml.fromHtml(content).toString() else content
        val ext = TranslateExt(seq, isRoom)
        viewModelScope.launch {
            val response = requestApi<TranslateResponse>({
                MessageApiHolder.getCoroutineApiService().translateText(
                    TranslateRequest.general(
                        srcLang,
                        into, ext
                    )
                )
            })
            // There are three outcomes. Code 0 with text stores the translation. Code 0 with a
            // null or empty result runs a TranslateStatusEvent with the sequence and 0 on the
            // thread pool. Any other code marks the message FAIL.
            if (response.code == 0) {
                val result = response.data
                if (result?.result != null && result.result.isNotEmpty()) {
                    MessageUtils.setTranslateResult(isRoom, id, result.result)
                } else {
                    ThreadPoolHolder.getInstance().execute(TranslateStatusEvent(ext.seq, 0, ext.isRoom))
                }
            } else {
                MessageUtils.setTranslateStatus(isRoom, id, TranslateStatus.FAIL)
            }
        }
    }
}
